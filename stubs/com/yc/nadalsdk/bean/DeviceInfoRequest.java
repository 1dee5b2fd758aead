/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) DeviceInfoRequest: which device facts a getDeviceInfo call asks for.
 */
package com.yc.nadalsdk.bean;

public class DeviceInfoRequest {
    private boolean systemVersion;

    public boolean getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(boolean systemVersion) {
        this.systemVersion = systemVersion;
    }
}
