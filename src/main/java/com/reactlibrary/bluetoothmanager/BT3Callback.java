/*
 * Reports whether an asynchronous Bluetooth profile operation succeeded or failed.
 */
package com.reactlibrary.bluetoothmanager;

public interface BT3Callback {
    void onSuccess();

    void onFailed();
}
