/* Stand-in for the IDO watch SDK's BasicInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class BasicInfo {
    public int energe;
    public int battStatus;
    public int firmwareVersion;
    public int platform;
    public int deivceId;
}
