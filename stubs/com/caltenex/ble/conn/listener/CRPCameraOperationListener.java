/* Stand-in for the CRP (com.caltenex) SDK's CRPCameraOperationListener: the watch's camera keys. */
package com.caltenex.ble.conn.listener;

public interface CRPCameraOperationListener {
    void onTakePhoto();

    void onExitCamera();
}
