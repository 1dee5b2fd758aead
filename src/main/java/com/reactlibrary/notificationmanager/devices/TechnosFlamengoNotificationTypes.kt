/*
 * Holds, as a singleton, the 13 app names this device's firmware accepts notifications for, built
 * from TechnosAvailableNotificationApps on first access.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps

object TechnosFlamengoNotificationTypes {
    /**
     * Unlike every other list here, it names neither WHATSAPP.appName nor
     * WHATSAPP_BUSINESS.appName; its last entry is used as is, with no appName lookup.
     */
    val NOTIFICATIONS_SUPPORTED_BY_FIRMWARE = arrayOf(
        TechnosAvailableNotificationApps.FACEBOOK.appName,
        TechnosAvailableNotificationApps.MESSENGER.appName,
        TechnosAvailableNotificationApps.TWITTER.appName,
        TechnosAvailableNotificationApps.INSTAGRAM.appName,
        TechnosAvailableNotificationApps.LINKEDIN.appName,
        TechnosAvailableNotificationApps.SNAPCHAT.appName,
        TechnosAvailableNotificationApps.YOUTUBE.appName,
        TechnosAvailableNotificationApps.PINTEREST_YAHOO.appName,
        TechnosAvailableNotificationApps.GMAIL.appName,
        TechnosAvailableNotificationApps.OUTLOOK.appName,
        TechnosAvailableNotificationApps.TELEGRAM.appName,
        TechnosAvailableNotificationApps.SKYPE.appName,
        // Already a plain app name covering both regular and business WhatsApp
        TechnosAvailableNotificationApps.WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING
    )
}
