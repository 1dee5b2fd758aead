/*
 * Reacts to activity lifecycle callbacks from a watch using the UTE SDK by updating
 * activityManager.currentActivity, the only shared state, and notifying the front end through
 * EventHandler. Start inserts the activity into ActivityHistoryRepository, then starts a repeating
 * tick, the Chronometer on the main thread and, if enabled, location tracking. Pause and resume
 * stop and restart the tick, and stop ends both the tick and location. Each tick copies
 * Chronometer seconds into secondsDuration, which real-time watch samples then use for cadence,
 * speed and calories before goals and alerts are checked. The final watch summary overwrites the
 * data, updates the stored record and emits completion.
 */
package com.belbedor.bluetooth.activityManager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.reactlibrary.Shared
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.dataStorage.repositories.activity.ActivityHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.goalValidator.TechnosGoalValidator
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.helpers.LogHelpers
import com.reactlibrary.helpers.ProgressIntervalAdjust
import com.reactlibrary.locationmanager.TechnosLocationManager
import com.reactlibrary.mappers.TechnosActivityMappers
import com.reactlibrary.nativeviews.chronometer.Chronometer
import com.belbedor.bluetooth.activityManager.callbacks.BELBEDORLocationCallbackImpl
import com.yc.utesdk.bean.SportsDataInfo
import com.yc.utesdk.bean.SportsRealDataInfo
import com.yc.utesdk.ble.open.UteBleClient
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Keeps only the scheduling handles; all activity data is read from and written to
 * activityManager.currentActivity.
 */
class BELBEDORActionsHandler(
    val activityManager: BELBEDORActivityManager,
    val context: Context
) {
    private var scheduledWatchUpdates: ScheduledFuture<*>? = null
    /**
     * Handle to the repeating tick; while it is null or cancelled, startAutomaticUpdates may
     * schedule a new one, which keeps resume from stacking duplicate tasks.
     */
    private var scheduledFrontAndDbUpdates: ScheduledFuture<*>? = null
    /**
     * Single-threaded, so successive ticks run one after another and never overlap; the same
     * executor is reused for every start and resume.
     */
    private var scheduledFrontAndDbUpdatesService: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    /**
     * Status and startDate are set before mapping so the inserted history row carries them, and
     * the id returned by insert is kept as dbActivityId. Any exception in the sequence is logged
     * and reported as error -1 instead of propagating.
     */
    fun runOnActivityStarted() {
        try {
            LogHelpers.insertLog(
                BELBEDORActivityManager.TAG,
                "Ultra",
                "BELBEDORSdk",
                "runOnActivityStarted",
                "Relógio retornou! Atividade iniciada"
            )
            // Status 2: activity started
            activityManager.currentActivity.status = 2
            activityManager.currentActivity.startDate = Date()
            val activityDbData = TechnosActivityMappers.convertTechnosActivityDataV2ToActivityHistoryData(
                activityManager.currentActivity
            )
            activityManager.currentActivity.dbActivityId =
                ActivityHistoryRepository.insert(activityDbData)
            // The tick has an initial delay of 0, so the front end gets a first update right after
            // start.
            startAutomaticUpdates()
            // Chronometer calls are posted to the main looper because this method may run on
            // another thread.
            Handler(Looper.getMainLooper()).post {
                Chronometer.startTimer(null, -3)
            }
            // Location tracking runs only when the activity has location enabled; otherwise goal
            // checks fall back to watch distance.
            if (activityManager.currentActivity.locationEnabled) {
                startLocationRequests()
            }
            EventHandler.emitOnActivityStartedV2(getActivityObject())
        } catch (ex: Exception) {
            LogHelpers.insertLog(
                BELBEDORActivityManager.TAG,
                "Ultra",
                "BELBEDORSdk",
                "runOnActivityStarted",
                "Relógio iniciou a atividade, mas um erro ocorreu: ${ex.message}"
            )
            EventHandler.emitOnActivityError(-1)
        }
    }

    /**
     * Stops the tick but leaves location requests running; resume restarts the tick through the
     * null-or-cancelled check in startAutomaticUpdates.
     */
    fun runOnActivityPaused() {
        // Status 4: paused
        activityManager.currentActivity.status = 4
        stopAutomaticUpdates()
        Handler(Looper.getMainLooper()).post {
            Chronometer.pauseTimer(null)
        }
        EventHandler.emitOnActivityStatusV2(getActivityObject())
    }

    fun runOnActivityResumed() {
        // Status 3: resumed
        activityManager.currentActivity.status = 3
        startAutomaticUpdates()
        Handler(Looper.getMainLooper()).post {
            Chronometer.resumeTimer(null)
        }
        EventHandler.emitOnActivityStatusV2(getActivityObject())
    }

    /**
     * Tick and location are stopped and the timer paused in every case. When ignoreWatch is false
     * the method ends there; only when it is true does it choose between the too-short event and
     * asking the manager to sync the activity end.
     */
    fun runOnActivityStopped(ignoreWatch: Boolean = false) {
        // Status 0: stopped
        activityManager.currentActivity.status = 0
        stopLocationRequests()
        stopAutomaticUpdates()
        Handler(Looper.getMainLooper()).post {
            Chronometer.pauseTimer(null)
        }
        if (!ignoreWatch) return

        // Too-short activities get a dedicated event, and no end sync is requested for them.
        if (checkActivityTooShort()) {
            EventHandler.emitOnActivityCompletedV2Less60Seconds()
            return
        }

        activityManager.requestSyncActivityEnd()
    }

    /**
     * Emits the error first, then stops GPS and the tick and marks the activity stopped without
     * touching the chronometer.
     */
    fun runOnActivityError(errorType: Int) {
        EventHandler.emitOnActivityError(errorType)
        stopLocationRequests()
        stopAutomaticUpdates()
        activityManager.currentActivity.status = 0
    }

    /**
     * Applies one real-time watch sample. secondsDuration here is whatever the last scheduled tick
     * read from the Chronometer, so cadence and speed lag by up to one interval.
     */
    fun runOnActivityUpdate(activityUpdate: SportsRealDataInfo) {
        activityManager.currentActivity.steps = activityUpdate.stepCount
        activityManager.currentActivity.calories = activityUpdate.calories.toInt()
        activityManager.currentActivity.jumpRopeTotalJumps = activityUpdate.sportsCount
        activityManager.currentActivity.averageBpm = activityUpdate.currentHeartRate
        activityManager.currentActivity.bpmList.add(activityUpdate.currentHeartRate)
        // averageBpm holds the latest reading until the activity is stopped with more than one
        // sample; then it becomes the integer mean, e.g. 100, 110 and 121 give 331 / 3 = 110.
        if (activityManager.currentActivity.status == 0 &&
            activityManager.currentActivity.bpmList.size > 1
        ) {
            activityManager.currentActivity.averageBpm =
                activityManager.currentActivity.bpmList.sum() / activityManager.currentActivity.bpmList.size
        }
        // verPace is decimal minutes split by BELBEDORActivityHelper, e.g. 5.5 becomes 5 min and
        // 30 s.
        activityManager.currentActivity.minAveragePace =
            BELBEDORActivityHelper.getMinutesPaceFromDevice(activityUpdate.verPace)
        activityManager.currentActivity.secondsAveragePace =
            BELBEDORActivityHelper.getSecondsPaceFromDevice(activityUpdate.verPace)
        activityManager.currentActivity.cadence =
            TechnosActivityUtils.getActivityCadenceInMinutes(
                activityManager.currentActivity.secondsDuration,
                activityUpdate.stepCount
            )
        activityManager.currentActivity.watchDistanceInMeters = activityUpdate.distance
        // Metres over elapsed hours, e.g. 3000 m after 1200 s gives 3 / (1200 / 3600.0) = 9.0
        // km/h; a zero duration yields 0.0 instead of dividing by zero.
        activityManager.currentActivity.watchSpeedKmH =
            if (activityManager.currentActivity.secondsDuration > 0) {
                activityUpdate.distance / 1000 / (activityManager.currentActivity.secondsDuration / 3600.0)
            } else {
                0.0
            }

        // Calories for activity types 1 and 2 are recomputed from the watch distance
        if (activityManager.currentActivity.technosType == 2 ||
            activityManager.currentActivity.technosType == 1
        ) {
            val uteCalculator = UteBleClient.getUteBleClient().uteCalculator
            // Type 1 passes 0 and type 2 passes 1 as the calculator's second argument; distance is
            // truncated to whole metres, replacing the watch-reported calories.
            val calories = if (activityManager.currentActivity.technosType == 1) {
                uteCalculator.calculateCaloriesForDistance(
                    activityManager.currentActivity.watchDistanceInMeters.toInt(),
                    0
                )
            } else {
                uteCalculator.calculateCaloriesForDistance(
                    activityManager.currentActivity.watchDistanceInMeters.toInt(),
                    1
                )
            }
            activityManager.currentActivity.calories = calories.toInt()
        }

        // For type 3, calories come from duration alone and also replace the watch value.
        if (activityManager.currentActivity.technosType == 3) {
            val calculator = UteBleClient.getUteBleClient().uteCalculator

            val calories = calculator.calculateRideCalories(activityManager.currentActivity.secondsDuration).toInt()
            activityManager.currentActivity.calories = calories
        }

        // Goals and alerts use GPS distance when location is enabled and watch distance otherwise,
        // so both checks share one source.
        TechnosGoalValidator.validateGoal(
            activityManager.currentActivity.exerciseGoal,
            activityManager.currentActivity.calories,
            activityManager.currentActivity.secondsDuration,
            activityManager.currentActivity.cadence,
            if (activityManager.currentActivity.locationEnabled) activityManager.currentActivity.gpsDistanceInMeters else activityManager.currentActivity.watchDistanceInMeters,
            activityManager.currentActivity.minAveragePace,
            activityManager.currentActivity.secondsAveragePace
        )
        TechnosGoalValidator.validateAlerts(
            activityManager.currentActivity.exerciseGoal,
            activityManager.currentActivity.secondsDuration,
            if (activityManager.currentActivity.locationEnabled) activityManager.currentActivity.gpsDistanceInMeters else activityManager.currentActivity.watchDistanceInMeters
        )
    }

    /**
     * Applies the watch's final summary: bpmList is replaced by the summary's heart-rate list
     * instead of appended to, and averageBpm takes verHeartRate. The history record is updated
     * before completion is emitted.
     */
    fun runOnActivityEndUpdate(activityUpdate: SportsDataInfo) {
        activityManager.currentActivity.steps = activityUpdate.stepCount
        activityManager.currentActivity.calories = activityUpdate.calories.toInt()
        activityManager.currentActivity.averageBpm = activityUpdate.verHeartRate
        activityManager.currentActivity.bpmList = activityUpdate.heartRateInfoList.map { it.heartRate }
        activityManager.currentActivity.minAveragePace =
            BELBEDORActivityHelper.getMinutesPaceFromDevice(activityUpdate.verPace)
        activityManager.currentActivity.secondsAveragePace =
            BELBEDORActivityHelper.getSecondsPaceFromDevice(activityUpdate.verPace)
        activityManager.currentActivity.cadence =
            TechnosActivityUtils.getActivityCadenceInMinutes(
                activityManager.currentActivity.secondsDuration,
                activityUpdate.stepCount
            )
        activityManager.currentActivity.watchDistanceInMeters = activityUpdate.distance
        ActivityHistoryRepository.update(
            TechnosActivityMappers.convertTechnosActivityDataV2ToActivityHistoryData(
                activityManager.currentActivity
            )
        )
        EventHandler.emitOnActivityCompletedV2(
            ActivityHelpers.getActivityObjectOnActivityEnd(activityManager.currentActivity)
        )
    }

    /**
     * The interval is multiplied by 1000 for milliseconds, e.g. 5 becomes 5000 ms, and
     * scheduleWithFixedDelay waits that long after each tick ends. A task is created only when
     * none exists or the previous one was cancelled.
     */
    private fun startAutomaticUpdates() {
        val intervalInMs =
            ProgressIntervalAdjust.getActivityDataSendIntervalByDevice(context).toLong() * 1000
        if (scheduledFrontAndDbUpdates == null || scheduledFrontAndDbUpdates!!.isCancelled) {
            scheduledFrontAndDbUpdates =
                scheduledFrontAndDbUpdatesService.scheduleWithFixedDelay({
                    // Exceptions are caught and printed because an exception escaping a
                    // scheduleWithFixedDelay task suppresses all later runs.
                    try {
                        activityManager.currentActivity.secondsDuration =
                            Chronometer.getSecondsDuration()
                        activityManager.sendActivityUpdateToDevice()
                        EventHandler.emitOnActivityUpdateV2(getActivityObject())
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, 0, intervalInMs, TimeUnit.MILLISECONDS)
        }
    }

    private fun stopAutomaticUpdates() {
        // cancel(true) interrupts a tick in progress; the cancelled future stays stored, so the
        // next start sees isCancelled and reschedules.
        scheduledFrontAndDbUpdates?.cancel(true)
        scheduledWatchUpdates?.cancel(true)
    }

    /**
     * A host activity is needed for init and for the Play services dialog; without one the method
     * logs and returns, leaving location off.
     */
    private fun startLocationRequests() {
        val activity = Shared.getActivity()
            ?: run {
                LogHelpers.insertLog(
                    BELBEDORActivityManager.TAG,
                    "Ultra",
                    "BELBEDORSdk",
                    "startLocationRequests",
                    "Shared.activity é nulo"
                )
                return
            }

        TechnosLocationManager.init(Shared.getActivity(), activityManager.currentActivity)
        // Callbacks are registered before the Play services check, and location behavior is set
        // only when the check returns SUCCESS.
        TechnosLocationManager.registerCallbacks(
            BELBEDORLocationCallbackImpl(activityManager),
            activityManager.sendRealTimeSpeedEvent
        )

        val googlePlayStatus = TechnosLocationManager.googlePlayServicesAvailable()
        if (googlePlayStatus == ConnectionResult.SUCCESS) {
            TechnosLocationManager.setLocationBehavior()
        } else {
            // Only these three statuses get a resolution dialog; any other failure skips location
            // setup without a message, and cancelling the dialog is only logged.
            if (googlePlayStatus == ConnectionResult.SERVICE_MISSING ||
                googlePlayStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                googlePlayStatus == ConnectionResult.SERVICE_DISABLED
            ) {
                val dialog =
                    GoogleApiAvailability.getInstance()
                        .getErrorDialog(activity, googlePlayStatus, 0) {
                            LogHelpers.insertLog(
                                BELBEDORActivityManager.TAG,
                                "Ultra",
                                "BELBEDORSdk",
                                "startLocationRequests",
                                "Usuário cancelou a ativação do serviço"
                            )
                        }
                // getErrorDialog can return null, hence the safe call.
                dialog?.show()
            }
        }
    }

    private fun stopLocationRequests() {
        TechnosLocationManager.stopLocationRequests()
    }

    private fun getActivityObject(): WritableMap {
        return TechnosActivityMappers.formatActivityObject(
            activityManager.currentActivity,
            null
        )
    }

    /**
     * True when the activity is 60 s or less, has no calories, is type 216 with 10 or fewer jumps,
     * or is a listed type under 100 m.
     */
    private fun checkActivityTooShort(): Boolean {
        val currentActivity = activityManager.currentActivity
        val watchDistance =
            activityManager.currentActivity.watchDistanceInMeters.toInt()
        val gpsDistance = activityManager.currentActivity.gpsDistanceInMeters.toInt()
        if (currentActivity.secondsDuration <= 60 || currentActivity.calories <= 0) return true
        // Jump rope with too few jumps
        if (currentActivity.technosType == 216 &&
            currentActivity.jumpRopeTotalJumps <= 10
        ) return true

        // Uses the larger of the two truncated distances, e.g. watch 95.8 m and GPS 120.4 m give
        // 120, which passes the 100 m check.
        val distanceToCheck = max(watchDistance, gpsDistance)
        // Distance-based activity types that need at least 100 meters
        val activitiesToCheck = listOf(2, 1, 12, 200, 201, 293, 261)
        if (activitiesToCheck.contains(currentActivity.technosType) && distanceToCheck < 100) return true
        return false
    }
}
