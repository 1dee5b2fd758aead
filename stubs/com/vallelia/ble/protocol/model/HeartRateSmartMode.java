/* Stand-in for the IDO watch SDK's HeartRateSmartMode (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class HeartRateSmartMode {
    public int start_hour;
    public int start_minute;
    public int end_hour;
    public int end_minute;
    public int high_heart_mode;
    public int low_heart_mode;
    public int notify_flag;
    public int mode;
}
