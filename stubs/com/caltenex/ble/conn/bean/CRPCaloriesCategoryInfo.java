/* Stand-in for the CRP (com.caltenex) SDK's CRPCaloriesCategoryInfo: a day of the watch's calories (kcal) per half hour. */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;
import java.util.List;

public class CRPCaloriesCategoryInfo {
    private final CRPCategoryHistoryDay historyDay;
    private final List<Integer> caloriesList;

    public CRPCaloriesCategoryInfo(CRPCategoryHistoryDay historyDay, List<Integer> caloriesList) {
        this.historyDay = historyDay;
        this.caloriesList = caloriesList;
    }

    public CRPCategoryHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getCaloriesList() {
        return caloriesList;
    }
}
