/*
 * Runs a workout session on a paired watch through a UteBleConnection and reports results through
 * BELBEDORActionsHandler. Starting is split in two: requestStartActivity stores the options,
 * checks the battery and a device feature flag, then registers a multi-sport callback and asks the
 * watch for any running sport. requestStartActivityToDevice builds a fresh currentActivity from
 * those stored options, sends any positive goals and starts the sport. currentActivity and the
 * single reused sdkUpdateActivityInfo are shared: updates, pause and resume all send the same
 * SportsModeControlInfo.
 */
package com.belbedor.bluetooth.activityManager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.Shared
import com.reactlibrary.activityManager.TechnosActivityDataV2
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal
import com.reactlibrary.helpers.LogHelpers
import com.belbedor.bluetooth.activityManager.callbacks.BELBEDORWatchCallbackImpl
import com.belbedor.bluetooth.activityManager.callbacks.BELBEDORWatchTargetCallbackImpl
import com.belbedor.bluetooth.activityTypes.BELBEDORActivityTypeManager
import com.yc.utesdk.bean.SportsModeControlInfo
import com.yc.utesdk.ble.open.DeviceMode
import com.yc.utesdk.ble.open.UteBleConnection
import com.yc.utesdk.listener.DeviceBatteryListener

class BELBEDORActivityManager(private val bleConnection: UteBleConnection, context: Context) {
    companion object {
        val TAG: String = BELBEDORActivityManager::class.java.simpleName
    }

    var currentActivity: TechnosActivityDataV2 = TechnosActivityDataV2()

    private val belbeDorActionsHandler = BELBEDORActionsHandler(this, context)

    /**
     * Reused for every send, so pause and resume carry whatever sendActivityUpdateToDevice last
     * wrote into it.
     */
    private val sdkUpdateActivityInfo = SportsModeControlInfo()
    /**
     * Set only by requestStartActivity; calling requestStartActivityToDevice before that throws an
     * uninitialized-property exception.
     */
    private lateinit var activityOptions: ReadableMap

    var sendRealTimeSpeedEvent = false

    fun requestStartActivity(options: ReadableMap) {
        activityOptions = options
        // Falls back to the main looper when the calling thread has none, so the posted work below
        // always has a queue to run on.
        val looper: Looper = Looper.myLooper() ?: Looper.getMainLooper()

        val listener = object : DeviceBatteryListener {
            override fun onBatteryChange(batteryLevel: Int, chargeState: Int) {}

            override fun queryDeviceBatterySuccess(porcentage: Int) {
                // The cut-off is strict: a reading of 20 reports error 2, while 21 goes on to the
                // feature check.
                if (porcentage > 20) {
                    // Posts onto the captured looper instead of running on the thread that
                    // delivered the battery result.
                    Handler(looper).post {
                        if (DeviceMode.isHasFunction_3(1)) {
                            bleConnection.setMultiSportsListener(
                                BELBEDORWatchCallbackImpl(this@BELBEDORActivityManager,
                                    belbeDorActionsHandler))

                            LogHelpers.insertLog(TAG,
                                "Ultra Redondo",
                                "BELBEDORSdk",
                                "requestStartActivity",
                                "Verificando se existe atividade em execução")
                            // Only asks the watch about a running sport; the start itself is
                            // issued separately by requestStartActivityToDevice.
                            bleConnection.queryCurrentSports()
                        } else {
                            belbeDorActionsHandler.runOnActivityError(-1)
                        }
                    }
                } else {
                    belbeDorActionsHandler.runOnActivityError(2)
                }
            }

            override fun queryDeviceBatteryFail() {
                belbeDorActionsHandler.runOnActivityError(-1)
            }
        }

        bleConnection.queryDeviceBattery(listener)

        // After the battery query, swap in a no-op battery listener
        Handler(looper).postDelayed(
            {
                bleConnection.setDeviceBatteryListener(object : DeviceBatteryListener {
                    override fun onBatteryChange(batteryLevel: Int, chargeState: Int) {}

                    override fun queryDeviceBatterySuccess(porcentage: Int) {}

                    override fun queryDeviceBatteryFail() {}

                })
            }, 3000L)
    }

    /**
     * Pushes the latest values to the watch before any stop path.
     */
    fun requestStopActivity(finishActivityOptions: ReadableMap?) {
        sendActivityUpdateToDevice()

        // The == true comparison treats a null map or a missing key as not forced. A forced stop
        // reports stopped without calling stopSports.
        if (finishActivityOptions?.hasKey("forceStop") == true && finishActivityOptions.getBoolean("forceStop")) {
            belbeDorActionsHandler.runOnActivityStopped(true)
            return
        }

        // If there is no paired model and the stop is not forced, nothing is sent to the watch and
        // no stop is reported.
        if (Shared.lastPairedModel != null) {
            val activityType = BELBEDORActivityTypeManager.getActivityTypeByModel(
                Shared.lastPairedModel,
                currentActivity.technosType)

            bleConnection.stopSports(activityType)
            belbeDorActionsHandler.runOnActivityStopped(true)
        }
    }

    fun requestSyncActivityEnd() {
        // Each field is zero-padded to a fixed width, so a month of 3 is written as 03 and a
        // minute of 7 as 07.
        val dateString = String.format("%04d-%02d-%02d-%02d-%02d",
            currentActivity.year,
            currentActivity.month,
            currentActivity.day,
            currentActivity.hour,
            currentActivity.minute)
        bleConnection.syncMultipleSportsData(dateString)
    }

    fun requestPauseActivity() {
        bleConnection.pauseSports(sdkUpdateActivityInfo)
    }

    fun requestResumeActivity() {
        bleConnection.continueSports(sdkUpdateActivityInfo)
    }

    /**
     * The GPS fields are written only when location is enabled. Otherwise they keep their values
     * from an earlier send, because the object is reused.
     */
    fun sendActivityUpdateToDevice() {
        if (currentActivity.locationEnabled) {
            sdkUpdateActivityInfo.sportsCalories = currentActivity.calories
            sdkUpdateActivityInfo.sportsDistance = currentActivity.gpsDistanceInMeters.toFloat()

            sdkUpdateActivityInfo.sportsPace = BELBEDORActivityHelper.parsePaceToDeviceType(currentActivity)
            sdkUpdateActivityInfo.setGPSModes(true)
        }
        sdkUpdateActivityInfo.sportsDurationTime = currentActivity.secondsDuration

        bleConnection.sendSportsDataToBle(sdkUpdateActivityInfo)
        // Registers the multi-sport callback again after every update.
        bleConnection.setMultiSportsListener(BELBEDORWatchCallbackImpl(this, belbeDorActionsHandler))
    }

    fun requestStartActivityToDevice() {
        LogHelpers.insertLog(TAG,
            "Ultra Redondo",
            "BELBEDORSdk",
            "requestStartActivityToDevice",
            "Nenhuma atividade em execução - Solicitando início")

        // Starts from a new object, so data from the previous session is dropped before the
        // options are read.
        currentActivity = TechnosActivityDataV2()
        // The type, locationEnabled and hasSpeedometer keys are read with no hasKey check, unlike
        // the goal keys below.
        currentActivity.technosType = activityOptions.getInt("type")
        currentActivity.locationEnabled = activityOptions.getBoolean("locationEnabled")

        currentActivity.exerciseGoal = TechnosExerciseGoal.fromReadableMap(activityOptions)

        sendRealTimeSpeedEvent = activityOptions.getBoolean("hasSpeedometer")

        currentActivity.bpmList = ArrayList()

        currentActivity.status = 1

        // A missing key gives 0, and a target is sent only for a value above zero.
        val distanceInMetersGoal: Int =
            if (activityOptions.hasKey("distanceInMetersGoal")) activityOptions.getInt("distanceInMetersGoal") else 0
        val caloriesGoal: Int =
            if (activityOptions.hasKey("caloriesGoal")) activityOptions.getInt("caloriesGoal") else 0
        val durationInSecondsGoal: Int =
            if (activityOptions.hasKey("durationInSecondsGoal")) activityOptions.getInt("durationInSecondsGoal") else 0

        // Targets are sent only when this feature flag is set; exerciseGoal is stored either way.
        if (DeviceMode.isHasFunction_6(32768)) {
            bleConnection.setMultiSportTargetListener(BELBEDORWatchTargetCallbackImpl())

            if (distanceInMetersGoal > 0) {
                bleConnection.setMultiSportTarget(2, true, distanceInMetersGoal)
            }

            if (caloriesGoal > 0) {
                bleConnection.setMultiSportTarget(4, true, caloriesGoal)
            }

            if (durationInSecondsGoal > 0) {
                bleConnection.setMultiSportTarget(3, true, durationInSecondsGoal)
            }
        }

        // When this check fails, currentActivity has already been replaced, but error -1 is
        // reported and no sport is started.
        if (Shared.lastPairedModel != null) {
            val activityType = BELBEDORActivityTypeManager.getActivityTypeByModel(
                Shared.lastPairedModel,
                currentActivity.technosType)

            LogHelpers.insertLog(TAG,
                "Ultra Redondo",
                "BELBEDORSdk",
                "requestStartActivityToDevice",
                "Enviando solicitação ao relógio")
            bleConnection.startSports(activityType, 1)
        } else {
            belbeDorActionsHandler.runOnActivityError(-1)
        }
    }
}
