/*
 * Maps the watch's camera status codes to BELBEDORCameraManager calls; the result flag is ignored.
 */
package com.belbedor.bluetooth.devicefunctions.camera.callbacks

import com.belbedor.bluetooth.devicefunctions.camera.BELBEDORCameraManager
import com.yc.utesdk.listener.DeviceCameraListener

class BELBEDORCameraCallbackImpl : DeviceCameraListener {
  override fun onDeviceCameraStatus(result: Boolean, status: Int) {
    // Code 4 sets camera mode and opens the app camera, 2 only sets it, 3 and 1 clear it, and 5
    // handles a photo request; other codes do nothing.
    when(status) {
      4 -> {
        BELBEDORCameraManager.onDeviceRequestOpenAppCamera()
      }
      3 -> {
        BELBEDORCameraManager.onDeviceRequestCloseAppCamera()
      }
      5 -> {
        BELBEDORCameraManager.onDeviceRequestToTakeAPicture()
      }
      2 -> BELBEDORCameraManager.onDeviceOpenCameraByApp()
      1 -> BELBEDORCameraManager.onDeviceCloseCameraByApp()
    }
  }

}
