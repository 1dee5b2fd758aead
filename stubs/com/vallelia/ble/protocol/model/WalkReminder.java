/* Stand-in for the IDO watch SDK's WalkReminder (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class WalkReminder {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int goalStep;
    public int notifyFlag;
    public int goalTime;
    public boolean[] weeks;

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setGoalStep(int goalStep) {
        this.goalStep = goalStep;
    }

    public void setNotifyFlag(int notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    public void setGoalTime(int goalTime) {
        this.goalTime = goalTime;
    }

    public void setWeeks(boolean[] weeks) {
        this.weeks = weeks;
    }
}
