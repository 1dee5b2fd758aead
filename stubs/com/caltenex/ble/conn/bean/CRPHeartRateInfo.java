/* Stand-in for the CRP (com.caltenex) SDK's CRPHeartRateInfo: a day of the watch's timed heart rate, one value every timeInterval minutes from midnight. */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

public class CRPHeartRateInfo {
    private final CRPHistoryDay historyDay;
    private final List<Integer> heartRateList;
    private final int timeInterval;

    public CRPHeartRateInfo(CRPHistoryDay historyDay, List<Integer> heartRateList, int timeInterval) {
        this.historyDay = historyDay;
        this.heartRateList = heartRateList;
        this.timeInterval = timeInterval;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getHeartRateList() {
        return heartRateList;
    }

    public int getTimeInterval() {
        return timeInterval;
    }
}
