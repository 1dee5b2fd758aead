/* Stand-in for the CRP (com.caltenex) SDK's CRPSupportWorldClockInfo: how many world clocks the watch holds. */
package com.caltenex.ble.conn.bean;

public class CRPSupportWorldClockInfo {
    private final int maxCount;

    public CRPSupportWorldClockInfo(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
