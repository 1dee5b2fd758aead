/* Stand-in for the IDO watch SDK's AppExchangeDataIngDeviceReplyData (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataIngDeviceReplyData {
    public int calories;
    public int step;
    public int cur_hr_value;
    public int distance;
}
