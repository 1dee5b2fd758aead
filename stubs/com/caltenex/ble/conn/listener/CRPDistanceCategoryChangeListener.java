/* Stand-in for the CRP (com.caltenex) SDK's CRPDistanceCategoryChangeListener: distance per half hour. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPDistanceCategoryInfo;

@FunctionalInterface
public interface CRPDistanceCategoryChangeListener {
    void onDistanceCategoryChange(CRPDistanceCategoryInfo info);
}
