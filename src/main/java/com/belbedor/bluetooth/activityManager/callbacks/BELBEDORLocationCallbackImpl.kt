/*
 * Tracks phone location fixes during a recorded activity and handles location setup events. When
 * the manager's current activity status is neither 0 nor 4, each fix adds distance and elevation
 * gain measured from the previous fix, and speed and pace are recomputed from the new totals. The
 * fix then becomes the previous fix and is saved as a history row on a background thread. Location
 * requests start only after the config is created.
 */
package com.belbedor.bluetooth.activityManager.callbacks

import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.reactlibrary.Shared
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData
import com.reactlibrary.dataStorage.repositories.activity.LocationHistoryRepository
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.locationmanager.TechnosLocationManager
import com.reactlibrary.locationmanager.TechnosLocationModel
import com.reactlibrary.locationmanager.callbacks.TechnosLocationCallback
import com.belbedor.bluetooth.activityManager.BELBEDORActivityManager

class BELBEDORLocationCallbackImpl(val activityManager: BELBEDORActivityManager) : TechnosLocationCallback {

    /**
     * Errors and service start or finish events are ignored.
     */
    override fun onError(errorCode: Int) {}

    override fun onLocationUpdate(currentLocation: TechnosLocationModel) {
        // Both the distance and elevation steps read lastLocation before it is replaced below, so
        // this block must run first; in the other order each step would compare the fix with
        // itself.
        if(activityManager.currentActivity.status != 4 && activityManager.currentActivity.status != 0){
            activityManager.currentActivity.gpsDistanceInMeters += ActivityHelpers.getGpsDistance(currentLocation, activityManager.currentActivity.lastLocation)
            // Speed and pace come after the distance line so they use the new total; speed takes the
            // distance cut to whole meters.
            activityManager.currentActivity.gpsSpeedKmH = ActivityHelpers.getSpeedInKmH(activityManager.currentActivity.gpsDistanceInMeters.toInt(), activityManager.currentActivity.secondsDuration)
            activityManager.currentActivity.elevationGainInMeters += TechnosActivityUtils.getPartialElevationGain(activityManager.currentActivity.lastLocation, currentLocation)
            activityManager.currentActivity.secondsAveragePace = ActivityHelpers.getPaceSeconds(activityManager.currentActivity.secondsDuration, activityManager.currentActivity.gpsDistanceInMeters)
            activityManager.currentActivity.minAveragePace = ActivityHelpers.getPaceMin(activityManager.currentActivity.secondsDuration, activityManager.currentActivity.gpsDistanceInMeters)
        }
        // This runs even when the status skips the block above, so the next counted fix measures
        // from this point rather than from an older one.
        activityManager.currentActivity.lastLocation = currentLocation

        val locationHistoryData = LocationHistoryData()
        locationHistoryData.accuracy = currentLocation.accuracy
        locationHistoryData.latitude = currentLocation.latitude
        locationHistoryData.longitude = currentLocation.longitude
        locationHistoryData.altitude = currentLocation.altitude
        locationHistoryData.speed = currentLocation.speed
        locationHistoryData.activityId = activityManager.currentActivity.dbActivityId
        // Each fix starts its own thread, so the insert does not block this callback and rows may
        // be written in any order.
        Thread(Runnable { LocationHistoryRepository.insert(locationHistoryData) }).start()
    }

    override fun onLocationServiceFinished() {}

    override fun onLocationServiceStarted() {}

    override fun onConfigCreated() {
        TechnosLocationManager.startLocationRequests()
    }

    override fun onConfigError(ex: Exception?) {
        val activity = Shared.getActivity()
        if(ex is ResolvableApiException && activity != null){
            try {
                // The user's choice comes back to that activity's onActivityResult with request
                // code 10; with no resolvable exception or no activity, the error is dropped.
                ex.startResolutionForResult(activity, 10)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
}
