/*
 * Steps of the sync state machine; a BLE reply is handled only if the current step expects it.
 */
package com.vallelia.bluetooth.notificationsv2.sync

enum class IDONotificationV2InternalExecutionStep {
    IDLE,
    REQUESTED_QUERY_RESULT,
    PROCESSING_QUERY_RESULT,
    REQUESTED_ADD_NOTIFICATION_RESULT,
    REQUESTED_MODIFY_NOTIFICATION_RESULT,
    PROCESSING_SYNC_ICON,
    REQUESTED_APPS_ON_WATCH,
}
