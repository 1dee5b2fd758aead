/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) FitnessOxygenData: one SpO2 record (calendar time "yyyy-MM-dd HH:mm").
 */
package com.yc.nadalsdk.bean;

public class FitnessOxygenData {
    private int oxygenValue;
    private String calendarTime;

    public int getOxygenValue() {
        return oxygenValue;
    }

    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }
}
