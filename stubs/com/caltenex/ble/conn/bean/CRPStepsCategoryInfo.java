/* Stand-in for the CRP (com.caltenex) SDK's CRPStepsCategoryInfo: a day of the watch's steps per half hour (48 values from midnight). */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;
import java.util.List;

public class CRPStepsCategoryInfo {
    private final CRPCategoryHistoryDay dateType;
    private final List<Integer> stepsList;

    public CRPStepsCategoryInfo(CRPCategoryHistoryDay dateType, List<Integer> stepsList) {
        this.dateType = dateType;
        this.stepsList = stepsList;
    }

    public CRPCategoryHistoryDay getDateType() {
        return dateType;
    }

    public List<Integer> getStepsList() {
        return stepsList;
    }

    @Override
    public String toString() {
        return "CRPStepsCategoryInfo{" + "dateType=" + dateType + ", " + "stepsList=" + stepsList + "}";
    }
}
