package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps

object SportsCallNotificationTypes {
    /**
     * Matches SportsProNotificationTypes entry for entry and in the same order, but the two arrays
     * are separate objects. A change to this one does not reach the other, so both need the same
     * edit if the devices are to stay aligned. Nothing checks for duplicates, so a repeated name
     * would stay in the array twice.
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
