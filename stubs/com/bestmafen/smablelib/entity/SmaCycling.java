/* Stand-in for the SMA watch SDK's SmaCycling (com.bestmafen.smablelib): one cycling record read from the watch; the first of a ride has rate and cal 0 (time: the watch's wall clock as UTC epoch ms, date: the same as text). */
package com.bestmafen.smablelib.entity;

public class SmaCycling {
    public long time;
    public int rate;
    public int cal;
    public String date;
}
