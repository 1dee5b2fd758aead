/*
 * Applies watch replies and user actions to the shared current activity held by
 * IDOActivityManagerV2, moving its status code through start, pause, resume and stop. The status
 * values used are these: 1 becomes 2 when the watch accepts a start, 2 or 3 become 4 on pause, 4
 * becomes 3 on resume, and any nonzero value becomes 0 on stop or on an error reply. Live updates
 * from v2 and v3 watches are funnelled into updateV2LevelAttributes. That method refreshes the
 * derived metrics, checks goals and then triggers an update event. v3 end-of-activity replies fill
 * in summary fields, and saveAndSendCompletedActivity emits the completion event and stores the
 * activity.
 */
package com.vallelia.bluetooth.activitymanagerv2

import com.vallelia.ble.BLEManager
import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData
import com.vallelia.ble.protocol.model.V3AppExchangeDataDeviceReplayEndData
import com.vallelia.ble.protocol.model.V3AppExchangeDataHeartRate
import com.vallelia.ble.protocol.model.V3AppExchangeDataIngDeviceReplyData
import com.vallelia.bluetooth.IDODeviceList
import com.vallelia.bluetooth.datastorage.IDODataStorage
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.events.EventHandler
import com.reactlibrary.goalValidator.TechnosGoalValidator
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.locationmanager.TechnosLocationManager
import com.reactlibrary.nativeviews.chronometer.Chronometer

import java.time.LocalDateTime
import kotlin.math.max

object IDOActionsManagerV2 {

    fun handleStartActivity(watchData: AppExchangeDataStartDeviceReplyData) {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        // A successful reply counts only while status is 1, so a late or repeated start reply for
        // an activity that is already running changes nothing.
        if (currentActivity.status == 1 && watchData.ret_code == 0) {
            currentActivity.status = 2
            IDOActivityEventManagerV2.sendStartedEvent()
            IDOActivityManagerV2.startAutomaticUpdates()
            Chronometer.startTimer(LocalDateTime.now(), 0)
        } else if (watchData.ret_code != 0) {
            EventHandler.emitOnActivityError(watchData.ret_code)
            currentActivity.status = 0
            IDOActivityManagerV2.stopLocationRequests()
            IDOActivityManagerV2.stopAutomaticUpdates()
            IDOActivityManagerV2.setMonitoringHRMax(false, 0)
        }
    }

    fun handlePauseActivity() {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        val canPause =
            (currentActivity.status == 2
                || currentActivity.status == 3)
        if (canPause) {
            Chronometer.pauseTimer(LocalDateTime.now())
            currentActivity.status = 4
            IDOActivityManagerV2.stopLocationRequests()
            IDOActivityEventManagerV2.sendStatusEvent()
            IDOActivityManagerV2.stopAutomaticUpdates()
        }
    }

    fun handleResumeActivity() {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        if (currentActivity.status == 4) {
            Chronometer.resumeTimer(LocalDateTime.now())
            currentActivity.status = 3
            IDOActivityManagerV2.resumeLocationRequests()
            IDOActivityEventManagerV2.sendStatusEvent()
            IDOActivityManagerV2.startAutomaticUpdates()
        }
    }

    /**
     * Does nothing when there is no activity or it is already stopped, so a repeated stop is
     * ignored.
     */
    fun handleStopActivity(ignoreWatch: Boolean = false) {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        if (currentActivity.status == 0) {
            return
        }
        // The live BPM list is moved into the activity before the status is set to 0 and the
        // duration is captured, so the saved data includes every sample.
        IDOActivityManagerV2.moveLiveBpmListIntoCurrentActivity()
        currentActivity.status = 0
        // The duration is read before the timer is paused.
        currentActivity.secondsDuration = Chronometer.getSecondsDuration()
        Chronometer.pauseTimer(LocalDateTime.now())
        IDOActivityManagerV2.stopLocationRequests()
        IDOActivityManagerV2.stopAutomaticUpdates()
        IDOActivityManagerV2.setMonitoringHRMax(false, 0)
        // With ignoreWatch, BPM data is computed locally and the activity is saved at once. A v3
        // activity instead asks the watch for its end data and does not save here. Other
        // activities save at once.
        if (ignoreWatch) {
            IDOActivityManagerV2.calculateBpmDataManually()
            saveAndSendCompletedActivity()
        } else if (currentActivity.isV3Activity) {
            BLEManager.v3getEndActivityData()
        } else {
            saveAndSendCompletedActivity()
        }
    }

    fun handleUpdateActivity(watchData: AppExchangeDataIngDeviceReplyData) {
        if (IDOActivityManagerV2.currentActivity == null) {
            return
        }
        updateV2LevelAttributes(
            watchData.calories,
            watchData.step,
            watchData.cur_hr_value,
            watchData.distance,
        )
        IDOActivityEventManagerV2.sendUpdatedEvent()
    }

    fun handleUpdateActivityV3(watchData: V3AppExchangeDataIngDeviceReplyData) {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        if (currentActivity.status != 0) {
            val waitingValidData =
                currentActivity.secondsDuration > 0 && watchData.duration == 0
            if (!waitingValidData) {
                updateV2LevelAttributes(
                    watchData.real_time_calories,
                    watchData.steps,
                    watchData.heart_rate,
                    watchData.distance,
                )
                IDOActivityEventManagerV2.sendUpdatedEvent()
            }
        }
    }

    fun handleUpdateOnEndV3(
        watchData: V3AppExchangeDataDeviceReplayEndData,
        deviceModel: String?,
    ) {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        currentActivity.heartRateZones = IDOActivityUtilsV2.getHeartRateZones(watchData)
        // The training effect from the watch is scaled down by a factor of ten before it is
        // stored.
        currentActivity.aerobicTrainingEffect = watchData.training_effect / 10
        currentActivity.vo2Max = watchData.vo2max
        // Devices listed in MORMAII_LIFE_GPS keep their existing recovery time date.
        if (!IDODeviceList.MORMAII_LIFE_GPS.contains(deviceModel)) {
            currentActivity.recoveryTimeDate = IDOActivityUtilsV2.getRecoveryTimeDate(watchData)
        }
        val isMaxWatch = AvailableDevices.TECHNOS_MAX_CALL.checkIsDevice(deviceModel)
            || AvailableDevices.TECHNOS_MAX_PRO.checkIsDevice(deviceModel)
        if (isMaxWatch) {
            val (averageMin, averageSeconds) =
                ActivityHelpers.splitPaceMinutesSeconds(watchData.km_speed)
            val (maxMin, maxSeconds) = ActivityHelpers.splitPaceMinutesSeconds(
                watchData.fast_km_speed,
            )
            currentActivity.minAveragePace = averageMin
            currentActivity.secondsAveragePace = averageSeconds
            currentActivity.minutesMaxPace = maxMin
            currentActivity.secondsMaxPace = maxSeconds
            currentActivity.stepSize = watchData.avg_step_stride
            // The max speed arrives in hundredths; for example, 1250 becomes 12.5.
            currentActivity.maxSpeedKmH = watchData.max_speed.toDouble() / 100
            currentActivity.maxBpm = watchData.max_hr_value
        }
        // Pace per km uses the larger of the two distances. For example, a watch distance of 5000
        // and a GPS distance of 5200 gives 5200.
        currentActivity.paceByKm = IDOActivityUtilsV2.getPaceInfos(
            currentActivity.bpmList,
            watchData.km_speed_s,
            currentActivity.secondsDuration,
            max(
                currentActivity.watchDistanceInMeters,
                currentActivity.gpsDistanceInMeters,
            ),
        )
        currentActivity.cadence = watchData.avg_step_frequency
    }

    fun handleUpdateHeartRateOnEndV3(
        heartRateData: V3AppExchangeDataHeartRate,
        deviceModel: String?,
    ) {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        if (!IDOActivityUtilsV2.checkShouldGetHeartDataAfterActivityEnds(deviceModel)) {
            return
        }
        // The range 1 until 230 covers 1 to 229, so zero readings and values of 230 or more are
        // dropped. For example, a history of [0, 85, 240, 72] gives 72. A null or fully filtered
        // history gives 0.
        val bpmRange = (1 until 230)
        currentActivity.minBpm = heartRateData.heart_rate_history?.filter {
            it in bpmRange
        }?.minOrNull() ?: 0
    }

    fun saveAndSendCompletedActivity() {
        if (IDOActivityManagerV2.currentActivity == null) {
            return
        }
        // The completion event is requested before saving. The event itself is emitted later, once
        // the stored locations have been retrieved.
        IDOActivityEventManagerV2.sendCompletedEvent()
        IDODataStorage.saveActivityV2(IDOActivityManagerV2.currentActivity)
    }

    private fun updateV2LevelAttributes(
        calories: Int,
        steps: Int,
        heartRate: Int,
        distance: Int,
    ) {
        val currentActivity = IDOActivityManagerV2.currentActivity ?: return
        // The chronometer is corrected first so that every metric below reads the same, updated
        // secondsDuration.
        Chronometer.applyCorrectionByCheckpoint()
        currentActivity.calories = calories
        currentActivity.steps = steps
        currentActivity.watchDistanceInMeters = distance.toDouble()
        // The current heart-rate reading is stored as averageBpm.
        currentActivity.averageBpm = heartRate
        // Cadence is computed from the steps value assigned just above.
        currentActivity.cadence = TechnosActivityUtils.getActivityCadenceInMinutes(
            currentActivity.secondsDuration,
            currentActivity.steps,
        )
        // If location tracking is enabled but the location manager has stopped, location requests
        // are restarted.
        val trackingGPS =
            currentActivity.locationEnabled && !TechnosLocationManager.isRunning
        if (trackingGPS) {
            IDOActivityManagerV2.resumeLocationRequests()
        }
        IDOActivityManagerV2.addItemToCurrentActivityLiveBpmList(
            heartRate,
            currentActivity.secondsDuration,
        )
        // Pace is derived from watch distance only, even when GPS is enabled.
        currentActivity.minAveragePace = ActivityHelpers.getPaceMin(
            currentActivity.secondsDuration,
            currentActivity.watchDistanceInMeters,
        )
        currentActivity.secondsAveragePace = ActivityHelpers.getPaceSeconds(
            currentActivity.secondsDuration,
            currentActivity.watchDistanceInMeters,
        )
        // Speed uses the raw integer distance from the watch rather than the stored double.
        currentActivity.watchSpeedKmH = ActivityHelpers.getSpeedInKmH(
            distance,
            currentActivity.secondsDuration,
        )
        // Goals and alerts are checked against GPS distance when location is enabled, otherwise
        // against watch distance.
        TechnosGoalValidator.validateGoal(
            currentActivity.exerciseGoal,
            currentActivity.calories,
            currentActivity.secondsDuration,
            currentActivity.cadence,
            if (currentActivity.locationEnabled) {
                currentActivity.gpsDistanceInMeters
            } else {
                currentActivity.watchDistanceInMeters
            },
            currentActivity.minAveragePace,
            currentActivity.secondsAveragePace,
        )
        TechnosGoalValidator.validateAlerts(
            currentActivity.exerciseGoal,
            currentActivity.secondsDuration,
            if (currentActivity.locationEnabled) {
                currentActivity.gpsDistanceInMeters
            } else {
                currentActivity.watchDistanceInMeters
            },
        )
    }
}
