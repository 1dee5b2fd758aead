/* Stand-in for the CRP (com.caltenex) SDK's CRPDistanceCategoryInfo: a day of the watch's distance (metres) per half hour. */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;
import java.util.List;

public class CRPDistanceCategoryInfo {
    private final CRPCategoryHistoryDay historyDay;
    private final List<Integer> distanceList;

    public CRPDistanceCategoryInfo(CRPCategoryHistoryDay historyDay, List<Integer> distanceList) {
        this.historyDay = historyDay;
        this.distanceList = distanceList;
    }

    public CRPCategoryHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getDistanceList() {
        return distanceList;
    }
}
