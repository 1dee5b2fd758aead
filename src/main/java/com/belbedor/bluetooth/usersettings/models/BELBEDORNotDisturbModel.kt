/*
 * Converts a do-not-disturb map into the model. The enabled flag becomes 1 or 0, and start and end
 * times in hour:minute text are split into separate hour and minute fields. The message, motor and
 * call switches are always set to -1.
 */
package com.belbedor.bluetooth.usersettings.models

import com.facebook.react.bridge.ReadableMap

data class BELBEDORNotDisturbModel(var messageSwitch: Int,
                                var motorSwitch: Int,
                                var callSwitch: Int,
                                var disturbTimeSwitch: Int,
                                var fromTimeHour: Int,
                                var fromTimeMinutes: Int,
                                var toTimeHour: Int,
                                var toTimeMinutes: Int) {
    companion object {
        fun fromReadableMap(notDisturbConfigMap: ReadableMap) : BELBEDORNotDisturbModel {
            // A null string falls back to 00:00 for the start and 23:59 for the end.
            val from: String = notDisturbConfigMap.getString("startHour") ?: "00:00"
            val to: String = notDisturbConfigMap.getString("endHour") ?: "23:59"
            val onOff: Int = if (notDisturbConfigMap.getBoolean("enabled")) 1 else 0
            // Each time is split on its colon, so 07:30 gives hour 7 and minute 30. Text without a
            // colon, or with non-digit parts, throws.
            return BELBEDORNotDisturbModel(-1,-1,-1,onOff, from.split(":")[0].toInt(), from.split(":")[1].toInt(), to.split(":")[0].toInt(), to.split(":")[1].toInt())
        }
    }
}
