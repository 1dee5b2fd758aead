/* Stand-in for the IDO watch SDK's DeviceChangedPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class DeviceChangedPara {
    public int dataType;
    public int is_success;
    public int msg_ID;
    public int msg_type;
    public int msg_notice;
}
