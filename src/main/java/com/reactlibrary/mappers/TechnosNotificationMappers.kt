/*
 * Converts a JS map of notification settings into app names mapped to enabled flags. The combined
 * WhatsApp key sets both the regular and business entries to the same value.
 */
package com.reactlibrary.mappers

import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps
import kotlin.jvm.JvmStatic

object TechnosNotificationMappers {

    @JvmStatic
    fun getNotificationMap(jsNotifications: ReadableMap): Map<String, Boolean> {
        val res = HashMap<String, Boolean>()
        val notificationsMap = jsNotifications.toHashMap()
        notificationsMap.forEach { (key, value) ->
            if (key == TechnosAvailableNotificationApps.WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING) {
                res[TechnosAvailableNotificationApps.WHATSAPP.appName] =
                    "$value" == "true"
                res[TechnosAvailableNotificationApps.WHATSAPP_BUSINESS.appName] =
                    "$value" == "true"
            } else {
                // A value counts as enabled only when its string form is exactly "true", so null,
                // "True" or 1 become false.
                res[key as String] = "$value" == "true"
            }
        }
        return res
    }
}
