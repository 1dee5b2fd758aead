/* Stand-in for the SMA watch SDK's SmaHeartRate (com.bestmafen.smablelib): one heart rate record read from the watch (time: the watch's wall clock as UTC epoch ms). */
package com.bestmafen.smablelib.entity;

public class SmaHeartRate {
    public long time;
    public int value;
}
