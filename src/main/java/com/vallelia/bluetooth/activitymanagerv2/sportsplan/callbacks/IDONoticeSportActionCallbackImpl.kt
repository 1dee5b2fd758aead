/*
 * Turns sport action toggle results from the watch into lifecycle calls on IDOService's
 * runningPlanActivity. onSettintResult answers a toggle the app sent: on success it dispatches by
 * status, and on failure it reports the device error code. onDeviceNotify handles toggles started
 * on the watch. It drops failed ones and any that arrive while the current activity is not in
 * status 2, 3 or 4, and it adds status 5 for plan updates.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks

import com.vallelia.ble.callback.NoticeSportActionToggleCallBack
import com.vallelia.ble.protocol.model.NoticeSportActionToggle
import com.vallelia.bluetooth.IDOService

class IDONoticeSportActionCallbackImpl : NoticeSportActionToggleCallBack.ICallBack {
    override fun onSettintResult(
        status: Int,
        result: Boolean,
        noticeSportActionToggle: NoticeSportActionToggle
    ) {
        if (result) {
            // 1 start, 2 pause, 3 resume, 4 end
            when (status) {
                1 -> {
                    val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                    runningPlanActivity?.onActivityStarted()
                }
                2 -> {
                    val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                    runningPlanActivity?.onActivityPaused()
                }
                3 -> {
                    val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                    runningPlanActivity?.onActivityResumed()
                }
                4 -> {
                    val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                    runningPlanActivity?.onActivityFinished()
                }
            }
        } else {
            // Any failed toggle reports err_code, whatever status was requested.
            val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
            runningPlanActivity?.onActivityError(noticeSportActionToggle.err_code);
        }
    }

    override fun onDeviceNotify(
        status: Int,
        result: Boolean,
        noticeSportActionToggle: NoticeSportActionToggle
    ) {
        if (!result) return;

        val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
        // Null when there is no activity or no current activity; null is not 2, 3 or 4, so the
        // notice is dropped. For example, a pause notice (status 2) with no running activity
        // changes nothing.
        val activityStatus = runningPlanActivity?.currentActivity?.status;

        // Device notifications are only handled for activity statuses 2, 3 and 4
        if (activityStatus != 3
            && activityStatus != 4
            && activityStatus != 2) {
            return;
        }

        // 2 pause, 3 resume, 4 end, 5 plan update
        when (status) {
            2 -> {
                val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                runningPlanActivity?.onActivityPaused()
            }
            3 -> {
                val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                runningPlanActivity?.onActivityResumed()
            }
            4 -> {
                val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                runningPlanActivity?.onActivityFinished()
            }
            5 -> {
                val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
                runningPlanActivity?.onActionPlanUpdated(noticeSportActionToggle);
            }
        }
    }
}
