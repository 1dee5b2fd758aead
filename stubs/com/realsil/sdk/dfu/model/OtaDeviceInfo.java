/* Stand-in for the Realtek (realsil) SDK's facts about the device being updated (GattDfuAdapter.getOtaDeviceInfo): its battery level. */
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    public final int batteryLevel;

    public OtaDeviceInfo(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
