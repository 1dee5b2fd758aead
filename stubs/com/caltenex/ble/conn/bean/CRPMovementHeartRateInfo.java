/* Stand-in for the CRP (com.caltenex) SDK's CRPMovementHeartRateInfo: a listener parameter the callers never read. */
package com.caltenex.ble.conn.bean;

public class CRPMovementHeartRateInfo {
}
