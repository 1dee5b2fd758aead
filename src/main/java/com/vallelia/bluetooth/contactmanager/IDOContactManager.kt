/*
 * Reads the phone's normalized contact list, packs it with the current local date and time into an
 * AllPhoneContacts request, and hands it to BLEManager. The BLE layer answers through onCallBack
 * with a file path. This class then sends that file to the device as a common file transfer and
 * follows it through the IFileTransferListener methods, which only log.
 */
package com.vallelia.bluetooth.contactmanager

import android.content.Context
import android.util.Log

import com.vallelia.ble.BLEManager
import com.vallelia.ble.callback.AppSendAllPhoneContactsCallBack
import com.vallelia.ble.file.transfer.FileTransferConfig
import com.vallelia.ble.file.transfer.IFileTransferListener
import com.vallelia.ble.protocol.model.AllPhoneContacts
import com.reactlibrary.contactmanager.PhoneDto
import com.reactlibrary.contactmanager.TechnosContactManager

import java.util.Calendar
import java.util.Locale

class IDOContactManager(
    val context:Context
): AppSendAllPhoneContactsCallBack.ICallBack,IFileTransferListener {

    companion object {
        val TAG: String = IDOContactManager::class.java.simpleName
    }

    fun requestContactTransferToDevice() {
        val phoneList = TechnosContactManager().getNormalizedPhoneList(context)
        // With no contacts, nothing is sent and no callback is registered.
        if(phoneList.isNotEmpty()){
            startSendContacts2Device(phoneList)
        }

    }

    private fun startSendContacts2Device(list: List<PhoneDto>) {
        val calendar = Calendar.getInstance(Locale.getDefault())

        val allPhoneContacts = AllPhoneContacts().apply {
            val contactItems = list.map { phone ->
                AllPhoneContacts.PhoneContactItem().apply {
                    name = phone.name
                    // The explicit this is needed because the lambda parameter phone shadows the
                    // item's phone property; name has no such clash.
                    this.phone = phone.telephone
                }
            }
            items = contactItems
            contact_item_num = items.size
            year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so one is added to send January as 1.
            month = calendar.get(Calendar.MONTH) + 1
            day = calendar.get(Calendar.DAY_OF_MONTH)
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
            second = calendar.get(Calendar.SECOND)
        }

        // The instance is unregistered and registered again before setAllPhoneContacts, so the
        // listener is in place before the request that triggers onCallBack.
        val callback = this
        BLEManager.unregisterAppSendAllPhoneContactsCallBack(callback)
        BLEManager.registerAppSendAllPhoneContactsCallBack(callback)
        BLEManager.setAllPhoneContacts(allPhoneContacts)

    }


    override fun onCallBack(mlFilePath: String?) {

        // A null or empty path, or a disconnected device, ends the flow with only a log entry, and
        // nothing is retried.
        if (mlFilePath.isNullOrEmpty()) {
            Log.e(TAG, "onCallBack mlFilePath is null or empty")
        }
        else {
            //valid file
            if (BLEManager.isConnected()) {
                val config = FileTransferConfig().apply {
                    filePath = mlFilePath
                    // The qualified this is needed because a plain this inside apply would refer
                    // to the FileTransferConfig.
                    iFileTransferListener = this@IDOContactManager
                    firmwareSpecName = ".ml"
                }

                Log.d(TAG, "onTransferStart")

                BLEManager.startTranCommonFile(config)
            } else {
                Log.e(TAG, "startTransfer device is disconnected")
            }
        }

    }

    override fun onStart() {
        Log.d(TAG, "onTransferStart")
    }

    override fun onProgress(progress: Int) {
        Log.d(TAG, "onTransferProgress: $progress")
    }

    override fun onSuccess() {
        Log.d(TAG, "onTransferSuccess")
    }

    override fun onFailed(error: String?) {
        Log.e(TAG, "onTransferFailed: $error")
    }

}
