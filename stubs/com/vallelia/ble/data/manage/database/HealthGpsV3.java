/* Stand-in for the IDO watch SDK's HealthGpsV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.List;

public class HealthGpsV3 {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public List<HealthGpsItemV3> items;
}
