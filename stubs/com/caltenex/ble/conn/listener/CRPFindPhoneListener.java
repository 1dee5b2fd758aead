/* Stand-in for the CRP (com.caltenex) SDK's CRPFindPhoneListener: the watch looking for the phone. */
package com.caltenex.ble.conn.listener;

public interface CRPFindPhoneListener {
    void onFindPhone();

    void onFindPhoneComplete();
}
