/* Stand-in for the CRP (com.caltenex) SDK's CRPCaloriesCategoryChangeListener: calories per half hour. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPCaloriesCategoryInfo;

@FunctionalInterface
public interface CRPCaloriesCategoryChangeListener {
    void onCaloriesCategoryChange(CRPCaloriesCategoryInfo info);
}
