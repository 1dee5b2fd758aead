/* Stand-in for the IDO watch SDK's Units (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class Units {
    public int language;
    public int timeMode;
    public int weekStartDate;
    public int weight;
    public int dist;
    public int cyclingUnit;
    public int walkingRunningUnit;
    public int temp;
    public int strideRun;
    public int stride;
}
