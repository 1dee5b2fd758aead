/* Stand-in for the IDO watch SDK's ActivitySwitch (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class ActivitySwitch {
    public int autoIdentifySportWalk;
    public int autoIdentifySportRun;
    public int autoIdentifySportBicycle;
    public int autoIdentifySportElliptical;
    public int autoIdentifySportRowing;
    public int autoPauseOnOff;
    public int autoEndRemindOnOffOnOff;
}
