/*
 * Maps a device model's app name to the notification types that model's firmware supports, and
 * looks them up by exact string match.
 */
package com.reactlibrary.notificationmanager

import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.notificationmanager.devices.CondorReebokNotificationTypes
import com.reactlibrary.notificationmanager.devices.CondorSmartNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiFitSportNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiForceNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiLifeGPSNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiLifeNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiLifePlusNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiLifeUltraGpsNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiLifeUltraNotificationTypes
import com.reactlibrary.notificationmanager.devices.MormaiiLifeUltraRedondoNotificationTypes
import com.reactlibrary.notificationmanager.devices.SportsCallNotificationTypes
import com.reactlibrary.notificationmanager.devices.SportsProNotificationTypes
import com.reactlibrary.notificationmanager.devices.TechnosFlamengoNotificationTypes
import com.reactlibrary.notificationmanager.devices.TechnosMaxCallNotificationTypes
import com.reactlibrary.notificationmanager.devices.TechnosMaxNotificationTypes
import com.reactlibrary.notificationmanager.devices.TechnosSportsNotificationTypes
import com.reactlibrary.notificationmanager.devices.TouchGoNotificationTypes

/**
 * A singleton, so the lookup table is built once, when the object is first accessed, and is shared
 * by every caller.
 */
object NotificationTypeManager {

    /**
     * Keys are the appName strings of AvailableDevices entries, and values are the firmware arrays
     * for each model. Several Technos Max models point to the same TechnosMaxNotificationTypes
     * array. If two entries had equal appName values, mapOf would keep only the later pair.
     */
    private val notificationMap: Map<String, Array<String>> = mapOf(
        // MORMAII
        AvailableDevices.MORMAII_LIFE.appName to MormaiiLifeNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.MORMAII_LIFE_GPS.appName to MormaiiLifeGPSNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.MORMAII_LIFE_ULTRA.appName to MormaiiLifeUltraNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.MORMAII_LIFE_ULTRA_GPS.appName to MormaiiLifeUltraGpsNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.MORMAII_FORCE.appName to MormaiiForceNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.CONDOR_SMART1.appName to CondorSmartNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.CONDOR_REEBOK.appName to CondorReebokNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.MORMAII_LIFE_PLUS.appName to MormaiiLifePlusNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.FIT_SPORT.appName to MormaiiFitSportNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        // TECHNOS
        AvailableDevices.TECHNOS_MAX_CALL.appName to TechnosMaxCallNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_FLAMENGO.appName to TechnosFlamengoNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_SPORTS_MAX.appName to TechnosMaxNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_MAX_BAMBOO.appName to TechnosMaxNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_MAX_FLAMENGO.appName to TechnosMaxNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_SPORTS.appName to TechnosSportsNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_TOUCH_GO.appName to TouchGoNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_SPORTS_CALL.appName to SportsCallNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        AvailableDevices.TECHNOS_SPORTS_PRO.appName to SportsProNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE,
        // MORMAIII ULTRA
        AvailableDevices.MORMAII_LIFE_ULTRA_REDONDO.appName to MormaiiLifeUltraRedondoNotificationTypes.NOTIFICATIONS_SUPPORTED_BY_FIRMWARE
    )

    /**
     * Returns null for any model name that is not a key, so callers must handle a missing list.
     * The lookup is case-sensitive and does no trimming.
     */
    fun getNotificationListByModel(lastPairedDeviceModel: String): Array<String>? {
        // The stored array itself is returned, not a copy. A caller that changes its elements
        // changes what every later lookup sees, including lookups for other models that share the
        // same array.
        return notificationMap[lastPairedDeviceModel]
    }

}
