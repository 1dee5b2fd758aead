/* Stand-in for the CRP (com.caltenex) SDK's CRPMovementStateListener: a workout started from the phone (measure states 253 resumed, 254 paused, 255 finished). */
package com.caltenex.ble.conn.listener;

public interface CRPMovementStateListener {
    void onStartSuccess(int type);

    void onStartFailed();

    void onMeasuring(int value);

    void onMeasureState(int state);
}
