/*
 * Holds one exercise goal with its alert items and per-goal cadence and pace tracking counters,
 * and converts between it and React Native bridge maps. fromReadableMap reads a nested
 * "exerciseGoal" map and returns null when that map, its goal type string or a known matching type
 * is missing. toReadableMap writes back only hasHitGoal, goalType and goalValue, so alerts and
 * counters never cross the bridge in that direction.
 */
package com.reactlibrary.goalValidator.models

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap

data class TechnosExerciseGoal(
    var hasHitGoal: Boolean,
    val goalType: TechnosExerciseGoalTypes,
    val goalValue: Double,
    val alerts: MutableList<TechnosExerciseGoalAlertItem>,
    
    // Estados internos para tracking
    var cadenceGoalAccumulatedSeconds: Int = 0,
    var cadenceLastCheckTimeSeconds: Int? = null,
    var paceGoalAccumulatedSeconds: Int = 0,
    var paceLastCheckTimeSeconds: Int? = null
) {
    
    /**
     * The output has no "exerciseGoal" wrapper, so it cannot be passed straight back to
     * fromReadableMap.
     */
    fun toReadableMap(): ReadableMap {
        val map = Arguments.createMap()
        
        map.putBoolean("hasHitGoal", hasHitGoal)
        map.putString("goalType", goalType.value)
        map.putDouble("goalValue", goalValue)
        
        return map
    }
    
    companion object {
        @JvmStatic
        fun fromReadableMap(map: ReadableMap): TechnosExerciseGoal? {
            if (!map.hasKey("exerciseGoal") || map.isNull("exerciseGoal")) {
                return null
            }
            
            val goalMap = map.getMap("exerciseGoal") ?: return null
            
            val goalTypeString = goalMap.getString("goalType") ?: return null
            // Matching uses the enum's lowercase value, not its name: "cadence" gives Cadence,
            // while "Cadence" finds nothing and returns null.
            val goalType = TechnosExerciseGoalTypes.values().find { it.value == goalTypeString } ?: return null
            val goalValue = goalMap.getDouble("goalValue")
            
            // Parse alerts if available
            val alerts = mutableListOf<TechnosExerciseGoalAlertItem>()
            val alertsArray = goalMap.getArray("alerts")
            alertsArray?.let { array ->
                for (i in 0 until array.size()) {
                    val alertMap = array.getMap(i)
                    alertMap?.let { alert ->
                        val alertTypeString = alert.getString("alertType")
                        val alertType = alertTypeString?.let { type ->
                            TechnosAlertType.values().find { it.value == type }
                        }
                        
                        // Alerts whose alertType is missing or unknown are dropped silently, and
                        // their other fields are never read.
                        if (alertType != null) {
                            alerts.add(TechnosExerciseGoalAlertItem(
                                alertType = alertType,
                                soundActive = alert.getBoolean("soundActive"),
                                vibrationActive = alert.getBoolean("vibrationActive"),
                                triggerValue = alert.getDouble("triggerValue")
                            ))
                        }
                    }
                }
            }
            
            // hasHitGoal always starts false and the tracking counters take their defaults,
            // whatever the input map holds.
            return TechnosExerciseGoal(
                hasHitGoal = false,
                goalType = goalType,
                goalValue = goalValue,
                alerts = alerts
            )
        }
    }
}
