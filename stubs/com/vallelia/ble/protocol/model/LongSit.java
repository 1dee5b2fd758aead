/* Stand-in for the IDO watch SDK's LongSit (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class LongSit {
    public boolean onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int interval;
    public boolean[] weeks;

    public void setOnOff(boolean onOff) {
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

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setWeeks(boolean[] weeks) {
        this.weeks = weeks;
    }
}
