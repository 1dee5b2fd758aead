/*
 * Converts raw workout measurements into the figures an activity needs: speed, running and
 * swimming pace, GPS step distance, heart-rate averages, per-kilometre splits, and rough VO2max
 * and recovery estimates. Every method is a static function on a stateless singleton, so callers
 * may use them in any order. Only setCurrentActivityStartDate and getActivityObjectOnActivityEnd
 * touch an activity object: the first writes its date fields and the second reads its stored
 * location history. In most methods a zero duration or distance returns 0 or an empty result
 * instead of dividing.
 */
package com.reactlibrary.helpers

import android.location.Location
import com.facebook.react.bridge.WritableMap
import com.reactlibrary.activityManager.TechnosActivityDataV2
import com.reactlibrary.dataStorage.models.entities.activity.PaceByKmModel
import com.reactlibrary.dataStorage.repositories.activity.LocationHistoryRepository
import com.reactlibrary.locationmanager.TechnosLocationModel
import com.reactlibrary.mappers.TechnosActivityMappers
import com.reactlibrary.mappers.TechnosLocationHistoryMappers
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object ActivityHelpers {
    /**
     * Calculates speed in km/h given a distance and seconds duration
     */
    @JvmStatic
    fun getSpeedInKmH(distanceInMeters: Int, durationInSeconds: Int): Double {
        // Either zero returns 0.0 rather than dividing; otherwise 1000 m in 200 s gives 5 m/s,
        // which becomes 18 km/h.
        if (distanceInMeters == 0 || durationInSeconds == 0)
            return 0.0

        val speedInMs = distanceInMeters.toDouble() / durationInSeconds

        return getSpeedInKmH(speedInMs)
    }

    /**
     * Performance helper for when you already have speed in m/s
     */
    @JvmStatic
    fun getSpeedInKmH(speedInMs: Double): Double {
        // 1 m/s is 3.6 km/h, from 3600 s per hour over 1000 m per km.
        return speedInMs * 3.6
    }


    /**
     * Whole minutes of the pace in seconds per kilometre, truncated: 1590 s over 5000 m is 318
     * s/km, so this returns 5 while getPaceSeconds returns the leftover 18.
     */
    @JvmStatic
    fun getPaceMin(secondsDuration: Int, distanceInMeters: Double): Int {
        if (secondsDuration == 0 || distanceInMeters == 0.0)
            return 0

        val distInKilometers = distanceInMeters / 1000

        val paceInSeconds = (secondsDuration / distInKilometers).toInt() // Seconds to complete a 1km run

        return paceInSeconds / 60
    }

    /**
     * Uses the same truncated seconds-per-kilometre pace as getPaceMin but keeps only the seconds
     * past the whole minute, so the two calls together give min:sec.
     */
    @JvmStatic
    fun getPaceSeconds(secondsDuration: Int, distanceInMeters: Double): Int {
        if (secondsDuration == 0 || distanceInMeters == 0.0)
            return 0

        val distInKilometers = distanceInMeters / 1000

        val paceInSeconds = (secondsDuration / distInKilometers).toInt() // Seconds to complete a 1km run

        return paceInSeconds % 60
    }

    /**
     * Splits a pace already in seconds, for example 318 into (5, 18).
     */
    @JvmStatic
    fun splitPaceMinutesSeconds(pace: Int): Pair<Int, Int> {
        val paceMin = pace / 60
        val paceSeconds = pace % 60

        return Pair(paceMin, paceSeconds)


    }


    /**
     * Straight-line distance in meters from lastLocation to currentLocation, using only latitude
     * and longitude; if either is null there is no step to measure and 0 is returned.
     */
    @JvmStatic
    fun getGpsDistance(currentLocation: TechnosLocationModel?, lastLocation: TechnosLocationModel?): Float {
        return if (currentLocation != null && lastLocation != null) {
            // The provider strings only label the temporary Location objects.
            val startPoint = Location("point A")
            startPoint.latitude = lastLocation.latitude
            startPoint.longitude = lastLocation.longitude

            val endPoint = Location("point B")
            endPoint.latitude = currentLocation.latitude
            endPoint.longitude = currentLocation.longitude

            startPoint.distanceTo(endPoint)
        } else {
            0f
        }
    }

    /**
     * Averages consecutive groups of itemsPerMinute samples into one value per group, ignoring
     * zero or negative readings, and still averages a shorter final group; [100, 0, 110, 120] with
     * 2 per group gives [100, 115].
     */
    @JvmStatic
    fun getBpmListByMinute(oldBpmList: List<Int>?, itemsPerMinute: Int): List<Int> {
        oldBpmList ?: return listOf()

        val bpmList = mutableListOf<Int>()
        var index = 0
        while (index < oldBpmList.size) {
            val endIndex = min(index + itemsPerMinute, oldBpmList.size)

            var bpmSum = 0

            var numValidBps = 0
            while (index < endIndex) {
                if (oldBpmList[index] > 0) {
                    bpmSum += oldBpmList[index]
                    numValidBps++
                }
                index++
            }

            // max(1, …) keeps a group with no valid sample from dividing by zero, so that group
            // yields 0.
            val avgBpm: Int = bpmSum / max(1, numValidBps)
            bpmList.add(avgBpm)
        }

        return bpmList
    }

    /**
     * Location history is read by the activity's database id only when location tracking was
     * enabled; otherwise null is passed to the mapper.
     */
    @JvmStatic
    fun getActivityObjectOnActivityEnd(currentActivity: TechnosActivityDataV2): WritableMap {

        return if (!currentActivity.locationEnabled) {
            TechnosActivityMappers.formatActivityObject(currentActivity, null)
        } else {
            val currentActivityLocationHistory = LocationHistoryRepository.getByActivityId(currentActivity.dbActivityId)

            val currentActivityLocationHistoryList
            =  TechnosLocationHistoryMappers.convertListLocationHistoryDataToTechnosActivityLocationV2(currentActivityLocationHistory)

            TechnosActivityMappers.formatActivityObject(currentActivity, currentActivityLocationHistoryList)
        }
    }

    /**
     * Stores the date and also splits it into separate fields, using the default calendar and time
     * zone from Calendar.getInstance.
     */
    @JvmStatic
    fun setCurrentActivityStartDate(newStartDate: Date, currentActivity: TechnosActivityDataV2) {
        currentActivity.startDate = newStartDate

        val cal: Calendar = Calendar.getInstance()
        cal.time = newStartDate
        currentActivity.year = cal.get(Calendar.YEAR)
        // Calendar months start at 0, so 1 is added to store January as 1.
        currentActivity.month = cal.get(Calendar.MONTH) + 1
        currentActivity.day = cal.get(Calendar.DAY_OF_MONTH)
        currentActivity.hour = cal.get(Calendar.HOUR_OF_DAY)
        currentActivity.minute = cal.get(Calendar.MINUTE)
        currentActivity.second = cal.get(Calendar.SECOND)
    }

    /**
     * Builds one entry per completed kilometre from kmDurations, plus one for a trailing partial
     * kilometre. Each entry then gets the average of the non-zero bpm samples drawn, in order,
     * from one running index shared by all entries.
     */
    @JvmStatic
    fun getPaceInfos(
        bpmList: List<Int>,
        kmDurations: List<Int>?,
        activitySecondsDuration: Int,
        activityDistanceInMeters: Double,
        bpmInterval: Int
    ): List<PaceByKmModel> {
        val kmDistance = activityDistanceInMeters / 1000

        var kmDistanceCeil = ceil(kmDistance).toInt()

        kmDurations ?: return listOf()

        if (kmDistanceCeil <= 0) return listOf()

        // Only whole kilometers are kept when the distance ends on a partial one
        val kmDurations = if (kmDistance != kmDistanceCeil.toDouble() && kmDistanceCeil <= kmDurations.size) {
            // For 2500 m with durations [300, 320, 330], the distance is 2.5 km and the ceiling is
            // 3, so the count drops to 2 and only [300, 320] are kept; when there are fewer
            // durations than the ceiling, nothing is trimmed.
            kmDistanceCeil--
            kmDurations.slice(0..kmDistanceCeil - 1)
        } else {
            kmDurations
        }


        val result: MutableList<PaceByKmModel> = mutableListOf()


        kmDurations.forEach { kmDuration ->
            val nToAdd = PaceByKmModel().apply {
                minutesPace = kmDuration / 60
                secondsPace = kmDuration % 60
                secondsDuration = kmDuration
                distanceInKm = 1.0
            }

            result.add(nToAdd)

        }

        // Distance not covered by the kept kilometres: in the example 2.5 − 2 leaves 0.5 km. A
        // whole distance with matching durations leaves 0, so no partial entry is added.
        val remainingDistance = kmDistance - kmDurations.size

        if (remainingDistance > 0) {
            // The partial entry's time is whatever the activity lasted beyond the kept kilometres,
            // scaled to a per-kilometre pace: 780 s total minus 620 gives 160 s, and 160 / 0.5 is
            // 320 s/km, stored as 5:20.
            val elapsedSeconds = activitySecondsDuration - kmDurations.sum()

            val paceOnRemainingDistanceSeconds = elapsedSeconds / (remainingDistance)

            result.add(PaceByKmModel().apply {
                this.secondsDuration = elapsedSeconds

                minutesPace = (paceOnRemainingDistanceSeconds / 60).toInt()
                secondsPace = (paceOnRemainingDistanceSeconds % 60).toInt()
                distanceInKm = remainingDistance
           })
        }

        // Carried across entries, so each bpm sample counts toward only one entry.
        var bpList_CumulatedIndex = 0
        result.forEach { kmPace ->
            var localBpmSum = 0
            var localNumBps = 0

            // The loop bound is the entry's pace in seconds per kilometre, not its duration, so it
            // takes about pace / bpmInterval samples; 300 s at a 5 s interval takes 60. Zero
            // samples are skipped but still advance the time.
            var secondsSinceLastPaceChecked = 0

            // Each bpm sample covers bpmInterval seconds of the pace duration
            while (secondsSinceLastPaceChecked < kmPace.minutesPace * 60 + kmPace.secondsPace
                && bpList_CumulatedIndex < bpmList.size) {
                if (bpmList[bpList_CumulatedIndex] != 0) {
                    localBpmSum += bpmList[bpList_CumulatedIndex]
                    localNumBps++
                }

                secondsSinceLastPaceChecked += bpmInterval
                bpList_CumulatedIndex++
            }

            // An entry with no non-zero sample keeps the averageBpm that PaceByKmModel starts
            // with.
            if (localNumBps > 0)
                kmPace.averageBpm = localBpmSum / localNumBps
        }

        return result
    }


    /**
     * Helper to get resting heart rate estimated value
     */
    private fun estimateRestingHR(): Int {
        // This fixed value is the resting heart rate used by both estimates below.
        return 70
    }


    /**
     * Consider certain variables in order to estimate vo2max
     */
    @JvmStatic
    fun estimateVo2Max(activityMaxBpm: Int = 0): Int {
        // A missing or non-positive max bpm falls back to 195; with a resting value of 70 this
        // gives 15 × 195 / 70 ≈ 41.8, rounded to 42.
        val hrMax = if (activityMaxBpm <= 0) 195 else activityMaxBpm
        val hrRest = estimateRestingHR()

        val vo2max = 15 * (hrMax.toDouble() / hrRest)

        return vo2max.roundToInt()
    }

    /**
     * Returns the estimated end of recovery as an ISO date, or an empty string when there is none
     */
    @JvmStatic
    fun estimateRecoveryTimeInHours(maxBpm: Int, averageBpm: Int, secondsDuration: Int, startDate: Date): String {
        // If any of these inputs is zero there is nothing to estimate, and an empty string is
        // returned.
        if (averageBpm == 0 || maxBpm == 0 || secondsDuration == 0)
            return ""

        val vo2max = estimateVo2Max(maxBpm)

        val restingHr = estimateRestingHR()

        // Average heart rate as a fraction of the range from resting to max: an average of 150
        // with a max of 180 gives 80 / 110 ≈ 0.727.
        val relativeBpm = (averageBpm.toDouble() - restingHr) / (maxBpm - restingHr)

        // Training load is minutes times an exponential intensity factor; one hour at 0.727 gives
        // 60 × (0.64 × e^0.143 − 0.1917) ≈ 32.8.
        val trimpScore = (secondsDuration / 60.0) * (0.64 * exp(relativeBpm * 0.1967) - 0.1917)

        // A higher VO2max gives a smaller multiplier, so the same load means less recovery. A max
        // of 180 gives a VO2max of 39 and a beta of 0.35, so 32.8 becomes about 11.5 hours,
        // rounded to 11.
        val beta = when {
            vo2max > 45 -> 0.25
            vo2max > 30 -> 0.35
            else -> 0.5
        }

        val recoveryTimeInHours = beta * trimpScore

        val recoveryTimeInHoursRound = recoveryTimeInHours.roundToInt()

        if (recoveryTimeInHoursRound <= 0)
            return ""

        // Recovery is counted from the activity's end, which is the start plus the duration; the
        // rounded hours are then added to that.
        val recoveryDate = DateHelpers.addDateSeconds(startDate, secondsDuration)

        val recoveryDateNew = DateHelpers.addDateHours(recoveryDate, recoveryTimeInHoursRound)

        return DateHelpers.formatDateISO(recoveryDateNew)
    }
    /**
     * Calculate pace in min/100m for swimming
     */
    @JvmStatic
    fun calculateSwimmingPaceMinutes(secondsDuration: Long, distanceInMeters: Int): Int {
        // Uses the same truncated pace scheme as getPaceMin but per 100 m: 600 s over 400 m is 150
        // s per 100 m, so this returns 2 and calculateSwimmingPaceSeconds returns 30.
        if (secondsDuration == 0L || distanceInMeters == 0) return 0

        val hundredMeterCount = distanceInMeters / 100.0

        val paceInSeconds = (secondsDuration / hundredMeterCount).toInt()

        return paceInSeconds / 60
    }

    /**
     * Calculate remaining seconds (minutes remainder) for swimmingPace
     */
    @JvmStatic
    fun calculateSwimmingPaceSeconds(secondsDuration: Long, distanceInMeters: Int): Int {
        // A zero duration or distance returns 0; otherwise this returns the seconds part of the
        // same 100 m pace.
        if (secondsDuration == 0L || distanceInMeters == 0) return 0

        val hundredMeterCount = distanceInMeters / 100.0

        val paceInSeconds = (secondsDuration / hundredMeterCount).toInt()

        return paceInSeconds % 60
    }
}
