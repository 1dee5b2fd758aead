/* Stand-in for the IDO watch SDK's RespiratoryRate (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class RespiratoryRate {
    public int on_off;
}
