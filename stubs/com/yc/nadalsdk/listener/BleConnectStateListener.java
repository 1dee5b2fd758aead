/*
 * Stand-in for the UTE SDK's BleConnectStateListener: hears the link state (0 disconnected,
 * 1 connecting, 2 connected), on the SDK's thread.
 */
package com.yc.nadalsdk.listener;

public interface BleConnectStateListener {
    void onConnectStateChange(int state);
}
