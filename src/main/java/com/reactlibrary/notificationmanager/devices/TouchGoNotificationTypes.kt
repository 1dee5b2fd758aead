/*
 * Builds a shared array of 10 app name strings for this device profile, created once when the
 * object is first used and kept in the order written below.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.FACEBOOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.GMAIL
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.INSTAGRAM
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.LINKEDIN
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MESSENGER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.OUTLOOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SKYPE
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TELEGRAM
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TWITTER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING

object TouchGoNotificationTypes {
    /**
     * Nine entries come from appName. The last, WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING, is
     * already a String, as the String element type requires, so it is listed without appName. The
     * resulting array's slots stay writable even though the reference is a val.
     */
    val NOTIFICATIONS_SUPPORTED_BY_FIRMWARE = mutableListOf<String>(
        FACEBOOK.appName,
        TWITTER.appName,
        INSTAGRAM.appName,
        LINKEDIN.appName,
        GMAIL.appName,
        OUTLOOK.appName,
        SKYPE.appName,
        TELEGRAM.appName,
        MESSENGER.appName,
        WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING
    ).toTypedArray()
}
