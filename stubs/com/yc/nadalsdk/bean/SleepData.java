/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) SleepData: one sleep stage (type 1 deep, 2 light, 3 awake, 4 REM; minutes; epoch seconds).
 */
package com.yc.nadalsdk.bean;

public class SleepData {
    private int sleepType;
    private int sleepTime;
    private int startTime;
    private int endTime;

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
