/*
 * Keeps one device connection alive by joining a BLE link from the UTE SDK with classic Bluetooth
 * headset and A2DP profiles. A connect request opens GATT first; when the listener reports BLE
 * state 2, the device is bonded and the headset and then A2DP profiles are connected, and only
 * then is state 2 published. Teardown runs the other way: headset, A2DP, bond removal, then a
 * delayed BLE disconnect. Every state change goes through updateConnectionStatus, which drops
 * repeats under a semaphore. init must run first, because most paths dereference bleClient with
 * !!.
 */
package com.galtavex.bluetooth.connectionmanager

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.reactlibrary.Device
import com.reactlibrary.FirmwareStatus
import com.reactlibrary.Shared
import com.reactlibrary.bluetoothmanager.BT3Callback
import com.reactlibrary.bluetoothmanager.BT3DeviceUtils
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.events.EventHandler
import com.reactlibrary.utils.TechnosIntervalNotification
import com.galtavex.bluetooth.UTEService
import com.galtavex.bluetooth.firmware.UTEUpdateFirmwareManager
import com.yc.nadalsdk.bean.TimeClock
import com.yc.nadalsdk.ble.open.UteBleClient
import com.yc.nadalsdk.ble.open.UteBleConnection
import com.yc.nadalsdk.listener.BleConnectStateListener
import com.yc.nadalsdk.log.LogUtils
import com.yc.nadalsdk.scan.UteScanCallback
import com.yc.nadalsdk.scan.UteScanDevice
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Semaphore
import kotlin.jvm.JvmStatic

/**
 * Shared through the companion's instance field, so all the flags below are process-wide.
 */
class UTEBleConnectHelper {
     var bleClient: UteBleClient? = null
        private set
    var bleConnection: UteBleConnection? = null
        private set

    /**
     * Set after a connect request is issued and cleared by clearConnectState or handleConnected;
     * while true, canConnect reports state 1 and refuses new attempts.
     */
    var isConnecting = false
        private set
    /**
     * Set by connect and cleared by every teardown path and by enableOTA; handleDisconnected reads
     * it through reconnect to decide whether to schedule another attempt.
     */
    private var shouldReconnect = false
    /**
     * Last MAC given to connect, reused by connectAfterDelay and isAlreadyBound.
     */
    private var address: String? = null
    /**
     * Starts at -1, which matches no real state, so the first update always emits.
     */
    private var lastStatus = -1
    private val firmwareManager: UTEUpdateFirmwareManager
    private val intervalNotification: TechnosIntervalNotification
    /**
     * One fair permit makes the compare-and-set of lastStatus atomic across threads.
     */
    private val semaphoreStateChange: Semaphore

    private val connectionListener: BleConnectStateListener
    private val scanListener: UteScanCallback
    /**
     * Resets all flags, builds the SDK client and attaches the state listener; if the device is
     * already fully connected, it publishes state 2 right away.
     */
    fun init(application: Application) {
        lastStatus = -1
        isConnecting = false
        shouldReconnect = false

        bleClient = UteBleClient.initialize(application)
        LogUtils.setPrintEnable(true)
        bleConnection = bleClient!!.uteBleConnection
        bleConnection!!.setConnectStateListener(connectionListener)
        UTEService.getInstance().registerCallbacks()

        intervalNotification.setIsConnectedCallback { this.isConnected }

        if (isConnected) {
            updateConnectionStatus(2)
        }
    }


    /**
     * Marks the device as expected to stay paired before connecting.
     */
    fun establishConnection(address: String?) {
        intervalNotification.setShouldBePaired(true)
        connect(address)
    }
    /**
     * Waits RECONNECTION_DELAY (5 s) on the io scheduler, then retries on the main thread with the
     * stored address.
     */
    fun connectAfterDelay() {
        Observable.timer(RECONNECTION_DELAY, java.util.concurrent.TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { establishConnection(address) }
            .isDisposed
    }
    /**
     * Clears shouldReconnect first, so the BLE disconnect callback that follows does not schedule
     * a retry through reconnect. With resetDevice true, a factory reset is requested before the
     * profiles are torn down.
     */
    fun triggerCompleteDisconnection(resetDevice: Boolean) {
        intervalNotification.setShouldBePaired(false)
        shouldReconnect = false

        if (resetDevice) {
            var resetResponse = bleConnection?.resetFactory(0)
            val success = resetResponse?.isSuccess ?: false
            Log.d(TAG,"triggerCompleteDisconnection - resetFactory success=$success")
        }

        handleBt3DisconnectHeadset()
    }
     /**
      * Stops reconnect from retrying on disconnect; after an update, the retry comes from the
      * justFinishedUpdateFirmware branch in handleDisconnected.
      */
     fun enableOTA() {
        shouldReconnect = false
    }
     /**
      * True only when BLE is up and the headset profile check passes; any exception counts as not
      * connected.
      */
     val isConnected: Boolean
        get() {
            try {
                if (!isConnectedBle()) return false

                val context = Shared.getContext() ?: return false
                val client = bleClient ?: return false

                return BT3DeviceUtils.getInstance(context)
                    .checkBondDeviceHeadset(client.bluetoothDevice, client.bluetoothAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

    fun isConnectedBle(): Boolean {
        return (bleClient != null && bleConnection != null) && bleClient!!.isConnected
    }

    fun getBleDeviceName(): String? {
        return if (bleClient != null) bleClient!!.deviceName else null
    }

    /**
     * Order matters: connecting state is cleared, a retry may be scheduled, then the firmware case
     * returns early without publishing state 0, so the app never sees the post-update drop.
     */
    fun handleDisconnected() {
        clearConnectState()
        reconnect()

        if (firmwareManager.justFinishedUpdateFirmware) {
            connectAfterDelay()
            firmwareManager.justFinishedUpdateFirmware = false
            firmwareManager.isUploadingFirmware = false
            return
        }

        updateConnectionStatus(0)
        intervalNotification.checkIfDisconnected(true)

        // A drop during an upload is reported as a firmware error and ends the upload flag.
        if (firmwareManager.isUploadingFirmware) {
            firmwareManager.sendEvent(
                "update error: 0 , BLUETOOH_OFFLINE",
                FirmwareStatus.FIRMWARE_UPDATE_ERROR
            )
            firmwareManager.isUploadingFirmware = false
        }

        // Saves the last location once per disconnection; handleConnected resets the flag.
        if (flagLocationSaved) {
            return
        }
        val context = Shared.getContext()
        if (context != null) {
            DeviceLocationRepository()
                .saveLastDeviceLocation(context, Shared.lastPairedModel, Shared.lastMacAddress)
            flagLocationSaved = true
        }
    }

    var flagLocationSaved = false


    /**
     * Emits only on change. For example, the sequence 2, 2, 0 emits 2 and then 0. The finally
     * block always returns the permit.
     */
    fun updateConnectionStatus(connectionState: Int) {
        try {
            semaphoreStateChange.acquireUninterruptibly()
            if (lastStatus != connectionState) {
                lastStatus = connectionState
                sendConnectionStatusEvent(connectionState)
            }
        } finally {
            semaphoreStateChange.release()
        }
    }

    /**
     * Notifies the event layer and, when the service is running, its notification.
     */
    fun sendConnectionStatusEvent(connectionState: Int) {
        EventHandler.emitOnConnectStateChanged(connectionState)
        if (UTEService.getInstance().mainService != null) {
            UTEService.getInstance().mainService.updateNotification(connectionState)
        }
    }
    /**
     * address and shouldReconnect are stored before the permission check, so a denied attempt
     * still leaves a retry armed. If GATT is already up, the code skips straight to the
     * classic-profile steps.
     */
    private fun connect(mac: String?) {
        if (!canConnect()) return

        address = mac
        shouldReconnect = true

        if (!BT3DeviceUtils.hasBluetoothPermissions()) return

        if (!bleClient!!.isConnectedGatt) {
            bleConnection = bleClient!!.connect(mac)
        } else {
            startBt3Connection()
        }
        isConnecting = true
    }
    /**
     * Bluetooth off gives state 4. Not connected but mid-attempt gives state 1. Not connected and
     * idle allows a connect. Fully connected reruns handleConnected, which resyncs time and
     * republishes state 2. Only the idle case returns true.
     */
    private fun canConnect(): Boolean {
        if (!isBluetoothEnable) {
            updateConnectionStatus(4)
            intervalNotification.checkIfDisconnected(true)
            return false
        }

        if (!isConnected) {
            if (isConnecting) {
                handleConnecting()
                return false
            }
            return true
        }

        handleConnected()
        return false
    }
    private fun reconnect() {
        if (shouldReconnect) {
            connectAfterDelay()
        }
    }
    /**
     * Throws if init has not run.
     */
    private val isBluetoothEnable: Boolean
        get() = bleClient!!.isBluetoothEnable()

    /**
     * The clock is synced before state 2 is published, and clearing flagLocationSaved lets the
     * next drop save the location again.
     */
    private fun handleConnected() {
        isConnecting = false
        syncWatchTime()
        updateConnectionStatus(2)

        flagLocationSaved = false
        if (bleConnection == null) return

        // Turns on the find-phone and camera-permission features on the device side.
        bleConnection!!.sendFindPhoneSwitchStatus(true)
        bleConnection!!.sendCameraPermission(true)
        intervalNotification.checkIfDisconnected(false)
    }

    private fun handleConnecting() {
        updateConnectionStatus(1)
    }

    private fun clearConnectState() {
        isConnecting = false
    }
    /**
     * Sends epoch seconds truncated to Int and the raw zone offset in whole hours. The offset
     * excludes DST, and TimeUnit.convert truncates: UTC-3 is -10,800,000 ms, giving -3, and
     * UTC+5:30 is 19,800,000 ms, giving 5.
     */
    private fun syncWatchTime() {
        val timeSeconds = (System.currentTimeMillis() / 1000).toInt()

        val timeZoneOffset = java.util.TimeZone.getDefault().rawOffset
        val timeZoneOffsetInt = java.util.concurrent.TimeUnit.HOURS
            .convert(timeZoneOffset.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .toInt()

        val timeClock = TimeClock()
        timeClock.setTimeSeconds(timeSeconds)
        timeClock.setTimeZone(timeZoneOffsetInt)

        bleConnection!!.setTimeClock(timeClock)
    }
    /**
     * Tears down without a factory reset; nothing happens when there is no client or no context.
     */
    fun forceDisconnectionWithoutReset() {
        clearConnectState()
        shouldReconnect = false

        if (bleClient != null) {
            val context = Shared.getContext()
            if (context == null) return
            triggerCompleteDisconnection(false)
        }
    }

    /**
     * The BLE disconnect fires after RECONNECTION_DELAY * 400 = 2000 ms, but connecting state is
     * cleared at once. The task cancels its own Timer so the timer thread ends.
     */
    fun disconnectBle() {
        if (bleClient != null) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    bleClient!!.disconnect()
                }
            }, RECONNECTION_DELAY * 400)
        }
        clearConnectState()
    }


    /**
     * Checks whether the stored address is already among the adapter's bonded devices; a
     * SecurityException from missing permission is treated as not bound.
     */
    private fun isAlreadyBound(): Boolean {
        return try {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            val pairedDevices = bluetoothAdapter.bondedDevices
            pairedDevices.stream().anyMatch { device: BluetoothDevice? ->
                device?.address == address
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "isAlreadyBound - error - " + e.message)
            false
        }
    }

    /**
     * Bonding is skipped when already bonded. Otherwise createBond is called and the headset
     * connect starts immediately after. Any exception forces a disconnection without reset.
     */
    fun startBt3Connection() {
        if (isAlreadyBound()) {
            handleBt3ConnectionHeadset()
            return
        }

        val context = Shared.getContext() ?: return
        try {
            BT3DeviceUtils.getInstance(context)
                .createBond(bleClient!!.bluetoothDevice)
            handleBt3ConnectionHeadset()
        } catch (ex: Exception) {
            Log.e(TAG, "startBt3Connection - error - " + ex.message)
            forceDisconnectionWithoutReset()
        }
    }


    /**
     * First link of the profile chain: headset success moves on to A2DP, and failure tears
     * everything down.
     */
    private fun handleBt3ConnectionHeadset() {
        val context = Shared.getContext() ?: return
        BT3DeviceUtils.getInstance(context)
            .connectBondDeviceHeadset(
                bleClient!!.bluetoothDevice,
                bleClient!!.bluetoothAdapter,
                object : BT3Callback {
                    override fun onSuccess() {
                        handleBt3ConnectionA2dp()
                    }

                    override fun onFailed() {
                        forceDisconnectionWithoutReset()
                    }
                })
    }

    /**
     * State 2 is published only if BLE is still up when A2DP succeeds.
     */
    private fun handleBt3ConnectionA2dp() {
        val context = Shared.getContext() ?: return
        BT3DeviceUtils.getInstance(context)
            .connectBondDeviceA2dp(
                bleClient!!.bluetoothDevice,
                bleClient!!.bluetoothAdapter,
                object : BT3Callback {
                    override fun onSuccess() {
                        if (isConnectedBle()) {
                            handleConnected()
                        }
                    }

                    override fun onFailed() {
                        forceDisconnectionWithoutReset()
                    }
                })
    }


    /**
     * The outcome of the headset disconnect is ignored; A2DP teardown follows either way. Without
     * a context, only BLE is dropped.
     */
    private fun handleBt3DisconnectHeadset() {
        val context = Shared.getContext()
        if (context == null) {
            disconnectBle()
            return
        }
        BT3DeviceUtils.getInstance(context)
            .disconnectBondDeviceHeadset(
                bleClient!!.bluetoothDevice,
                bleClient!!.bluetoothAdapter,
                object : BT3Callback {
                    override fun onSuccess() {
                        handleBt3DisconnectA2dp()
                    }

                    override fun onFailed() {
                        handleBt3DisconnectA2dp()
                    }
                })
    }

    /**
     * After A2DP disconnects, the bond is removed. The finally block ensures BLE is dropped even
     * if removeBond throws.
     */
    private fun handleBt3DisconnectA2dp() {
        val context = Shared.getContext()
        if (context == null) {
            disconnectBle()
            return
        }
        BT3DeviceUtils.getInstance(context)
            .disconnectBondDeviceA2dp(
                bleClient!!.bluetoothDevice,
                bleClient!!.bluetoothAdapter,
                object : BT3Callback {
                    override fun onSuccess() {
                        try {
                            BT3DeviceUtils.getInstance(context)
                                .removeBond(bleClient!!.bluetoothDevice)
                        } catch (ex: Exception) {
                            Log.e(TAG, "Remove bond error: ")
                            ex.printStackTrace()
                        } finally {
                            disconnectBle()
                        }
                    }

                    override fun onFailed() {
                        disconnectBle()
                    }
                })
    }


    /**
     * Any live or pending connection is torn down before scanning; 9000L is the timeout passed to
     * the SDK.
     */
    fun scanDevice() {
        if (bleClient == null || !bleClient!!.isBluetoothEnable) return

        if (isConnected || isConnecting) {
            triggerCompleteDisconnection(false)
        }
        bleClient!!.scanDevice(scanListener, 9000L)
    }

    companion object {
        const val RECONNECTION_DELAY: Long = 5L
        @JvmField
        val instance: UTEBleConnectHelper = UTEBleConnectHelper()
        private val TAG = UTEBleConnectHelper::class.java.simpleName

        /**
         * Exposes the SDK's log directory to Java callers as a static getter.
         */
        @JvmStatic
        val rootLogPath: String
            get() = LogUtils.getRootPath()
    }

    init {
        firmwareManager = UTEUpdateFirmwareManager.getInstance()
        intervalNotification = TechnosIntervalNotification()
        semaphoreStateChange = Semaphore(1, true)
        // 0 = disconnected, 1 = connecting, 2 = connected
        connectionListener = BleConnectStateListener { connectState: Int ->
            when (connectState) {
                // A BLE drop runs the full disconnection handling, including a possible retry.
                0 -> handleDisconnected()
                1 -> handleConnecting()
                // BLE up without the profiles starts bonding and the profile chain. Otherwise only
                // the headset connect is retried.
                2 -> {
                    if (isConnectedBle() && !isConnected) {
                        startBt3Connection()
                    } else {
                        handleBt3ConnectionHeadset()

                    }
                }
            }
        }
        // Filters scan results down to the two supported device models and reports matches as
        // events.
        scanListener = object : UteScanCallback {
            private val availableDevices: List<Device> =  listOf(AvailableDevices.TECHNOS_SPORTS_CALL, AvailableDevices.TECHNOS_SPORTS_PRO)


            override fun onScanning(uteScanDevice: UteScanDevice) {
                // Results that fail the permission check or match no supported model are dropped
                // silently.
                val scannedDevice = getScannedDevice(uteScanDevice) ?: return
                EventHandler.emitOnScannedDevice(
                    scannedDevice.appName, uteScanDevice.device.address, uteScanDevice.rssi
                )
                Log.d(TAG, "UTE scanned device of ID ${uteScanDevice.device.address}")
            }


            override fun onScanComplete(list: List<UteScanDevice>) {
                Log.d(TAG, "Scan finished with size: ${list.size}")
            }


            override fun onScanFailed(errorCode: Int) {
                Log.d(TAG, "Scan failed with code: $errorCode")
            }

            // Below Android 12 (API 31), no runtime check is needed. From 12 on, reading the
            // device name requires BLUETOOTH_CONNECT. Returns the first supported Device whose
            // check accepts the advertised name, or null.
            private fun getScannedDevice(uteScanDevice: UteScanDevice): Device? {
                val context = Shared.getContext() ?: return null
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // no need for Bluetooth Permissions in Android 11 and less
                } else if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return null
                }
                val deviceName = uteScanDevice.device.name
                return availableDevices.find { device -> device.checkIsBluetoothDevice(deviceName) }
            }
        }
    }
}
