/* Stand-in for the CRP (com.caltenex) SDK's CRPWatchFaceTransListener: a watch-face file transfer. */
package com.caltenex.ble.conn.listener;

public interface CRPWatchFaceTransListener {
    void onTransProgressStarting();

    void onInstallStateChange(boolean installed);

    void onTransProgressChanged(int percent);

    void onTransCompleted();

    void onError(int errorCode);
}
