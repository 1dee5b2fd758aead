/*
 * Feeds location updates from the location manager into the current running-plan activity and
 * resumes its location requests once the configuration is created; the error callbacks and the
 * service start and finish callbacks take no action.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks

import com.vallelia.bluetooth.IDOService
import com.reactlibrary.locationmanager.TechnosLocationModel
import com.reactlibrary.locationmanager.callbacks.TechnosLocationCallback

class TechnosLocationCallbackImpl: TechnosLocationCallback {
    override fun onLocationUpdate(location: TechnosLocationModel?) {
        // Null fixes are dropped before they reach the activity.
        if (location == null) return;

        val runningPlanActivity = IDOService.getInstance().runningPlanActivity;
        runningPlanActivity?.onLocationUpdated(location);
    }

    override fun onConfigError(e: Exception?) {

    }

    override fun onError(errorCode: Int) {

    }

    override fun onConfigCreated() {
        IDOService.getInstance().runningPlanActivity?.resumeLocationRequests();
    }

    override fun onLocationServiceStarted() {

    }

    override fun onLocationServiceFinished() {

    }
}
