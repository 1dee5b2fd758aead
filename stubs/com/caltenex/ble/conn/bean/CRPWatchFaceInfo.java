/* Stand-in for the CRP (com.caltenex) SDK's CRPWatchFaceInfo: a watch-face file and the transfer it needs. */
package com.caltenex.ble.conn.bean;

import java.io.File;

public class CRPWatchFaceInfo {
    public enum WacthFaceType {
        DEFAULT, JIELI, LORDANIX, HISILICON
    }

    private final File file;
    private final WacthFaceType type;

    public CRPWatchFaceInfo(File file, WacthFaceType type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public WacthFaceType getType() {
        return type;
    }
}
