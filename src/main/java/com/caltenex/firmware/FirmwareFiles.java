/*
 * Finds a cached firmware file by checking each regular file in the FileConfig.dir directory
 * against the checksum that Md5Util supplies. It also reports whether the shared
 * FirmwareInfoManager record carries a file path. Both methods are static, and the private
 * constructor keeps the class from being instantiated.
 */
package com.caltenex.firmware;

import com.caltenex.ble.log.BleLog;
import com.caltenex.checksum.Md5Util;
import com.caltenex.fileutil.Md5Checker;
import com.caltenex.upgrade.FirmwareInfo;
import com.caltenex.upgrade.FirmwareInfoManager;
import com.caltenex.config.FileConfig;

import java.io.File;

public class FirmwareFiles {

    private FirmwareFiles() {
    }

    public static File findCachedFirmware() {
        File userDir = new File(FileConfig.dir);
        if (!userDir.exists()) {
            return null;
        }

        File[] files = userDir.listFiles();
        // listFiles yields null when the path is not a directory or cannot be read, so both cases
        // mean no cache.
        if (files == null || files.length == 0) {
            return null;
        }

        String md5 = Md5Util.getMd5();
        BleLog.d("md5: " + md5);

        // Return the first regular file whose checksum matches the expected MD5
        for (File file : files) {
            if (file.isFile() && Md5Checker.verify(md5, file)) {
                return file;
            }
        }

        return null;
    }

    public static boolean hasFirmwareInfo() {
        FirmwareInfo firmwareInfo = FirmwareInfoManager.getInstance().getFirmwareInfo();
        if (firmwareInfo == null) {
            return false;
        } else {
            // A record that exists but has a null path counts the same as no record.
            return firmwareInfo.getFilePath() != null;
        }
    }
}
