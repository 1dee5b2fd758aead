/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) AutoStressConfig: automatic stress measuring.
 */
package com.yc.nadalsdk.bean;

public class AutoStressConfig {
    private boolean enable;
    private int interval;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
