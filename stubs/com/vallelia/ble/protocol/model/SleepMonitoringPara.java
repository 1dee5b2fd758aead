/* Stand-in for the IDO watch SDK's SleepMonitoringPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class SleepMonitoringPara {
    public int mode;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
