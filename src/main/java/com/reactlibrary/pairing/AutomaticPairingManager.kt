/*
 * Remembers the last paired device's app name and MAC address in a private shared-preferences file
 * and can later pair that device again without user input. saveLastPairedDevice writes the pair,
 * removeLastPairedDevice erases it, and checkExistsLastPairedDevice reports whether both values
 * are present. pairLastPairedDevice reads the stored pair and looks up a matching entry in
 * AvailableDevices. It then starts the SDK that entry names and calls SDKServiceManager.pairDevice
 * only from that init's success callback, so nothing pairs if init fails.
 */
package com.reactlibrary.pairing

import android.content.Context
import android.util.Log
import com.facebook.react.bridge.PromiseImpl
import com.reactlibrary.SDKServiceManager
import com.reactlibrary.devices.AvailableDevices

object AutomaticPairingManager {

    private const val TAG = "AutomaticPairingManager"
    private const val KEY_DEVICE_INFO_PREFERENCES = "${TAG}_device_info"

    @JvmStatic
    fun pairLastPairedDevice(context: Context) {
        // Returns silently when either stored value is missing, so nothing is initialised.
        var preferences = getStoredDeviceInfo(context) ?: return

        val devices = AvailableDevices.getAllDevices()
        // Takes the first device whose checkIsDevice accepts the stored app name; if none match,
        // no SDK is started.
        val device = devices.firstOrNull { it.checkIsDevice(preferences.appName) } ?: return

        //Init sdk
        val promise = PromiseImpl(
            {
                Log.d(TAG, "The init of the SDK was successful.")
                finishPairingLastPairedDevice(preferences)
            },
            {
                Log.d(TAG, "The init of the SDK failed: ${it.getOrNull(0)}")
            },
        )

        // An sdk string outside these five returns without init, so the promise is never settled
        // and no pairing happens.
        when (device.sdk) {
            "UTEService" -> SDKServiceManager.initUTESDK(promise)
            "BELBEDORService" -> SDKServiceManager.initUTERTSDK(promise)
            "CRPService" -> SDKServiceManager.initCRPSDK(promise)
            "IDOService" -> SDKServiceManager.initIDOSDK(promise)
            "SMAService" -> SDKServiceManager.initSMASDK(promise)
            else -> return
        }
    }

    @JvmStatic
    fun saveLastPairedDevice(context: Context, appName: String, macAddress: String) {
        val sharedPreferences =
            context.getSharedPreferences(KEY_DEVICE_INFO_PREFERENCES, Context.MODE_PRIVATE)
        // Both keys go in one edit, and apply writes to disk in the background.
        sharedPreferences.edit()
            .putString("app_name", appName)
            .putString("macAddress", macAddress)
            .apply()
    }

    @JvmStatic
    fun removeLastPairedDevice(context: Context) {
        val sharedPreferences =
            context.getSharedPreferences(KEY_DEVICE_INFO_PREFERENCES, Context.MODE_PRIVATE)
        // Clears every key in this preferences file, not just the two written above.
        sharedPreferences.edit().clear().apply()
    }

    @JvmStatic
    fun checkExistsLastPairedDevice(context: Context): Boolean {
        return getStoredDeviceInfo(context) != null
    }

    private fun finishPairingLastPairedDevice(deviceInfo: DeviceInfo) {
        SDKServiceManager.pairDevice(deviceInfo.macAddress, deviceInfo.appName)
    }

    private fun getStoredDeviceInfo(context: Context): DeviceInfo? {
        val preferences = context.getSharedPreferences(KEY_DEVICE_INFO_PREFERENCES, Context.MODE_PRIVATE)
        val appName = preferences.getString("app_name", null)
        val macAddress = preferences.getString("macAddress", null)

        // A stored pair with either value missing counts as absent, which also makes
        // checkExistsLastPairedDevice return false.
        if (appName != null && macAddress != null) {
            return DeviceInfo(appName, macAddress)
        }

        return null
    }

    private data class DeviceInfo(val appName: String, val macAddress: String)

}
