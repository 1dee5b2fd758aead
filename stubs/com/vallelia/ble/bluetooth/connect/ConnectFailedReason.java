/* Stand-in for the IDO watch SDK's ConnectFailedReason (absent SDK): why a connect failed. */
package com.vallelia.ble.bluetooth.connect;

public enum ConnectFailedReason {
    IN_UPGRADING_STATUS,
    /** The stand-in's answer when the watch is not found at the given address. */
    DEVICE_NOT_FOUND
}
