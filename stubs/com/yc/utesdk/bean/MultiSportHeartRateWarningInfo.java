/* Stand-in for the UTE (utesdk) SDK's MultiSportHeartRateWarningInfo: the heart-rate warning during sports. */
package com.yc.utesdk.bean;

public class MultiSportHeartRateWarningInfo {
    public int highestSwitch;
    public int highestHeartRate;
}
