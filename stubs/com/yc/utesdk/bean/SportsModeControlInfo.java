/* Stand-in for the UTE (utesdk) SDK's SportsModeControlInfo: what the phone measured during a sport (GPS distance in m, pace in minutes per km, duration in s). */
package com.yc.utesdk.bean;

public class SportsModeControlInfo {
    public int sportsCalories;
    public float sportsDistance;
    public float sportsPace;
    public int sportsDurationTime;
    public boolean gpsMode;

    public void setGPSModes(boolean gpsMode) {
        this.gpsMode = gpsMode;
    }
}
