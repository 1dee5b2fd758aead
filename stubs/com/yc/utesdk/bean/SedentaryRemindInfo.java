/* Stand-in for the UTE (utesdk) SDK's SedentaryRemindInfo: the sedentary reminder (switch, period from/to, interval in minutes, one more switch). */
package com.yc.utesdk.bean;

public class SedentaryRemindInfo {
    public int onOff;
    public int fromHour;
    public int fromMinute;
    public int toHour;
    public int toMinute;
    public int intervalMinutes;
    public int option;

    public SedentaryRemindInfo() {
    }

    public SedentaryRemindInfo(int onOff, int fromHour, int fromMinute, int toHour, int toMinute,
                               int intervalMinutes, int option) {
        this.onOff = onOff;
        this.fromHour = fromHour;
        this.fromMinute = fromMinute;
        this.toHour = toHour;
        this.toMinute = toMinute;
        this.intervalMinutes = intervalMinutes;
        this.option = option;
    }
}
