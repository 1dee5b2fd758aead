/*
 * Sends automatic-measurement settings for SpO2, stress and heart rate to the watch over a
 * UteBleConnection, and ties each request to a React Native promise. Each public method first
 * queues the promise in BELBEDORQueueManager under the status types that the matching callback
 * class listens for, and only then issues the BLE commands. This order means a status reply for
 * those types always finds a promise waiting. The promise is settled later, by
 * BELBEDORSpo2CallbackImpl, BELBEDORStressCallbackImpl or BELBEDORHeartRateCallbackImpl.
 */
package com.belbedor.bluetooth.devicefunctions.sync.automaticMonitoring

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.belbedor.bluetooth.promiseManager.BELBEDORRequestQueueModel
import com.yc.utesdk.ble.open.UteBleConnection

object BELBEDORAutomaticMeasurementManager {

    fun setAutomaticSpo2Measurement(
        belbeDorBleConnection: UteBleConnection,
        automaticSpo2: ReadableMap,
        promise: Promise
    ) {
        // 6: status type reported for the automatic SpO2 test
        BELBEDORQueueManager.addRequestToQueue(
            BELBEDORRequestQueueModel(
                promise,
                arrayListOf(6)
            )
        )
        // Reads the flag from the JS map key automaticSpo2Enabled; the same flag switches the
        // automatic test on or off.
        val isAutomaticSpo2Enabled = automaticSpo2.getBoolean("automaticSpo2Enabled")
        belbeDorBleConnection.oxygenAutomaticTest(isAutomaticSpo2Enabled, 10)
    }

    fun setAutomaticStressMeasurement(
        belbeDorBleConnection: UteBleConnection,
        automaticStressConfig: ReadableMap,
        promise: Promise
    ) {
        // 102 and 103: status types reported for the stress auto test and its time period
        BELBEDORQueueManager.addRequestToQueue(
            BELBEDORRequestQueueModel(
                promise,
                arrayListOf(
                    102,
                    103
                )
            )
        )
        // Its reply comes back as status type 108, which makes BELBEDORStressCallbackImpl activate
        // the mood algorithm.
        belbeDorBleConnection.queryMoodAlgorithmActiveState()
        // The stress config uses the key enabled, not automaticStressEnabled, and this one flag
        // drives both the auto-test command and the time-period command below.
        val isAutomaticStressEnabled = automaticStressConfig.getBoolean("enabled")
        belbeDorBleConnection.moodPressureFatigueAutoTest(isAutomaticStressEnabled, 10)
        belbeDorBleConnection.moodPressureFatigueTimePeriod(
            isAutomaticStressEnabled,
            convertTimeToMinutes("00:00"),
            convertTimeToMinutes("23:59")
        )
    }

    /**
     * Turns an HH:MM string into minutes since midnight: 00:00 gives 0 and 23:59 gives 23 * 60 +
     * 59 = 1439, so the stress window covers the whole day. A string without a colon, or with
     * non-numeric parts, throws.
     */
    private fun convertTimeToMinutes(time: String): Int {
        val units = time.split(":").map { it.toInt() }
        return units[0] * 60 + units[1]
    }

    fun setAutomaticHRMeasurement(
        belbeDorBleConnection: UteBleConnection,
        enabled: Boolean,
        promise: Promise
    ) {
        // 1: status type reported for the automatic heart rate test
        BELBEDORQueueManager.addRequestToQueue(
            BELBEDORRequestQueueModel(
                promise,
                arrayListOf(1)
            )
        )
        belbeDorBleConnection.autoTestHeartRate(enabled)
    }
}
