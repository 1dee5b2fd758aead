/* Stand-in for the CRP (com.caltenex) SDK's CRPDeviceFirmwareVersionCallback: answers a query with the watch's firmware version. */
package com.caltenex.ble.conn.callback;

@FunctionalInterface
public interface CRPDeviceFirmwareVersionCallback {
    void onDeviceFirmwareVersion(String version);
}
