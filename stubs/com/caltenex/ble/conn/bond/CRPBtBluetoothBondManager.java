/*
 * Stand-in for the CRP (com.caltenex) SDK's classic-Bluetooth bond manager: bonds the phone with
 * the simulated watch's classic side (kept under "classicBond") when that watch is the one
 * connected over BLE, and reports bond states on the main looper.
 */
package com.caltenex.ble.conn.bond;

import android.bluetooth.BluetoothDevice;

import com.caltenex.ble.conn.BleThread;

import org.json.JSONObject;

import watch.SimulatedWatch;

public class CRPBtBluetoothBondManager {
    private static final CRPBtBluetoothBondManager INSTANCE = new CRPBtBluetoothBondManager();
    private volatile BluetoothBondStateListener listener;

    public interface BluetoothBondStateListener {
        void onBleDisconnect();

        void onBondStateChanged(BluetoothDevice device, int state);

        void onConnectionState(BluetoothDevice device, int profile, int state);
    }

    private CRPBtBluetoothBondManager() {
    }

    public static CRPBtBluetoothBondManager getInstance() {
        return INSTANCE;
    }

    public void setBluetoothBondStateListener(BluetoothBondStateListener listener) {
        this.listener = listener;
    }

    public void createBond(BluetoothDevice device) {
        JSONObject watch = SimulatedWatch.connectedDevice();
        boolean bonded = device != null && watch != null && watch.optString("mac").equalsIgnoreCase(device.getAddress());
        if (bonded) SimulatedWatch.keep("classicBond", device.getAddress());
        report(device, bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
    }

    /** Drops the bond; with notify, the listener hears BOND_NONE. */
    public void removeBond(BluetoothDevice device, boolean notify) {
        if (device != null && device.getAddress().equalsIgnoreCase(SimulatedWatch.kept("classicBond"))) {
            SimulatedWatch.keep("classicBond", null);
        }
        if (notify) report(device, BluetoothDevice.BOND_NONE);
    }

    /** Forgets the bonded device and stops reporting. */
    public void unBondDevice() {
        SimulatedWatch.keep("classicBond", null);
        listener = null;
    }

    private void report(BluetoothDevice device, int state) {
        BleThread.main(() -> {
            BluetoothBondStateListener l = listener;
            if (l != null) l.onBondStateChanged(device, state);
        });
    }
}
