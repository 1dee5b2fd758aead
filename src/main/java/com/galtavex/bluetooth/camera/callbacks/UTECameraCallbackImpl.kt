/*
 * Routes a device camera notice by instruction code: 1 to the open handler, 2 to the picture
 * request, 3 to the close handler, and any other code is ignored.
 */
package com.galtavex.bluetooth.camera.callbacks

import com.galtavex.bluetooth.camera.UTECameraManager
import com.yc.nadalsdk.bean.CameraControl
import com.yc.nadalsdk.ble.open.UteBleConnection

object UTECameraCallbackImpl {
  fun onDeviceCameraStatus(connection: UteBleConnection, camera: CameraControl) {
    when (camera.instruction) {
      1 -> {  
        UTECameraManager.onDeviceOpenCameraByApp(connection)
      }
      2 -> {
        UTECameraManager.onDeviceRequestToTakeAPicture()
      }
      3 -> {
        UTECameraManager.onDeviceCloseCameraByApp()
      }
      else -> {}
    }
  }
}
