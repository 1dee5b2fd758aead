/*
 * Converts pace between separate minute and second fields and the watch's single decimal-minutes
 * float, e.g. 5 min 30 s is 5.5.
 */
package com.belbedor.bluetooth.activityManager

import com.reactlibrary.activityManager.TechnosActivityDataV2

object BELBEDORActivityHelper {
    fun parsePaceToDeviceType(currentActivity: TechnosActivityDataV2): Float {
        return ((currentActivity.minAveragePace * 60) + currentActivity.secondsAveragePace) / 60f
    }

    fun getSecondsPaceFromDevice(devicePace: Float): Int {
        // Keeps two decimal digits of the fraction, then scales to seconds: 5.75 gives 75 * 60 /
        // 100 = 45.
        val cut = devicePace - devicePace.toInt()
        return (cut * 100).toInt() * 60 / 100
    }

    fun getMinutesPaceFromDevice(devicePace: Float): Int {
        return devicePace.toInt()
    }
}
