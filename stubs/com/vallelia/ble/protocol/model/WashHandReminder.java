/* Stand-in for the IDO watch SDK's WashHandReminder (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class WashHandReminder {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int interval;
    public boolean[] weeks;

    public void setWeeks(boolean[] weeks) {
        this.weeks = weeks;
    }
}
