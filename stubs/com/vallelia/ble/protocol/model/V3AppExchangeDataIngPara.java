/* Stand-in for the IDO watch SDK's V3AppExchangeDataIngPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class V3AppExchangeDataIngPara {
    public int signalFlag;
    public int distance;
}
