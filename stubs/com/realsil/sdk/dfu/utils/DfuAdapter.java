/*
 * Stand-in for the Realtek (realsil) SDK's DfuAdapter: the base of the update adapters, with the
 * callback they report to (states: 258 initialized, 527 ready to update).
 */
package com.realsil.sdk.dfu.utils;

import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuProgressInfo;

public abstract class DfuAdapter {
    public static final int STATE_INIT_OK = 258;
    public static final int STATE_PREPARED = 527;
    /** onError types: the link to the device, the update itself. */
    public static final int ERROR_TYPE_CONNECT = 1;
    public static final int ERROR_TYPE_OTA = 2;

    protected final Handler main = new Handler(Looper.getMainLooper());
    protected DfuHelperCallback callback;

    public void initialize(DfuHelperCallback callback) {
        this.callback = callback;
        state(STATE_INIT_OK);
    }

    public void setDfuAdapterCallback(DfuHelperCallback callback) {
        this.callback = callback;
    }

    protected void state(int state) {
        main.post(() -> {
            if (callback != null) callback.onStateChanged(state);
        });
    }

    protected void error(int type, int code) {
        main.post(() -> {
            if (callback != null) callback.onError(type, code);
        });
    }

    public abstract static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onProgressChanged(DfuProgressInfo info) {
        }

        public void onError(int type, int code) {
        }
    }
}
