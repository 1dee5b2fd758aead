/* Stand-in for the UTE (utesdk) SDK's DeviceCameraListener: hears the camera mode: 1 closed by the app, 2 opened by the app, 3 closed on the watch, 4 opened on the watch, 5 shutter. */
package com.yc.utesdk.listener;

public interface DeviceCameraListener {
    void onDeviceCameraStatus(boolean result, int status);
}
