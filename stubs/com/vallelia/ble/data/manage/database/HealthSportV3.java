/* Stand-in for the IDO watch SDK's HealthSportV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.List;

public class HealthSportV3 {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int start_time;
    public int per_minute;
    public int total_activity_calories;
    public int total_step;
    public int total_distances;
    public int total_active_time;
    public List<HealthSportV3Item> items;
}
