/* Stand-in for the UTE (utesdk) SDK's SleepChangeListener: hears the sleep history sync. */
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.CyweeSleepTimeInfo;
import com.yc.utesdk.bean.SleepInfo;

import java.util.List;

public interface SleepChangeListener {
    void onSleepSyncSuccess(List<SleepInfo> list);

    void onSleepSyncFail();

    void onSleepSyncing();

    void onCyweeSleepSyncSuccess(List<CyweeSleepTimeInfo> list);
}
