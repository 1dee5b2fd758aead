/* Stand-in for the UTE (utesdk) SDK's DeviceBatteryListener: hears the battery query and the watch's battery changes. */
package com.yc.utesdk.listener;

public interface DeviceBatteryListener {
    void queryDeviceBatteryFail();

    void queryDeviceBatterySuccess(int power);

    void onBatteryChange(int power, int chargeState);
}
