/* Stand-in for the IDO watch SDK's InitParam (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble;

public class InitParam {
    public boolean isEnableLog;
    public String log_save_path;
    public String soJinLogSavePath;
    public int log_save_days;
    public boolean isSaveDeviceDataToDB;
    public boolean isNeedSoLibAutoSyncConfigIfReboot;
    public boolean isEncryptedSPData;
}
