/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) ApplyWatchFace: a face to show (operate 1) or delete (operate 2).
 */
package com.yc.nadalsdk.watchface.bean;

public class ApplyWatchFace {
    private String id;
    private String version;
    private int operate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }
}
