/* Stand-in for the IDO watch SDK's HealthSleepItem (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthSleepItem {
    public int sleepStatus;
    public int offsetMinute;
}
