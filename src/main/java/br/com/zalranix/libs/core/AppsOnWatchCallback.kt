/*
 * Bridges the watch's apps-on-watch query to a React Native promise. On success, onEvent passes
 * the watch's per-app notify states and the filter set, along with the app list and context
 * captured at construction, to NativeCoreModule.processInstalledAppsParallel, and that method
 * settles the promise. On failure, onError rejects the promise directly.
 */
package br.com.zalranix.libs.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.facebook.react.bridge.Promise
import com.vallelia.ble.protocol.model.MessageNotifyState
import com.vallelia.bluetooth.notificationsv2.sync.model.IDOGetAppsOnWatchCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppsOnWatchCallback(
  private val module: NativeCoreModule,
  private val appList: List<ApplicationInfo>,
  private val context: Context,
  private val packageManager: PackageManager?,
  private val promise: Promise,
  private val isMaxPro: Boolean
) :
  IDOGetAppsOnWatchCallback {
  override fun onEvent(appsOnWatch: Map<Int, MessageNotifyState>, metaConfigFilterData: Set<String>) {
    // A fresh IO-dispatched scope lets onEvent return at once, so the processing runs off the
    // caller's thread.
    val coroutine = CoroutineScope(Dispatchers.IO)
    coroutine.launch {
      module.processInstalledAppsParallel(
        appList,
        context,
        packageManager!!,
        promise,
        isMaxPro,
        appsOnWatch,
        metaConfigFilterData
      )
    }
  }

  override fun onError() {
    promise.reject("ERROR", "Failed to get apps on watch")
  }
}
