/* Stand-in for the IDO watch SDK's HealthSleepV3Item (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthSleepV3Item {
    public int stage;
    public int duration;
}
