/* Stand-in for the IDO watch SDK's HealthSportV3Item (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthSportV3Item {
    public int step_count;
    public int active_time;
    public int activity_calories;
    public int rest_activity_calories;
    public int distance;
}
