/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) TimeDisplay: the watch's date and time format (time format 1 = 12 h, 2 = 24 h).
 */
package com.yc.nadalsdk.bean;

public class TimeDisplay {
    private int dateFormat;
    private int timeFormat;

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }
}
