/* Stand-in for the SMA watch SDK's SmaTime (com.bestmafen.smablelib): a time sent to the watch (year minus 2000, month 1-12). */
package com.bestmafen.smablelib.entity;

public class SmaTime {
    public byte year, month, day, hour, minute, second;
}
