/*
 * Pairs a numeric ID with the Android notification it identifies.
 */
package com.vallelia.bluetooth.notificationsv2.replier.model

import android.app.Notification

data class IDONotificationV2ReplyInfo(
    val id: Int,
    val notification: Notification
)
