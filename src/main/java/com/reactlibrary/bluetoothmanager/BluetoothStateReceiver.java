/*
 * Forwards Bluetooth adapter state changes to one static listener. register attaches the shared
 * receiver to a context and at once reports the current on or off state. After that, each
 * STATE_CHANGED broadcast passes its new state through onReceive.
 */
package com.reactlibrary.bluetoothmanager;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BluetoothStateReceiver extends BroadcastReceiver {

    private final static String BLUETOOTH_STATE_ACTION = "android.bluetooth.adapter.action.STATE_CHANGED";
    private static BluetoothStateReceiver receiver = new BluetoothStateReceiver();
    /**
     * Only the listener from the most recent register call is kept; broadcasts before any
     * registration are dropped.
     */
    private static BluetoothStateListener callback;

    /**
     * The initial report is only STATE_ON or STATE_OFF, never a transitional state.
     */
    public static void register(Context context, BluetoothStateListener btCallback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(BLUETOOTH_STATE_ACTION);
        context.registerReceiver(receiver, intentFilter);

        callback = btCallback;
        if (bluetoothIsEnabled()){
            callback.onBluetoothStateChanged(BluetoothAdapter.STATE_ON);
        }else {
            callback.onBluetoothStateChanged(BluetoothAdapter.STATE_OFF);
        }
    }

    /**
     * False both when the device has no adapter and when the adapter is disabled.
     */
    public static boolean bluetoothIsEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            //android não tem bluetooth
            return false;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without EXTRA_STATE is forwarded as -1.
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        if (callback != null) {
            callback.onBluetoothStateChanged(state);
        }
    }
}
