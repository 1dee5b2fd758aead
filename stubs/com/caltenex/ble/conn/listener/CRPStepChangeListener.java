/* Stand-in for the CRP (com.caltenex) SDK's CRPStepChangeListener: today's step totals. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;

public interface CRPStepChangeListener {
    void onStepChange(CRPStepInfo info);

    void onHistoryStepChange(CRPHistoryDay historyDay, CRPStepInfo info);
}
