/*
 * Stand-in for the UTE (utesdk) SDK's UteBleClient: the process-wide client that scans for,
 * connects to and disconnects from the simulated watch (stubs/watch/SimulatedWatch), and hands out
 * the one UteBleConnection that carries every command.
 */
package com.yc.utesdk.ble.open;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.yc.utesdk.scan.UteScanCallback;
import com.yc.utesdk.scan.UteScanDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import watch.SimulatedWatch;

public class UteBleClient {
    private static UteBleClient client;

    private final Application application;
    private final UteBleConnection connection = new UteBleConnection();
    private final UteCalculator calculator = new UteCalculator();

    private UteBleClient(Application application) {
        this.application = application;
    }

    public static synchronized UteBleClient initialize(Application application) {
        if (client == null) client = new UteBleClient(application);
        return client;
    }

    public static UteBleClient getUteBleClient() {
        return client;
    }

    /** The application given to initialize (the SDK's own files live under it). */
    public Application getApplication() {
        return application;
    }

    public UteBleConnection getUteBleConnection() {
        return connection;
    }

    public UteCalculator getUteCalculator() {
        return calculator;
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isConnected() {
        return SimulatedWatch.isConnected();
    }

    /** Reports each device the watch side shows, then the whole list (the scan time is not waited). */
    public void scanDevice(UteScanCallback callback, int scanMillis) {
        List<UteScanDevice> found = new ArrayList<>();
        for (JSONObject d : SimulatedWatch.devices()) {
            found.add(new UteScanDevice(d.optString("name", null), d.optString("mac"), d.optInt("rssi")));
        }
        UteBleConnection.post(() -> {
            for (UteScanDevice device : found) callback.onScanning(device);
            callback.onScanComplete(found);
        });
    }

    /** Connecting (1), then connected (2) when the watch is there, else disconnected (0). */
    public UteBleConnection connect(String address) {
        connection.address = address;
        connection.notifyConnectState(1);
        UteBleConnection.post(() -> {
            if (!SimulatedWatch.connect(address)) connection.notifyConnectState(0);
        });
        return connection;
    }

    public void disconnect() {
        SimulatedWatch.disconnect();
    }

    public String getDeviceName() {
        JSONObject d = SimulatedWatch.connectedDevice();
        return d == null ? "" : d.optString("name");
    }

    public String getDeviceAddress() {
        JSONObject d = SimulatedWatch.connectedDevice();
        return d == null ? "" : d.optString("mac");
    }
}
