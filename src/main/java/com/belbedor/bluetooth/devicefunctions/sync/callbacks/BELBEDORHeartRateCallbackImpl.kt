/*
 * Handles heart-rate events from the watch. Status replies settle the promise queued by
 * BELBEDORAutomaticMeasurementManager.setAutomaticHRMeasurement. Sync results go to
 * BELBEDORSyncDataManager.onSyncHeartRateData, with null standing for a failed sync.
 */
package com.belbedor.bluetooth.devicefunctions.sync.callbacks

import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.yc.utesdk.bean.HeartRateBestValueInfo
import com.yc.utesdk.bean.HeartRateHourBestValueInfo
import com.yc.utesdk.bean.HeartRateInfo
import com.yc.utesdk.bean.HeartRateRestInfo
import com.yc.utesdk.listener.HeartRateChangeListener

class BELBEDORHeartRateCallbackImpl : HeartRateChangeListener {
    override fun onHeartRateStatus(status: Boolean, type: Int) {
        // 1: automatic heart rate test
        if (type == 1) {
            if (status) {
                BELBEDORQueueManager.resolvePromise(type)
            } else {
                BELBEDORQueueManager.rejectPromise(type)
            }
        }
    }

    override fun onHeartRateSyncSuccess(sdkHrList: List<HeartRateInfo>?) {
        BELBEDORSyncDataManager.onSyncHeartRateData(sdkHrList)
    }

    override fun onHeartRateSyncFail() {
        BELBEDORSyncDataManager.onSyncHeartRateData(null)
    }


    /**
     * The real-time, best-value, syncing and resting heart-rate callbacks below do nothing, so
     * only status and sync results reach the rest of the module.
     */
    override fun onHeartRateRealTime(info: HeartRateInfo?) {}

    override fun onHeartRateBestValue(info: HeartRateBestValueInfo?) {}

    override fun onHeartRateHourRestBestValue(info: HeartRateHourBestValueInfo?) {}

    override fun onHeartRateSyncing() {}

    override fun onHeartRateRestSyncSuccess(list: MutableList<HeartRateRestInfo>?) {}

    override fun onHeartRateRestSyncing() {}

    override fun onHeartRateRestSyncFail() {}

    override fun onHeartRateRest(info: HeartRateRestInfo?) {}
}
