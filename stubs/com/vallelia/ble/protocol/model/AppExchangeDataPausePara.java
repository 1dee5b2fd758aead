/* Stand-in for the IDO watch SDK's AppExchangeDataPausePara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataPausePara {
    public int day;
    public int hour;
    public int minute;
    public int second;
}
