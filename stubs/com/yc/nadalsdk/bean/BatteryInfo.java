/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) BatteryInfo: the watch's battery: percent and status (0 not charging, 1 charging, 2 full).
 */
package com.yc.nadalsdk.bean;

public class BatteryInfo {
    private int percents;
    private int status;

    public int getPercents() {
        return percents;
    }

    public void setPercents(int percents) {
        this.percents = percents;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
