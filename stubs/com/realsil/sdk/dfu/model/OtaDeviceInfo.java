/* Stand-in for the Realtek (realsil) SDK's facts about the device being updated (GattDfuAdapter.getOtaDeviceInfo). */
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    public final String address;
    public final int batteryLevel;

    public OtaDeviceInfo(String address, int batteryLevel) {
        this.address = address;
        this.batteryLevel = batteryLevel;
    }
}
