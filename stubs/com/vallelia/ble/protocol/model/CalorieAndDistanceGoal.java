/* Stand-in for the IDO watch SDK's CalorieAndDistanceGoal (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class CalorieAndDistanceGoal {
    public int calorie;
    public int calorie_min;
    public int calorie_max;
    public int distance;
    public int walk_goal_time;
    public long mid_high_time_goal;
}
