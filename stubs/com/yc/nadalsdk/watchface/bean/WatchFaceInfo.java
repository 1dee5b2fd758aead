/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) WatchFaceInfo: the faces on the watch (type bits 0x01 current, 0x04 gallery, 0x20 photo).
 */
package com.yc.nadalsdk.watchface.bean;

import java.util.List;

public class WatchFaceInfo {
    private List<WatchFaceInfo.WatchFace> workFaceList;

    public List<WatchFaceInfo.WatchFace> getWorkFaceList() {
        return workFaceList;
    }

    public void setWorkFaceList(List<WatchFaceInfo.WatchFace> workFaceList) {
        this.workFaceList = workFaceList;
    }

    public static class WatchFace {
        private String id;
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
