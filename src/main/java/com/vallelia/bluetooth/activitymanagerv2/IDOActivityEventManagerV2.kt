/*
 * Turns the current activity into maps and emits them as started, updated, status and completed
 * events. Started, updated and status events are sent right away, without locations. A completion
 * first registers locationCallback with IDODataStorage and then requests the activity's stored
 * locations. When the locations arrive, the callback emits the completed map with them. Five
 * seconds later, on a short-lived background thread, it clears the current activity.
 */
package com.vallelia.bluetooth.activitymanagerv2

import android.os.Handler
import android.os.HandlerThread

import com.vallelia.bluetooth.datastorage.IDODataStorage
import com.vallelia.bluetooth.datastorage.callbacks.IDOLocationDataService
import com.vallelia.bluetooth.mappers.IDOActivityMappers
import com.reactlibrary.events.EventHandler

object IDOActivityEventManagerV2 {

    /**
     * The callback runs once per location retrieval and captures the activity that is current at
     * that moment.
     */
    private val locationCallback = IDOLocationDataService { locationList ->
        val currentActivity = IDOActivityManagerV2.currentActivity
        if (currentActivity != null) {
            val activityMap = IDOActivityMappers.formatActivityToMap(
                currentActivity,
                locationList,
            )
            EventHandler.emitOnActivityCompletedV2(activityMap)
        }
        // A new HandlerThread is created for each invocation and stopped with quitSafely after its
        // single delayed task has run.
        val handlerThread = HandlerThread("clean_activity")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        handler.postDelayed({
            // The identity check stops a newly started activity from being cleared by the pending
            // task of the previous one.
            if (IDOActivityManagerV2.currentActivity === currentActivity) {
                IDOActivityManagerV2.currentActivity = null
            }
            handlerThread.quitSafely()
        }, 5000)
    }

    fun sendCompletedEvent() {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        // The callback is registered before retrieval starts, so it is in place when the locations
        // are delivered.
        IDODataStorage.registerLocationCallbacks(locationCallback)
        IDODataStorage.retrieveLocationsForActivity(currentActivity)
    }

    fun sendStartedEvent() {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        EventHandler.emitOnActivityStartedV2(
            IDOActivityMappers.formatActivityToMap(currentActivity, null),
        )
    }

    fun sendUpdatedEvent() {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        EventHandler.emitOnActivityUpdateV2(
            IDOActivityMappers.formatActivityToMap(currentActivity, null),
        )
    }

    fun sendStatusEvent() {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        EventHandler.emitOnActivityStatusV2(
            IDOActivityMappers.formatActivityToMap(currentActivity, null),
        )
    }
}
