/* Stand-in for the CRP (com.caltenex) SDK's CRPDeviceQuickViewTimeCallback: answers a query with quick view's period and whether it is on. */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;

@FunctionalInterface
public interface CRPDeviceQuickViewTimeCallback {
    void onQuickViewTime(boolean enabled, CRPPeriodTimeInfo periodTime);
}
