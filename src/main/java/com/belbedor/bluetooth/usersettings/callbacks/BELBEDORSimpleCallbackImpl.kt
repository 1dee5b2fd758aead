/*
 * Routes the device's simple status replies to three kinds of action. Some statuses settle queued
 * promises keyed by the raw status number, and status 1 sends an account id over the BLE
 * connection. Statuses 8 and 17 start and stop find-phone ringing. Both ringing branches share one
 * BELBEDORFindPhoneManager held on BELBEDORService, so status 17 can only silence ringing that
 * status 8 began. Unlisted statuses are ignored.
 */
package com.belbedor.bluetooth.usersettings.callbacks

import android.content.Intent
import com.reactlibrary.Shared
import com.belbedor.bluetooth.BELBEDORService
import com.belbedor.bluetooth.connectionmanager.BELBEDORConnectHelper
import com.belbedor.bluetooth.devicefunctions.findPhone.BELBEDORFindPhoneManager
import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.yc.utesdk.listener.SimpleCallbackListener

class BELBEDORSimpleCallbackImpl: SimpleCallbackListener {
    override fun onSimpleCallback(result: Boolean, status: Int) {
        when (status) {
            // Status 1 sends the fixed account id 1234 over the current connection and settles no
            // promise.
            1 -> BELBEDORConnectHelper.getInstance().bleConnection.sendAccountId(1234)
            // The promise key here is the status itself, so a true result resolves, and a false
            // one rejects, the entry queued under that same number.
            15, 30, 18 -> if (result) {
                BELBEDORQueueManager.resolvePromise(
                    status
                )
            } else {
                BELBEDORQueueManager.rejectPromise(
                    status
                )
            }
            // Settles promises by the same rule as the group above, for a second set of statuses.
            13, 21, 22, 23 -> if (result) {
                BELBEDORQueueManager.resolvePromise(
                    status
                )
            } else {
                BELBEDORQueueManager.rejectPromise(
                    status
                )
            }
            // Start ringing the phone, creating the find-phone manager on first use
            8 -> Shared.getContext()?.let {
                    // Created once and kept on BELBEDORService so that status 17 stops the same
                    // instance.
                    if (BELBEDORService.belbeDorFindPhoneInstance == null) {
                        BELBEDORService.belbeDorFindPhoneInstance = BELBEDORFindPhoneManager(it)
                    }
                    // If Shared.getContext() returned null, this whole branch is skipped and no
                    // ringing starts.
                    BELBEDORService.belbeDorFindPhoneInstance!!.manageRinging(true,
                        Shared.lastPairedModel,
                        BELBEDORConnectHelper.getInstance().bleConnection)
                }
            // Stop ringing and close the find-phone screen
            17 -> {
                // The close broadcast goes out first; the safe call then skips stopping when no
                // find-phone instance was ever created.
                Shared.getContext()?.sendBroadcast(Intent("CLOSE_FIND_PHONE_ACTIVITY"))
                BELBEDORService.belbeDorFindPhoneInstance?.manageRinging(false,
                    Shared.lastPairedModel,
                    BELBEDORConnectHelper.getInstance().bleConnection)
            }
        }
    }
}
