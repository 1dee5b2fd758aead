/*
 * Plain holder for one Pai record: a calendar string and a calendar time string, plus a value and
 * a duration for each of the low, medium and high levels and an int time, with no validation or
 * derived values.
 */
package com.yc.nadalsdk.bean;

public class FitnessPaiInfoData {
    public String getCalendar() {
        return calendar;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }
    /**
     * These two strings are public, so code can set them directly as well as through the
     * accessors.
     */
    public String calendar;
    public String calendarTime;
    /**
     * Int fields default to 0 until set, and the setters store any value, including negatives,
     * unchanged.
     */
    private int lowPai;
    private int lowPaiDuration;
    private int mediumPai;
    private int mediumPaiDuration;
    private int highPai;
    private int highPaiDuration;
    private int time;

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public int getLowPai() {
        return lowPai;
    }

    public void setLowPai(int lowPai) {
        this.lowPai = lowPai;
    }

    public int getLowPaiDuration() {
        return lowPaiDuration;
    }

    public void setLowPaiDuration(int lowPaiDuration) {
        this.lowPaiDuration = lowPaiDuration;
    }

    public int getMediumPai() {
        return mediumPai;
    }

    public void setMediumPai(int mediumPai) {
        this.mediumPai = mediumPai;
    }

    public int getMediumPaiDuration() {
        return mediumPaiDuration;
    }

    public void setMediumPaiDuration(int mediumPaiDuration) {
        this.mediumPaiDuration = mediumPaiDuration;
    }

    public int getHighPai() {
        return highPai;
    }

    public void setHighPai(int highPai) {
        this.highPai = highPai;
    }

    public int getHighPaiDuration() {
        return highPaiDuration;
    }

    public void setHighPaiDuration(int highPaiDuration) {
        this.highPaiDuration = highPaiDuration;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
