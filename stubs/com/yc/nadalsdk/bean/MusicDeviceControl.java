/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) MusicDeviceControl: a music key pressed on the watch (1 play, 2 pause, 3 previous, 4 next, 5 volume up, 6 volume down, 100 volume set to the volume given).
 */
package com.yc.nadalsdk.bean;

public class MusicDeviceControl {
    private int control;
    private int volume;

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
