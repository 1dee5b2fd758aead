/*
 * Sends notification sync status to the React Native layer through EventHandler, encoding each
 * status as its SyncStatus ordinal.
 */
package com.vallelia.bluetooth.notificationsv2.sync

import com.reactlibrary.events.EventHandler

object IDONotificationV2EventHandler {
    fun sendErrorEvent(reason: String) {
        EventHandler.emitOnNotificationV2Status(SyncStatus.SYNC_ERROR.ordinal, reason)
    }

    fun sendSyncStatusEvent(status: SyncStatus, info: String? = null) {
        EventHandler.emitOnNotificationV2Status(status.ordinal, info)
    }

    fun sendSyncIconsEventProgress(currentIcon: Int, totalIcons: Int) {
        EventHandler.emitOnNotificationV2Status(SyncStatus.SENDING_ICONS.ordinal, null, currentIcon, totalIcons)
    }

    /**
     * Statuses are sent as ordinals, so reordering entries changes the numbers the receiver sees;
     * FINISHED is currently 4.
     */
    enum class SyncStatus {
        STARTED,
        SYNCING_USER_CONFIG,
        SENDING_ICONS,
        SYNC_ERROR,
        FINISHED
    }
}
