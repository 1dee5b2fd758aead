/*
 * Holds, as a singleton, the fixed set of app names that this device's firmware takes
 * notifications for, built from the appName of 30 TechnosAvailableNotificationApps constants. The
 * array is created once, when the object is first accessed, and every reader gets that same
 * instance.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps

object MormaiiLifeUltraGpsNotificationTypes {
    /**
     * Holds the same entries as MormaiiLifeUltraNotificationTypes, in the same order, minus RAPPI,
     * GOOGLE_TASK and NETFLIX, so the two lists must be edited separately. arrayOf does not reject
     * duplicates, so adding an entry twice leaves both copies in place.
     */
    val NOTIFICATIONS_SUPPORTED_BY_FIRMWARE = arrayOf(
        TechnosAvailableNotificationApps.AMAZON.appName,
        TechnosAvailableNotificationApps.MAGALU.appName,
        TechnosAvailableNotificationApps.AMERICANAS.appName,
        TechnosAvailableNotificationApps.ENJOEI.appName,
        TechnosAvailableNotificationApps.ALIEXPRESS.appName,
        TechnosAvailableNotificationApps.SHOPEE.appName,
        TechnosAvailableNotificationApps.FACEBOOK.appName,
        TechnosAvailableNotificationApps.MESSENGER.appName,
        TechnosAvailableNotificationApps.TWITTER.appName,
        TechnosAvailableNotificationApps.INSTAGRAM.appName,
        TechnosAvailableNotificationApps.LINKEDIN.appName,
        TechnosAvailableNotificationApps.SNAPCHAT.appName,
        TechnosAvailableNotificationApps.TIKTOK.appName,
        TechnosAvailableNotificationApps.YOUTUBE.appName,
        TechnosAvailableNotificationApps.PINTEREST_YAHOO.appName,
        TechnosAvailableNotificationApps.WHATSAPP.appName,
        TechnosAvailableNotificationApps.GMAIL.appName,
        TechnosAvailableNotificationApps.OUTLOOK.appName,
        TechnosAvailableNotificationApps.TELEGRAM.appName,
        TechnosAvailableNotificationApps.TAXI_99.appName,
        TechnosAvailableNotificationApps.UBER.appName,
        TechnosAvailableNotificationApps.UBER_EATS.appName,
        TechnosAvailableNotificationApps.IFOOD.appName,
        TechnosAvailableNotificationApps.MERCADO_LIVRE.appName,
        TechnosAvailableNotificationApps.WHATSAPP_BUSINESS.appName,
        TechnosAvailableNotificationApps.TEAMS.appName,
        TechnosAvailableNotificationApps.NUBANK.appName,
        TechnosAvailableNotificationApps.ITAU.appName,
        TechnosAvailableNotificationApps.SHEIN.appName,
        TechnosAvailableNotificationApps.MICROSOFT_TO_DO.appName,
    )
}
