/*
 * Stand-in for the CRP (com.caltenex) SDK's BLE client: scans the simulated watch
 * (watch.SimulatedWatch.devices()) and hands out devices by MAC address.
 */
package com.caltenex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.caltenex.ble.conn.BleThread;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.caltenex.config.FileConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import watch.SimulatedWatch;

public class CRPBleClient {
    private final Context context;

    private CRPBleClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FileConfig.dir = new File(this.context.getFilesDir(), "caltenex").getPath();
    }

    public static CRPBleClient create(Context context) {
        return new CRPBleClient(context);
    }

    public CRPBleDevice getBleDevice(String mac) {
        return new CRPBleDevice(context, mac);
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = adapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** Reports every device the watch's readings list, then completes after the timeout. */
    public void scanDevice(CRPScanCallback callback, long timeoutMs) {
        List<CRPScanDevice> found = new ArrayList<>();
        for (JSONObject d : SimulatedWatch.devices()) {
            BluetoothDevice device = remoteDevice(context, d.optString("mac"), d.optString("name", null));
            if (device == null) continue;
            CRPScanDevice scanDevice = new CRPScanDevice(device, d.optInt("rssi"));
            found.add(scanDevice);
            BleThread.main(() -> callback.onScanning(scanDevice));
        }
        BleThread.mainLater(() -> callback.onScanComplete(found), timeoutMs);
    }

    static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The host's BluetoothDevice for the MAC. The advertised name is handed to the host's Bluetooth
     * stack, as a scan would teach it; here the host is Robolectric, whose device keeps the name.
     */
    public static BluetoothDevice remoteDevice(Context context, String mac, String name) {
        BluetoothAdapter adapter = adapter(context);
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return null;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // a real Bluetooth stack learns the name from the advertisement itself
        }
        return device;
    }
}
