/* Stand-in for the IDO watch SDK's HeartRateMeasureModeV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class HeartRateMeasureModeV3 {
    public int hasTimeRange;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int measurementInterval;
    public int mode;
    public int updateTime;
}
