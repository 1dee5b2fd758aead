/*
 * Builds one fixed array of app name strings, each read from the appName of an entry in
 * TechnosAvailableNotificationApps, and exposes it through a singleton object so every caller
 * shares the same instance. The array is created once, when the object is first accessed, and
 * holds 30 names in the order written below. Nothing here filters, sorts or deduplicates the
 * names, so if two catalogue entries had the same appName, that name would appear twice.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.ALIEXPRESS
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.AMAZON
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.AMERICANAS
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.ENJOEI
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.FACEBOOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.GMAIL
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.IFOOD
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.INSTAGRAM
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.ITAU
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.LINKEDIN
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MAGALU
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MERCADO_LIVRE
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MESSENGER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MICROSOFT_TO_DO
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.NUBANK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.OUTLOOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.PINTEREST_YAHOO
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SHEIN
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SHOPEE
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SNAPCHAT
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TAXI_99
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TEAMS
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TECHNOS_CONNECT
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TELEGRAM
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TIKTOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TWITTER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.UBER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.WHATSAPP
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.WHATSAPP_BUSINESS
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.YOUTUBE

/**
 * As a Kotlin object this has no constructor and no state besides the array, so adding an app
 * means adding a line to the list together with its import from TechnosAvailableNotificationApps.
 */
object TechnosMaxCallNotificationTypes {

    /**
     * mutableListOf is only a builder here: toTypedArray copies its elements into a new
     * Array<String>, and the list itself is not kept. The val fixes the reference, but an array's
     * slots can still be reassigned, so writing NOTIFICATIONS_SUPPORTED_BY_FIRMWARE[0] = x would
     * change that name for every reader. Because each value comes from appName, renaming an app in
     * the catalogue changes it here as well.
     */
    val NOTIFICATIONS_SUPPORTED_BY_FIRMWARE = mutableListOf(
        AMAZON.appName,
        MAGALU.appName,
        AMERICANAS.appName,
        ENJOEI.appName,
        ALIEXPRESS.appName,
        SHOPEE.appName,
        FACEBOOK.appName,
        MESSENGER.appName,
        TWITTER.appName,
        INSTAGRAM.appName,
        LINKEDIN.appName,
        SNAPCHAT.appName,
        TIKTOK.appName,
        YOUTUBE.appName,
        PINTEREST_YAHOO.appName,
        WHATSAPP.appName,
        GMAIL.appName,
        OUTLOOK.appName,
        TELEGRAM.appName,
        TAXI_99.appName,
        UBER.appName,
        IFOOD.appName,
        MERCADO_LIVRE.appName,
        WHATSAPP_BUSINESS.appName,
        TEAMS.appName,
        NUBANK.appName,
        ITAU.appName,
        SHEIN.appName,
        MICROSOFT_TO_DO.appName,
        TECHNOS_CONNECT.appName
    ).toTypedArray()
}
