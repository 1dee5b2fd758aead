/*
 * Handles stress (mood, pressure and fatigue) events from the watch. Status types 102 and 103
 * settle the promise queued by BELBEDORAutomaticMeasurementManager.setAutomaticStressMeasurement.
 * Type 108 triggers the follow-up mood algorithm activation. Sync results go to
 * BELBEDORSyncDataManager.onSyncStressData, with null for a failed sync.
 */
package com.belbedor.bluetooth.devicefunctions.sync.callbacks

import com.belbedor.bluetooth.connectionmanager.BELBEDORConnectHelper
import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.yc.utesdk.bean.MoodPressureFatigueInfo
import com.yc.utesdk.bean.MoodSensorInterfaceInfo
import com.yc.utesdk.listener.MoodPressureListener

class BELBEDORStressCallbackImpl : MoodPressureListener {
    override fun onMoodPressureStatus(status: Boolean, type: Int) {
        // A type that is not listed falls through the when and causes no action.
        when (type) {
            // 102 and 103: stress auto test and its time period
            102, 103 -> {
                if (status) {
                    BELBEDORQueueManager.resolvePromise(type)
                } else {
                    BELBEDORQueueManager.rejectPromise(type)
                }
            }

            // 108: answer to the mood algorithm active state query
            108 -> {
                // Runs whatever the status value is, on the connection held by BELBEDORConnectHelper.
                BELBEDORConnectHelper.getInstance().bleConnection.activeMoodAlgorithm()
            }

        }
    }

    override fun onMoodPressureSyncSuccess(sdkStressList: List<MoodPressureFatigueInfo>?) {
        BELBEDORSyncDataManager.onSyncStressData(sdkStressList)
    }

    override fun onMoodPressureSyncFail() {
        BELBEDORSyncDataManager.onSyncStressData(null)
    }

    override fun onMoodPressureRealTime(info: MoodPressureFatigueInfo?) {}

    override fun onMoodPressureSensor(moodSensorInterfaceInfo: MoodSensorInterfaceInfo?) {}

    override fun onMoodPressureSyncing() {}
}
