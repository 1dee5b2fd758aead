/* Stand-in for the UTE (utesdk) SDK's StepChangeListener: hears the step history sync. */
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.StepOneDayAllInfo;

import java.util.List;

public interface StepChangeListener {
    void onStepSyncSuccess(List<StepOneDayAllInfo> list);

    void onStepSyncFail();

    void onStepSyncing();

    void onStepChange(StepOneDayAllInfo info);
}
