/* Stand-in for the IDO watch SDK's PressureParam (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class PressureParam {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int remindOnOff;
    public int interval;
    public int notifyFlag;
    public int highThreshold;
    public boolean[] weekRepeat;

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }
}
