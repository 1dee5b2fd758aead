/* Stand-in for the SMA watch SDK's SmaHeartRateSettings (com.bestmafen.smablelib): the automatic heart rate check sent to the watch (start and end: hours). */
package com.bestmafen.smablelib.entity;

public class SmaHeartRateSettings {
    private int enabled;
    private int interval;
    private int start;
    private int end;

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
