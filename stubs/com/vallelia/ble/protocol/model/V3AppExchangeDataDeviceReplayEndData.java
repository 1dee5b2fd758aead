/* Stand-in for the IDO watch SDK's V3AppExchangeDataDeviceReplayEndData (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class V3AppExchangeDataDeviceReplayEndData {
    public int type;
    public int vo2max;
    public int km_speed;
    public int fast_km_speed;
    public int avg_step_stride;
    public int avg_step_frequency;
    public int max_speed;
    public int max_hr_value;
    public int warm_up_time;
    public int fat_burning_time;
    public int aerobic_exercise_time;
    public int anaerobic_exercise_time;
    public int extreme_exercise_time;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int recover_time;
    public int hr_completion_rate;
    public double training_effect;
    public double anaerobic_training_effect;
    public List<Integer> km_speed_s;
    public List<ActionItem> items;

    public static class ActionItem {
        public int heart_con_value;
        public int time;
        public int type;
    }
}
