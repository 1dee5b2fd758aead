/* Stand-in for the IDO watch SDK's BatteryInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class BatteryInfo {
    public int level;
}
