/*
 * Keeps camera mode in step between the app and a connected UTE watch. Two shared flags record
 * whether the app opened camera mode and whether a device open request was already answered.
 * App-side calls set or clear them, and device callbacks read them to skip repeats and to pick how
 * the camera is shown.
 */
package com.galtavex.bluetooth.camera

import com.reactlibrary.Shared
import com.reactlibrary.cameraControl.CameraControl
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.AppInfoHelper
import com.yc.nadalsdk.ble.open.UteBleConnection

object UTECameraManager {
  var lastOpenRequestedByApp = false
  var deviceRequestedCamera = false

  fun appRequestOpenCameraModeInDevice(connection: UteBleConnection) {
    lastOpenRequestedByApp = true
    // Status 1 then 0 is the same pair sent when answering a device open request below.
    connection.setCameraStatus(1)
    connection.setCameraStatus(0)
    deviceRequestedCamera = false
  }
  
  fun appRequestCloseCameraModeInDevice(connection: UteBleConnection) {
    connection.setCameraStatus(2) // close camera
    deviceRequestedCamera = false
    lastOpenRequestedByApp = false
  }

  fun onDeviceRequestToTakeAPicture() {
    EventHandler.emitOnTakeAPicture()
  }

  fun onDeviceOpenCameraByApp(connection: UteBleConnection) {
    // Repeat open notices return here until a close clears this flag.
    if (deviceRequestedCamera) return
    
    if (lastOpenRequestedByApp) {
      if (AppInfoHelper.isInBackground()) {
        Shared.getContext()?.let { CameraControl().startAppCamera(it, "Technos") }
      }

      connection.setCameraStatus(1)
      connection.setCameraStatus(0)
      deviceRequestedCamera = true
      return
    }

    if (AppInfoHelper.isInBackground()) {
      Shared.getContext()?.let { CameraControl().startAppCamera(it, "Technos") }
    } else {
      EventHandler.emitOnDeviceRequestedCameraMode()
    }

    connection.setCameraStatus(1)
    connection.setCameraStatus(0)
    deviceRequestedCamera = true
  }

  fun onDeviceCloseCameraByApp() {
    deviceRequestedCamera = false
    lastOpenRequestedByApp = false
  }
}
