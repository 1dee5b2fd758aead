/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) MusicAppPlayInfo: the phone's player state shown on the watch (play state 3 playing, 2 paused).
 */
package com.yc.nadalsdk.bean;

public class MusicAppPlayInfo {
    private int playState;
    private String singerName;
    private String songName;
    private int maxVolume;
    private int currentVolume;

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }
}
