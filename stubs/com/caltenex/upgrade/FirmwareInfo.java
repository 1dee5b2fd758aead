/* Stand-in for the CRP (com.caltenex) SDK's FirmwareInfo: the firmware file of the last upgrade and its MD5. */
package com.caltenex.upgrade;

public class FirmwareInfo {
    private final String filePath;
    private final String md5;

    public FirmwareInfo(String filePath, String md5) {
        this.filePath = filePath;
        this.md5 = md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }
}
