/*
 * Lists, as a singleton, the 33 app names this device's firmware accepts notifications for, each
 * taken from the appName of a TechnosAvailableNotificationApps constant, so changing an appName
 * value there changes the string stored here. The array is built once on first access to the
 * object and is shared by all readers.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps

object MormaiiLifeUltraNotificationTypes {
    /**
     * Extends the 30 entries of MormaiiLifeUltraGpsNotificationTypes with RAPPI after IFOOD,
     * GOOGLE_TASK after SHEIN and NETFLIX at the end. val fixes only the reference; the array's
     * slots remain assignable, and a write through them would be seen by every other reader.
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
        TechnosAvailableNotificationApps.RAPPI.appName,
        TechnosAvailableNotificationApps.MERCADO_LIVRE.appName,
        TechnosAvailableNotificationApps.WHATSAPP_BUSINESS.appName,
        TechnosAvailableNotificationApps.TEAMS.appName,
        TechnosAvailableNotificationApps.NUBANK.appName,
        TechnosAvailableNotificationApps.ITAU.appName,
        TechnosAvailableNotificationApps.SHEIN.appName,
        TechnosAvailableNotificationApps.GOOGLE_TASK.appName,
        TechnosAvailableNotificationApps.MICROSOFT_TO_DO.appName,
        TechnosAvailableNotificationApps.NETFLIX.appName
    )
}
