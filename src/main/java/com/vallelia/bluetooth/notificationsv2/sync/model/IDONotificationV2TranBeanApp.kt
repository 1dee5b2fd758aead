/*
 * Builds one app's notification entry from a React Native map by reading the package, app name,
 * icon and switch state. It then derives a numeric type by hashing the package name. The
 * companion's hash helper can also be called on its own.
 */
package com.vallelia.bluetooth.notificationsv2.sync.model

import android.util.Log
import com.facebook.react.bridge.ReadableMap
import com.vallelia.bluetooth.notificationsv2.sync.IDONotificationSyncManagerV2

/**
 * 手机端传输的数据对象集合应用信息统一类型
 */
class IDONotificationV2TranBeanApp {
    /** 包名  */
    var appPackageName: String?
    /** app名  */
    var appName: String?
    /** app icon  */
    var srcIcon: String?
    /** 通知开关  */
    var enabled: Boolean
    /** sdk type  */
    var sdkType: Int

    constructor(map: ReadableMap) {
        appPackageName = map.getString("packageName")
        appName = map.getString("appName")
        srcIcon = map.getString("iconSrc")
        // isEnabled 为true打开通知，isEnabled 为false为关闭通知
        enabled = map.hasKey("enabled") && map.getBoolean("enabled")
        // A null package name is hashed as an empty string, so sdkType is always assigned.
        sdkType = convertPkg2Type(appPackageName ?: "")
    }

    companion object {
        const val ICON_SYNCED = 1
        const val NEED_SYNC_ICON = 2
        const val NOTIFY_STATE_OPEN = 1
        const val NOTIFY_STATE_CLOSE = 3
        fun convertPkg2Type(pkg: String): Int {
            val type = convertPackageToNumber(pkg)
            Log.d(IDONotificationSyncManagerV2.TAG, "convertPkg2Type, pkg = $pkg, type = $type")
            if (type >= 20000) {
                Log.d(IDONotificationSyncManagerV2.TAG, "convertPkg2Type, pkg = $pkg, type = $type, Exceeded the limit")
            }
            return type
        }

        private fun convertPackageToNumber(packageName: String): Int {
            // Int % Double gives a Double remainder that keeps the dividend's sign, so abs lands
            // in 0..20000; e.g. hash -45000 → -4998.0 → 4998.
            return Math.abs(packageName.hashCode() % 20001.toDouble()).toInt()
        }
    }
}
