/* Stand-in for the IDO watch SDK's AppExchangeDataStopPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStopPara {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int sport_type;
    public int is_save;
}
