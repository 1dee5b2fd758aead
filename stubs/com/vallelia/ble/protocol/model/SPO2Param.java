/* Stand-in for the IDO watch SDK's SPO2Param (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class SPO2Param {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int lowSpo2OnOff;
    public int notifyFlag;
    public int lowSpo2OnValue;
}
