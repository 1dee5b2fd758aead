/* Stand-in for the IDO watch SDK's ActivityDataCount (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class ActivityDataCount {
    public int count;
}
