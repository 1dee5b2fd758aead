/*
 * Stand-in for the UTE (utesdk) SDK's SPUtil: the SDK's stored state used here (whether the watch
 * face configuration was read, and the face resolution "W*H"), kept in memory.
 */
package com.yc.utesdk.utils.open;

public class SPUtil {
    private static final SPUtil instance = new SPUtil();

    private boolean watchFaceConfigurationSuccess;
    private int resolutionWidth;
    private int resolutionHeight;

    public static SPUtil getInstance() {
        return instance;
    }

    public boolean getWatchFaceConfigurationSuccess() {
        return watchFaceConfigurationSuccess;
    }

    public void setWatchFaceConfigurationSuccess(boolean success) {
        watchFaceConfigurationSuccess = success;
    }

    /** "360*360" */
    public void setResolutionWidthHeight(String widthHeight) {
        String[] parts = widthHeight.split("\\*");
        resolutionWidth = Integer.parseInt(parts[0].trim());
        resolutionHeight = Integer.parseInt(parts[1].trim());
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }
}
