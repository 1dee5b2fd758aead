/* Stand-in for the IDO watch SDK's HeartRateInterval (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class HeartRateInterval {
    public int userMaxHR;
    public int minHr;
    public int minHrRemind;
    public int maxHrRemind;
    public int remindStartHour;
    public int remindStartMinute;
    public int remindStopHour;
    public int remindStopMinute;

    public void setUserMaxHR(int userMaxHR) {
        this.userMaxHR = userMaxHR;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public void setMinHrRemind(int minHrRemind) {
        this.minHrRemind = minHrRemind;
    }

    public void setMaxHrRemind(int maxHrRemind) {
        this.maxHrRemind = maxHrRemind;
    }

    public void setRemindStartHour(int remindStartHour) {
        this.remindStartHour = remindStartHour;
    }

    public void setRemindStartMinute(int remindStartMinute) {
        this.remindStartMinute = remindStartMinute;
    }

    public void setRemindStopHour(int remindStopHour) {
        this.remindStopHour = remindStopHour;
    }

    public void setRemindStopMinute(int remindStopMinute) {
        this.remindStopMinute = remindStopMinute;
    }
}
