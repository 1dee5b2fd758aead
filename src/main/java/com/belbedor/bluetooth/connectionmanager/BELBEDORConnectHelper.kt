/*
 * Wraps the UTE BLE SDK as one process-wide object that scans for a watch, connects to it,
 * disconnects from it and reconnects to it automatically. The SDK's connect-state callback drives
 * handleConnected, handleConnecting and handleDisconnected. These update the local connecting
 * flag, publish a numeric status through EventHandler and the service notification, and either
 * resume or register the service's activity work. Connecting stores the address and arms
 * shouldReconnect. From then on, each disconnect schedules establishConnection again after
 * RECONNECTION_DELAY seconds, until one of the explicit disconnect methods clears the flag and
 * cancels the pending timer.
 */
package com.belbedor.bluetooth.connectionmanager

import android.app.Application
import android.util.Log
import com.reactlibrary.Shared
import com.reactlibrary.bluetoothmanager.BT3DeviceUtils
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.events.EventHandler
import com.reactlibrary.utils.TechnosIntervalNotification
import com.belbedor.bluetooth.BELBEDORService
import com.yc.utesdk.ble.open.UteBleClient
import com.yc.utesdk.ble.open.UteBleConnection
import com.yc.utesdk.listener.BleConnectStateListener
import com.yc.utesdk.log.LogUtils
import com.yc.utesdk.scan.UteScanCallback
import com.yc.utesdk.scan.UteScanDevice
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Built only through getInstance; the init block attaches the SDK state listener, so an
 * Application must be available when it first runs.
 */
class BELBEDORConnectHelper private constructor(application: Application) {
    /**
     * Replaced by the object that each bleClient.connect call returns; time sync and factory reset
     * use whichever object is current.
     */
    var bleConnection: UteBleConnection
        private set
    /**
     * The last address passed to connect; the reconnect timer reuses it, and no disconnect path
     * clears it.
     */
    private var address: String? = null
    /**
     * Set true right after bleClient.connect and false on the connected or disconnected callbacks
     * and on every disconnect; while it is true, canConnect refuses new attempts and reports
     * status 1 again.
     */
    private var connecting: Boolean
    /**
     * A single fair permit, so status events from the main thread and from SDK callbacks are
     * emitted one at a time in arrival order.
     */
    private val semaphoreStateChange: Semaphore = Semaphore(1, true)
    /**
     * Armed by connect and cleared by both disconnect methods; handleDisconnected schedules a
     * reconnection only while it is true.
     */
    private var shouldReconnect: Boolean
    /**
     * Limits saving the device location to once per run of disconnects; handleConnected resets it.
     */
    private var flagLocationSaved: Boolean = false
    private val bleClient: UteBleClient
    private val intervalNotification = TechnosIntervalNotification()

    private var reconnectDisposable: Disposable? = null

    /**
     * Maps SDK states 2, 1 and 0 to the connected, connecting and disconnected handlers; any other
     * value is ignored.
     */
    private val connectionListener: BleConnectStateListener = BleConnectStateListener { status ->
        when (status) {
            2 -> {
                handleConnected()
            }

            1 -> {
                handleConnecting()
            }

            0 -> {
                handleDisconnected()
            }
        }
    }

    private val scanListener = object : UteScanCallback {
        override fun onScanning(uteScanDevice: UteScanDevice) {
            // A device is reported through EventHandler, with the fixed app name, its address and
            // its RSSI, only if both the permission check and the name filter pass.
            if (BT3DeviceUtils.hasBluetoothPermissions() && checkIsMormaiiUltraRedondo(uteScanDevice.device.name)) {
                val appName = AvailableDevices.MORMAII_LIFE_ULTRA_REDONDO.appName
                val address: String = uteScanDevice.device.address
                EventHandler.emitOnScannedDevice(appName, address, uteScanDevice.rssi)
                Log.d(TAG, "UTE scanned device of ID ${uteScanDevice.device.address}")
            }
        }

        override fun onScanComplete(list: List<UteScanDevice>) {
            Log.d(TAG, "Scan finished with size: ${list.size}")
        }

        // Matches on a name prefix: the enum name, its code or a literal prefix. A device that
        // advertises no name is rejected.
        private fun checkIsMormaiiUltraRedondo(foundDeviceName: String?): Boolean {
            if (foundDeviceName == null) return false
            return foundDeviceName.startsWith(AvailableDevices.MORMAII_LIFE_ULTRA_REDONDO.name) ||
                    foundDeviceName.startsWith(AvailableDevices.MORMAII_LIFE_ULTRA_REDONDO.code) ||
                    foundDeviceName.startsWith("A07")
        }
    }

    init {
        Companion.application = application
        connecting = false
        shouldReconnect = false
        // The client must exist before bleConnection is read from it and before isConnected is
        // queried below.
        bleClient = UteBleClient.initialize(application)
        LogUtils.setPrintEnable(true)
        bleConnection = bleClient.uteBleConnection
        bleConnection.setConnectStateListener(connectionListener)
        intervalNotification.setIsConnectedCallback(::isConnected)
        // If the SDK already holds a link when the singleton is created, status 2 is published at
        // once instead of waiting for a callback.
        if (isConnected()) {
            updateConnectionStatus(2)
        }
    }

    fun scanDevice() {
        if (!bleClient.isBluetoothEnable) return
        // Disconnect before scanning
        if (isConnected() || isConnecting()) {
            // Passing false skips the factory reset but still clears shouldReconnect and cancels
            // the timer, so the dropped link does not reconnect during the scan.
            triggerCompleteDisconnection(false)
        }
        bleClient.scanDevice(scanListener, 9000)
    }

    fun establishConnection(address: String) {
        // Marks the notifier as expecting a paired device even when connect then returns early
        // without connecting.
        intervalNotification.setShouldBePaired(true)
        connect(address)
    }

    /**
     * Pairing expectation, auto-reconnect and the pending timer are all cleared before the link
     * drops, so the resulting disconnect callback schedules no new attempt.
     */
    fun triggerCompleteDisconnection(resetDevice: Boolean) {
        intervalNotification.setShouldBePaired(false)
        shouldReconnect = false
        reconnectDisposable?.dispose()
        reconnectDisposable = null
        disconnectBle(resetDevice)
    }

    /**
     * Like triggerCompleteDisconnection, but it never resets the device and leaves the notifier's
     * pairing expectation unchanged.
     */
    fun forceDisconnectionWithoutReset() {
        clearConnectState()
        shouldReconnect = false
        reconnectDisposable?.dispose()
        reconnectDisposable = null
        disconnectBle(false)
    }

    fun updateConnectionStatus(connectionState: Int) {
        // The finally block releases the permit even if emitting the event or updating the
        // notification throws; acquiring the permit cannot be interrupted.
        try {
            semaphoreStateChange.acquireUninterruptibly()
            sendConnectionStatusEvent(connectionState)
        } finally {
            semaphoreStateChange.release()
        }
    }

    fun isConnected(): Boolean {
        return bleClient.isConnected
    }

    // region sdk manager

    private fun disconnectBle(resetDevice: Boolean) {
        // The factory reset is sent before disconnecting, while the link is still up.
        if (resetDevice) bleConnection.deviceFactoryDataReset()
        bleClient.disconnect()
        clearConnectState()
    }

    private fun isConnecting(): Boolean {
        return connecting
    }

    private fun connect(address: String) {
        // canConnect may already have published a status, in which case the address and the
        // reconnect flag are left unchanged.
        if (!canConnect()) {
            return
        }
        this.address = address
        shouldReconnect = true
        // Without permissions, the address is still stored and shouldReconnect armed, but no
        // attempt starts and connecting stays false.
        if (BT3DeviceUtils.hasBluetoothPermissions()) {
            bleConnection = bleClient.connect(address)
            setConnecting(true)
        }
    }

    private fun canConnect(): Boolean {
        if (!isBluetoothEnable) {
            updateConnectionStatus(4)
            intervalNotification.checkIfDisconnected(true)
            return false
        }

        // When already linked, connected handling (time sync, status 2, callbacks) runs again
        // instead of a second connect.
        if (isConnected()) {
            handleConnected()
            return false
        }

        if (isConnecting()) {
            handleConnecting()
            return false
        }

        return true
    }

    private val isBluetoothEnable: Boolean
        get() = bleClient.isBluetoothEnable

    /**
     * Called by the SDK callback and by canConnect. It resumes the service activity when one with
     * non-zero status exists and otherwise registers the device callbacks.
     */
    private fun handleConnected() {
        setConnecting(false)
        syncWatchTime()
        updateConnectionStatus(2)
        intervalNotification.checkIfDisconnected(false)
        val belbeDorActivityManager = BELBEDORService.belbeDorActivityManager
        if (belbeDorActivityManager != null && belbeDorActivityManager.currentActivity.status != 0
        ) {
            BELBEDORService.resumeActivityV2()
        } else {
            // Register all the device callbacks for use
            BELBEDORService.registerCallbacks()
        }
        flagLocationSaved = false
    }

    private fun handleConnecting() {
        updateConnectionStatus(1)
    }

    /**
     * Public so the adapter listener can call it. It clears connecting, schedules a reconnect if
     * armed, then publishes 3 while an activity runs or 0 otherwise.
     */
    fun handleDisconnected() {
        clearConnectState()
        reconnect()

        val belbeDorActivityManager = BELBEDORService.belbeDorActivityManager
        if (belbeDorActivityManager != null && belbeDorActivityManager.currentActivity.status != 0
        ) {
            updateConnectionStatus(3)
        } else {
            updateConnectionStatus(0)
            intervalNotification.checkIfDisconnected(true)
        }

        // Save the latest known device location once until the next connection
        val context = Shared.getContext()
        val lastDeviceCode = Shared.lastPairedModel
        val lastMacAddress = Shared.lastMacAddress

        // The location is saved only when the context, last model and last MAC are all present;
        // the flag stops repeated disconnect callbacks from saving again until the next
        // connection.
        if (!flagLocationSaved && context != null && !lastDeviceCode.isNullOrEmpty() && !lastMacAddress.isNullOrEmpty()) {
            DeviceLocationRepository().saveLastDeviceLocation(context, lastDeviceCode, lastMacAddress)
            flagLocationSaved = true
        }
    }

    private fun setConnecting(connecting: Boolean) {
        this.connecting = connecting
    }

    private fun clearConnectState() {
        setConnecting(false)
    }

    private fun reconnect() {
        if (shouldReconnect) {
            connectAfterDelay()
        }
    }

    private fun connectAfterDelay() {
        // Disposing first keeps at most one reconnect timer pending, so rapid disconnect callbacks
        // do not stack attempts.
        reconnectDisposable?.dispose()
        reconnectDisposable = Observable
            .timer(RECONNECTION_DELAY, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { address?.let { establishConnection(it) } }
    }

    // endregion

    private fun syncWatchTime() {
        bleConnection.syncDeviceTime()
    }

    private fun sendConnectionStatusEvent(connectionState: Int) {
        EventHandler.emitOnConnectStateChanged(connectionState)
        BELBEDORService.getMainService()?.updateNotification(connectionState)
    }

    val bleDeviceName: String
        get() = bleClient.deviceName

    val rootLogPath: String
        get() = LogUtils.getRootPath()

    companion object {
        const val RECONNECTION_DELAY = 5L
        val TAG: String = BELBEDORConnectHelper::class.java.simpleName

        @Volatile
        private var instance: BELBEDORConnectHelper? = null

        lateinit var application: Application

        // Double-checked locking on the volatile instance. The first call must pass an Application
        // or have set the companion's application, otherwise the lateinit read throws.
        fun getInstance(application: Application? = null): BELBEDORConnectHelper {
            return instance ?: synchronized(this) {
                instance ?: BELBEDORConnectHelper(application ?: this.application)
                    .also { instance = it }
            }
        }
    }
}
