/*
 * Describes one supported notification source: its type code, preference name and package ids.
 */
package com.reactlibrary.notificationmanager.availableApps

data class TechnosNotificationAppModel(
    val technosType: Int,
    val appName: String,
    val bundleId: List<String>,
    var crpType: Int = 128,
    var idoType: Int = 4,
    var uteType: Int = 4,
    var belbeDorType: Int = 24,
    val prettyName: String = appName
)
