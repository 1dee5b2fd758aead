/* Stand-in for the IDO watch SDK's BleDFUConfig (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.dfu;

public class BleDFUConfig {
    public String deviceId;
    public String macAddress;
    public String filePath;
    public boolean isDfu;
    public int platform;
    public int maxRetryTime;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIsDfu(boolean isDfu) {
        this.isDfu = isDfu;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setMaxRetryTime(int maxRetryTime) {
        this.maxRetryTime = maxRetryTime;
    }
}
