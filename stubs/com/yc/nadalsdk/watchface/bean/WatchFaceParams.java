/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) WatchFaceParams: the watch's face limits and screen (screen type 0 = round).
 */
package com.yc.nadalsdk.watchface.bean;

public class WatchFaceParams {
    private int watchFaceCount;

    public int getWatchFaceCount() {
        return watchFaceCount;
    }

    public void setWatchFaceCount(int watchFaceCount) {
        this.watchFaceCount = watchFaceCount;
    }

    public int screenType;
}
