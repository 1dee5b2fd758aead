/* Stand-in for the CRP (com.caltenex) SDK's CRPBloodOxygenChangeListener: SpO2. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import java.util.List;

public interface CRPBloodOxygenChangeListener {
    void onHistoryBloodOxygen(List<CRPHistoryBloodOxygenInfo> list);

    void onBloodOxygen(int value);

    void onTimingMeasure(int value);

    void onContinueBloodOxygen(CRPBloodOxygenInfo info);

    void onContinueState(boolean state);
}
