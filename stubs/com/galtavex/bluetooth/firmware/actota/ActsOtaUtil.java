/*
 * Stand-in for the watch vendor's ACT OTA helper (the Actions firmware transfer over BLE, a device
 * library that is absent): sends a firmware file to the simulated watch in chunks, on a thread of
 * its own, reporting status 4, progress in percent and status 5, or an error when the file can't be
 * read, the watch is not connected or the Bluetooth adapter turns off (heard by its receiver). After
 * status 5 the watch restarts on its new firmware: the link drops and the watch can be connected again.
 */
package com.galtavex.bluetooth.firmware.actota;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import watch.SimulatedWatch;

public class ActsOtaUtil {
    private static final int STATE_UPDATING = 4;
    private static final int STATE_SUCCESS = 5;
    private static final int ERROR_FILE = 1;
    private static final int ERROR_LINK = 2;
    private static final int CHUNK = 4096;
    private static ActsOtaUtil instance;

    private final Context context;
    private BroadcastReceiver receiver;
    private volatile boolean bluetoothOff;

    private ActsOtaUtil(Context context) {
        this.context = context;
    }

    public static synchronized ActsOtaUtil getInstance(Context context) {
        if (instance == null) instance = new ActsOtaUtil(context.getApplicationContext());
        return instance;
    }

    public synchronized void registerBroadcastReceiver() {
        if (receiver != null) return;
        bluetoothOff = false;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                bluetoothOff = state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF;
            }
        };
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public synchronized void unregisterBroadcastReceiver() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    public void startOTA(String filePath, BleOTAListener listener) {
        new Thread(() -> {
            byte[] firmware;
            try {
                firmware = Files.readAllBytes(new File(filePath).toPath());
            } catch (IOException e) {
                listener.onOTAError(ERROR_FILE, "cannot read " + filePath);
                return;
            }
            listener.onOtaStatus(STATE_UPDATING);
            for (int sent = 0; sent < firmware.length; ) {
                if (!SimulatedWatch.isConnected() || bluetoothOff) {
                    listener.onOTAError(ERROR_LINK, "link lost");
                    return;
                }
                sent = Math.min(firmware.length, sent + CHUNK);
                listener.onOTAProgress((int) (sent * 100L / firmware.length));
            }
            if (!SimulatedWatch.isConnected() || bluetoothOff) {
                listener.onOTAError(ERROR_LINK, "link lost");
                return;
            }
            SimulatedWatch.receive("firmwareFiles", new File(filePath).getName());
            listener.onOtaStatus(STATE_SUCCESS);
            SimulatedWatch.disconnect();
        }, "ActsOta").start();
    }
}
