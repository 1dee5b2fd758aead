/* Stand-in for the SMA watch SDK's EaseDevice (com.bestmafen.easeblelib): a device found by a scan. */
package com.bestmafen.easeblelib.entity;

import android.bluetooth.BluetoothDevice;

public class EaseDevice {
    public BluetoothDevice device;
    public int rssi;

    public EaseDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }
}
