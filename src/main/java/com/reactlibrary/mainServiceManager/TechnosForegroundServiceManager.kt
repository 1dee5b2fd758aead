/*
 * Starts and binds a foreground service, and keeps one reference to the running instance, which
 * callers read through getService. startCoreService checks the Bluetooth connect permission,
 * starts the service in the foreground, then binds to it. The binding callback stores the bound
 * instance and passes it to Shared. It then schedules pairing with the last paired device on the
 * main thread three seconds later. startCoreForegroundService lets the service register itself and
 * then run the same start path with itself as the Context. Disconnection clears both the stored
 * reference and the shared context.
 */
package com.reactlibrary.mainServiceManager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.reactlibrary.Shared
import com.reactlibrary.pairing.AutomaticPairingManager
import com.reactlibrary.utils.PermissionChecker
import kotlin.jvm.JvmStatic

object TechnosForegroundServiceManager {

    private val TAG = TechnosForegroundServiceManager::class.java.simpleName
    /**
     * Last known service instance. It is written by startCoreForegroundService and by both
     * connection callbacks, and is null before binding and after a disconnect.
     */
    private var foregroundService: TechnosForegroundService? = null

    @JvmStatic
    fun startCoreService(context: Context) {
        Log.d(TAG, "startCoreService chamado.")
        if (!PermissionChecker.isBluetoothConnectPermissionGranted(context)) {
            Log.e(TAG, "Foreground service cannot run without permissions")
            return
        }
        val intent = Intent(context, TechnosForegroundService::class.java)
        // If the system refuses the start, the method returns before binding, so no connection is
        // made.
        try {
            context.startForegroundService(intent)
        } catch (e: Exception) {
            Log.e(TAG, "startForegroundService not allowed: ${e.message}")
            return
        }
        // Binding through the application context keeps the connection independent of the caller's
        // Context. BIND_AUTO_CREATE creates the service if it is not already running.
        context.applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    @JvmStatic
    fun startCoreForegroundService(foregroundService: TechnosForegroundService?) {
        Log.d(TAG, "startCoreForegroundService chamado.")
        // Stored even when null, so passing null clears what getService returns.
        this.foregroundService = foregroundService
        if (foregroundService == null) return
        startCoreService(foregroundService)
    }

    @JvmStatic
    fun getService(): TechnosForegroundService? = foregroundService

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.d(TAG, "onServiceConnected $name")
            // The cast requires the service's LocalBinder; any other binder type throws
            // ClassCastException.
            val binder = service as TechnosForegroundService.LocalBinder
            val ctx = binder.getService()
            foregroundService = ctx
            Shared.setContext(ctx)
            // Pairing runs 3000 ms after connection on the main looper; ctx!! throws if the binder
            // returned no service.
            Handler(Looper.getMainLooper()).postDelayed({
                AutomaticPairingManager.pairLastPairedDevice(ctx!!)
            }, 3000)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "onServiceDisconnected $name")
            foregroundService = null
            Shared.setContext(null)
        }
    }
}
