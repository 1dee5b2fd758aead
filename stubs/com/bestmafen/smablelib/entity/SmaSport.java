/* Stand-in for the SMA watch SDK's SmaSport (com.bestmafen.smablelib): one sport record read from the watch: mode 0 steps, 32 exercise start, 47 exercise end (time: the watch's wall clock as UTC epoch ms). */
package com.bestmafen.smablelib.entity;

public class SmaSport {
    public long time;
    public int step;
    public int mode;
}
