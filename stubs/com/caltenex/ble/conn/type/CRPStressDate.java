/* Stand-in for the CRP (com.caltenex) SDK's CRPStressDate. */
package com.caltenex.ble.conn.type;

public enum CRPStressDate {
    TODAY, YESTERDAY
}
