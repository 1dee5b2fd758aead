/*
 * Tracks whether the connected device has been put into camera mode and decides what to do when it
 * asks for a photo. The open request sets a shared flag, either close path clears it, and the flag
 * is read when the device's shutter request arrives.
 */
package com.lorsalio.bluetooth.camera

import android.content.Context
import com.lorsalio.bluetooth.connectionmanager.CRPBleConnectHelper
import com.reactlibrary.Shared
import com.reactlibrary.cameraControl.CameraControl
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.AppInfoHelper

object CRPCameraManager {

    /**
     * Set to true only when the enter-camera command was sent on a live connection.
     */
    private var isInCameraMode = false

    fun appRequestOpenCameraModeInDevice() {
        if (CRPBleConnectHelper.getInstance().isConnected) {
            CRPBleConnectHelper.getInstance().bleConnection.enterCameraView()
            isInCameraMode = true
        }
    }

    fun appRequestCloseCameraModeInDevice() {
        CRPBleConnectHelper.getInstance().bleConnection.exitCameraView()
        isInCameraMode = false
    }

    fun onDeviceRequestToTakeAPicture() {
        // While the app is in the background, its own camera is launched instead and the flag is
        // not consulted.
        if(AppInfoHelper.isInBackground()) {
            val brandName = if (AvailableDevices.MORMAII_LIFE_PLUS.
                checkIsDevice(Shared.lastPairedModel)) "Mormaii" else "Condor"
            val context: Context? = Shared.getContext()
            context?.let { CameraControl().startAppCamera(it, brandName) }
            return
        }

        if (isInCameraMode) {
            EventHandler.emitOnTakeAPicture()
        } else {
            EventHandler.emitOnDeviceRequestedCameraMode()
        }
    }

    fun onDeviceRequestCloseAppCamera() {
        isInCameraMode = false
    }
}
