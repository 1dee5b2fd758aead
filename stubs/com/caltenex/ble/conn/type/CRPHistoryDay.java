/* Stand-in for the CRP (com.caltenex) SDK's CRPHistoryDay. */
package com.caltenex.ble.conn.type;

public enum CRPHistoryDay {
    TODAY, YESTERDAY
}
