/*
 * Immutable holder for one flag saying whether SMS notifications are enabled.
 */
package com.vallelia.bluetooth.notificationsv2.sync.model

data class IDOMetaConfigNotificationModelV2 (
    val isSmsEnabled: Boolean
)
