/*
 * Bridges a React Native module to Health Connect. It checks whether the provider is available and
 * launches a permission activity, whose result comes back through onRequestPermissionResult to
 * settle the promise stored in PromiseHolder. It reports granted permissions per catalogue entry
 * and inserts records with device metadata. A private preferences file remembers that permissions
 * were requested; hasWritePermission checks that flag before asking the permission controller, so
 * it returns false until onRequestPermissionResult has run at least once.
 */
package com.reactlibrary.healthconnection

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableArray
import com.reactlibrary.Shared
import com.reactlibrary.promiseManager.PromiseHolder
import com.reactlibrary.screens.HealthPermissionsActivity
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class TechnosHealthConnection(
    private val context: Context
) {
    /**
     * Both lazy values wait until first use before touching the context.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("health_connection", Context.MODE_PRIVATE)
    }

    private val healthConnectClient by lazy {
        HealthConnectClient.getOrCreate(context)
    }

    /**
     * Sets both the plain flag and the versioned flag. putBoolean returns the same editor, so the
     * single apply persists both writes asynchronously.
     */
    private fun setPermissionsRequestedTrue() {
        with(sharedPreferences.edit()) {
            putBoolean(CACHE_KEY_HC_PERMISSIONS_BEEN_REQUESTED, true)
            putBoolean(CACHE_KEY_HC_PERMISSIONS_BEEN_REQUESTED_VERSION, true)
                .apply()
        }
    }

    /**
     * Reads false when the key was never written, as on a fresh install.
     */
    private val permissionsRequested: Boolean
        get() = sharedPreferences.getBoolean(CACHE_KEY_HC_PERMISSIONS_BEEN_REQUESTED, false)

    /**
     * Resolves a map such as {requested: true, shouldRequestAgain: false}. shouldRequestAgain is
     * true whenever the versioned key is absent, so storage holding only the plain key reports
     * requested true and shouldRequestAgain true.
     */
    fun havePermissionsBeenRequested(promise: Promise) {
        promise.resolve(Arguments.createMap().apply {
            putBoolean("requested", permissionsRequested)
            putBoolean(
                "shouldRequestAgain",
                !sharedPreferences.getBoolean(CACHE_KEY_HC_PERMISSIONS_BEEN_REQUESTED_VERSION, false)
            )
        })
    }

    /**
     * Both unavailable branches reject at once. Only the else path defers the promise, storing it
     * in PromiseHolder before starting the activity so the later result has something to resolve.
     */
    fun requestPermissions(promise: Promise) {
        when (HealthConnectClient.getSdkStatus(context)) {
            HealthConnectClient.SDK_UNAVAILABLE -> {
                promise.reject("-1", "O Health Connect não está disponível neste dispositivo.")
            }

            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                // Opens the provider's listing in the store app. Starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                val uriString =
                    "market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"
                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    setPackage("com.android.vending")
                    data = Uri.parse(uriString)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("overlay", true)
                    putExtra("callerId", context.packageName)
                })
                // Rejects right after opening the store, without waiting for the user to install
                // or update anything.
                promise.reject("-1", "O Health Connect não está instalado ou precisa ser atualizado.")

            }

            else -> {
                val intent = Intent(context, HealthPermissionsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    putExtra("requesting_permission", true)
                }
                PromiseHolder.setPromise(promise)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Marks the request as done before resolving, so a later havePermissionsBeenRequested call
     * reports requested true.
     */
    fun onRequestPermissionResult(grantedPermissions: Set<String>) {
        setPermissionsRequestedTrue()
        PromiseHolder.resolve(getPermissionsResult(grantedPermissions))
    }

    fun openSettings() {
        val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Queries the controller in a coroutine on the main dispatcher. Any exception during the query
     * rejects the promise instead of propagating.
     */
    fun getPermissionsStatus(promise: Promise) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val permissionsGranted =
                    healthConnectClient.permissionController.getGrantedPermissions()
                promise.resolve(getPermissionsResult(permissionsGranted))
            } catch (e: Exception) {
                promise.reject("-1", e)
            }
        }
    }

    /**
     * Builds one {permissionLabel, authorized} map per catalogue entry, in enum order. Granted
     * permissions outside the catalogue are ignored. For example, if only the steps write
     * permission is granted, Steps reports authorized true and the other thirteen entries report
     * false.
     */
    private fun getPermissionsResult(permissionsGranted: Set<String>): WritableArray {
        val permissions = Arguments.createArray()
        permissionsList.forEach { permission ->
            val permissionMap = Arguments.createMap().apply {
                putString("permissionLabel", permission["label"])
                putBoolean("authorized", permissionsGranted.contains(permission["type"]))
            }
            permissions.pushMap(permissionMap)
        }
        return permissions
    }

    /**
     * Returns false without querying the client while the requested flag is unset, even if the
     * permission is already granted.
     */
    suspend fun hasWritePermission(recordType: KClass<out Record>): Boolean {
        if (!permissionsRequested) {
            return false
        }
        val permissionsGranted = healthConnectClient.permissionController.getGrantedPermissions()
        return permissionsGranted.contains(writePermission(recordType))
    }

    /**
     * Failures are logged together with the record list and swallowed, so callers cannot tell
     * whether the insert succeeded.
     */
    suspend fun insertRecords(records: List<Record>) {
        try {
            healthConnectClient.insertRecords(records)
        } catch (e: Exception) {
            Log.e(TAG, "Error inserting records ($records)", e)
        }
    }

    /**
     * Matches the recording method constant to the corresponding Metadata factory and passes
     * primaryKey as the client record id. Any other int falls back to unknownRecordingMethod.
     */
    fun getMetadata(primaryKey: String, recordingMethod: Int): Metadata {
        val device = getDevice()
        return when (recordingMethod) {
            Metadata.RECORDING_METHOD_MANUAL_ENTRY -> Metadata.manualEntry(clientRecordId = primaryKey, device = device)
            Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED -> Metadata.autoRecorded(device = device, clientRecordId = primaryKey)
            Metadata.RECORDING_METHOD_ACTIVELY_RECORDED -> Metadata.activelyRecorded(device = device, clientRecordId = primaryKey)
            else -> Metadata.unknownRecordingMethod(clientRecordId = primaryKey, device = device)
        }
    }

    /**
     * Describes the source as a watch whose model is whatever Shared.lastPairedModel holds at call
     * time, read again on each getMetadata call.
     */
    private fun getDevice() = Device(
        type = Device.TYPE_WATCH,
        manufacturer = "Technos",
        model = Shared.lastPairedModel,
    )

    companion object {
        private const val TAG = "TechnosHealthConnection"
        // Changing either key string makes flags stored under the old name read as false.
        private const val CACHE_KEY_HC_PERMISSIONS_BEEN_REQUESTED =
            "haveHCPermissionsBeenRequested"
        private const val CACHE_KEY_HC_PERMISSIONS_BEEN_REQUESTED_VERSION =
            "haveHCPermissionsBeenRequested-v01"
    }
}
