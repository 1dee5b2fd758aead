/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) GpsDeviceParam: the watch asks for (or stops) the phone's GPS.
 */
package com.yc.nadalsdk.bean;

public class GpsDeviceParam {
    private boolean gpsEnable;

    public boolean getGpsEnable() {
        return gpsEnable;
    }

    public void setGpsEnable(boolean gpsEnable) {
        this.gpsEnable = gpsEnable;
    }
}
