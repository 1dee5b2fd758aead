/* Stand-in for the SMA watch SDK's SmaBloodPressure (com.bestmafen.smablelib): one blood pressure record read from the watch (time: the watch's wall clock as UTC epoch ms). */
package com.bestmafen.smablelib.entity;

public class SmaBloodPressure {
    public long time;
    public int systolic;
    public int diastolic;
}
