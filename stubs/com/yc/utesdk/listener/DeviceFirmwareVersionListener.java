/* Stand-in for the UTE (utesdk) SDK's DeviceFirmwareVersionListener: hears the firmware version query. */
package com.yc.utesdk.listener;

public interface DeviceFirmwareVersionListener {
    void queryFirmwareVersionFail();

    void queryFirmwareVersionSuccess(String firmwareVersion);
}
