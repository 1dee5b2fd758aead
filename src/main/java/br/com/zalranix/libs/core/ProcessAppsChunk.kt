/*
 * Turns a batch of installed applications into bridge maps paired with their package names. Each
 * map holds the package name, app name and icon source. When isMaxPro is set and watch states are
 * given, each map also holds an enabled flag.
 */
package br.com.zalranix.libs.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.vallelia.ble.protocol.model.MessageNotifyState
import com.vallelia.bluetooth.notificationsv2.sync.model.IDONotificationV2TranBeanApp
import com.reactlibrary.notificationmanager.availableApps.models.AppBean

/**
 * Processes a chunk of apps and converts them to WritableMaps
 */
internal suspend fun processAppsChunk(
    chunk: List<ApplicationInfo>,
    context: Context,
    packageManager: PackageManager,
    isMaxPro: Boolean,
    appsOnWatch: Map<Int, MessageNotifyState>?,
    moduleInstance: NativeCoreModule
): List<Pair<String, WritableMap>> {
    val result = mutableListOf<Pair<String, WritableMap>>()
    
    for (app in chunk) {
        try {
            val pkgData = AppBean(app, context, packageManager)
            val appMap = Arguments.createMap()

            appMap.putString("packageName", pkgData.packageName)
            appMap.putString("appName", pkgData.appName)
            appMap.putString("iconSrc", pkgData.srcIcon)

            // If either condition fails, the enabled key is left out entirely rather than set to
            // false.
            if (isMaxPro && appsOnWatch != null) {
                val key = IDONotificationV2TranBeanApp.convertPkg2Type(pkgData.packageName)
                // A missing entry, or any notify_state other than 1, gives false.
                val isEnabled = appsOnWatch[key]?.notify_state == 1
                appMap.putBoolean("enabled", isEnabled)
            }

            result.add(pkgData.packageName to appMap)
        } catch (e: Exception) {
            // The error is logged and the app is skipped, so the result can be shorter than the
            // chunk.
            Log.e(moduleInstance.TAG, "Error processing app: ${app.packageName}", e)
        }
    }
    return result
}
