/* Stand-in for the UTE (utesdk) SDK's OxygenChangeListener: hears SpO2 settings replies (type 6 = automatic test) and the SpO2 history sync. */
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.OxygenInfo;

import java.util.List;

public interface OxygenChangeListener {
    void onOxygenStatus(boolean status, int type);

    void onOxygenSyncSuccess(List<OxygenInfo> list);

    void onOxygenSyncFail();

    void onOxygenRealTime(OxygenInfo info);

    void onOxygenSyncing();
}
