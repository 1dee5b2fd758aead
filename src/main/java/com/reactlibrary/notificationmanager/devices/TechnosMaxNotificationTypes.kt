/*
 * Builds a shared array of 28 app name strings for this device profile. It takes 27 of them from
 * the appName of entries in TechnosAvailableNotificationApps and writes the last one as a literal.
 * The array is created once, when the object is first used, and keeps the order written below. It
 * is the object's only member.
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
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.LINKEDIN
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MAGALU
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MERCADO_LIVRE
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MESSENGER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.OUTLOOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.PINTEREST_YAHOO
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.RAPPI
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SHOPEE
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SNAPCHAT
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TAXI_99
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TEAMS
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TELEGRAM
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TIKTOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TWITTER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.UBER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.UBER_EATS
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.WHATSAPP
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.WHATSAPP_BUSINESS
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.YOUTUBE

/**
 * The object holds no other state, so the array below is all this profile declares; callers read
 * NOTIFICATIONS_SUPPORTED_BY_FIRMWARE directly.
 */
object TechnosMaxNotificationTypes {

    /**
     * toTypedArray copies the builder list into a new Array<String>, which stays writable slot by
     * slot even though the reference is a val. UBER and UBER_EATS are separate entries, each read
     * through its own appName. The last entry, "Technos Connect", is a fixed string and not an
     * appName, so a rename in TechnosAvailableNotificationApps changes the other 27 entries but
     * never this one.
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
        UBER_EATS.appName,
        IFOOD.appName,
        RAPPI.appName,
        MERCADO_LIVRE.appName,
        WHATSAPP_BUSINESS.appName,
        TEAMS.appName,
        "Technos Connect"
    ).toTypedArray()

}
