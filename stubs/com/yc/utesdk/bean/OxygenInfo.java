/* Stand-in for the UTE (utesdk) SDK's OxygenInfo: one SpO2 sample in percent (calendarTime yyyyMMddHHmm). */
package com.yc.utesdk.bean;

public class OxygenInfo {
    public int oxygen;
    public String calendarTime;

    public OxygenInfo(int oxygen, String calendarTime) {
        this.oxygen = oxygen;
        this.calendarTime = calendarTime;
    }
}
