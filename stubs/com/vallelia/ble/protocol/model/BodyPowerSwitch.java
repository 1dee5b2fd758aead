/* Stand-in for the IDO watch SDK's BodyPowerSwitch (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class BodyPowerSwitch {
    public int on_off;
}
