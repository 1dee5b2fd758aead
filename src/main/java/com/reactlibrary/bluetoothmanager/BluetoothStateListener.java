/*
 * Receives Bluetooth adapter state codes such as BluetoothAdapter.STATE_ON or STATE_OFF.
 */
package com.reactlibrary.bluetoothmanager;

public interface BluetoothStateListener {

    public void onBluetoothStateChanged(int state);
}
