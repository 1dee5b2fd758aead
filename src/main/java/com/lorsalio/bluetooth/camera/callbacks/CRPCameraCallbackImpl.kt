/*
 * Forwards the BLE library's photo and exit callbacks straight to CRPCameraManager, which holds
 * the camera-mode state.
 */
package com.lorsalio.bluetooth.camera.callbacks

import com.lorsalio.bluetooth.camera.CRPCameraManager
import com.caltenex.ble.conn.listener.CRPCameraOperationListener

class CRPCameraCallbackImpl : CRPCameraOperationListener {

    override fun onTakePhoto() {
        CRPCameraManager.onDeviceRequestToTakeAPicture()
    }

    override fun onExitCamera() {
        CRPCameraManager.onDeviceRequestCloseAppCamera()
    }
}
