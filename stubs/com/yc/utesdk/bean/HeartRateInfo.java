/* Stand-in for the UTE (utesdk) SDK's HeartRateInfo: one heart-rate sample (calendarTime yyyyMMddHHmm). */
package com.yc.utesdk.bean;

public class HeartRateInfo {
    public int heartRate;
    public String calendarTime;

    public HeartRateInfo(int heartRate, String calendarTime) {
        this.heartRate = heartRate;
        this.calendarTime = calendarTime;
    }
}
