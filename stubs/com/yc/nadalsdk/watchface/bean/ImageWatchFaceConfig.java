/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) ImageWatchFaceConfig: the photo face the app sets.
 */
package com.yc.nadalsdk.watchface.bean;

import java.util.List;

public class ImageWatchFaceConfig {
    private int imageCount;
    private int positionIndex;
    private int styleIndex;
    private int transferNum;
    private List<ImageWatchFaceConfig.ImageInfoConfig> imageInfoConfigList;

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setTransferNum(int transferNum) {
        this.transferNum = transferNum;
    }

    public List<ImageWatchFaceConfig.ImageInfoConfig> getImageInfoConfigList() {
        return imageInfoConfigList;
    }

    public void setImageInfoConfigList(List<ImageWatchFaceConfig.ImageInfoConfig> imageInfoConfigList) {
        this.imageInfoConfigList = imageInfoConfigList;
    }

    public static class ImageInfoConfig {
        private int index;
        private String name;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
