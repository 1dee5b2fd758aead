/*
 * Bridges running-plan requests from React Native to the watch through BLEManager. Each JS promise
 * is parked in TechnosQueueManager under a request code, and the registered
 * IDOSportsPlanCallbackImpl settles it later. Syncing takes two steps: the plan is sent with
 * operate 2, the send reply calls startRunningPlan on IDOService's manager, which resends the
 * stored plan with operate 1, and the start reply settles the same promise. Ending and querying
 * are single round trips under their own codes. currentRunningPlan is the only state kept between
 * steps.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.vallelia.ble.BLEManager
import com.vallelia.ble.protocol.model.SportPlan
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks.IDOSportsPlanCallbackImpl
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.mappers.IDORunningPlanMapper
import com.reactlibrary.promiseManager.TechnosQueueManager
import com.reactlibrary.promiseManager.TechnosRequestQueueModel

class IDORunningPlanManager {
    companion object {
        val TAG: String = Companion::class.java.simpleName
        //Request codes
        const val ON_START_PLAN_CALLBACK = 1;
        const val ON_PLAN_END_CALLBACK = 2;
        const val ON_QUERY_RESULT_CALLBACK = 3;
    }

    private val sportPlanCallback = IDOSportsPlanCallbackImpl()
    private var currentRunningPlan: SportPlan? = null

    /**
     * Registers the callback instance that receives the send, start, end and query replies for the
     * calls below.
     */
    init {
        BLEManager.unregisterSportPlanCallBack(sportPlanCallback)
        BLEManager.registerSportPlanCallBack(sportPlanCallback)
    }

    fun syncRunningPlanWithDevice(runningPlan: ReadableMap, promise: Promise) {
        val sportPlan = IDORunningPlanMapper.convertMapToSportPlan(runningPlan);

        if (sportPlan == null) {
            promise.reject("-1", "The object sent is incorrect");
            return;
        }

        // Stored before sending so that startRunningPlan can resend this same object once the
        // device accepts the data.
        this.currentRunningPlan = sportPlan;

        // Operation code used when sending the plan data
        sportPlan.operate = 2;

        // Queued under the start code, not a send code: this promise stays pending through both
        // the send reply and the start reply.
        TechnosQueueManager.addRequestToQueue(
                TechnosRequestQueueModel(promise, ON_START_PLAN_CALLBACK)
        );

        BLEManager.setSportPlanDataSend(sportPlan);
    }

    fun startRunningPlan() {
        val currentRunningPlan = this.currentRunningPlan;

        if (currentRunningPlan == null) {
            TechnosQueueManager.rejectPromise(ON_START_PLAN_CALLBACK);
            return;
        }

        // Operation code used when starting the plan
        currentRunningPlan.operate = 1;

        BLEManager.setStartSportPlan(this.currentRunningPlan);
    }

    fun finishRunningPlanByDate(plannedStartDate: String, promise: Promise) {
        val sportPlan = IDORunningPlanMapper.getSportsPlanWithDateOnly(plannedStartDate);

        if (sportPlan == null) {
            promise.reject("-1", "The object sent is incorrect");
            return;
        }

        // Operation code used when ending the plan
        sportPlan.operate = 3;

        TechnosQueueManager.addRequestToQueue(
                TechnosRequestQueueModel(promise, ON_PLAN_END_CALLBACK)
        );

        BLEManager.setSportPlanEnd(sportPlan);
    }

    fun getCurrentRunningPlan(promise: Promise) {
        // Only the operation code is set; the query sends no other plan fields.
        val sportPlan = SportPlan();
        // Operation code used when querying the plan
        sportPlan.operate = 4;

        TechnosQueueManager.addRequestToQueue(
                TechnosRequestQueueModel(promise, ON_QUERY_RESULT_CALLBACK)
        );

        BLEManager.getSportPlan(sportPlan);
    }
}
