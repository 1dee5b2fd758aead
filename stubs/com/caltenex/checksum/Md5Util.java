/* Stand-in for the CRP (com.caltenex) SDK's Md5Util: the MD5 of the last upgrade's firmware. */
package com.caltenex.checksum;

import com.caltenex.upgrade.FirmwareInfo;
import com.caltenex.upgrade.FirmwareInfoManager;

public final class Md5Util {
    private Md5Util() {
    }

    public static String getMd5() {
        FirmwareInfo info = FirmwareInfoManager.getInstance().getFirmwareInfo();
        return info == null ? null : info.getMd5();
    }
}
