/* Stand-in for the CRP (com.caltenex) SDK's CRPContactListener: each contact saved on the watch. */
package com.caltenex.ble.conn.listener;

public interface CRPContactListener {
    void onSavedSuccess(int id);

    void onSavedFail(int id);
}
