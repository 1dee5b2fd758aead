/*
 * Gives, as a singleton, the 17 app names this device's firmware accepts notifications for, read
 * from TechnosAvailableNotificationApps appName values when the object is first used.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps

object MormaiiLifeUltraRedondoNotificationTypes {
    /**
     * Unlike both Mormaii Life Ultra lists it includes GOOGLE_CALENDAR, and it has none of AMAZON,
     * UBER, IFOOD, NUBANK or YOUTUBE, while still keeping WHATSAPP and WHATSAPP_BUSINESS as
     * separate names.
     */
    val NOTIFICATIONS_SUPPORTED_BY_FIRMWARE = arrayOf(
        TechnosAvailableNotificationApps.FACEBOOK.appName,
        TechnosAvailableNotificationApps.TWITTER.appName,
        TechnosAvailableNotificationApps.INSTAGRAM.appName,
        TechnosAvailableNotificationApps.LINKEDIN.appName,
        TechnosAvailableNotificationApps.WHATSAPP.appName,
        TechnosAvailableNotificationApps.TEAMS.appName,
        TechnosAvailableNotificationApps.GMAIL.appName,
        TechnosAvailableNotificationApps.OUTLOOK.appName,
        TechnosAvailableNotificationApps.TELEGRAM.appName,
        TechnosAvailableNotificationApps.MESSENGER.appName,
        TechnosAvailableNotificationApps.WHATSAPP_BUSINESS.appName,
        TechnosAvailableNotificationApps.GOOGLE_CALENDAR.appName,
        TechnosAvailableNotificationApps.SHEIN.appName,
        TechnosAvailableNotificationApps.ALIEXPRESS.appName,
        TechnosAvailableNotificationApps.SHOPEE.appName,
        TechnosAvailableNotificationApps.SNAPCHAT.appName,
        TechnosAvailableNotificationApps.PINTEREST_YAHOO.appName
    )
}
