/* Stand-in for the IDO watch SDK's NotDisturbPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class NotDisturbPara {
    public int onOFf;
    public int allDayOnOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public boolean[] weeks;

    public boolean[] getWeeks() {
        return weeks;
    }

    public void setWeeks(boolean[] weeks) {
        this.weeks = weeks;
    }
}
