/* Stand-in for the IDO watch SDK's Alarm (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class Alarm {
    public int alarmId;
    public int alarmHour;
    public int alarmMinute;
    public boolean on_off;
    public boolean[] weekRepeat;
    public int alarmType;

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}
