/* Stand-in for the CRP (com.caltenex) SDK's CRPDeviceWatchFaceLayoutCallback: answers a query with the custom watch face's layout. */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;

@FunctionalInterface
public interface CRPDeviceWatchFaceLayoutCallback {
    void onWatchFaceLayout(CRPWatchFaceLayoutInfo layout);
}
