/* Stand-in for the CRP (com.caltenex) SDK's CRPWatchFaceBackgroundInfo: a custom watch-face background (thumbnail may be null). */
package com.caltenex.ble.conn.bean;

import android.graphics.Bitmap;

public class CRPWatchFaceBackgroundInfo {
    private final Bitmap background;
    private final Bitmap thumbnail;
    private final int compressionType;

    public CRPWatchFaceBackgroundInfo(Bitmap background, Bitmap thumbnail, int compressionType) {
        this.background = background;
        this.thumbnail = thumbnail;
        this.compressionType = compressionType;
    }

    public Bitmap getBackground() {
        return background;
    }
}
