/* Stand-in for the IDO watch SDK's DialPlate (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class DialPlate {
    public int dial_id;
}
