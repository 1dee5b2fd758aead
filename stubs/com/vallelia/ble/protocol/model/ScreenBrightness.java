/* Stand-in for the IDO watch SDK's ScreenBrightness (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class ScreenBrightness {
    public int mode;
    public int autoAdjustNight;
    public int nightLevel;
    public int level;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
