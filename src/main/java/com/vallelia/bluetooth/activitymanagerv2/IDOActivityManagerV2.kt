/*
 * Runs one phone-started activity at a time: it keeps the current activity and its live heart-rate
 * samples in shared fields and tells the watch to start it over BLE. Pause, resume, stop,
 * heart-rate-max and periodic value updates are each handed to a WorkManager worker, which gets
 * its data through a static setParams call made just before the request is enqueued. When location
 * is enabled, phone GPS fixes add distance, speed and elevation to the activity. A Timer sends
 * periodic updates and refreshes the elapsed seconds, and the sample list is later turned into the
 * activity's bpm list and min, max and average bpm.
 */
package com.vallelia.bluetooth.activitymanagerv2

import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vallelia.ble.BLEManager
import com.vallelia.ble.LocalDataManager
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2
import com.vallelia.bluetooth.activitytypes.ActivityTypeService
import com.vallelia.bluetooth.datastorage.IDODataStorage
import com.vallelia.bluetooth.workmanager.activityv2.PauseActivityV2Worker
import com.vallelia.bluetooth.workmanager.activityv2.ResumeActivityV2Worker
import com.vallelia.bluetooth.workmanager.activityv2.SetHeartRateMaxV2Worker
import com.vallelia.bluetooth.workmanager.activityv2.StopActivityV2Worker
import com.vallelia.bluetooth.workmanager.activityv2.UpdateActivityValueV2Worker
import com.reactlibrary.Shared
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin
import com.reactlibrary.events.EventHandler
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.helpers.ProgressIntervalAdjust
import com.reactlibrary.locationmanager.TechnosLocationManager
import com.reactlibrary.locationmanager.TechnosLocationModel
import com.reactlibrary.locationmanager.callbacks.TechnosLocationCallback
import com.reactlibrary.nativeviews.chronometer.Chronometer
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlin.math.roundToInt

object IDOActivityManagerV2 {
    var TAG = "IDOActivityManagerV2"
    var timer: Timer? = null
    private var callbacksReference: IDOWatchCallbacksWrapper? = null
    /**
     * Read from the start options and handed to the location manager when its callbacks are
     * registered.
     */
    private var sendRealTimeSpeedEvent = false
    /**
     * Reset to an empty list on every start; while it is null, the sample and bpm methods below
     * return without doing anything.
     */
    private var currentActivityLiveBpmList: MutableList<IDOLiveActivityBpmItem>? = null

    @JvmField
    var currentActivity: IDOActivityModelV2? = null


    @JvmStatic
    fun requestStartV2Activity(activityOptions: ReadableMap?) {
        // Any failure while reading the options or starting, including a null map, is logged and
        // reported as an activity error with code -1.
        try {
            if (activityOptions == null) {
                throw Exception()
            }
            sendRealTimeSpeedEvent = activityOptions.getBoolean("hasSpeedometer")
            // Each start replaces the previous activity and its sample list.
            currentActivity = IDOActivityModelV2()
            currentActivityLiveBpmList = mutableListOf()
            currentActivity?.let {
                it.technosType = activityOptions.getInt("type")
                it.locationEnabled = activityOptions.getBoolean("locationEnabled")

                val now = Calendar.getInstance()
                it.day = now[Calendar.DAY_OF_MONTH]
                // Calendar months are zero-based, so one is added; for example, March is 2 and is
                // stored as 3.
                it.month = now[Calendar.MONTH] + 1
                it.year = now[Calendar.YEAR]
                it.hour = now[Calendar.HOUR_OF_DAY]
                it.minute = now[Calendar.MINUTE]
                it.second = now[Calendar.SECOND]
                it.startDate = now.time
                it.status = 1
                it.activityOrigin = ActivityOrigin.PHONE
                it.exerciseGoal = TechnosExerciseGoal.fromReadableMap(activityOptions)

                // The watch callbacks are created and registered only once and are then reused by
                // later activities.
                if (callbacksReference == null) {
                    callbacksReference = IDOWatchCallbacksWrapper()
                    callbacksReference?.registerCallbacks()
                }

                if (it.locationEnabled) {
                    startLocationRequests()
                }

                // isV3Activity is set only when support info exists and the watch is both
                // connected and bound; otherwise it keeps the model's default.
                LocalDataManager.getSupportFunctionInfo()?.let { supportFunctionInfo ->
                    if (BLEManager.isConnected() && BLEManager.isBind()) {
                        it.isV3Activity = supportFunctionInfo.ex_table_main9_v3_activity_exchange_data
                    }
                }

                // The heart-rate limit is sent only when both keys are present.
                if (activityOptions.hasKey("hrMaxEnabled") && activityOptions.hasKey("hrMaxValue")) {
                    setMonitoringHRMax(activityOptions.getBoolean("hrMaxEnabled"), activityOptions.getInt("hrMaxValue"))
                }

                // The watch is asked to start only after the model, callbacks, location and
                // heart-rate limit are set up.
                requestStartActivityOnWatch(it)
            }

        } catch (e: Exception) {
            Log.e(TAG, "Erro ao iniciar a atividade: ${e.message}")
            EventHandler.emitOnActivityError(-1)
        }
    }

    private fun requestStartActivityOnWatch(activity: IDOActivityModelV2) {
        val startPara = AppExchangeDataStartPara()
        startPara.day = activity.day
        startPara.hour = activity.hour
        startPara.minute = activity.minute
        startPara.second = activity.second
        // The phone's activity type is mapped to the sport type of the last paired watch model.
        startPara.sportType = ActivityTypeService.getActivityTypeByModel(Shared.lastPairedModel, activity.technosType)
        startPara.target_type = AppExchangeDataStartPara.TARGET_TYPE_UNKNOW
        startPara.force_start = AppExchangeDataStartPara.FORCE_START_INVALID
        Log.i(TAG, startPara.toString())
        BLEManager.appExchangeDataStart(startPara)
    }

    @JvmStatic
    fun requestPauseV2Activity() {
        // The field is copied to a local value, so the null check and setParams use the same
        // object even if the field changes meanwhile.
        val localCurrentActivity = currentActivity
        val reactContext: Context? = Shared.getContext()
        if (localCurrentActivity != null && reactContext != null) {
            // setParams must come before enqueue, because the worker gets the activity from it.
            PauseActivityV2Worker.setParams(localCurrentActivity)
            val pauseActivityRequest: WorkRequest = OneTimeWorkRequestBuilder<PauseActivityV2Worker>().build()
            WorkManager.getInstance(reactContext).enqueue(pauseActivityRequest)
        }
    }

    @JvmStatic
    fun requestResumeV2Activity() {
        val localCurrentActivity = currentActivity
        val reactContext: Context? = Shared.getContext()
        if (localCurrentActivity != null && reactContext != null) {
            ResumeActivityV2Worker.setParams(localCurrentActivity)
            val resumeActivityRequest: WorkRequest = OneTimeWorkRequestBuilder<ResumeActivityV2Worker>().build()
            WorkManager.getInstance(reactContext).enqueue(resumeActivityRequest)
        }
    }

    @JvmStatic
    fun requestStopV2Activity(finishActivityOptions: ReadableMap?) {
        // A force stop skips the worker and the null checks and goes straight to the stop handler.
        if (finishActivityOptions != null && finishActivityOptions.hasKey("forceStop") && finishActivityOptions.getBoolean("forceStop")) {
            IDOActionsManagerV2.handleStopActivity(true)
            return
        }

        val localCurrentActivity = currentActivity
        val reactContext: Context? = Shared.getContext()
        if (localCurrentActivity != null && reactContext != null) {
            StopActivityV2Worker.setParams(localCurrentActivity)
            val stopActivityRequest: WorkRequest = OneTimeWorkRequestBuilder<StopActivityV2Worker>().build()
            WorkManager.getInstance(reactContext).enqueue(stopActivityRequest)
        }
    }

    /**
     * Location events for the running activity; only config and update events do anything.
     */
    private val locationCallback: TechnosLocationCallback =
        object : TechnosLocationCallback {
            override fun onConfigCreated() {
                TechnosLocationManager.startLocationRequests()
            }

            override fun onConfigError(e: Exception) {
                Log.e(TAG, "Error: ${e.message}")
            }

            override fun onLocationUpdate(currentLocation: TechnosLocationModel) {
                currentActivity?.let {
                    // Distance and elevation are measured from lastLocation, so lastLocation must
                    // only be replaced after both increments are added.
                    it.gpsDistanceInMeters += TechnosActivityUtils.getGpsDistance(currentLocation, it.lastLocation).toDouble()
                    // Speed comes from the total GPS distance and secondsDuration, which the
                    // update timer refreshes.
                    it.gpsSpeedKmH = ActivityHelpers.getSpeedInKmH(it.gpsDistanceInMeters.toInt(), it.secondsDuration)
                    it.elevationGainInMeters += TechnosActivityUtils.getPartialElevationGain(it.lastLocation, currentLocation)
                    it.lastLocation = currentLocation
                    IDODataStorage.saveLocationForRunningActivity(currentActivity)
                }
                Log.i(TAG, "Recebi essa localização: ${currentLocation.latitude}")
            }

            override fun onError(errorCode: Int) {}
            override fun onLocationServiceStarted() {}
            override fun onLocationServiceFinished() {}
        }

    private fun startLocationRequests() {
        TechnosLocationManager.init(Shared.getActivity(), currentActivity)
        TechnosLocationManager.registerCallbacks(locationCallback, sendRealTimeSpeedEvent)
        // If Play Services is missing, disabled or needs an update, a dialog is shown. Any other
        // failure code is ignored without a message, and location behaviour is set only on
        // success.
        val googlePlayServices = TechnosLocationManager.googlePlayServicesAvailable()
        if (googlePlayServices != ConnectionResult.SUCCESS) {
            if (googlePlayServices == ConnectionResult.SERVICE_MISSING ||
                googlePlayServices == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                googlePlayServices == ConnectionResult.SERVICE_DISABLED
            ) {
                Shared.getActivity()?.let {
                    GoogleApiAvailability.getInstance().getErrorDialog(it, googlePlayServices, 0) {
                        Log.e(TAG, "User cancelou a ação. Não é possível iniciar o serviço de localização")
                    }?.show()
                }
            }
        } else {
            TechnosLocationManager.setLocationBehavior()
        }
    }

    fun resumeLocationRequests() {
        // Only restarts requests for an activity that has location enabled.
        if (currentActivity != null && currentActivity!!.locationEnabled) {
            TechnosLocationManager.startLocationRequests()
        }
    }

    fun stopLocationRequests(){
        TechnosLocationManager.stopLocationRequests()
    }

    fun startAutomaticUpdates() {
        val context: Context? = Shared.getContext()
        if (context == null) {
            return
        }

        // The interval in seconds depends on the device, and Timer needs milliseconds; for
        // example, 5 s becomes 5000 ms.
        val updateIntervalInSeconds =
            ProgressIntervalAdjust.getActivityDataSendIntervalByDevice(Shared.getContext()).toLong()
        val updateInterval = updateIntervalInSeconds * 1000
        // A running timer is never replaced, so repeated calls do not add more tasks.
        if (timer == null) {
            timer = Timer()
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    val localCurrentActivity = currentActivity
                    val reactContext: Context? = Shared.getContext()
                    if (localCurrentActivity != null && reactContext != null) {
                        try {
                            // The first argument is passed as true on every timer tick.
                            UpdateActivityValueV2Worker.setParams(true, localCurrentActivity)
                            val updateActivityRequest: WorkRequest =
                                OneTimeWorkRequestBuilder<UpdateActivityValueV2Worker>().build()
                            WorkManager.getInstance(reactContext).enqueue(updateActivityRequest)
                            // The elapsed seconds are copied from the chronometer on every tick,
                            // and the GPS speed calculation reads them.
                            localCurrentActivity.secondsDuration = Chronometer.getSecondsDuration()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            timer?.schedule(timerTask, updateInterval, updateInterval)
        }
    }

    fun stopAutomaticUpdates() {
        if (timer != null) {
            timer?.cancel()
            // The timer is cleared so that a later startAutomaticUpdates builds a new one; a
            // cancelled Timer cannot be scheduled again.
            timer = null
        }
    }

    fun setMonitoringHRMax(enabled: Boolean, value: Int) {
        val reactContext: Context? = Shared.getContext()
        if (reactContext == null) {
            return
        }
        SetHeartRateMaxV2Worker.setParams(enabled, value)
        val setHeartRateMaxRequest: WorkRequest = OneTimeWorkRequestBuilder<SetHeartRateMaxV2Worker>().build()
        WorkManager.getInstance(reactContext).enqueue(setHeartRateMaxRequest)
    }

    fun moveLiveBpmListIntoCurrentActivity() {
        val localCurrentActivity = currentActivity
        val localCurrentActivityLiveBpmList = currentActivityLiveBpmList
        if (localCurrentActivity == null || localCurrentActivityLiveBpmList == null) {
            return
        }
        // Builds one entry per 5-second slot, with 0 standing in for slots that have no sample.
        val listForBpmRegister = mutableListOf<Int>()
        var lastTime = -1
        localCurrentActivityLiveBpmList.forEach {
            if (lastTime > -1) {
                // Pad the gap since the previous sample with zeros, one per 5-second slot
                val division = 5
                // Example: samples at 10 s and 25 s give 15 / 5 - 1 = 2 zero entries between them.
                // A gap of 5 s or less adds none, and negative gaps are clamped to 0.
                val diff = max((it.time - lastTime).toDouble(), 0.0).toInt() / division - 1
                for (i in 0 until diff) {
                    listForBpmRegister.add(0)
                }
            }
            listForBpmRegister.add(it.bpmValue)
            lastTime = it.time
        }
        localCurrentActivity.bpmList = listForBpmRegister
    }

    fun calculateBpmDataManually() {
        val localCurrentActivity = currentActivity ?: return
        val localCurrentActivityLiveBpmList = currentActivityLiveBpmList ?: return
        // Zero readings are ignored; if only zeros exist, the stored values stay unchanged.
        val filteredItems = localCurrentActivityLiveBpmList.filter { it.bpmValue > 0 }
        if (filteredItems.isEmpty()) {
            return
        }
        val maxBpm = filteredItems.maxOf { it.bpmValue }
        val minBpm = filteredItems.minOf { it.bpmValue }
        // The average is rounded; for example, 100 and 101 give 100.5, which becomes 101.
        val averageBpm = filteredItems.map { it.bpmValue }.average().roundToInt()
        localCurrentActivity.maxBpm = maxBpm
        localCurrentActivity.minBpm = minBpm
        localCurrentActivity.averageBpm = averageBpm
    }

    fun addItemToCurrentActivityLiveBpmList(bpmValue: Int, secondsDuration: Int) {
        val localCurrentActivityLiveBpmList = currentActivityLiveBpmList ?: return
        // A sample is kept only if it comes more than 1 second after the last kept one. With a
        // last time of 10, a sample at 11 is dropped and one at 12 is added.
        if (localCurrentActivityLiveBpmList.isEmpty() ||
            secondsDuration - localCurrentActivityLiveBpmList[localCurrentActivityLiveBpmList.size - 1].time > 1) {
            localCurrentActivityLiveBpmList.add(IDOLiveActivityBpmItem(bpmValue, secondsDuration))
        }
    }
}
