/* Stand-in for the UTE (utesdk) SDK's AlarmClockInfo: one alarm slot (cycle: bit 0 Sunday, bits 1-6 Monday to Saturday). */
package com.yc.utesdk.bean;

public class AlarmClockInfo {
    public int alarmId;
    public int alarmStatus;
    public int alarmHour;
    public int alarmMinute;
    public int alarmCycle;
}
