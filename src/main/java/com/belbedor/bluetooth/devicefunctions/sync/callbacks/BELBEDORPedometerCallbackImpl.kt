/*
 * Passes the result of a step sync to BELBEDORSyncDataManager.onSyncPedometerData, sending the
 * list on success and null on failure; in-progress and live step updates are ignored.
 */
package com.belbedor.bluetooth.devicefunctions.sync.callbacks

import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.yc.utesdk.bean.StepOneDayAllInfo
import com.yc.utesdk.listener.StepChangeListener

class BELBEDORPedometerCallbackImpl : StepChangeListener {
    override fun onStepSyncSuccess(sdkStepsList: List<StepOneDayAllInfo>?) {
        BELBEDORSyncDataManager.onSyncPedometerData(sdkStepsList)
    }

    override fun onStepSyncFail() {
        BELBEDORSyncDataManager.onSyncPedometerData(null)
    }

    override fun onStepSyncing() {}

    override fun onStepChange(info: StepOneDayAllInfo?) {}
}
