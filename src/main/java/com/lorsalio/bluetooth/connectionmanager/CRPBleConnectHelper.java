/*
 * Keeps one process-wide BLE connection to a wearable, drives connect, bonding, disconnect and
 * automatic reconnect through the SDK client, and reports each state as an integer code to the
 * event handler and the service notification. establishConnection records the target address and,
 * after a delay, opens a connection whose state changes arrive in BleConnectionStateListener. A
 * connected state either finishes through handleConnected or first starts classic Bluetooth
 * bonding, whose result arrives in ClassicBtBondStateListener. Every drop goes through
 * handleDisconnected, which clears the flags and schedules reconnectInternal while the reconnect
 * flag is still set. A 30-second watchdog and stale-state checks in isConnecting keep a stuck
 * attempt from blocking new ones.
 */
package com.lorsalio.bluetooth.connectionmanager;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.lorsalio.bluetooth.CRPService;
import com.lorsalio.bluetooth.firmware.CRPDfuStateFlag;
import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.bond.CRPBtBluetoothBondManager;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.reactlibrary.Device;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.devices.DeviceFeature;
import com.reactlibrary.devices.DeviceFeatures;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.utils.TechnosIntervalNotification;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CRPBleConnectHelper {
    private static final String TAG = "CRPBleConnectHelper";
    private final CRPBleClient bleClient;
    /**
     * Both listeners are created once and reused for every connection, and each holds the helper
     * only through a weak reference.
     */
    private final BleConnectionStateListener bleConnectionStateListener = new BleConnectionStateListener(this);
    private final ClassicBtBondStateListener classicBtBondStateListener = new ClassicBtBondStateListener(this);
    /**
     * bleDevice is the current SDK device handle and is cleared by closeGatt; lastBleDevice is set
     * only when a new handle is fetched and is never cleared here, so saveDeviceLocation can still
     * read it after a disconnect.
     */
    private CRPBleDevice bleDevice;
    public CRPBleDevice lastBleDevice;
    private CRPBleConnection bleConnection;
    /**
     * Target MAC address; disconnect() sets it to null, which makes a pending delayed connect
     * abort and makes getLastAddress return null.
     */
    private String address;
    private boolean connecting = false;
    private boolean connected = false;
    /**
     * Delay in seconds before a reconnect attempt, shared with CRPBluetoothListener.
     */
    public static final long RECONNECTION_DELAY = 5;
    /**
     * Timeout máximo em segundos para considerar uma tentativa de conexão como travada.
     * Se connecting=true há mais que este tempo sem handleConnected() nem handleDisconnected()
     * ser chamado, o estado é considerado inconsistente e resetado automaticamente.
     */
    private static final long CONNECTING_TIMEOUT_SECONDS = 30;
    /**
     * Set by connect and cleared by disconnect and enableOTA; while it is true, handleDisconnected
     * schedules another attempt and the delayed post in connect is allowed to run.
     */
    private boolean reconnect = false;
    /**
     * Reset by handleConnected, so the location is saved at most once per completed connection.
     */
    public boolean flagLocationSaved = false;
    /**
     * Decides whether connect and reconnect close the existing connection object first:
     * establishConnection and invalidateGattOnBluetoothRestart set it, while handleDisconnected
     * and enableOTA clear it so a retry reuses the same device handle.
     */
    private boolean closeGatt = true;
    private Disposable reconnectDisposable = null;
    private Disposable connectingTimeoutDisposable = null;
    /**
     * Wall-clock start of the current attempt in milliseconds; 0 means none, which skips the age
     * check in isConnecting.
     */
    private long connectingStartTime = 0;
    private final TechnosIntervalNotification intervalNotification = new TechnosIntervalNotification();

    /**
     * Runs once, on the first getInstance call, and fails fast when the shared context is not yet
     * available.
     */
    private CRPBleConnectHelper() {
        Context context = Shared.getContext();
        if (context == null) {
            throw new IllegalStateException("Context cannot be null");
        }

        this.bleClient = CRPBleClient.create(context);
        // The notifier receives a callback rather than a value, so it always queries the live
        // connection state.
        this.intervalNotification.setIsConnectedCallback(this::isConnected);
    }

    public static CRPBleConnectHelper getInstance() {
        return BleConnectHelperHolder.INSTANCE;
    }

    /**
     * Explicit entry point; forcing closeGatt makes the attempt start from a fresh device handle
     * instead of reusing the previous one.
     */
    public void establishConnection(String address) {
        intervalNotification.setShouldBePaired(true);
        closeGatt = true;
        this.connect(address);
    }

    /**
     * Unlike establishConnection, this keeps closeGatt as the disconnect path left it, so a retry
     * after a drop reuses the current handle.
     */
    private void reconnectInternal() {
        intervalNotification.setShouldBePaired(true);
        this.connect(address);
    }

    /**
     * canConnect may short-circuit by re-reporting the current state; otherwise the address and
     * reconnect flag are recorded now and the actual SDK connect runs 3000 ms later on the main
     * looper.
     */
    private synchronized void connect(String address) {
        if(!canConnect()){
            return;
        }
        this.address = address;
        this.reconnect = true;
        if(closeGatt){
            this.closeGatt();
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Rechecked after the delay: if disconnect() ran in the meantime, or another address
            // was requested, this post is dropped. For example, establishConnection(A) followed by
            // establishConnection(B) within 3 s leaves this.address equal to B, so only B
            // connects.
            if (!this.reconnect || !TextUtils.equals(address, this.address)) {
                return;
            }
            // The connecting flag and the watchdog are armed before the SDK call, so a hang inside
            // connect() is also covered by the timeout.
            setConnecting(true);
            startConnectingTimeout();
            // The handle is reused only for the same MAC address; otherwise a new one is fetched
            // from the client and remembered as lastBleDevice.
            if (bleDevice == null || !TextUtils.equals(address, bleDevice.getMacAddress())) {
                bleDevice = bleClient.getBleDevice(address);
                lastBleDevice = bleDevice;
            }
            bleConnection = bleDevice.connect();
            bleConnection.setConnectionStateListener(bleConnectionStateListener);
        }, 3000);
    }

    /**
     * Returns true only when the adapter is on and nothing is connected or connecting. The adapter
     * check comes first, so a disabled adapter reports code 4 even if stale flags remain.
     */
    private boolean canConnect() {
        if(!isBluetoothEnable()){
            notifyStateChange(4);
            intervalNotification.checkIfDisconnected(true);
            return false;
        }
        if (isConnected()){
            // When already connected, handleConnected runs again, which resyncs time, re-registers
            // the service callbacks and re-emits code 2.
            handleConnected();
            return false;
        }
        // Se o GATT já está conectado mas o estado interno não reflete isso,
        // recupera a conexão pelo caminho de go-connected em vez de reconectar.
        if(bleDevice != null && bleDevice.isConnected() && bleConnection != null){
            Log.d(TAG, "canConnect: GATT already connected without internal state — recovering");
            bleConnection.setConnectionStateListener(bleConnectionStateListener);
            handleBleConnected();
            return false;
        }
        // isConnecting can clear stale state itself and return false, which lets this attempt
        // proceed.
        if(isConnecting()){
            handleConnecting();
            return false;
        }
        return true;
    }

    /**
     * Does nothing once disconnect or enableOTA has cleared the reconnect flag.
     */
    private void reconnect() {
        if(!reconnect){
            return;
        }
        if (closeGatt) {
            closeGatt();
        }
        this.delayConnect();
    }

    /**
     * Closing also drops bleDevice, so the next connect fetches a new handle; nothing is cleared
     * when no connection object exists.
     */
    private void closeGatt() {
        if (bleConnection != null) {
            bleConnection.close();
            bleDevice = null;
            bleConnection = null;
        }
    }

    /**
     * Disposes any pending timer first, so repeated drops collapse into one reconnect
     * RECONNECTION_DELAY seconds after the last one; reconnectInternal is observed on the main
     * thread.
     */
    public void delayConnect() {
        if (reconnectDisposable != null && !reconnectDisposable.isDisposed()) {
            reconnectDisposable.dispose();
        }

        reconnectDisposable = Observable.timer(RECONNECTION_DELAY, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> reconnectInternal());
    }

    public boolean shouldAutoReconnect() {
        return this.reconnect;
    }

    /**
     * Cancels the pending reconnect timer, clears the address so any delayed connect post aborts,
     * and clears reconnect so the SDK's disconnect callback does not start a retry.
     */
    public void disconnect(boolean shouldResetDevice) {
        intervalNotification.setShouldBePaired(false);
        if (reconnectDisposable != null && !reconnectDisposable.isDisposed()) {
            reconnectDisposable.dispose();
        }
        address = null;
        if(bleDevice == null){
            this.reconnect = false;
            return;
        }
        this.reconnect = false;
        // With a reset requested, the reset is sent over the live connection and teardown runs
        // 1000 ms later instead of on the next main-loop turn.
        if (shouldResetDevice) {
            resetDevice();
            new Handler(Looper.getMainLooper()).postDelayed(this::disconnectFromSdk, 1000);
        }else{
            new Handler(Looper.getMainLooper()).post(this::disconnectFromSdk);
        }
    }

    /**
     * Stops automatic reconnect and keeps the next connect or reconnect from closing the
     * connection object; it does not disconnect.
     */
    public void enableOTA() {
        closeGatt = false;
        reconnect = false;
    }

    /**
     * Does nothing when no connection object exists.
     */
    public void resetDevice() {
        if (this.bleConnection == null) {
            return;
        }

        this.bleConnection.reset();
    }

    /**
     * For devices flagged for classic Bluetooth, the bond is removed through both the connection
     * and the bond manager before the BLE link is dropped and the device is marked unbonded; other
     * devices are simply disconnected. Both paths reset the flags but keep the handles.
     */
    private void disconnectFromSdk() {
        if (this.bleDevice == null) {
            return;
        }
        boolean needBond = checkDeviceUsesClassicBt();
        if (!needBond) {
            this.bleDevice.disconnect();
            clearConnectState();
            return;
        }
        // disconnect BT Classic
        if (this.bleConnection != null) {
            this.bleConnection.removeBond(null);
        }
        // disconnect SDK
        CRPBtBluetoothBondManager crpBtBluetoothBondManager = CRPBtBluetoothBondManager.getInstance();
        crpBtBluetoothBondManager.removeBond(bleDevice.getBluetoothDevice(), true);
        bleDevice.disconnect();
        //alter the status to unbound
        crpBtBluetoothBondManager.unBondDevice();
        clearConnectState();
    }

    private boolean isBluetoothEnable() {
        return bleClient.isBluetoothEnable();
    }

    /**
     * Final step of a successful connection, reached from a BLE connected state, from BOND_BONDED,
     * or from canConnect; it needs a non-null bleConnection. Clearing connecting also cancels the
     * watchdog.
     */
    private void handleConnected() {
        setConnecting(false);
        setConnected(true);
        this.bleConnection.syncTime();
        flagLocationSaved = false;
        CRPService.getInstance().registerCallbacks(bleConnection);
        CRPBleConnectHelper.notifyStateChange(2);
        // One model is sent a fixed language byte after each connection.
        if (AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(Shared.lastPairedModel)) {
            this.bleConnection.sendDeviceLanguage((byte) 12);
        }
        intervalNotification.checkIfDisconnected(false);
    }

    /**
     * A classic Bluetooth device that is not yet bonded with the adapter under this.address starts
     * bonding and stays connecting until the bond listener reports a result; otherwise the
     * connection finishes immediately.
     */
    private void handleBleConnected() {
        if (checkDeviceUsesClassicBt() && !isAlreadyBound()) {
            startBtBonding();
        } else {
            handleConnected();
        }
    }

    private void handleConnecting() {
        notifyStateChange(1);
    }

    /**
     * Shared drop path for BLE state 0, bond failures and the watchdog. closeGatt is cleared so
     * the retry reuses the handle, and a retry is scheduled only if the reconnect flag is still
     * set.
     */
    public void handleDisconnected() {
        intervalNotification.checkIfDisconnected(true);
        this.clearConnectState();
        closeGatt = false;
        reconnect();
    }

    /**
     * Chamado quando o Bluetooth do host é reiniciado.
     * Invalida toda a referência ao GATT anterior para que o próximo establishConnection()
     * não reutilize uma conexão antiga.
     */
    public void invalidateGattOnBluetoothRestart() {
        // Drops the handles without calling close() but keeps address and reconnect, so
        // CRPBluetoothListener can reconnect to the same address; when auto-reconnect is on, a
        // pending reconnect timer is left running.
        this.clearConnectState();
        closeGatt = true;
        bleDevice = null;
        bleConnection = null;
        if (reconnect == false && reconnectDisposable != null && !reconnectDisposable.isDisposed()) {
            reconnectDisposable.dispose();
        }
    }

    public String getLastAddress() {
        return address;
    }

    /**
     * Has a side effect: stale state is cleared before false is returned. For example, an attempt
     * started at t=0 and queried at t=31 s gives 31 > 30, so it is reset. At 30.9 s, integer
     * division yields 30, so it still counts as connecting.
     */
    public boolean isConnecting() {
        if (!connecting) {
            return false;
        }

        // BALIZA 1: Validar se o estado connecting não está stale (timeout > CONNECTING_TIMEOUT_SECONDS)
        if (connectingStartTime > 0) {
            long elapsedSeconds = (System.currentTimeMillis() - connectingStartTime) / 1000;
            if (elapsedSeconds > CONNECTING_TIMEOUT_SECONDS) {
                Log.w(TAG, "isConnecting: Estado connecting=true por " + elapsedSeconds
                        + "s (timeout=" + CONNECTING_TIMEOUT_SECONDS
                        + "s) — estado inconsistente, resetando");
                clearConnectingState();
                return false;
            }
        }

        // BALIZA 2: Validar se objetos de conexão ainda existem — se ambos são null
        // o estado connecting é inconsistente
        if (bleConnection == null && bleDevice == null) {
            Log.w(TAG, "isConnecting: connecting=true mas bleConnection/bleDevice são null"
                    + " — estado inconsistente, resetando");
            clearConnectingState();
            return false;
        }

        return true;
    }

    /**
     * Centraliza todas as modificações de estado de 'connecting' para garantir que
     * o timestamp e o timeout sejam sincronizados.
     */
    private void setConnecting(boolean value) {
        this.connecting = value;
        if (value) {
            this.connectingStartTime = System.currentTimeMillis();
            Log.d(TAG, "setConnecting(true): iniciando tentativa de conexão");
        } else {
            this.connectingStartTime = 0;
            // Passing false cancels the watchdog, but passing true does not arm it; connect calls
            // startConnectingTimeout separately.
            cancelConnectingTimeout();
            Log.d(TAG, "setConnecting(false): finalizando tentativa de conexão");
        }
    }

    /**
     * Reseta todo o estado de connecting com cancelamento do timeout.
     */
    private void clearConnectingState() {
        // Same effect as setConnecting(false), without the log line.
        this.connecting = false;
        this.connectingStartTime = 0;
        cancelConnectingTimeout();
    }

    /**
     * Inicia o timeout de segurança para conexão travada.
     * Se a conexão não for concluída em CONNECTING_TIMEOUT_SECONDS, força
     * desconexão e limpeza de estado para permitir nova tentativa limpa.
     */
    private void startConnectingTimeout() {
        // Only one watchdog exists at a time; re-arming disposes the previous one.
        cancelConnectingTimeout();
        connectingTimeoutDisposable = Observable.timer(CONNECTING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Acts only if the attempt is still pending when the timer fires. Closing
                    // first means the retry scheduled by handleDisconnected fetches a fresh handle
                    // instead of reusing the stuck one.
                    if (this.connecting) {
                        Log.w(TAG, "startConnectingTimeout: Timeout de conexão atingido ("
                                + CONNECTING_TIMEOUT_SECONDS + "s) — forçando desconexão e reconexão");
                        closeGatt();
                        handleDisconnected();
                    }
                });
    }

    private void cancelConnectingTimeout() {
        if (connectingTimeoutDisposable != null && !connectingTimeoutDisposable.isDisposed()) {
            connectingTimeoutDisposable.dispose();
        }
    }

    /**
     * All four conditions must hold. A GATT link that is waiting for bonding reads as not
     * connected, because the flag is set only in handleConnected.
     */
    public boolean isConnected() {
        if (this.bleDevice == null) {
            return false;
        }

        if (this.bleConnection == null) {
            return false;
        }

        if (!this.bleDevice.isConnected()) {
            return false;
        }

        return this.connected;
    }

    public CRPBleConnection getBleConnection() {
        return this.bleConnection;
    }

    public CRPBleDevice getBleDevice() {
        return this.bleDevice;
    }

    private void setConnected(boolean value) {
        this.connected = value;
    }

    /**
     * Goes through setConnecting, so the watchdog is cancelled as well.
     */
    private void clearConnectState() {
        this.setConnecting(false);
        this.setConnected(false);
    }

    /**
     * The listener is registered on the shared bond manager before createBond, so an early
     * callback is not missed; it stays registered until one of its handlers removes it.
     */
    private void startBtBonding() {
        CRPBtBluetoothBondManager manager = CRPBtBluetoothBondManager.getInstance();
        manager.setBluetoothBondStateListener(classicBtBondStateListener);
        manager.createBond(bleDevice.getBluetoothDevice());
    }

    private void unregisterBondListener() {
        CRPBtBluetoothBondManager manager = CRPBtBluetoothBondManager.getInstance();
        manager.setBluetoothBondStateListener(null);
    }

    /**
     * Decided from the trimmed advertised name, and an unnamed device counts as not using classic
     * Bluetooth; bleDevice must be non-null.
     */
    private boolean checkDeviceUsesClassicBt() {
        String deviceName = bleDevice.getName();
        if (deviceName == null || deviceName.isEmpty()) {
            return false;
        }
        return DeviceFeatures.check(deviceName.trim(), DeviceFeature.CLASSIC_BT);
    }

    private boolean isAlreadyBound() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            // A SecurityException, for example from a missing permission, is treated as not
            // bonded, which leads to a bonding attempt.
            return new ArrayList<>(bondedDevices).stream().anyMatch((device) -> device.getAddress().equals(this.address));
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Called on a BLE drop and when the adapter turns off. It reads lastBleDevice because
     * bleDevice may already be cleared.
     */
    public void saveDeviceLocation(){
        if(flagLocationSaved || lastBleDevice == null){
            return;
        }

        DeviceLocationRepository deviceLocationRepository = new DeviceLocationRepository();
        String appDevicelName = lastBleDevice.getName();
        // The name falls back to the last paired model and is then mapped to the display name of
        // the first matching known device; an unmatched name is stored as is.
        if (appDevicelName == null || appDevicelName.isEmpty()) {
            appDevicelName = Shared.lastPairedModel;
        }
        for (Device device : AvailableDevices.getAllDevices()) {
            if (device.checkIsDevice(appDevicelName)) {
                appDevicelName = device.appName;
                break;
            }
        }
        deviceLocationRepository.saveLastDeviceLocation(
                Shared.getContext(),
                appDevicelName,
                lastBleDevice.getMacAddress());
        flagLocationSaved = true;
    }

    public void scanDevice() {
        if(bleClient == null){
            return;
        }
        // disconnect(false) also turns off auto-reconnect, so a scan ends any existing or pending
        // connection for good.
        if(isConnected() || isConnecting()){
            this.disconnect(false);
        }
        bleClient.scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(CRPScanDevice scanDevice) {
                Context context = Shared.getContext();
                if(context == null){
                    return;
                }
                // On Android 12 and later, reading the device name requires BLUETOOTH_CONNECT, so
                // results are dropped while that permission is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Device foundDeviceType;
                // The first matching check wins, and names that match none of the known models are
                // never emitted.
                if (checkIsMormaiiForce(scanDevice.getDevice().getName())) {
                    foundDeviceType = AvailableDevices.MORMAII_FORCE;
                } else if (checkIsCondorSmart1(scanDevice.getDevice().getName())) {
                    foundDeviceType = AvailableDevices.CONDOR_SMART1;
                } else if (checkIsCondorReebok(scanDevice.getDevice().getName())) {
                    foundDeviceType = AvailableDevices.CONDOR_REEBOK;
                } else if (checkIsLifePlus(scanDevice.getDevice().getName())) {
                    foundDeviceType = AvailableDevices.MORMAII_LIFE_PLUS;
                } else {
                    return;
                }
                EventHandler.emitOnScannedDevice(foundDeviceType.appName, scanDevice.getDevice().getAddress(), scanDevice.getRssi());
            }

            @Override
            public void onScanComplete(List<CRPScanDevice> devices) {
                Log.d(TAG, "Scan completed. Total items: " + devices.size());
            }

            private boolean checkIsMormaiiForce(String foundDeviceName) {
                if (foundDeviceName == null) {
                    return false;
                }
                // Requires exact name equality, unlike the other checks, which delegate to
                // checkIsDevice.
                return foundDeviceName.equals(AvailableDevices.MORMAII_FORCE.name);
            }

            private boolean checkIsCondorSmart1(String foundDeviceName) {
                return AvailableDevices.CONDOR_SMART1.checkIsDevice(foundDeviceName);
            }

            private boolean checkIsCondorReebok(String foundDeviceName) {
                if (foundDeviceName == null) {
                    return false;
                }
                // trim removes only leading and trailing whitespace.
                String deviceNameWithoutSpaces = foundDeviceName.trim();
                return AvailableDevices.CONDOR_REEBOK.checkIsDevice(deviceNameWithoutSpaces);
            }

            private boolean checkIsLifePlus(String foundDeviceName) {
                return AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(foundDeviceName);
            }
        }, 20000);
    }

    /**
     * Each handler that reacts removes this listener from the bond manager before acting, so a
     * later bond event cannot re-enter the helper.
     */
    static class ClassicBtBondStateListener implements CRPBtBluetoothBondManager.BluetoothBondStateListener {

        private final WeakReference<CRPBleConnectHelper> weakReference;

        public ClassicBtBondStateListener(CRPBleConnectHelper handler) {
            this.weakReference = new WeakReference<>(handler);
        }

        @Override
        public void onBleDisconnect() {
            CRPBleConnectHelper crpBleConnectHelper = weakReference.get();
            if (crpBleConnectHelper == null) {
                return;
            }
            Log.w(TAG, "onBleDisconnect: Classic BT disconnected — triggering disconnect/reconnect");
            crpBleConnectHelper.unregisterBondListener();
            crpBleConnectHelper.handleDisconnected();
        }

        @Override
        public void onBondStateChanged(BluetoothDevice device, int state) {
            CRPBleConnectHelper crpBleConnectHelper = weakReference.get();
            if (crpBleConnectHelper == null) {
                return;
            }
            // BOND_NONE inicia o ciclo disconnect → reconnect; BOND_BONDED conclui a conexão
            if (state == BluetoothDevice.BOND_NONE) {
                Log.w(TAG, "onBondStateChanged: BOND_NONE — triggering disconnect/reconnect");
                crpBleConnectHelper.unregisterBondListener();
                crpBleConnectHelper.handleDisconnected();
            } else if (state == BluetoothDevice.BOND_BONDED) {
                crpBleConnectHelper.unregisterBondListener();
                crpBleConnectHelper.handleConnected();
            }
        }

        @Override
        public void onConnectionState(BluetoothDevice device, int profile, int state) {
            // Perfil BT clássico desconectado inicia o ciclo disconnect → reconnect
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                CRPBleConnectHelper crpBleConnectHelper = weakReference.get();
                if (crpBleConnectHelper == null) {
                    return;
                }
                Log.w(TAG, "onConnectionState: Classic BT profile disconnected (profile=" + profile + ") — triggering disconnect/reconnect");
                crpBleConnectHelper.unregisterBondListener();
                crpBleConnectHelper.handleDisconnected();
            }
        }
    }

    static class BleConnectionStateListener implements CRPBleConnectionStateListener {

        private final WeakReference<CRPBleConnectHelper> weakReference;

        public BleConnectionStateListener(CRPBleConnectHelper handler) {
            this.weakReference = new WeakReference<>(handler);
        }

        @Override
        public void onConnectionStateChange(int state) {
            CRPBleConnectHelper crpBleConnectHelper = weakReference.get();
            // SDK codes 1, 2 and 0 map to connecting, link established and dropped; any other
            // value is ignored.
            switch (state) {
                case 1: {
                    crpBleConnectHelper.handleConnecting();
                    break;
                }

                case 2: {
                    crpBleConnectHelper.handleBleConnected();
                    break;
                }

                case 0: {
                    // The code reported for a drop depends on context: -2 during DFU, 3 while an
                    // app activity is ongoing, otherwise 0. The location is saved before the
                    // reconnect logic runs.
                    if(CRPDfuStateFlag.isInDfu){

                        notifyStateChange(-2);
                    } else if(CRPService.getInstance().crpActivityManagerV2 != null && CRPService.getInstance().crpActivityManagerV2.getIsActivityOngoingOnApp()){
                        notifyStateChange(3);
                    }else {
                        notifyStateChange(0);
                    }
                    crpBleConnectHelper.saveDeviceLocation();
                    crpBleConnectHelper.handleDisconnected();

                    break;
                }
            }
        }
    }

    /**
     * The event is emitted immediately, while the service notification is updated 2000 ms later on
     * the main thread, and the service is looked up again when that update fires.
     */
    private static void notifyStateChange(int newState) {
        EventHandler.emitOnConnectStateChanged(newState);
        if(CRPService.getInstance().getMainService() == null){
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> CRPService.getInstance().getMainService().updateNotification(newState), 2000);
    }

    /**
     * The holder class is initialized only on first access, and class initialization guarantees a
     * single construction.
     */
    private static class BleConnectHelperHolder {
        private static final CRPBleConnectHelper INSTANCE = new CRPBleConnectHelper();
    }
}
