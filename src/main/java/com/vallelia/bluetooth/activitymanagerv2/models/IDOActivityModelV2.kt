/*
 * Holds one exercise session as the app stores it, built from one of three watch records: a V1
 * HealthActivity, a V3 HealthActivityV3 or a HealthSwimming entry. The empty constructor lets
 * callers fill the fields one by one. Each record constructor copies the date parts and totals,
 * maps the device sport type through ActivityTypeService using the paired model name, and derives
 * pace and speed from duration and distance. The V3 path adds GPS, heart-rate zones, pace per
 * kilometre and recovery time, and the paired model decides whether extra fields are filled or the
 * pace is overridden. Fields are @JvmField so Java code can read and write them directly.
 */
package com.vallelia.bluetooth.activitymanagerv2.models

import com.vallelia.ble.data.manage.database.HealthActivity
import com.vallelia.ble.data.manage.database.HealthActivityV3
import com.vallelia.ble.data.manage.database.HealthSwimming
import com.vallelia.bluetooth.IDODeviceList
import com.vallelia.bluetooth.activitymanagerv2.IDOActivityUtilsV2
import com.vallelia.bluetooth.activitytypes.ActivityTypeService
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin
import com.reactlibrary.dataStorage.models.entities.activity.PaceByKmModel
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.locationmanager.TechnosLocationModel

import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.LinkedList
import java.util.stream.Collectors

class IDOActivityModelV2 {
    @JvmField var day: Int = 0
    @JvmField var month: Int = 0
    @JvmField var year: Int = 0
    @JvmField var hour: Int = 0
    @JvmField var minute: Int = 0
    @JvmField var second: Int = 0
    /**
     * Taken from the record's own date in V1, but rebuilt from the separate parts in V3 and
     * swimming. It stays null with the empty constructor.
     */
    @JvmField var startDate: Date? = null
    @JvmField var calories: Int = 0
    @JvmField var locationEnabled: Boolean = false
    /**
     * In the V3 constructor this and gpsDistanceInMeters both receive the same record distance.
     */
    @JvmField var watchDistanceInMeters: Double = 0.0
    @JvmField var steps: Int = 0
    @JvmField var secondsDuration: Int = 0
    @JvmField var technosType: Int = 0
    @JvmField var averageBpm: Int = 0
    @JvmField var cadence // In minutes
            : Int = 0
    @JvmField var secondsAveragePace: Int = 0
    @JvmField var minAveragePace: Int = 0
    @JvmField var watchSpeedKmH: Double = 0.0
    /**
     * WATCH by default, replaced by the origin argument in V3 and set to WATCH again for swimming.
     */
    @JvmField var activityOrigin: ActivityOrigin? = ActivityOrigin.WATCH

    //V3
    @JvmField var gpsDistanceInMeters: Double = 0.0
    @JvmField var gpsSpeedKmH: Double = 0.0
    @JvmField var elevationGainInMeters: Double = 0.0
    /**
     * Set true only by the V3 constructor.
     */
    @JvmField var isV3Activity: Boolean = false
    @JvmField var heartRateZones: IDOHeartRateZoneModelV2? = null
    @JvmField var vo2Max: Int = 0
    @JvmField var aerobicTrainingEffect: Double = 0.0
    @JvmField var planType = 0
    @JvmField var sportPlanActionsResume: List<IDOSportPlanActionsResume?>? = null

    @JvmField var paceByKm: List<PaceByKmModel?>? = null

    //Control
    @JvmField var status = 0
    @JvmField var activityBpmControl = 0

    @JvmField var exerciseGoal: TechnosExerciseGoal? = null

    /**
     * The nullable block below is filled only for TECHNOS_MAX_CALL and TECHNOS_MAX_PRO V3 records,
     * except recoveryTimeDate, and stays null otherwise.
     */
    @JvmField var minBpm: Int? = null
    @JvmField var maxBpm: Int? = null
    @JvmField var stepSize: Int? = null
    @JvmField var maxSpeedKmH: Double? = null
    @JvmField var minutesMaxPace: Int? = null
    @JvmField var secondsMaxPace: Int? = null
    @JvmField var recoveryTimeDate: String? = null

    //Technos Swimming
    @JvmField var swimmingStrokeStyle = 0
    @JvmField var swimmingStrokeCount = 0
    @JvmField var poolSize = 0
    @JvmField var tripsNumber = 0
    @JvmField var avgFrequency = 0
    @JvmField var avgSwolf = 0

    /**
     * Stays an empty list when the record carries no heart-rate array.
     */
    @JvmField var bpmList: List<Int> = ArrayList()

    //GPS data
    @JvmField var lastLocation: TechnosLocationModel? = null
    /**
     * No constructor here fills the GPS fields.
     */
    @JvmField var locations: List<TechnosLocationModel> = LinkedList()

    constructor() {/* Default Constructor */
    }

    /**
     * Builds a V1 activity. Cadence, pace and speed are all derived from duration together with
     * steps or distance.
     */
    constructor(lastPairedModel: String?, healthActivity: HealthActivity) {
        day = healthActivity.day
        month = healthActivity.month
        year = healthActivity.year
        hour = healthActivity.hour
        minute = healthActivity.minute
        second = healthActivity.second
        startDate = healthActivity.date
        calories = healthActivity.calories
        locationEnabled = false
        watchDistanceInMeters = healthActivity.distance
        steps = healthActivity.step
        secondsDuration = healthActivity.durations
        technosType = ActivityTypeService.backToTechnosType(lastPairedModel, healthActivity.type)
        averageBpm = healthActivity.avg_hr_value
        cadence = TechnosActivityUtils.getActivityCadenceInMinutes(
            secondsDuration, steps
        )
        // The pace is split into a seconds part here and a minutes part on the next line, both
        // from the same duration and distance.
        secondsAveragePace =
            ActivityHelpers.getPaceSeconds(secondsDuration, watchDistanceInMeters)
        minAveragePace = ActivityHelpers.getPaceMin(secondsDuration, watchDistanceInMeters)
        watchSpeedKmH = IDOActivityUtilsV2.getWatchSpeedInKmH(watchDistanceInMeters, secondsDuration)
        setBpmListFromArray(healthActivity.getHr_data_vlaue())
    }

    constructor(
        lastPairedModel: String?, healthActivityV3: HealthActivityV3,
        origin: ActivityOrigin
    ) {
        day = healthActivityV3.day
        month = healthActivityV3.month
        year = healthActivityV3.year
        hour = healthActivityV3.hour
        minute = healthActivityV3.minute
        second = healthActivityV3.second
        // The date is built from the parts copied above, so the record's own date field is not
        // used.
        startDate = IDOActivityUtilsV2.getDate(year, month, day, hour, minute, second)
        calories = healthActivityV3.calories
        locationEnabled = false
        watchDistanceInMeters = healthActivityV3.distance
        gpsDistanceInMeters = healthActivityV3.distance
        steps = healthActivityV3.step
        secondsDuration = healthActivityV3.durations
        technosType = ActivityTypeService.backToTechnosType(lastPairedModel, healthActivityV3.type)
        averageBpm = healthActivityV3.avg_hr_value
        // Cadence is taken directly from the watch here, whereas V1 computes it from steps and
        // duration.
        cadence = healthActivityV3.avg_step_frequency
        secondsAveragePace =
            ActivityHelpers.getPaceSeconds(secondsDuration, watchDistanceInMeters)
        minAveragePace = ActivityHelpers.getPaceMin(secondsDuration, watchDistanceInMeters)
        watchSpeedKmH = IDOActivityUtilsV2.getWatchSpeedInKmH(watchDistanceInMeters, secondsDuration)
        // The inputs match the watch speed, so gpsSpeedKmH equals watchSpeedKmH at construction.
        gpsSpeedKmH = IDOActivityUtilsV2.getWatchSpeedInKmH(gpsDistanceInMeters, secondsDuration)
        setBpmListFromArray(healthActivityV3.hr_data_vlaue)
        elevationGainInMeters = healthActivityV3.cumulative_altitude_rise
        isV3Activity = true
        heartRateZones = IDOHeartRateZoneModelV2(
            healthActivityV3.warm_up_time,
            healthActivityV3.fat_burning_time,
            healthActivityV3.aerobic_exercise_time,
            healthActivityV3.anaerobic_exercise_time,
            healthActivityV3.extreme_exercise_time
        )
        vo2Max = healthActivityV3.vO2max
        // training_effect is stored in tenths, so a value of 35 becomes 3.5.
        aerobicTrainingEffect = healthActivityV3.training_effect.toDouble() / 10
        // This uses bpmList, so it must stay after setBpmListFromArray above; moved earlier, it
        // would see the empty default list. A null items_km_speed is passed on as null.
        paceByKm = IDOActivityUtilsV2.getPaceInfos(
            bpmList,
            healthActivityV3.items_km_speed?.map { it.second },
            secondsDuration,
            healthActivityV3.distance
        )

        // On these two models the watch's own pace values replace the pace derived from duration
        // and distance above.
        if ((AvailableDevices.TECHNOS_MAX_CALL.checkIsDevice(
                lastPairedModel
            )
                    || AvailableDevices.TECHNOS_MAX_PRO.checkIsDevice(lastPairedModel))
        ) {
            minBpm = healthActivityV3.min_hr_value
            maxBpm = healthActivityV3.max_hr_value
            stepSize = healthActivityV3.avg_step_stride
            // max_speed is in hundredths, so 1250 becomes 12.5 km/h.
            maxSpeedKmH = healthActivityV3.max_speed.toDouble() / 100
            // avg_pace_speed is used when positive, and a value of 0 falls back to km_speed. The
            // max pace below follows the same rule with fast_pace_speed and fast_km_speed.
            val averagePace =
                if (healthActivityV3.avg_pace_speed > 0) healthActivityV3.avg_pace_speed else healthActivityV3.km_speed
            val averagePaceMS =
                ActivityHelpers.splitPaceMinutesSeconds(averagePace)
            val maxPace =
                if (healthActivityV3.fast_pace_speed > 0) healthActivityV3.fast_pace_speed else healthActivityV3.fast_km_speed
            val maxPaceMS = ActivityHelpers.splitPaceMinutesSeconds(maxPace)
            minutesMaxPace = maxPaceMS.first
            secondsMaxPace = maxPaceMS.second
            // This overwrites the minutes and seconds computed from ActivityHelpers.getPaceMin and
            // getPaceSeconds earlier in the constructor.
            minAveragePace = averagePaceMS.first
            secondsAveragePace = averagePaceMS.second
        }
        // Models listed in MORMAII_LIFE_GPS keep recoveryTimeDate null.
        if (!IDODeviceList.MORMAII_LIFE_GPS.contains(lastPairedModel)) {
            recoveryTimeDate = IDOActivityUtilsV2.getRecoveryTimeDate(
                healthActivityV3.recovery_time_year,
                healthActivityV3.recovery_time_mon,
                healthActivityV3.recovery_time_day,
                healthActivityV3.recovery_time_hour,
                healthActivityV3.recovery_time_min,
                healthActivityV3.recovery_time_s
            )
        }
        activityOrigin = origin
    }

    /**
     * Builds a swimming session. Steps, heart rate, cadence, pace and speed keep their defaults,
     * and bpmList stays empty.
     */
    constructor(lastPairedModel: String?, healthSwimming: HealthSwimming) {
        // Swimming type 1 maps to device type 54, anything else to 55
        technosType = ActivityTypeService.backToTechnosType(
            lastPairedModel,
            if (healthSwimming.type == 1) 54 else 55
        )
        day = healthSwimming.day
        month = healthSwimming.month
        year = healthSwimming.year
        hour = healthSwimming.hour
        minute = healthSwimming.minute
        second = healthSwimming.second
        startDate = IDOActivityUtilsV2.getDate(year, month, day, hour, minute, second)
        calories = healthSwimming.calories
        locationEnabled = false
        watchDistanceInMeters = healthSwimming.distance
        secondsDuration = healthSwimming.duration
        swimmingStrokeStyle = healthSwimming.swimmingPosture
        swimmingStrokeCount = healthSwimming.totalStrokesNumber
        poolSize = healthSwimming.poolDistance
        tripsNumber = healthSwimming.trips
        avgFrequency = healthSwimming.avg_frequency
        avgSwolf = healthSwimming.averageSWOLF
        activityOrigin = ActivityOrigin.WATCH
    }

    /**
     * A null array leaves the current list in place; otherwise each value is boxed into a new list
     * in the same order.
     */
    private fun setBpmListFromArray(bpmArray: IntArray?) {
        if (bpmArray == null) {
            return
        }
        bpmList = Arrays.stream(bpmArray).boxed().collect(Collectors.toList())
    }
}
