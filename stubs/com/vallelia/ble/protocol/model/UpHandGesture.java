/* Stand-in for the IDO watch SDK's UpHandGesture (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class UpHandGesture {
    public int onOff;
    public int hasTimeRange;
    public int showSecond;
}
