/*
 * Stand-in for the UTE SDK's UteBleDevice: the watch a notify comes from.
 */
package com.yc.nadalsdk.ble.open;

public class UteBleDevice {
    private final String address;

    public UteBleDevice(String address) {
        this.address = address;
    }
}
