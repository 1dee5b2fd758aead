/* Stand-in for the IDO watch SDK's BLEDevice (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.bluetooth.device;

public class BLEDevice {
    public String mDeviceAddress;
    public String mDeviceName;
    public int mRssi;
    public int mDeviceId;
}
