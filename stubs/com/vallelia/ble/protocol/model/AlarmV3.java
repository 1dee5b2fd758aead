/* Stand-in for the IDO watch SDK's AlarmV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class AlarmV3 {
    public int alarm_id;
    public int hour;
    public int minute;
    public int type;
    public int status;
    public int shock_on_off;
    public int tsnooze_duration;
    public int delay_min;
    public int repeat_times;
    public String name;
    public boolean[] weekRepeat;
    public boolean on_off;

    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    public boolean isOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }
}
