/* Stand-in for the CRP (com.caltenex) SDK's CRPPhoneOperationListener: the watch's phone keys: 1 previous, 2 next, 4 volume up, 5 volume down, 6 play, 7 pause. */
package com.caltenex.ble.conn.listener;

@FunctionalInterface
public interface CRPPhoneOperationListener {
    void onOperation(int operation);
}
