/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) UteBleClient: the one client of the app, holding
 * the one UteBleConnection (getUteBleConnection() and connect(mac) hand back the same object, so
 * listeners set before a connect stay). Scans, connects and disconnects the simulated watch.
 */
package com.yc.nadalsdk.ble.open;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.yc.nadalsdk.log.LogUtils;
import com.yc.nadalsdk.scan.UteScanCallback;
import com.yc.nadalsdk.scan.UteScanDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import watch.SimulatedWatch;

public class UteBleClient {
    private static UteBleClient instance;
    private final UteBleConnection connection = new UteBleConnection();

    private UteBleClient() {
    }

    public static synchronized UteBleClient initialize(Application application) {
        if (instance == null) instance = new UteBleClient();
        LogUtils.init(application);
        return instance;
    }

    public UteBleConnection getUteBleConnection() {
        return connection;
    }

    public UteBleConnection connect(String mac) {
        connection.open(mac);
        return connection;
    }

    public void disconnect() {
        if (connection.isConnected()) SimulatedWatch.disconnect();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public boolean isConnectedGatt() {
        return connection.isConnected();
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The name of the watch last connected, or null before any connection. */
    public String getDeviceName() {
        return connection.deviceName();
    }

    public BluetoothDevice getBluetoothDevice() {
        String mac = connection.mac();
        return mac == null ? null : device(mac, connection.deviceName());
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Reports each device the watch's readings list, then the whole list, on the SDK's thread. */
    public void scanDevice(UteScanCallback callback, long timeoutMs) {
        UteBleConnection.post(() -> {
            List<UteScanDevice> found = new ArrayList<>();
            for (JSONObject d : SimulatedWatch.devices()) {
                UteScanDevice device = new UteScanDevice(device(d.optString("mac"), d.optString("name")), d.optInt("rssi"));
                found.add(device);
                callback.onScanning(device);
            }
            callback.onScanComplete(found);
        });
    }

    /**
     * The platform's device for the address. Its name comes from the Bluetooth stack; under
     * Robolectric the stack is its shadow, which is told the name the watch advertises.
     */
    static BluetoothDevice device(String mac, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.toUpperCase());
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // on a phone the stack knows the name already
        }
        return device;
    }
}
