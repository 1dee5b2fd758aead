/*
 * Settles the promise queued by BELBEDORAutomaticMeasurementManager.setAutomaticSpo2Measurement
 * when an SpO2 status of type 6 arrives. SpO2 sync results go to
 * BELBEDORSyncDataManager.onSyncSpo2Data, with null meaning the sync failed.
 */
package com.belbedor.bluetooth.devicefunctions.sync.callbacks

import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.yc.utesdk.bean.OxygenInfo
import com.yc.utesdk.listener.OxygenChangeListener

class BELBEDORSpo2CallbackImpl : OxygenChangeListener {
    override fun onOxygenStatus(status: Boolean, type: Int) {
        // 6: automatic SpO2 test
        if (type == 6) {
            if (status) {
                BELBEDORQueueManager.resolvePromise(type)
            } else {
                BELBEDORQueueManager.rejectPromise(type)
            }
        }
    }

    override fun onOxygenSyncSuccess(sdkSpo2List: List<OxygenInfo>?) {
        BELBEDORSyncDataManager.onSyncSpo2Data(sdkSpo2List)
    }

    override fun onOxygenSyncFail() {
        BELBEDORSyncDataManager.onSyncSpo2Data(null)
    }

    override fun onOxygenRealTime(info: OxygenInfo?) {}

    override fun onOxygenSyncing() {}
}
