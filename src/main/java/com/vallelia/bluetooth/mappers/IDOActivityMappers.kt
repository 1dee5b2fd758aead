/*
 * Converts an IDOActivityModelV2 workout, with optional GPS points, into a React Native
 * WritableMap for the JavaScript side. Core fields are always written. Swimming figures,
 * locations, the newer metrics group, the sport plan and the exercise goal are added only when
 * their condition holds, so consumers must treat those keys as possibly absent. The heart-rate
 * list is resampled through ActivityHelpers before being pushed.
 */
package com.vallelia.bluetooth.mappers

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.vallelia.bluetooth.activitymanagerv2.IDOActivityUtilsV2
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2
import com.vallelia.bluetooth.activitymanagerv2.models.IDOSportPlanActionsResume
import com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.helpers.DateHelpers

object IDOActivityMappers {
    private fun getBpmListByMinute(oldBpmList: List<Int>): List<Int> {
        // Delegates to the shared helper with a fixed 12 as its second argument; the result
        // becomes the bpmList array.
        return ActivityHelpers.getBpmListByMinute(oldBpmList, 12)
    }


    /**
     * Exposed as a static method so Java callers can use it without the INSTANCE reference.
     */
    @JvmStatic
    fun formatActivityToMap(act: IDOActivityModelV2, locations: List<LocationV2>?): WritableMap {
        // Stays null when the model has no start date, so startDate is written as a null value
        // rather than omitted.
        var formatedStartDate: String? = null
        if (act.startDate != null) {
            formatedStartDate = DateHelpers.formatZonedDateISO(act.startDate)
        }

        val activity = Arguments.createMap();
        activity.putInt("type", act.technosType)
        activity.putInt("status", act.status)
        activity.putInt("day", act.day)
        activity.putInt("month", act.month)
        activity.putInt("year", act.year)
        activity.putInt("hour", act.hour)
        activity.putInt("minute", act.minute)
        activity.putInt("second", act.second)
        activity.putDouble("watchDistanceInMeters", act.watchDistanceInMeters)
        activity.putDouble("gpsDistanceInMeters", act.gpsDistanceInMeters)
        activity.putInt("steps", act.steps)
        activity.putInt("cadence", act.cadence)
        activity.putInt("calories", act.calories)
        activity.putInt("averageBpm", act.averageBpm)
        activity.putInt("secondsDuration", act.secondsDuration)
        activity.putBoolean("locationEnabled", act.locationEnabled)
        activity.putString("startDate", formatedStartDate)
        // With no last location the accuracy is reported as -1.0; otherwise the Float accuracy is
        // widened to Double, e.g. 5.0f becomes 5.0.
        activity.putDouble("accuracy", (act.lastLocation?.accuracy ?: -1f).toDouble())
        activity.putDouble("gpsSpeedKmH", act.gpsSpeedKmH)
        activity.putDouble("watchSpeedKmH", act.watchSpeedKmH)
        activity.putInt("minAveragePace", act.minAveragePace)
        activity.putInt("secondsAveragePace", act.secondsAveragePace)
        activity.putDouble("elevationGainInMeters", act.elevationGainInMeters)
        // A null origin writes a null string under activityOrigin.
        activity.putString("activityOrigin", act.activityOrigin?.origin)

        val bpmList: WritableArray = Arguments.createArray()
        for (bpm in IDOActivityMappers.getBpmListByMinute(act.bpmList)) {
            bpmList.pushInt(bpm)
        }
        activity.putArray("bpmList", bpmList)

        // Swimming-only figures are written only when the type is classed as swimming, so other
        // activities carry none of these six keys.
        if (IDOActivityUtilsV2.isSwimmingActivity(act.technosType)) {
            activity.putInt("avgFrequency", act.avgFrequency)
            activity.putInt("avgSwolf", act.avgSwolf)
            activity.putInt("swimmingStrokeCount", act.swimmingStrokeCount)
            activity.putInt("swimmingStrokeStyle", act.swimmingStrokeStyle)
            activity.putInt("tripsNumber", act.tripsNumber)
            activity.putInt("poolSize", act.poolSize)
        }

        // Null locations omit the key entirely, while an empty list still writes an empty
        // locations array.
        if (locations != null) {
            val locationsArray: WritableArray = Arguments.createArray()
            for (location in locations) {
                val loc = Arguments.createMap()
                loc.putDouble("latitude", location.latitude)
                loc.putDouble("longitude", location.longitude)
                loc.putDouble("speed", location.speed)
                loc.putDouble("altitude", location.altitude)
                locationsArray.pushMap(loc)
            }

            activity.putArray("locations", locationsArray)
        }

        // Newer-format activities add training metrics; the optional ones below are written only
        // when non-null, so a missing maxBpm leaves no maxBpm key.
        if (act.isV3Activity) {
            activity.putDouble("aerobicTrainingEffect", act.aerobicTrainingEffect)
            activity.putInt("vo2Max", act.vo2Max)
            activity.putString("recoveryTimeDate", act.recoveryTimeDate)

            act.minutesMaxPace?.let { activity.putInt("minutesMaxPace", it) }
            act.secondsMaxPace?.let { activity.putInt("secondsMaxPace", it) }
            act.maxBpm?.let { activity.putInt("maxBpm", it) }
            act.minBpm?.let { activity.putInt("minBpm", it) }
            act.maxSpeedKmH?.let { activity.putDouble("maxSpeedKmH", it) }
            act.stepSize?.let { activity.putInt("stepSize", it) }

            // Zone times are grouped in a nested heartRateZones map, written only when the model
            // has zones.
            if (act.heartRateZones != null) {
                val hrm: WritableMap = Arguments.createMap()
                val zones = act.heartRateZones!!

                hrm.putInt("warmUpTime", zones.warmUpTime)
                hrm.putInt("fatBurningTime", zones.fatBurningTime)
                hrm.putInt("aerobicExerciseTime", zones.aerobicExerciseTime)
                hrm.putInt("anaerobicExerciseTime", zones.anaerobicExerciseTime)
                hrm.putInt("extremeExerciseTime", zones.extremeExerciseTime)
                activity.putMap("heartRateZones", hrm)
            }

            if (act.paceByKm != null) {
                val paceByKm: WritableArray = Arguments.createArray()
                // Null entries in the per-kilometre list are dropped, so three items with one null
                // produce a two-element paceByKm array.
                for (item in act.paceByKm!!.filterNotNull()) {
                    val media = Arguments.createMap()

                    media.putInt("secondsDuration", item.secondsDuration)
                    media.putInt("minutesPace", item.minutesPace)
                    media.putInt("secondsPace", item.secondsPace)
                    media.putDouble("distanceInKm", item.distanceInKm)
                    media.putInt("averageBpm", item.averageBpm)

                    paceByKm.pushMap(media)
                }

                activity.putArray("paceByKm", paceByKm)
            }
        }

        // A planType of 0 is treated as no sport plan, and the sportPlan key is then left out.
        if (act.planType != 0) {
            val sportPlan = Arguments.createMap()
            sportPlan.putInt("planType", act.planType)
            sportPlan.putInt("activityBpmControl", act.activityBpmControl)

            val planArray = Arguments.createArray()
            // A null action list yields an empty sportPlanActionsResume array instead of skipping
            // the key.
            val sportPlanActionsResume: List<IDOSportPlanActionsResume> = act.sportPlanActionsResume?.filterNotNull() ?: emptyList()
            for (plan in sportPlanActionsResume) {
                val action = Arguments.createMap()
                action.putInt("actionBpmControl", plan.actionBpmControl)
                action.putInt("time", plan.time)
                action.putInt("type", plan.type)
                action.putInt("spentTime", plan.spentTime)

                planArray.pushMap(action)
            }

            sportPlan.putArray("sportPlanActionsResume", planArray)
            activity.putMap("sportPlan", sportPlan)
        }

        val exerciseGoal: TechnosExerciseGoal? = act.exerciseGoal
        if (exerciseGoal != null) {
            // The goal converts itself via toReadableMap; with no goal the exerciseGoal key is
            // absent.
            activity.putMap("exerciseGoal", exerciseGoal.toReadableMap())
        }

        return activity
    }
}
