/* Stand-in for the CRP (com.caltenex) SDK's CRPFileTransListener: a file transfer. */
package com.caltenex.ble.conn.listener;

public interface CRPFileTransListener {
    void onTransProgressChanged(int percent);

    void onTransProgressStarting();

    void onTransCompleted();

    void onError(int errorCode);
}
