/*
 * Stand-in for the UTE SDK's DeviceNotifyListener: hears device-initiated events, on the SDK's thread.
 */
package com.yc.nadalsdk.listener;

import com.yc.nadalsdk.bean.Notify;
import com.yc.nadalsdk.ble.open.UteBleDevice;

public interface DeviceNotifyListener {
    void onNotify(UteBleDevice device, Notify notify);
}
