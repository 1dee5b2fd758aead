/* Stand-in for the IDO watch SDK's HealthBodyPower (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.List;

public class HealthBodyPower {
    public int year;
    public int month;
    public int day;
    public int start_time;
    public List<BodyPowerItem> items;

    public static class BodyPowerItem {
        public int value;
        public int diff_value;
        public int offset;
    }
}
