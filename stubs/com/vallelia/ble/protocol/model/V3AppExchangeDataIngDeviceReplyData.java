/* Stand-in for the IDO watch SDK's V3AppExchangeDataIngDeviceReplyData (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class V3AppExchangeDataIngDeviceReplyData {
    public int duration;
    public int real_time_calories;
    public int steps;
    public int heart_rate;
    public int distance;
}
