/* Stand-in for the IDO watch SDK's IconTranConfig (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.icon.transfer;

public class IconTranConfig {
    public int type;
    public int index;
    public int maxRetryTimes;
}
