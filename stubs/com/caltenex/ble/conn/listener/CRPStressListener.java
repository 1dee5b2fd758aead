/* Stand-in for the CRP (com.caltenex) SDK's CRPStressListener: stress. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import java.util.List;

public interface CRPStressListener {
    void onHistoryStressChange(List<CRPHistoryStressInfo> list);

    void onSupportStress(boolean support);

    void onStressChange(int stress);

    void onTimingStressChange(CRPTimingStressInfo info);

    void onTimingStressStateChange(boolean enabled);
}
