/* Stand-in for the CRP (com.caltenex) SDK's CRPHistoryDynamicRateType: a listener parameter the callers never read. */
package com.caltenex.ble.conn.type;

public enum CRPHistoryDynamicRateType {
}
