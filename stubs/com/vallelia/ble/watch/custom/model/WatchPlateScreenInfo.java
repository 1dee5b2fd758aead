/* Stand-in for the IDO watch SDK's WatchPlateScreenInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.watch.custom.model;

public class WatchPlateScreenInfo {
    public int width;
    public int height;
}
