/*
 * Reports the result of a query for apps on the watch: notify states keyed by integer with filter
 * strings, or an error.
 */
package com.vallelia.bluetooth.notificationsv2.sync.model

import com.vallelia.ble.protocol.model.MessageNotifyState

interface IDOGetAppsOnWatchCallback {
    fun onEvent(appsOnWatch: Map<Int, MessageNotifyState>, metaConfigFilterData: Set<String>)

    fun onError()
}
