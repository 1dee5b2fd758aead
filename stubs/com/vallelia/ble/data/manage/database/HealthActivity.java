/* Stand-in for the IDO watch SDK's HealthActivity (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthActivity {
    public int day;
    public int month;
    public int year;
    public int hour;
    public int minute;
    public int second;
    public int calories;
    public int step;
    public int durations;
    public int type;
    public int avg_hr_value;
    public Date date;
    public double distance;
    public int[] hr_data_vlaue;

    public int[] getHr_data_vlaue() {
        return hr_data_vlaue;
    }
}
