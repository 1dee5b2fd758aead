/* Stand-in for the UTE (utesdk) SDK's WatchFaceCustomInfo: a custom face ready to be built (from a template). */
package com.yc.utesdk.watchface.bean;

public class WatchFaceCustomInfo {
    public final int shapeType;
    public final String dpi;
    public final String assetPath;

    public WatchFaceCustomInfo(int shapeType, String dpi, String assetPath) {
        this.shapeType = shapeType;
        this.dpi = dpi;
        this.assetPath = assetPath;
    }
}
