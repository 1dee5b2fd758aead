/* Stand-in for the IDO watch SDK's AppExchangeDataStartDeviceReplyData (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStartDeviceReplyData {
    public int ret_code;
}
