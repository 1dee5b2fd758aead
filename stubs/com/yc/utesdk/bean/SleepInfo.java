/* Stand-in for the UTE (utesdk) SDK's SleepInfo: one night (calendar yyyyMMdd is the day it began; startSleepTime in minutes from that day's start; totals in minutes). */
package com.yc.utesdk.bean;

import java.util.ArrayList;
import java.util.List;

public class SleepInfo {
    public String calendar;
    public int startSleepTime;
    public int totalSleepTime;
    public int totalAwakeSleepTime;
    public int totalLightSleepTime;
    public int totalDeepSleepTime;
    public int totalRemSleepTime;
    public List<SleepStateInfo> sleepStateInfoList = new ArrayList<>();
}
