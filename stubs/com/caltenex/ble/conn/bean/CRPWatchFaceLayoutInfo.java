/*
 * Stand-in for the CRP (com.caltenex) SDK's CRPWatchFaceLayoutInfo: the custom face's layout. The
 * watch gives the sizes and compression; the phone sets time position, contents, colour and the
 * background's MD5.
 */
package com.caltenex.ble.conn.bean;

public class CRPWatchFaceLayoutInfo {
    private int width;
    private int height;
    private int thumWidth;
    private int thumHeight;
    private int compressionType;
    private int timePosition;
    private int timeTopContent;
    private int timeBottomContent;
    private int textColor;
    private String backgroundPictureMd5;

    public CRPWatchFaceLayoutInfo() {
    }

    public CRPWatchFaceLayoutInfo(int width, int height, int thumWidth, int thumHeight, int compressionType) {
        this.width = width;
        this.height = height;
        this.thumWidth = thumWidth;
        this.thumHeight = thumHeight;
        this.compressionType = compressionType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getThumWidth() {
        return thumWidth;
    }

    public int getThumHeight() {
        return thumHeight;
    }

    public int getCompressionType() {
        return compressionType;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public void setTimeTopContent(int timeTopContent) {
        this.timeTopContent = timeTopContent;
    }

    public int getTimeBottomContent() {
        return timeBottomContent;
    }

    public void setTimeBottomContent(int timeBottomContent) {
        this.timeBottomContent = timeBottomContent;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundPictureMd5(String backgroundPictureMd5) {
        this.backgroundPictureMd5 = backgroundPictureMd5;
    }
}
