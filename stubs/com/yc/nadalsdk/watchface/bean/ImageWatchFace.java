/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) ImageWatchFace: the watch's photo face: its images, time position and image limit.
 */
package com.yc.nadalsdk.watchface.bean;

import java.util.List;

public class ImageWatchFace {
    private List<ImageWatchFace.ImageInfo> imageInfoList;
    private int positionIndex;
    private int maxCount;

    public List<ImageWatchFace.ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<ImageWatchFace.ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public static class ImageInfo {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
