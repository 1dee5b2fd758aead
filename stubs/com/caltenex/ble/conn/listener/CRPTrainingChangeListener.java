/* Stand-in for the CRP (com.caltenex) SDK's CRPTrainingChangeListener: workouts. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPPerformanceInsightsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingRealtimeInfo;
import java.util.List;

public interface CRPTrainingChangeListener {
    void onHistoryTrainingChange(List<CRPHistoryTrainingInfo> list);

    void onRealtimeTrainingChange(CRPTrainingRealtimeInfo info);

    void onTrainingChange(CRPTrainingInfo info);

    void onPerformanceInsightsChange(CRPPerformanceInsightsInfo info);
}
