/* Stand-in for the IDO watch SDK's AppExchangeDataResumePara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataResumePara {
    public int day;
    public int hour;
    public int minute;
    public int second;
}
