/* Stand-in for the CRP (com.caltenex) SDK's CRPNapSleepInfo: a listener parameter the callers never read. */
package com.caltenex.ble.conn.bean;

public class CRPNapSleepInfo {
}
