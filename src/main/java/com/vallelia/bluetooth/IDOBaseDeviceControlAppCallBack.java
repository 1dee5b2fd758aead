/*
 * Base device-control callback: control events are only logged under the tag "BASE" by their type
 * name, while SOS, anti-lost and find-phone notices do nothing unless a subclass overrides them.
 */
package com.vallelia.bluetooth;

import android.util.Log;

import com.vallelia.ble.callback.DeviceControlAppCallBack;

public class IDOBaseDeviceControlAppCallBack implements DeviceControlAppCallBack.ICallBack {

    @Override
    public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType deviceControlEventType, int i) {
        Log.d("BASE", deviceControlEventType.toString());
    }

    @Override
    public void onOneKeySOS(boolean b, long l) {
    }

    @Override
    public void onAntiLostNotice(boolean b, long l) {
    }

    @Override
    public void onFindPhone(boolean b, long l) {
    }
}
