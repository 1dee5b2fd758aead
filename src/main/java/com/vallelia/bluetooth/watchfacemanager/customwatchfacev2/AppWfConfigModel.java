/*
 * Plain fields for a watch face config: web and local image URLs, time color and position, and
 * slot.
 */
package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2;

public class AppWfConfigModel {
    public String previewImageWebUrl;
    public String previewImageLocalUrl;
    public String userImageWebUrl;
    public String userImageLocalUrl;
    public String timeColor;
    public String timePosition;
    public int slotPosition;
}
