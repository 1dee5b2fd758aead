/* Stand-in for the IDO watch SDK's HealthHeartRateItem (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthHeartRateItem {
    public int offsetMinute;
    public int HeartRaveValue;
}
