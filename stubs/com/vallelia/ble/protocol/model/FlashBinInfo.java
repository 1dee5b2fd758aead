/* Stand-in for the IDO watch SDK's FlashBinInfo (absent SDK): passed to callbacks; the project reads none of its members. */
package com.vallelia.ble.protocol.model;

public class FlashBinInfo {
}
