/* Stand-in for the IDO watch SDK's FirmwareAndBt3Version (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class FirmwareAndBt3Version {
    public int firmware_version1;
    public int firmware_version2;
    public int firmware_version3;
}
