/*
 * Resolves the queued multi-sport target promise when the device reports status 1, keyed by
 * SPORT_TARGET_REPLY combined with that status.
 */
package com.belbedor.bluetooth.usersettings.callbacks

import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.yc.utesdk.listener.MultiSportTargetListener

class BELBEDORMultiSportTargetCallbackImpl: MultiSportTargetListener {
    override fun onMultiSportTargetStatus(result: Boolean, status: Int) {
        if (status == 1) BELBEDORQueueManager.resolvePromise(BELBEDORQueueManager.SPORT_TARGET_REPLY + status) }
}
