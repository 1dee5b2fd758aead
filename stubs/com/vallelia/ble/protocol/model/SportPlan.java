/* Stand-in for the IDO watch SDK's SportPlan (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class SportPlan {
    public int operate;
    public int type;
    public int day_num;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public int sec;
    public List<PlanContent> items;

    public static class PlanContent {
        public int type;
        public int num;
        public List<ActionContent> item;
    }

    public static class ActionContent {
        public int type;
        public int time;
        public int low_heart;
        public int height_heart;
    }
}
