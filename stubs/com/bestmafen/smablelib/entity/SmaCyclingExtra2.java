/* Stand-in for the SMA watch SDK's SmaCyclingExtra2 (com.bestmafen.smablelib): the phone's GPS figures sent to the watch during a ride (distance in km). */
package com.bestmafen.smablelib.entity;

public class SmaCyclingExtra2 {
    public float speed;
    public float distance;
    public int altitude;
}
