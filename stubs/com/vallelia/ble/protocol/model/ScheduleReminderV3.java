/* Stand-in for the IDO watch SDK's ScheduleReminderV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class ScheduleReminderV3 {
    public int id;
    public int year;
    public int mon;
    public int day;
    public int hour;
    public int min;
    public int sec;
    public int remind_on_off;
    public String title;
    public String note;
    public boolean[] weekRepeat;
    public int repeat_type;
    public int state;

    public void setId(int id) {
        this.id = id;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setRemind_on_off(int remind_on_off) {
        this.remind_on_off = remind_on_off;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    public void setRepeat_type(int repeat_type) {
        this.repeat_type = repeat_type;
    }

    public void setState(int state) {
        this.state = state;
    }
}
