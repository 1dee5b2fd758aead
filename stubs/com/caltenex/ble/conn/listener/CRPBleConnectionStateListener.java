/* Stand-in for the CRP (com.caltenex) SDK's CRPBleConnectionStateListener: the connection state: 0 disconnected, 1 connecting, 2 connected. */
package com.caltenex.ble.conn.listener;

@FunctionalInterface
public interface CRPBleConnectionStateListener {
    void onConnectionStateChange(int state);
}
