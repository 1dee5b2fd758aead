/*
 * Passes the result of a sleep sync to BELBEDORSyncDataManager.onSyncSleepData, sending the list
 * on success and null on failure; the syncing and CyweeSleepTimeInfo callbacks do nothing.
 */
package com.belbedor.bluetooth.devicefunctions.sync.callbacks

import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.yc.utesdk.bean.CyweeSleepTimeInfo
import com.yc.utesdk.bean.SleepInfo
import com.yc.utesdk.listener.SleepChangeListener

class BELBEDORSleepCallbackImpl : SleepChangeListener {
    override fun onSleepSyncSuccess(sdkSleepList: List<SleepInfo>?) {
        BELBEDORSyncDataManager.onSyncSleepData(sdkSleepList)
    }

    override fun onSleepSyncFail() {
        BELBEDORSyncDataManager.onSyncSleepData(null)
    }

    override fun onSleepSyncing() {}

    override fun onCyweeSleepSyncSuccess(list: MutableList<CyweeSleepTimeInfo>?) {}
}
