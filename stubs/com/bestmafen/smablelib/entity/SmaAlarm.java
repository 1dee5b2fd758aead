/* Stand-in for the SMA watch SDK's SmaAlarm (com.bestmafen.smablelib): one alarm sent to the watch (time: the watch's wall clock as UTC epoch ms; repeat: weekday bits). */
package com.bestmafen.smablelib.entity;

public class SmaAlarm {
    private int repeat;
    private String tag;
    private long time;
    private int enabled;

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
