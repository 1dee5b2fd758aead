/* Stand-in for the IDO watch SDK's LiveData (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class LiveData {
    public int heartRate;
    public int totalStep;
    public int totalCalories;
    public int totalDistances;
    public int totalActiveTime;
}
