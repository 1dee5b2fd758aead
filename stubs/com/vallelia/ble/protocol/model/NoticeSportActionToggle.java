/* Stand-in for the IDO watch SDK's NoticeSportActionToggle (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class NoticeSportActionToggle {
    public int type;
    public int operate;
    public int day;
    public int month;
    public int year;
    public int hour;
    public int minute;
    public int second;
    public int training_offset;
    public int low_heart;
    public int height_heart;
    public int time;
    public int action_type;
    public int err_code;
}
