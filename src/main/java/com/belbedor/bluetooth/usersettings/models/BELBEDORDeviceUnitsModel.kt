/*
 * Builds the device units setting from a React Native map, turning a string and a boolean field
 * into the integer codes the model stores.
 */
package com.belbedor.bluetooth.usersettings.models

import com.facebook.react.bridge.ReadableMap

data class BELBEDORDeviceUnitsModel(var hourFormat: Int, var weightUnit: Int, var timeZone: Int) {
    companion object {
        fun fromReadableMap(deviceUnitsMap: ReadableMap) : BELBEDORDeviceUnitsModel {
            // Only the exact string kg gives 1; a missing key or any other value gives 0.
            val finalWeightUnit: Int = if (deviceUnitsMap?.hasKey("weight_unit") == true && deviceUnitsMap.getString("weight_unit") == "kg") 1 else 0
            // A true am_pm_format gives 0, while false or a missing key gives 1.
            val finalHourFormat: Int = if (deviceUnitsMap?.hasKey("am_pm_format") == true && deviceUnitsMap.getBoolean("am_pm_format")) 0 else 1
            // Time zone is always sent as a fixed offset of -3
            return BELBEDORDeviceUnitsModel(finalHourFormat, finalWeightUnit, -3)
        }
    }
}
