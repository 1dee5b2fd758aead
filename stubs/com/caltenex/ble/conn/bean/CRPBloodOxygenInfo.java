/* Stand-in for the CRP (com.caltenex) SDK's CRPBloodOxygenInfo: a listener parameter the callers never read. */
package com.caltenex.ble.conn.bean;

public class CRPBloodOxygenInfo {
}
