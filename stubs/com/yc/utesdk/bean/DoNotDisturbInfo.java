/* Stand-in for the UTE (utesdk) SDK's DoNotDisturbInfo: the do-not-disturb switches and period. */
package com.yc.utesdk.bean;

public class DoNotDisturbInfo {
    public int callSwitch;
    public int messageSwitch;
    public int motorSwitch;
    public int disturbTimeSwitch;
    public int fromTimeHour;
    public int fromTimeMinute;
    public int toTimeHour;
    public int toTimeMinute;

    public DoNotDisturbInfo(int callSwitch, int messageSwitch, int motorSwitch, int disturbTimeSwitch,
                            int fromTimeHour, int fromTimeMinute, int toTimeHour, int toTimeMinute) {
        this.callSwitch = callSwitch;
        this.messageSwitch = messageSwitch;
        this.motorSwitch = motorSwitch;
        this.disturbTimeSwitch = disturbTimeSwitch;
        this.fromTimeHour = fromTimeHour;
        this.fromTimeMinute = fromTimeMinute;
        this.toTimeHour = toTimeHour;
        this.toTimeMinute = toTimeMinute;
    }
}
