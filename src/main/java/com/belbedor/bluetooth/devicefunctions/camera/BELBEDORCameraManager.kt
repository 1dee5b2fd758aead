/*
 * Tracks whether the watch is in camera mode and routes the watch's camera requests into the app.
 * BELBEDORCameraCallbackImpl sets and clears the flag through the on… methods, and that flag
 * decides how a photo request is handled.
 */
package com.belbedor.bluetooth.devicefunctions.camera

import com.reactlibrary.Shared
import com.reactlibrary.cameraControl.CameraControl
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.AppInfoHelper
import com.yc.utesdk.ble.open.UteBleConnection

object BELBEDORCameraManager {
  /**
   * Set by both open calls and cleared by both close calls; while set, a photo request only emits
   * the take-picture event.
   */
  private var isInCameraMode: Boolean = false
  fun appRequestOpenCameraModeInDevice(belbeDorBleConnection: UteBleConnection) {
    belbeDorBleConnection.openDeviceCameraMode(true)
  }
  fun appRequestCloseCameraModeInDevice(belbeDorBleConnection: UteBleConnection) {
    belbeDorBleConnection.openDeviceCameraMode(false)
  }
  fun onDeviceRequestToTakeAPicture() {
    if (isInCameraMode) {
      EventHandler.emitOnTakeAPicture()
    } else {
      // In the background the camera is started from the shared context, or skipped if that
      // context is null; in the foreground an event asks the app to enter camera mode.
      if (AppInfoHelper.isInBackground()) {
        Shared.getContext()?.let { CameraControl().startAppCamera(it, "Contoso") }
      } else {
        EventHandler.emitOnDeviceRequestedCameraMode()
      }
    }
  }
  fun onDeviceRequestOpenAppCamera() {
    isInCameraMode = true
    if (AppInfoHelper.isInBackground()) {
      Shared.getContext()?.let { CameraControl().startAppCamera(it, "Contoso") }
    } else {
      EventHandler.emitOnDeviceRequestedCameraMode()
    }
  }
  fun onDeviceRequestCloseAppCamera() {
    isInCameraMode = false
  }

  fun onDeviceOpenCameraByApp() {
    isInCameraMode = true
  }

  fun onDeviceCloseCameraByApp() {
    isInCameraMode = false
  }
}
