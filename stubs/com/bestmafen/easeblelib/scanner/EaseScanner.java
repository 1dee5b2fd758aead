/*
 * Stand-in for the SMA watch SDK's EaseScanner (com.bestmafen.easeblelib): a scan finds the
 * simulated watch's devices (watch.SimulatedWatch.devices()) and reports them on the main thread
 * until it is stopped.
 */
package com.bestmafen.easeblelib.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.bestmafen.easeblelib.entity.EaseDevice;

import org.json.JSONObject;

import watch.SimulatedWatch;

public class EaseScanner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EaseScanCallback callback;
    private volatile boolean scanning;

    /** The scan finds every device the watch holds: the default options are all the code sets. */
    public EaseScanner setScanOption(ScanOption option) {
        return this;
    }

    public EaseScanner setEaseScanCallback(EaseScanCallback callback) {
        this.callback = callback;
        return this;
    }

    public void startScan(boolean start) {
        scanning = start;
        if (!start || callback == null) return;
        handler.post(() -> {
            callback.onScanStart(true);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (JSONObject d : SimulatedWatch.devices()) {
                if (!scanning) return;
                BluetoothDevice device = adapter.getRemoteDevice(d.optString("mac").toUpperCase());
                advertise(device, d.optString("name", null));
                callback.onDeviceFound(new EaseDevice(device, d.optInt("rssi")));
            }
        });
    }

    /**
     * Android's Bluetooth stack learns a device's name from its advertisement. Here the host is
     * Robolectric, which keeps that name in the device's shadow: the scan puts it there.
     */
    private static void advertise(BluetoothDevice device, String name) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Not under Robolectric: the stack names the device itself.
        }
    }
}
