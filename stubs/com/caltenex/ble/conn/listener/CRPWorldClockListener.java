/* Stand-in for the CRP (com.caltenex) SDK's CRPWorldClockListener: world clocks. */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPSupportWorldClockInfo;
import com.caltenex.ble.conn.bean.CRPWorldClockInfo;

public interface CRPWorldClockListener {
    void onSupportWorldClock(CRPSupportWorldClockInfo info);

    void onWorldClock(CRPWorldClockInfo info);
}
