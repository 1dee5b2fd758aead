/* Stand-in for the UTE (utesdk) SDK's SleepStateInfo: one sleep stage (status 1 deep, 2 light, 3 awake, 4 REM; times in minutes from the start of calendar, yyyyMMdd). */
package com.yc.utesdk.bean;

public class SleepStateInfo {
    public int sleepStatus;
    public int startTime;
    public int endTime;
    public int durationTime;
    public String calendar;
}
