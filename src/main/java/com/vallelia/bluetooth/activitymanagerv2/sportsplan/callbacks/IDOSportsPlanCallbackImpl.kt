/*
 * Settles the promises that IDORunningPlanManager queues by matching each device reply to a
 * request code, and logs every reply through LogHelpers first. A successful data send is not
 * settled here; it is chained into startRunningPlan, which leaves the start promise pending until
 * onStartPlan. Plan-end replies settle the end code, and query replies always resolve with mapped
 * plan data.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks

import com.vallelia.ble.callback.SportPlanCallBack
import com.vallelia.ble.protocol.model.SportPlan
import com.vallelia.bluetooth.IDOService
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.IDORunningPlanManager
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.mappers.IDORunningPlanMapper
import com.reactlibrary.helpers.LogHelpers
import com.reactlibrary.promiseManager.TechnosQueueManager

class IDOSportsPlanCallbackImpl : SportPlanCallBack.ICallBack {
    /**
     * Only a successful send chains into startRunningPlan. On false, the queued
     * ON_START_PLAN_CALLBACK promise is rejected.
     */
    override fun onSportDataSend(result: Boolean) {
        LogHelpers.insertLog(IDORunningPlanManager.TAG, "Ultra Gps", "IDO", "onSportDataSend", result.toString());

        if (result) {
            // The manager is looked up through IDOService rather than held here; if it is null,
            // the start promise is neither resolved nor rejected.
            val runningPlanManager = IDOService.getInstance().runningPlanManager;

            runningPlanManager?.startRunningPlan();
        } else {
            TechnosQueueManager.rejectPromise(IDORunningPlanManager.ON_START_PLAN_CALLBACK);
        }
    }

    override fun onStartPlan(result: Boolean) {
        LogHelpers.insertLog(IDORunningPlanManager.TAG, "Ultra Gps", "IDO", "onStartPlan", result.toString());

        val requestCode = IDORunningPlanManager.ON_START_PLAN_CALLBACK;

        if (result) {
            TechnosQueueManager.resolvePromise(requestCode);
        } else {
            TechnosQueueManager.rejectPromise(requestCode);
        }
    }

    override fun onPlanEnd(result: Boolean) {
        LogHelpers.insertLog(IDORunningPlanManager.TAG, "Ultra Gps", "IDO", "onSportDataSend", result.toString());

        val requestCode = IDORunningPlanManager.ON_PLAN_END_CALLBACK;

        if (result) {
            TechnosQueueManager.resolvePromise(requestCode);
        } else {
            TechnosQueueManager.rejectPromise(requestCode);
        }
    }

    override fun onQueryResult(result: Boolean, sportPlan: SportPlan) {
        LogHelpers.insertLog(IDORunningPlanManager.TAG, "Ultra Gps", "IDO", "onQueryResult", sportPlan.toString());

        // The result flag is not checked, so a failed query still resolves and never rejects.
        val requestCode = IDORunningPlanManager.ON_QUERY_RESULT_CALLBACK;

        // Any zero date part means there is no plan; for example, day 0 resolves with the mapping
        // of null even when month and year are set.
        if (sportPlan.month == 0
                || sportPlan.day == 0
                || sportPlan.year == 0) {
            //There is no running plan data
            TechnosQueueManager.resolvePromiseWithData(
                    requestCode,
                    IDORunningPlanMapper.convertSportPlanToPlannedDateJsMap(null)
            );
            return;
        }

        TechnosQueueManager.resolvePromiseWithData(
                requestCode,
                IDORunningPlanMapper.convertSportPlanToPlannedDateJsMap(sportPlan)
        );
    }

}
