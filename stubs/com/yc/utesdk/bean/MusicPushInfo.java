/* Stand-in for the UTE (utesdk) SDK's MusicPushInfo: what the phone is playing (playStatus 1 playing, 2 not; volume in percent). */
package com.yc.utesdk.bean;

public class MusicPushInfo {
    public String songName;
    public int playStatus;
    public int volumePer;
}
