/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) DeviceInfo: what the watch tells about itself.
 */
package com.yc.nadalsdk.bean;

public class DeviceInfo {
    private String systemVersion;

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
