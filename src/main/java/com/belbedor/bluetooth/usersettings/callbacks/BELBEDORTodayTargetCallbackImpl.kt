/*
 * Settles queued today-target promises for statuses 1 through 6, keying each on TODAY_TARGET_REPLY
 * combined with the status and resolving or rejecting by result. Other statuses are ignored, as
 * are all query and standing-time or activity-time sync events.
 */
package com.belbedor.bluetooth.usersettings.callbacks

import com.belbedor.bluetooth.promiseManager.BELBEDORQueueManager
import com.yc.utesdk.bean.ActivityTimeInfo
import com.yc.utesdk.bean.StandingTimeInfo
import com.yc.utesdk.listener.TodayTargetListener

class BELBEDORTodayTargetCallbackImpl: TodayTargetListener {
    override fun onTodayTargetStatus(result: Boolean, status: Int) {
        when (status) {
            1, 2, 3, 4, 5, 6 -> if (result) BELBEDORQueueManager.resolvePromise(BELBEDORQueueManager.TODAY_TARGET_REPLY + status) else BELBEDORQueueManager.rejectPromise(
                BELBEDORQueueManager.TODAY_TARGET_REPLY + status)
        }
    }

    /**
     * These overrides exist only to satisfy TodayTargetListener, and each one does nothing.
     */
    override fun onQueryTodayTarget(result: Boolean, type: Int, value: Int) = Unit
    override fun onStandingTimeSyncing() = Unit
    override fun onStandingTimeSyncSuccess(list: MutableList<StandingTimeInfo>?) = Unit
    override fun onStandingTimeSyncFail() = Unit
    override fun onActivityTimeSyncing() = Unit
    override fun onActivityTimeSyncSuccess(list: MutableList<ActivityTimeInfo>?) = Unit
    override fun onActivityTimeSyncFail() = Unit
}
