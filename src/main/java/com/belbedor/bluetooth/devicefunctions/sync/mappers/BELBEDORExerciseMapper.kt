/*
 * Converts the watch's workout records into activity history rows and drops any already stored.
 * Conversion parses each record's compact start time and derives the ISO dates, type, pace, speed
 * and cadence. filterExistingActivities parses back the dateId that the conversion writes and
 * compares start times against stored rows with a five-second tolerance.
 */
package com.belbedor.bluetooth.devicefunctions.sync.mappers

import com.reactlibrary.Shared
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData
import com.reactlibrary.helpers.DateHelpers
import com.belbedor.bluetooth.activityManager.BELBEDORActivityHelper
import com.belbedor.bluetooth.activityTypes.BELBEDORActivityTypeManager
import com.yc.utesdk.bean.SportsDataInfo
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

internal object BELBEDORExerciseMapper {
    fun convertBelbeDorExerciseToTechnos(watchExerciseList: List<SportsDataInfo>, activityOrigin: ActivityOrigin): List<ActivityHistoryData> {
        val technosExerciseList = mutableListOf<ActivityHistoryData>()
        watchExerciseList.forEach { exercise ->
            val localdatetime =
                try {
                    // A start time that doesn't match yyyyMMddHHmmss skips that record instead of
                    // failing the whole batch.
                    LocalDateTime.parse(
                        exercise.startDate,
                        DateTimeFormatter.ofPattern("yyyyMMddHHmmss"),
                    )
                } catch (e: Exception) {
                    return@forEach
                }

            val startDate = DateHelpers.formatDateISO(localdatetime)
            val activityHistoryData = ActivityHistoryData().also {
                // The same ISO string serves as both id and start date. filterExistingActivities
                // later parses dateId back.
                it.dateId = startDate
                it.startDate = startDate
                it.technosType = BELBEDORActivityTypeManager.backToTechnosType(
                    Shared.lastPairedModel,
                    exercise.sportsMode,
                )
                it.steps = exercise.stepCount
                it.jumpRopeTotalJumps = exercise.sportsCount
                // Floored to a whole number, so 250.9 gives 250.
                it.calories = Math.floor(exercise.calories.toDouble()).toFloat().toInt()
                it.averageBpm = exercise.verHeartRate
                it.watchDistanceInMeters = exercise.distance

                it.secondsDuration = exercise.durationTime
                it.minAveragePace = BELBEDORActivityHelper.getMinutesPaceFromDevice(exercise.verPace)
                it.secondsAveragePace = BELBEDORActivityHelper.getSecondsPaceFromDevice(exercise.verPace)
                // The inner it shadows the activity row here and refers to each heart-rate entry.
                it.bpmList = exercise.heartRateInfoList.map { it.heartRate }
                // Distance over duration, scaled to km/h: 5000 m in 1800 s is 5 km over 0.5 h,
                // giving 10.0. Zero duration gives 0.0 rather than dividing by zero.
                it.watchSpeedKmH = if (exercise.durationTime > 0) {
                    var durationInHours = exercise.durationTime / 3600.0
                    (exercise.distance / 1000.0) / durationInHours
                } else {
                    0.0
                }

                it.activityOrigin = activityOrigin
                it.cadence = TechnosActivityUtils.getActivityCadenceInMinutes(exercise.durationTime, exercise.stepCount)
            }

            technosExerciseList.add(activityHistoryData)
        }

        return technosExerciseList
    }

    fun filterExistingActivities(parsedExerciseList: List<ActivityHistoryData>, existingActivities: List<ActivityHistoryData>): List<ActivityHistoryData> {
        val dbDatesHash = HashSet<LocalDateTime>()
        existingActivities.forEach {
            // A stored dateId that is not in ISO local date-time form throws
            // DateTimeParseException out of the method.
            val activityDate = LocalDateTime.parse(it.dateId, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            dbDatesHash.add(activityDate)
        }

        val onlyNew = mutableListOf<ActivityHistoryData>()
        parsedExerciseList.forEach {
            val activityDate = LocalDateTime.parse(it.dateId, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            var shouldAdd = true

            // Every new row is checked against every stored time, so cost grows with both list
            // sizes. New rows are not compared with each other.
            for (dbDate in dbDatesHash) {
                val diff = ChronoUnit.SECONDS.between(dbDate, activityDate)
                // Strictly under five seconds, in either direction, counts as a duplicate: a
                // stored 10:00:00 drops a new 10:00:04 but keeps 10:00:05.
                val withinFiveSeconds = Math.abs(diff) < 5
                if (withinFiveSeconds) {
                    shouldAdd = false
                    break
                }
            }

            if (shouldAdd) {
                onlyNew.add(it)
            }
        }

        return onlyNew
    }
}
