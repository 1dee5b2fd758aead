/* Stand-in for the IDO watch SDK's HealthActivityV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.List;

public class HealthActivityV3 {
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
    public int avg_step_frequency;
    public int avg_step_stride;
    public int warm_up_time;
    public int fat_burning_time;
    public int aerobic_exercise_time;
    public int anaerobic_exercise_time;
    public int extreme_exercise_time;
    public int vO2max;
    public int training_effect;
    public int min_hr_value;
    public int max_hr_value;
    public int max_speed;
    public int avg_pace_speed;
    public int km_speed;
    public int fast_pace_speed;
    public int fast_km_speed;
    public int recovery_time_year;
    public int recovery_time_mon;
    public int recovery_time_day;
    public int recovery_time_hour;
    public int recovery_time_min;
    public int recovery_time_s;
    public double distance;
    public double cumulative_altitude_rise;
    public int[] hr_data_vlaue;
    public List<KmSpeed> items_km_speed;

    public static class KmSpeed {
        public int second;
    }
}
