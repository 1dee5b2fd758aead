/* Stand-in for the IDO watch SDK's HealthGpsItemV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthGpsItemV3 {
    public double latitude;
    public double longitude;
}
