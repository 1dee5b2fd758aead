/*
 * Stand-in for the UTE SDK's Notify: one device-initiated event, its type code and its bean.
 */
package com.yc.nadalsdk.bean;

public class Notify {
    public static final int BATTERY_INFO = 264;
    public static final int CAMERA_CONTROL = 297;
    public static final int DEVICE_PAIRED_STATE = 604;
    public static final int FIND_MY_PHONE = 2817;
    public static final int DEVICE_OPERATOR = 5890;
    public static final int WORKOUT_REAL_TIME_DATA = 5905;
    public static final int GPS_DEVICE_PARAM = 6146;
    public static final int MUSIC_DEVICE_CONTROL = 9475;
    public static final int SINGLE_FILE_REQUIRED = 10241;

    private final int type;
    private final Object data;

    public Notify(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
