/*
 * Provides, as a singleton, the 45 app names this device's firmware accepts notifications for,
 * taken from TechnosAvailableNotificationApps appName values. Its contents are the same 45 names,
 * in the same order, as SportsCallNotificationTypes, covering social, mail, shopping, ride, food
 * and task apps along with banks such as ITAU, NUBANK, BANCO_INTER and CAIXA_ECONOMICA. The object
 * creates the array once, on first access, and all readers share it.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps

object SportsProNotificationTypes {
    /**
     * Being a separate arrayOf call, this array shares no storage with the SportsCall list, so an
     * entry added or removed here leaves that list unchanged. As with the other lists, val fixes
     * only the reference: an Array slot can still be reassigned, and every holder of this instance
     * would see the change. Entries go by the appName of each constant, not by the constant
     * itself.
     */
    val NOTIFICATIONS_SUPPORTED_BY_FIRMWARE = arrayOf(
        TechnosAvailableNotificationApps.PINTEREST_YAHOO.appName,
        TechnosAvailableNotificationApps.OUTLOOK.appName,
        TechnosAvailableNotificationApps.GMAIL.appName,
        TechnosAvailableNotificationApps.FACEBOOK.appName,
        TechnosAvailableNotificationApps.TWITTER.appName,
        TechnosAvailableNotificationApps.MESSENGER.appName,
        TechnosAvailableNotificationApps.INSTAGRAM.appName,
        TechnosAvailableNotificationApps.SKYPE.appName,
        TechnosAvailableNotificationApps.LINKEDIN.appName,
        TechnosAvailableNotificationApps.WHATSAPP.appName,
        TechnosAvailableNotificationApps.WHATSAPP_BUSINESS.appName,
        TechnosAvailableNotificationApps.SNAPCHAT.appName,
        TechnosAvailableNotificationApps.TELEGRAM.appName,
        TechnosAvailableNotificationApps.TUMBLR.appName,
        TechnosAvailableNotificationApps.YOUTUBE.appName,
        TechnosAvailableNotificationApps.AMAZON.appName,
        TechnosAvailableNotificationApps.NETFLIX.appName,
        TechnosAvailableNotificationApps.UBER.appName,
        TechnosAvailableNotificationApps.TIKTOK.appName,
        TechnosAvailableNotificationApps.TEAMS.appName,
        TechnosAvailableNotificationApps.ALIEXPRESS.appName,
        TechnosAvailableNotificationApps.SHOPEE.appName,
        TechnosAvailableNotificationApps.TAXI_99.appName,
        TechnosAvailableNotificationApps.UBER_EATS.appName,
        TechnosAvailableNotificationApps.IFOOD.appName,
        TechnosAvailableNotificationApps.MERCADO_LIVRE.appName,
        TechnosAvailableNotificationApps.MAGALU.appName,
        TechnosAvailableNotificationApps.ENJOEI.appName,
        TechnosAvailableNotificationApps.AMERICANAS.appName,
        TechnosAvailableNotificationApps.BANCO_DO_BRASIL.appName,
        TechnosAvailableNotificationApps.BANCO_INTER.appName,
        TechnosAvailableNotificationApps.BRADESCO.appName,
        TechnosAvailableNotificationApps.CAIXA_ECONOMICA.appName,
        TechnosAvailableNotificationApps.CORREIOS.appName,
        TechnosAvailableNotificationApps.GOOGLE_CALENDAR.appName,
        TechnosAvailableNotificationApps.GOOGLE_TASK.appName,
        TechnosAvailableNotificationApps.ITAU.appName,
        TechnosAvailableNotificationApps.MICROSOFT_TO_DO.appName,
        TechnosAvailableNotificationApps.NEON.appName,
        TechnosAvailableNotificationApps.NUBANK.appName,
        TechnosAvailableNotificationApps.BANCO_NEXT.appName,
        TechnosAvailableNotificationApps.SANTANDER.appName,
        TechnosAvailableNotificationApps.SHEIN.appName,
        TechnosAvailableNotificationApps.TICKTICK.appName,
        TechnosAvailableNotificationApps.TODOIST.appName,
    )
}
