/*
 * Packs the current action's type, duration and heart-rate limits with the lap counters into a
 * React Native map and emits it as a running-plan action status event.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.runningPlanActivity

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.vallelia.ble.protocol.model.NoticeSportActionToggle
import com.reactlibrary.events.EventHandler

object IDORunningPlanEventManager {

    fun sendUpdatePlanInfoActionEvent(currentAction: NoticeSportActionToggle, currentLap: Int, totalLaps: Int) {
        val eventData: WritableMap = Arguments.createMap().apply {
            putInt("actionType", currentAction.action_type)
            putInt("timeInSeconds", currentAction.time)
            putInt("lowHeart", currentAction.low_heart)
            // The JS key highHeart is filled from the toggle's height_heart field.
            putInt("highHeart", currentAction.height_heart)
            putInt("currentLap", currentLap)    // Lap atual
            putInt("totalLaps", totalLaps)      // Total de laps
        }
        EventHandler.emitOnRunningPlanActionStatus(eventData)
    }
}
