/*
 * Turns the phone's find-phone ringing on or off through a TechnosFindPhoneManager bound to
 * IDOFindPhoneActivity.
 */
package com.vallelia.bluetooth.devicefunctions.findPhone

import android.content.Context

import com.vallelia.ble.BLEManager
import com.vallelia.ble.protocol.model.StopFindPhone
import com.vallelia.bluetooth.devicefunctions.findPhone.screens.IDOFindPhoneActivity
import com.reactlibrary.findPhone.TechnosFindPhoneManager

class IDOFindPhoneManager(val context: Context) {
	private val technosFindPhoneManager = TechnosFindPhoneManager(context, IDOFindPhoneActivity::class.java)

	fun manageRinging(enabled: Boolean, deviceName: String?) {
		technosFindPhoneManager.manageRinging(enabled, deviceName)
		// Only switching ringing off also sends a StopFindPhone command through BLEManager.
		if (!enabled) {
			BLEManager.setStopFindPhone(StopFindPhone())
		}
	}
}
