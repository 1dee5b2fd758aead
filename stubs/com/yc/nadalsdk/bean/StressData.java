/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) StressData: one stress record (calendar time "yyyy-MM-dd HH:mm").
 */
package com.yc.nadalsdk.bean;

public class StressData {
    private String calendarTime;
    private int pressureValue;

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public int getPressureValue() {
        return pressureValue;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }
}
