/* Stand-in for the UTE (utesdk) SDK's MoodPressureFatigueInfo: one stress sample (startDate yyyyMMddHHmm). */
package com.yc.utesdk.bean;

public class MoodPressureFatigueInfo {
    public int pressureValue;
    public String startDate;

    public MoodPressureFatigueInfo(int pressureValue, String startDate) {
        this.pressureValue = pressureValue;
        this.startDate = startDate;
    }
}
