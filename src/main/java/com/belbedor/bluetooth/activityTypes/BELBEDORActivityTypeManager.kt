/*
 * Converts activity type codes between the shared numbering and a device's own. Only the
 * MORMAII_LIFE_ULTRA_REDONDO model is converted, each call through a new
 * BELBEDORMormaiiLifeUltraRedondoTypes instance, and every other model, including null, keeps its
 * code unchanged.
 */
package com.belbedor.bluetooth.activityTypes

import com.reactlibrary.devices.AvailableDevices
import com.belbedor.bluetooth.activityTypes.devices.BELBEDORMormaiiLifeUltraRedondoTypes

object BELBEDORActivityTypeManager {

    fun getActivityTypeByModel(deviceModel: String?, technosActivityType: Int): Int {
        val activityType: Int

        if(deviceModel == AvailableDevices.MORMAII_LIFE_ULTRA_REDONDO.name) {
            activityType =  BELBEDORMormaiiLifeUltraRedondoTypes().convertTechnosTypeToUltraRedondoType(technosActivityType)
        } else {
            activityType = technosActivityType
        }
        return activityType
    }

    /**
     * Works in the opposite direction of getActivityTypeByModel, with the same model check by enum
     * name.
     */
    fun backToTechnosType(deviceModel: String?, deviceType: Int): Int {
        val activityType: Int

        if(deviceModel == AvailableDevices.MORMAII_LIFE_ULTRA_REDONDO.name) {
            activityType =  BELBEDORMormaiiLifeUltraRedondoTypes().convertMormaiiLifeUltraRedondoTypeToTechnosType(deviceType)
        } else {
            activityType = deviceType
        }
        return activityType
    }
}
