/* Stand-in for the CRP (com.caltenex) SDK's CRPStepsCategoryChangeListener: steps per half hour. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepsCategoryInfo;

@FunctionalInterface
public interface CRPStepsCategoryChangeListener {
    void onStepsCategoryChange(CRPStepsCategoryInfo info);
}
