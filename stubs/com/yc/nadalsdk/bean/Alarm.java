/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) Alarm: one alarm, sent in a list and read back from the watch.
 */
package com.yc.nadalsdk.bean;

import java.util.List;

public class Alarm {
    private int hour;
    private int minute;
    private boolean enable;
    private String name;
    private int index;
    private List<Integer> cycleList;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCycleList(List<Integer> cycleList) {
        this.cycleList = cycleList;
    }

    /** The repeat days as one bitmask (Sun=1 ... Sat=64): the sum of the cycle list's bits. */
    public int getCycle() {
        int cycle = 0;
        if (cycleList != null) for (int bit : cycleList) cycle |= bit;
        return cycle;
    }
}
