/* Stand-in for the UTE (utesdk) SDK's SportsDataInfo: one recorded workout (startDate yyyyMMddHHmmss, duration in s, distance in m, pace in minutes per km). */
package com.yc.utesdk.bean;

import java.util.ArrayList;
import java.util.List;

public class SportsDataInfo {
    public String startDate;
    public int sportsMode;
    public int durationTime;
    public int stepCount;
    public int sportsCount;
    public float calories;
    public double distance;
    public int verHeartRate;
    public float verPace;
    public List<HeartRateInfo> heartRateInfoList = new ArrayList<>();
}
