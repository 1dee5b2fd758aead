/* Stand-in for the CRP (com.caltenex) SDK's CRPCategoryHistoryDay. */
package com.caltenex.ble.conn.type;

public enum CRPCategoryHistoryDay {
    TODAY, YESTERDAY
}
