/*
 * Wraps TechnosFindPhoneManager, pointing it at CRPFindPhoneActivity, and adds the stop steps for
 * this connection type.
 */
package com.lorsalio.bluetooth.findphone

import android.content.Context
import android.content.Intent
import com.lorsalio.bluetooth.findphone.screens.CRPFindPhoneActivity
import com.caltenex.ble.conn.CRPBleConnection
import com.reactlibrary.findPhone.TechnosFindPhoneManager

class CRPFindPhoneManager(
    val context: Context,
    private val connection: CRPBleConnection?
) {
    private val technosFindPhoneManager =
        TechnosFindPhoneManager(context, CRPFindPhoneActivity::class.java)

    fun manageRinging(enabled: Boolean, deviceName: String) {
        technosFindPhoneManager.manageRinging(enabled, deviceName)
        // Turning ringing off also tells the device to stop, if a connection was given. It then
        // broadcasts the close action so that an open CRPFindPhoneActivity finishes.
        if (!enabled) {
            connection?.stopFindPhone()
            val intent = Intent(CRPFindPhoneActivity.CLOSE_FIND_PHONE_BROADCAST_ACTION)
            context.sendBroadcast(intent)
        }
    }
}
