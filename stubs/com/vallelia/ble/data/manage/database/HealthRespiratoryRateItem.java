/* Stand-in for the IDO watch SDK's HealthRespiratoryRateItem (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthRespiratoryRateItem {
    public int start_time;
    public int respid;
}
