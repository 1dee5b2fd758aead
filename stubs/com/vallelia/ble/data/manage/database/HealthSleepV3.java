/* Stand-in for the IDO watch SDK's HealthSleepV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.List;

public class HealthSleepV3 {
    public int fall_asleep_year;
    public int fall_asleep_month;
    public int fall_asleep_day;
    public int fall_asleep_hour;
    public int fall_asleep_minte;
    public int get_up_year;
    public int get_up_month;
    public int get_up_day;
    public int get_up_hour;
    public int get_up_minte;
    public int total_sleep_time_mins;
    public int wake_mins;
    public int light_mins;
    public int rem_mins;
    public int deep_mins;
    public int wake_count;
    public int light_count;
    public int rem_count;
    public int deep_count;
    public int data_type;
    public int awrr_status;
    public int sleep_avg_spo2_value;
    public int sleep_avg_hr_value;
    public int sleep_avg_respir_rate_value;
    public int sleep_score;
    public int breath_quality;
    public int identification_status;
    public List<HealthSleepV3Item> items;
}
