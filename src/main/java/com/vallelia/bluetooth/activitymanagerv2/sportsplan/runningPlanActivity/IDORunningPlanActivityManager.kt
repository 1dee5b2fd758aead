/*
 * Runs one day of a running plan that is synchronised with a watch over BLE and reported to the
 * React Native side. startRunningPlanActivity turns the JS plan into a NoticeSportActionToggle,
 * registers the BLE callbacks and sends the first action to the watch. The on* methods then move
 * the shared currentActivity through its status values (1 checked at start, then 2, 4 for paused,
 * 3 for resumed, 0 for finished), each driving the chronometer, the updater, location requests and
 * voice prompts. currentNoticeToggle is the single action object that pause, resume and stop
 * modify and resend, and onActionPlanUpdated replaces it as laps advance.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.runningPlanActivity

import android.app.Activity
import android.content.Context
import android.util.Log

import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vallelia.ble.BLEManager
import com.vallelia.ble.protocol.model.NoticeSportActionToggle
import com.vallelia.ble.protocol.model.SportPlan
import com.vallelia.bluetooth.activitymanagerv2.IDOLiveActivityBpmItem
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks.IDOExchangeDataCallbackImpl
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks.IDOExchangeV3DataCallbackImpl
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks.IDONoticeSportActionCallbackImpl
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.callbacks.TechnosLocationCallbackImpl
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.mappers.IDORunningPlanMapper
import com.vallelia.bluetooth.datastorage.IDODataStorage
import com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2
import com.vallelia.bluetooth.datastorage.callbacks.IDOLocationDataService
import com.vallelia.bluetooth.mappers.IDOActivityMappers
import com.reactlibrary.activityManager.TechnosActivityUtils
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.ActivityHelpers
import com.reactlibrary.locationmanager.TechnosLocationManager
import com.reactlibrary.locationmanager.TechnosLocationModel
import com.reactlibrary.nativeviews.chronometer.Chronometer
import com.reactlibrary.speakerManager.TechnosSpeakerManager
import com.reactlibrary.speakerManager.TechnosSpeakerManagerCallback
import com.reactlibrary.speakerManager.speeches.TechnosAvailableActivitySpeeches

import java.time.LocalDateTime
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class IDORunningPlanActivityManager(val context: Context, val activity: Activity) {

    /**
     * The four callback instances are created once and reused, so the same objects can be passed
     * to both register and unregister.
     */
    private val runningPlanActivityCallback = IDONoticeSportActionCallbackImpl()
    private val activityDataCallback = IDOExchangeDataCallbackImpl()
    private val activityV3DataCallback = IDOExchangeV3DataCallbackImpl()
    private val locationCallback = TechnosLocationCallbackImpl()

    var currentActivity: IDOActivityModelV2? = null
    var currentActivityLiveBpmList: MutableList<IDOLiveActivityBpmItem>? = null

    private var currentDayPlan: SportPlan.PlanContent? = null
    /**
     * Holds the action currently on the watch; pause, resume and stop change its operate field in
     * place before resending it.
     */
    private var currentNoticeToggle: NoticeSportActionToggle? = null
    var lastBpmCheckTime = 0
    /**
     * Cleared in onActionPlanUpdated every time the lap counter advances.
     */
    var hasSentMotivationThisLap = false
    private val speakerManager = TechnosSpeakerManager(context)
    val activityUpdater = IDORunningPlanUpdater(context)

    // Estado da sessão
    private var currentLap = 0
    /**
     * Set from planContent.num at start; currentLap counts up from 1 toward it.
     */
    private var totalLaps = 0
    var sessionCompleted = false

    companion object {
        val TAG: String = javaClass.simpleName

        const val BPM_CHECK_DELTA_TIME = 35
        const val MOTIVATION_SPEECH_DELTA = 21
    }

    fun startRunningPlanActivity(jsDayPlanContent: ReadableMap, startDate: String, planType: Int) {
        val planContent = IDORunningPlanMapper.convertJsDayPlanToPlanContent(jsDayPlanContent)

        // A null or zero-length plan only emits error 5 and leaves all session state untouched.
        if (planContent == null || planContent.num == 0) {
            EventHandler.emitOnRunningPlanActivityError(5) // running plan empty
        } else {
            // Unregistering first means a second start registers from a clean state instead of
            // adding the same callbacks again.
            unregisterCallbacks()
            registerCallbacks()
            currentDayPlan = planContent
            // The session always begins from the first item of the plan.
            currentNoticeToggle = IDORunningPlanMapper.getNoticeActionFromActionContent(
                planContent.item[0] as SportPlan.ActionContent,
                1,
                0,
                startDate
            )
            totalLaps = planContent.num
            // Lap numbering is 1-based: with num 3, the lap is 1 here and reaches 3 after two
            // calls to onActionPlanUpdated.
            currentLap = 1
            currentActivityLiveBpmList = ArrayList()
            currentActivity = IDORunningPlanMapper.getPreStartActivityObj(2, true, planType)
            // Only the toggle is sent here; local status, timer and speech change later in
            // onActivityStarted.
            BLEManager.setNoticeSportActionToggle(currentNoticeToggle)
        }
    }

    private fun registerCallbacks() {
        BLEManager.registerNoticeSportActionToggleCallBack(runningPlanActivityCallback)
        BLEManager.registerAppExchangeDataCallBack(activityDataCallback)
        BLEManager.registerV3AppExchangeDataCallBack(activityV3DataCallback)
    }

    private fun unregisterCallbacks() {
        BLEManager.unregisterNoticeSportActionToggleCallBack(runningPlanActivityCallback)
        BLEManager.unregisterAppExchangeDataCallBack(activityDataCallback)
        BLEManager.unregisterV3AppExchangeDataCallBack(activityV3DataCallback)
    }

    fun pauseRunningPlanActivity() {
        // Does nothing if no plan has been started, because currentNoticeToggle is still null.
        currentNoticeToggle?.let {
            it.operate = 2
            BLEManager.setNoticeSportActionToggle(it)
        }
    }

    fun resumeRunningPlanActivity() {
        currentNoticeToggle?.let {
            it.operate = 3
            BLEManager.setNoticeSportActionToggle(it)
        }
    }

    fun stopRunningPlanActivity(finishActivityOptions: ReadableMap?) {
        // A forced stop finishes locally with ignoreWatch true, so operate 4 is not sent and the
        // completion event, save and callback unregistering are skipped.
        if (finishActivityOptions != null && finishActivityOptions.hasKey("forceStop") && finishActivityOptions.getBoolean("forceStop")) {
            onActivityFinished(true)
        } else {
            currentNoticeToggle?.let {
                it.operate = 4
                BLEManager.setNoticeSportActionToggle(it)
            }
        }
    }

    fun setVoiceAssistant(isEnabled: Boolean) {
        speakerManager.setVoiceEnabled(isEnabled)
    }

    private fun startLocationRequests() {
        TechnosLocationManager.init(activity, currentActivity)
        TechnosLocationManager.registerCallbacks(locationCallback)

        // Only the missing, disabled and update-required codes show a resolution dialog; any other
        // failure code starts no location behaviour and shows nothing.
        val playServicesCode = TechnosLocationManager.googlePlayServicesAvailable()
        if (playServicesCode != ConnectionResult.SUCCESS) {
            if (playServicesCode == ConnectionResult.SERVICE_MISSING
                || playServicesCode == ConnectionResult.SERVICE_DISABLED
                || playServicesCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
            ) {
                // getErrorDialog can return null, hence the safe call on show.
                val verifyGoogleServicesDlg = GoogleApiAvailability.getInstance().getErrorDialog(activity, playServicesCode, 0)
                {
                    Log.e(TAG, "User cancelou a a\u00e7\u00e3o. N\u00e3o \u00e9 poss\u00edvel iniciar o servi\u00e7o de localiza\u00e7\u00e3o")
                }
                verifyGoogleServicesDlg?.show()
            }
        } else {
            TechnosLocationManager.setLocationBehavior()
        }
    }

    fun resumeLocationRequests() {
        currentActivity?.let {
            // Location requests restart only for activities created with location enabled.
            if (it.locationEnabled) TechnosLocationManager.startLocationRequests()
        }
    }

    private fun stopLocationRequests() {
        TechnosLocationManager.stopLocationRequests()
    }

    fun onActivityStarted() {
        currentActivity?.let { activity ->
            if (activity.status == 1) {
                // The engine starts asynchronously, so the start speech and the delayed BPM tip
                // run only in the success callback.
                speakerManager.startEngine(object : TechnosSpeakerManagerCallback {
                    override fun onStartWithSuccess() {
                        speakerManager.speakText(TechnosAvailableActivitySpeeches.startSpeech)
                        currentNoticeToggle?.let {
                            val timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    // The tip is spoken only if the activity is still running (2
                                    // or 3), not paused (4) or finished (0); with low_heart 120
                                    // and height_heart 150 it ends in "120 e 150 batimentos.".
                                    if (activity.status == 3 || activity.status == 2) {
                                        speakerManager.speakText(
                                            TechnosAvailableActivitySpeeches.bpmTipSpeech + currentNoticeToggle?.low_heart +
                                                    " e " + currentNoticeToggle?.height_heart + " batimentos."
                                        )
                                    }
                                    // Cancelling the one-shot Timer lets its thread end after the
                                    // task runs.
                                    timer.cancel()
                                }
                            }, 4000L)
                        }
                    }

                    override fun onStartWithError() {
                        EventHandler.emitOnRunningPlanActivityError(6) // error on speech engine
                    }
                })
                activityUpdater.startAutomaticUpdates()
                Chronometer.startTimer(LocalDateTime.now(), 0, true)
                activity.status = 2
                EventHandler.emitOnRunningPlanActivityStarted(IDOActivityMappers.formatActivityToMap(activity, null))

                // Atualizar lap counter
                currentNoticeToggle?.let {
                    // The action timer and lap event are set from the current toggle, reporting
                    // lap 1 of totalLaps on start.
                    Chronometer.setActionTimer(it.time)
                    IDORunningPlanEventManager.sendUpdatePlanInfoActionEvent(it, currentLap, totalLaps)
                }

                startLocationRequests()
            }
        }
    }

    fun onActivityPaused() {
        currentActivity?.let { activity ->
            if (activity.status != 4) {
                speakerManager.speakText(TechnosAvailableActivitySpeeches.pauseSpeech)
                activityUpdater.stopAutomaticUpdates()
                Chronometer.pauseTimer(LocalDateTime.now())
                activity.status = 4
                EventHandler.emitOnRunningPlanActivityUpdate(IDOActivityMappers.formatActivityToMap(activity, null))
                stopLocationRequests()
            }
        }
    }

    fun onActivityResumed() {
        currentActivity?.let { activity ->
            if (activity.status != 3) {
                speakerManager.speakText(TechnosAvailableActivitySpeeches.resumeSpeech)
                activityUpdater.startAutomaticUpdates()
                Chronometer.resumeTimer(LocalDateTime.now())
                activity.status = 3
                EventHandler.emitOnRunningPlanActivityUpdate(IDOActivityMappers.formatActivityToMap(activity, null))
                resumeLocationRequests()
            }
        }
    }

    fun onActivityFinished(ignoreWatch: Boolean = false) {
        currentActivity?.let { activity ->
            if (activity.status != 0) {
                speakerManager.speakText(TechnosAvailableActivitySpeeches.finishActivitySpeech)
                activity.status = 0
                // The duration is read before pauseTimer and before the updater stops, and the
                // live BPM list is moved in before any save.
                activity.secondsDuration = Chronometer.getSecondsDuration()
                activityUpdater.moveLiveBpmListIntoCurrentActivity()
                Chronometer.pauseTimer(LocalDateTime.now())
                stopLocationRequests()
                activityUpdater.stopAutomaticUpdates()

                if (!ignoreWatch) {
                    // V3 activities are only completed after the watch returns end data;
                    // saveV3Activity performs the emit, save and unregister for that path.
                    if (activity.isV3Activity) {
                        BLEManager.v3getEndActivityData()
                    } else {
                        EventHandler.emitOnRunningPlanActivityCompleted(IDOActivityMappers.formatActivityToMap(activity, null))
                        IDODataStorage.saveActivityV2(activity)
                        unregisterCallbacks()
                    }
                }
            }
        }
    }

    fun saveV3Activity() {
        currentActivity?.let { activity ->
            IDODataStorage.registerLocationCallbacks(object : IDOLocationDataService {
                override fun onGetActivityLocations(locations: List<LocationV2>?) {
                    // Unlike the V2 path in onActivityFinished, the completed event here includes
                    // the stored locations.
                    EventHandler.emitOnRunningPlanActivityCompleted(IDOActivityMappers.formatActivityToMap(activity, locations))
                    IDODataStorage.saveActivityV2(activity)
                    unregisterCallbacks()
                }
            })
            IDODataStorage.retrieveLocationsForActivity(activity)
        }
    }

    fun onActivityUpdated() {
        currentActivity?.let { activity ->
            EventHandler.emitOnRunningPlanActivityUpdate(IDOActivityMappers.formatActivityToMap(activity, null))

            // Each update passes the lap counters, the current heart-rate limits and
            // sessionCompleted to the speech checks in IDORunningPlanUtils.
            IDORunningPlanUtils.checkEndMessage(currentLap, totalLaps, currentNoticeToggle, speakerManager)

            IDORunningPlanUtils.checkMotivationalSpeech(
                speakerManager,
                currentLap,
                totalLaps,
                sessionCompleted
            )

            IDORunningPlanUtils.checkUserBpm(
                activity.averageBpm,
                currentNoticeToggle?.height_heart,
                currentNoticeToggle?.low_heart,
                speakerManager,
                currentLap,
                totalLaps,
                sessionCompleted
            )

        }
    }

    fun onActionPlanUpdated(updatedToggle: NoticeSportActionToggle) {
        currentActivity?.let { activity ->
            currentNoticeToggle = updatedToggle
            speakerManager.speakText(TechnosAvailableActivitySpeeches.newLevelSpeech)
            val timer = Timer()
            // The level and BPM-range speech is delayed 6 seconds so it follows the new-level
            // speech, and is skipped if the activity is no longer at status 2 or 3.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (activity.status == 3 || activity.status == 2) {
                        speakerManager.speakText(
                            TechnosAvailableActivitySpeeches.getLevelNameSpeech(updatedToggle.action_type) +
                                    TechnosAvailableActivitySpeeches.bpmTipSpeech + updatedToggle.low_heart +
                                    " e " + updatedToggle.height_heart + " batimentos."
                        )
                    }
                    timer.cancel()
                }
            }, 6000L)
            Chronometer.setActionTimer(updatedToggle.time)

            // Atualizar lap counter quando o action plan é atualizado
            currentLap += 1
            IDORunningPlanEventManager.sendUpdatePlanInfoActionEvent(updatedToggle, currentLap, totalLaps)

            // Resetar flag de motivação para o novo lap
            hasSentMotivationThisLap = false
        }
    }

    fun onLocationUpdated(newLocation: TechnosLocationModel) {
        currentActivity?.let { activity ->
            activity.gpsDistanceInMeters = activity.gpsDistanceInMeters + ActivityHelpers.getGpsDistance(newLocation, activity.lastLocation)
            activity.gpsSpeedKmH = ActivityHelpers.getSpeedInKmH(activity.gpsDistanceInMeters.toInt(), activity.secondsDuration)
            activity.elevationGainInMeters = activity.elevationGainInMeters + TechnosActivityUtils.getPartialElevationGain(activity.lastLocation, newLocation)
            // lastLocation is updated only after both distance and elevation have been computed
            // against the old value.
            activity.lastLocation = newLocation
            IDODataStorage.saveLocationForRunningActivity(currentActivity)
        }
    }

    fun onActivityError(errorCode: Int) {
        when (errorCode) {
            // Codes 1 to 4 are passed through unchanged; any other code, such as 7, is reported as
            // -1, while codes 5 and 6 are emitted directly elsewhere in this class.
            1, 2, 3, 4 -> {
                EventHandler.emitOnRunningPlanActivityError(errorCode)
            }
            else -> { // error not mapped
                EventHandler.emitOnRunningPlanActivityError(-1)
            }
        }
    }
}
