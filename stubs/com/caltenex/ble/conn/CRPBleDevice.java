/*
 * Stand-in for the CRP (com.caltenex) SDK's BLE device: one watch by MAC address; connecting and
 * disconnecting act on watch.SimulatedWatch.
 */
package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.caltenex.ble.CRPBleClient;

import org.json.JSONObject;

import watch.SimulatedWatch;

public class CRPBleDevice {
    private final Context context;
    private final String mac;
    private CRPBleConnection connection;

    public CRPBleDevice(Context context, String mac) {
        this.context = context;
        this.mac = mac;
    }

    public String getMacAddress() {
        return mac;
    }

    /** The name the watch advertises, or null when no scan finds it. */
    public String getName() {
        for (JSONObject d : SimulatedWatch.devices()) {
            if (d.optString("mac").equalsIgnoreCase(mac)) return d.optString("name", null);
        }
        return null;
    }

    /** Starts connecting; the state arrives on the connection's state listener. */
    public CRPBleConnection connect() {
        if (connection == null) connection = new CRPBleConnection(this);
        connection.open();
        return connection;
    }

    public boolean isConnected() {
        JSONObject d = SimulatedWatch.connectedDevice();
        return d != null && d.optString("mac").equalsIgnoreCase(mac);
    }

    public void disconnect() {
        if (isConnected()) SimulatedWatch.disconnect();
    }

    public BluetoothDevice getBluetoothDevice() {
        return CRPBleClient.remoteDevice(context, mac, getName());
    }
}
