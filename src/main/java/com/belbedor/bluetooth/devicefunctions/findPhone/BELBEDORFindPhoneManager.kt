/*
 * Starts or stops find-phone ringing through TechnosFindPhoneManager, which is given
 * BELBEDORFindPhoneActivity as its screen, then sends the ring state to the watch.
 */
package com.belbedor.bluetooth.devicefunctions.findPhone

import android.content.Context
import com.reactlibrary.findPhone.TechnosFindPhoneManager
import com.belbedor.bluetooth.devicefunctions.findPhone.screens.BELBEDORFindPhoneActivity
import com.yc.utesdk.ble.open.UteBleConnection

class BELBEDORFindPhoneManager(val context: Context) {

  private val technosFindPhoneManager = TechnosFindPhoneManager(context,BELBEDORFindPhoneActivity::class.java)

  fun manageRinging(enabled: Boolean, deviceName: String?, connection: UteBleConnection?) {
      technosFindPhoneManager.manageRinging(enabled,deviceName)
    // With a null connection only the ringing on the phone changes.
    connection?.setAppRingStatusToDevice(enabled)
  }
}
