/* Stand-in for the CRP (com.caltenex) SDK's CRPDeviceQuickViewCallback: answers a query with whether quick view (raise to wake) is on. */
package com.caltenex.ble.conn.callback;

@FunctionalInterface
public interface CRPDeviceQuickViewCallback {
    void onQuickView(boolean enabled);
}
