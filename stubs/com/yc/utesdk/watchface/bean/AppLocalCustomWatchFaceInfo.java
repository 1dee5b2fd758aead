/* Stand-in for the UTE (utesdk) SDK's AppLocalCustomWatchFaceInfo: a custom face template the app ships (shape, resolution, asset folder). */
package com.yc.utesdk.watchface.bean;

public class AppLocalCustomWatchFaceInfo {
    private int watchFaceShapeType;
    private String dpi;
    private String assetPath;

    public void setWatchFaceShapeType(int watchFaceShapeType) {
        this.watchFaceShapeType = watchFaceShapeType;
    }

    public int getWatchFaceShapeType() {
        return watchFaceShapeType;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getDpi() {
        return dpi;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
