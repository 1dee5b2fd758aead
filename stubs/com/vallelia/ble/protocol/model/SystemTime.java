/* Stand-in for the IDO watch SDK's SystemTime (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class SystemTime {
    public int year;
    public int monuth;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int week;
}
