/*
 * Sets how long the device screen stays lit: it rejects the promise with "-1" when the device
 * lacks the on-screen duration feature, and otherwise queues the promise under command 30 before
 * sending the duration.
 */
package com.belbedor.bluetooth.devicefunctions.screentime

import com.facebook.react.bridge.Promise
import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.belbedor.bluetooth.promiseManager.BELBEDORRequestQueueModel
import com.yc.utesdk.ble.open.DeviceMode
import com.yc.utesdk.ble.open.UteBleConnection

object BELBEDORScreenTimeManager {
    fun setScreenTime(uteBleConnection: UteBleConnection, time: Int, promise: Promise) {
        // 32: on-screen duration function flag
        if (!DeviceMode.isHasFunction_9(32)) {
            promise.reject("-1", "Not supported for this device")
            return
        }
        BELBEDORQueueManager.addRequestToQueue(
            BELBEDORRequestQueueModel(
                promise,
                // 30: on-screen duration command
                arrayListOf(30)
            )
        )
        // The duration is sent without any range check, and the promise is not settled here; it
        // stays pending in the queue.
        uteBleConnection.deviceOnScreenDuration(true, time)
    }
}
