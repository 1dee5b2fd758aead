/* Stand-in for the CRP (com.caltenex) SDK's CRPSleepChangeListener: sleep. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPNapSleepInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

public interface CRPSleepChangeListener {
    void onHistorySleepChange(CRPHistoryDay historyDay, CRPSleepInfo info);

    void onHistoryNapSleepChange(CRPHistoryDay historyDay, List<CRPNapSleepInfo> list);

    void onSleepChange(CRPSleepInfo info);
}
