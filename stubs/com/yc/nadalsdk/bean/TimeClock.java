/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) TimeClock: the clock sent to the watch (epoch seconds, whole-hour zone).
 */
package com.yc.nadalsdk.bean;

public class TimeClock {
    private int timeSeconds;
    private int timeZone;

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }
}
