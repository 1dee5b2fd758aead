/*
 * Stand-in for the Realtek (realsil) SDK's DfuConfig: what to send (file), where (address) and the
 * battery check made first. The work mode, the version check and the key change nothing on the
 * simulated watch (one mode, no image versions, no encryption), so they are not kept.
 */
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    private String address;
    private String filePath;
    private boolean batteryCheckEnabled;
    private int lowBatteryThreshold;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setOtaWorkMode(int otaWorkMode) {
    }

    public void setVersionCheckEnabled(boolean enabled) {
    }

    public void setBatteryCheckEnabled(boolean enabled) {
        batteryCheckEnabled = enabled;
    }

    public boolean isBatteryCheckEnabled() {
        return batteryCheckEnabled;
    }

    public void setLowBatteryThreshold(int threshold) {
        lowBatteryThreshold = threshold;
    }

    public int getLowBatteryThreshold() {
        return lowBatteryThreshold;
    }

    public void setSecretKey(byte[] secretKey) {
    }
}
