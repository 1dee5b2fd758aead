/* Stand-in for the UTE (utesdk) SDK's BleConnectStateListener: hears the connection state (0 disconnected, 1 connecting, 2 connected). */
package com.yc.utesdk.listener;

public interface BleConnectStateListener {
    void onConnecteStateChange(int state);
}
