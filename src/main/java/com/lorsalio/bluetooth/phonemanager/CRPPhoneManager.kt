/*
 * Copies a React Native contact list into the band's address book and settles one promise once the
 * band has answered every write. setAddressBook filters and normalizes the entries and registers a
 * listener that counts save callbacks. It then clears the stored contacts and sends each one.
 */
package com.lorsalio.bluetooth.phonemanager

import com.caltenex.ble.conn.CRPBleConnection
import com.caltenex.ble.conn.bean.CRPContactInfo
import com.caltenex.ble.conn.listener.CRPContactListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.reactlibrary.devices.DeviceFeature
import com.reactlibrary.devices.DeviceFeatures

object CRPPhoneManager {

    val TAG: String = javaClass.simpleName

    @JvmStatic
    fun setAddressBook(
            crpBleConnection: CRPBleConnection,
            contactList: ReadableArray,
            deviceName: String,
            promise: Promise
    ) {
        val feature = DeviceFeature.CONTACTS

        // Unsupported devices are rejected before any BLE traffic or listener change.
        if (!DeviceFeatures.check(deviceName, feature)) {
            return promise.reject("-1", "Not implemented for this device.")
        }

        val sdkContactsList: ArrayList<CRPContactInfo> = ArrayList()

        for (i in 0 until contactList.size()) {
            val contactData = contactList.getMap(i)
            val contactName = contactData?.getString("name")
            val contactNumber = contactData?.getString("phoneNumber")

            // Entries with no map or an empty number are skipped, but i still advances, so ids
            // keep the source index: valid entries at 0 and 2 become contacts 0 and 2. A missing
            // name is passed as null.
            if (contactNumber.isNullOrEmpty()) continue

            // Strips parentheses, whitespaces, dashes and other characters.
            val phoneNumber = contactNumber.replace("[^\\d+]".toRegex(), "")
            // Only digits and '+' survive, so "+1 (555) 123-4567" becomes "+15551234567".
            sdkContactsList.add(CRPContactInfo(i, 0, 0, 0, contactName, phoneNumber))
        }

        // The listener is set before clearContact and the sends, so no callback arrives before it
        // is in place.
        crpBleConnection.setContactListener(
                object : CRPContactListener {
                    var successCounter = 0
                    var failureCounter = 0

                    override fun onSavedSuccess(index: Int) {
                        callsHandler(true)
                    }

                    override fun onSavedFail(index: Int) {
                        callsHandler(false)
                    }

                    private fun callsHandler(isSuccess: Boolean) {
                        if (isSuccess) {
                            successCounter += 1
                        } else {
                            failureCounter += 1
                        }

                        // clearContact counts as one expected callback. Three contacts settle the
                        // promise on the fourth callback, and an empty list settles it on the
                        // first.
                        val numberOfCalls = sdkContactsList.size + 1 // +1 for .clearContact()
                        val sumOfCalls = successCounter + failureCounter

                        if (sumOfCalls != numberOfCalls) return

                        // A single failure rejects the whole upload even if other contacts were
                        // saved.
                        if (failureCounter > 0) {
                            promise.reject("-1", "One ore more operations failed.")
                        } else {
                            promise.resolve(null)
                        }
                    }
                }
        )

        crpBleConnection.clearContact()
        for (contact in sdkContactsList) crpBleConnection.sendContact(contact)
    }

}
