/* Stand-in for the CRP (com.caltenex) SDK's FirmwareInfoManager: holds the last upgrade's FirmwareInfo. */
package com.caltenex.upgrade;

public class FirmwareInfoManager {
    private static final FirmwareInfoManager INSTANCE = new FirmwareInfoManager();
    private volatile FirmwareInfo firmwareInfo;

    public static FirmwareInfoManager getInstance() {
        return INSTANCE;
    }

    public FirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public void setFirmwareInfo(FirmwareInfo firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }
}
