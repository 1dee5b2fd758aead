/* Stand-in for the UTE (utesdk) SDK's position of one element (viewType) on a custom face, in pixels. */
package com.yc.utesdk.watchface.bean;

public class CustomViewPosition {
    public int viewType;
    public int viewX;
    public int viewY;
    public int viewWidth;
    public int viewHeight;

    public CustomViewPosition(int viewType, int viewX, int viewY, int viewWidth, int viewHeight) {
        this.viewType = viewType;
        this.viewX = viewX;
        this.viewY = viewY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }
}
