/* Stand-in for the IDO watch SDK's AppExchangeDataStartPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStartPara {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int sportType;
    public int target_type;
    public int force_start;
    public static final int TARGET_TYPE_UNKNOW = 0;
    public static final int FORCE_START_INVALID = 0;
}
