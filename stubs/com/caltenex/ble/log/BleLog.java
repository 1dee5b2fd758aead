/* Stand-in for the CRP (com.caltenex) SDK's log: to Android's log under "BleLog". */
package com.caltenex.ble.log;

import android.util.Log;

public final class BleLog {
    private BleLog() {
    }

    public static void d(String message) {
        Log.d("BleLog", message);
    }
}
