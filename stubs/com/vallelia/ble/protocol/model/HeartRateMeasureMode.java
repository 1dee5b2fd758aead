/* Stand-in for the IDO watch SDK's HeartRateMeasureMode (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class HeartRateMeasureMode {
    public int hasTimeRange;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int measurementInterval;
    public int mode;
}
