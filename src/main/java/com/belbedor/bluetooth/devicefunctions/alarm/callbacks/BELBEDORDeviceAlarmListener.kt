/*
 * Receives the watch's answer to an alarm command and calls BELBEDORQueueManager.resolvePromise
 * with 1 on success or rejectPromise with 1 on failure; alarmId is only logged.
 */
package com.belbedor.bluetooth.devicefunctions.alarm.callbacks

import android.util.Log
import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.yc.utesdk.listener.DeviceAlarmListener

class BELBEDORDeviceAlarmListener : DeviceAlarmListener {
    private val TAG = "BELBEDORDeviceAlarmListener"

    override fun onDeviceAlarmStatus(result: Boolean, alarmId: Int) {
        Log.d(TAG, "onDeviceAlarmStatus $result $alarmId")
        if (result) {
            BELBEDORQueueManager.resolvePromise(1)
        } else {
            BELBEDORQueueManager.rejectPromise(1)
        }
    }
}
