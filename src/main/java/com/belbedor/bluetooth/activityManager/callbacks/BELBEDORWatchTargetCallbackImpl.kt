/*
 * Accepts the watch's sport target status reports and ignores them.
 */
package com.belbedor.bluetooth.activityManager.callbacks

import com.yc.utesdk.listener.MultiSportTargetListener

class BELBEDORWatchTargetCallbackImpl : MultiSportTargetListener {
    override fun onMultiSportTargetStatus(result: Boolean, type: Int) {}
}
