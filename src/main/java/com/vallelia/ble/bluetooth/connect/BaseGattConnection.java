/*
 * Adapts the inherited GATT connection in drizzle_2 to the inkwell_2 interface and forwards device
 * connect and disconnect events to a javelin_2 listener. Both state changes and explicit
 * disconnects call umbra.cobalt(9216, 2). Discovery and notification callbacks do nothing. Gatt,
 * address and connection-state queries delegate to the inherited ajax, hercules and apollo.
 */
package com.vallelia.ble.bluetooth.connect;

import android.bluetooth.BluetoothGatt;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.handler.umbra;

abstract class BaseGattConnection extends drizzle_2 implements inkwell_2 {
    /**
     * Set once by the constructor without a null check, so a null listener throws on the first
     * connect or disconnect event.
     */
    javelin_2 listener;

    BaseGattConnection(javelin_2 listener) {
        this.listener = listener;
    }

    @Override
    public BluetoothGatt getGatt() {
        return ajax();
    }

    @Override
    protected void onConnectionStateChange(int status, int newState) {
        super.onConnectionStateChange(status, newState);
        umbra.cobalt(9216, 2);
    }

    @Override
    protected void onDeviceConnected(final BLEDevice bleDevice) {
        // basilisk_2.basilisk receives the device before the listener is told its address.
        com.vallelia.ble.bluetooth.basilisk_2.basilisk(bleDevice);
        listener.cobalt(bleDevice.mDeviceAddress);
    }

    @Override
    protected void onDeviceDisconnected(final BLEDevice bleDevice) {
        listener.basilisk(bleDevice);
    }

    @Override
    public void onDeviceDiscovered(BLEDevice bleDevice) {

    }

    @Override
    public void onDeviceDiscovered(BLEDevice bleDevice, long locationMills) {

    }

    @Override
    public void onCharacteristicNotify(final String uuid, final boolean data) {

    }

    @Override
    public void write(final byte[] data) {
        // Delegates to the two-argument overload with false.
        write(data, false);
    }

    @Override
    public String getAddress() {
        BLEDevice bleDevice = hercules();
        // Returns an empty string instead of null when no device is held.
        return bleDevice == null ? "" : bleDevice.mDeviceAddress;
    }

    @Override
    public boolean isConnected() {
        return apollo();
    }

    @Override
    public void disconnect() {
        umbra.cobalt(9216, 2);
        vortex();
    }
}
