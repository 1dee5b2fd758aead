/*
 * Builds a shared array of 13 app name strings for this device profile, created once when the
 * object is first used and kept in the order written below.
 */
package com.reactlibrary.notificationmanager.devices

import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.FACEBOOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.GMAIL
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.INSTAGRAM
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.LINKEDIN
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.MESSENGER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.OUTLOOK
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.PINTEREST_YAHOO
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SKYPE
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.SNAPCHAT
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TELEGRAM
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.TWITTER
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps.YOUTUBE

object TechnosSportsNotificationTypes {
    /**
     * The explicit String type requires every element to be a String, which is why
     * WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING is listed directly. Unlike the other twelve
     * entries, it is itself a String and is not read through appName, so editing its value changes
     * only that one slot. toTypedArray copies the list into an Array whose slots remain writable,
     * although the reference is a val.
     */
    val NOTIFICATIONS_SUPPORTED_BY_FIRMWARE = mutableListOf<String>(
        FACEBOOK.appName,
        MESSENGER.appName,
        TWITTER.appName,
        INSTAGRAM.appName,
        LINKEDIN.appName,
        SNAPCHAT.appName,
        YOUTUBE.appName,
        PINTEREST_YAHOO.appName,
        GMAIL.appName,
        OUTLOOK.appName,
        TELEGRAM.appName,
        SKYPE.appName,
        WHATSAPP_REGULAR_BUSINESS_COMBINED_SETTING
    ).toTypedArray()
}
