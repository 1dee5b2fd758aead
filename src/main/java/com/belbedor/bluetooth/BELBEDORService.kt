/*
 * Adapts the shared SDKService interface to one family of Bluetooth wearables by forwarding each
 * request to helper managers that work on the connection held by BELBEDORConnectHelper. init must
 * run first. It stores the foreground service and context in Shared, gets the connect helper,
 * registers the Bluetooth state receiver, prepares DataStorage, attaches the device listeners, and
 * creates the notification repository and the find-phone manager. Most supported commands check
 * that the connect helper exists and then pass its bleConnection and the caller's Promise to a
 * manager. Unsupported features either do nothing or reject the promise with code "-1". Query
 * results such as firmware version and battery level reach JavaScript as EventHandler events, not
 * as return values.
 */
package com.belbedor.bluetooth

import android.app.Application
import android.util.Log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.AlarmModel
import com.reactlibrary.SDKService
import com.reactlibrary.Shared
import com.reactlibrary.bluetoothmanager.BluetoothStateReceiver
import com.reactlibrary.dataStorage.DataStorage
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.LogHelpers
import com.reactlibrary.mainServiceManager.TechnosForegroundService
import com.reactlibrary.notificationmanager.TechnosSbNotification
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository
import com.belbedor.bluetooth.activityManager.BELBEDORActivityManager
import com.belbedor.bluetooth.connectionmanager.BELBEDORBluetoothListener
import com.belbedor.bluetooth.connectionmanager.BELBEDORConnectHelper
import com.belbedor.bluetooth.devicefunctions.alarm.callbacks.BELBEDORDeviceAlarmListener
import com.belbedor.bluetooth.devicefunctions.camera.BELBEDORCameraManager
import com.belbedor.bluetooth.devicefunctions.camera.callbacks.BELBEDORCameraCallbackImpl
import com.belbedor.bluetooth.devicefunctions.findPhone.BELBEDORFindPhoneManager
import com.belbedor.bluetooth.devicefunctions.music.BELBEDORMusicControl
import com.belbedor.bluetooth.devicefunctions.music.callbacks.BELBEDORDeviceMusicCallbackImpl
import com.belbedor.bluetooth.devicefunctions.notifications.BELBEDORNotificationManager
import com.belbedor.bluetooth.devicefunctions.screentime.BELBEDORScreenTimeManager
import com.belbedor.bluetooth.devicefunctions.sync.BELBEDORSyncDataManager
import com.belbedor.bluetooth.devicefunctions.sync.automaticMonitoring.BELBEDORAutomaticMeasurementManager
import com.belbedor.bluetooth.devicefunctions.sync.callbacks.BELBEDORExerciseCallback
import com.belbedor.bluetooth.devicefunctions.sync.callbacks.BELBEDORHeartRateCallbackImpl
import com.belbedor.bluetooth.devicefunctions.sync.callbacks.BELBEDORPedometerCallbackImpl
import com.belbedor.bluetooth.devicefunctions.sync.callbacks.BELBEDORSleepCallbackImpl
import com.belbedor.bluetooth.devicefunctions.sync.callbacks.BELBEDORSpo2CallbackImpl
import com.belbedor.bluetooth.devicefunctions.sync.callbacks.BELBEDORStressCallbackImpl
import com.belbedor.bluetooth.devicefunctions.weather.BELBEDORSyncWeatherManager
import com.belbedor.bluetooth.firmware.BELBEDORUpdateFirmwareManager
import com.belbedor.bluetooth.historical.BELBEDORCalorieHistory
import com.belbedor.bluetooth.historical.BELBEDORExerciseHistory
import com.belbedor.bluetooth.historical.BELBEDORHeartRateHistory
import com.belbedor.bluetooth.historical.BELBEDORPedometerHistory
import com.belbedor.bluetooth.historical.BELBEDORSleepHistory
import com.belbedor.bluetooth.historical.BELBEDORSpo2History
import com.belbedor.bluetooth.historical.BELBEDORStressHistory
import com.belbedor.bluetooth.usersettings.BELBEDORUserSettingsManager
import com.belbedor.bluetooth.usersettings.callbacks.BELBEDORMultiSportTargetCallbackImpl
import com.belbedor.bluetooth.usersettings.callbacks.BELBEDORSimpleCallbackImpl
import com.belbedor.bluetooth.usersettings.callbacks.BELBEDORTodayTargetCallbackImpl
import com.belbedor.bluetooth.watchFaces.BELBEDORWatchFaceManager
import com.yc.utesdk.listener.DeviceBatteryListener
import com.yc.utesdk.listener.DeviceFirmwareVersionListener

/**
 * A Kotlin object, so these fields form one process-wide state that every caller of this service
 * shares.
 */
object BELBEDORService : SDKService {
    /**
     * Stays null until init runs. Every method that guards with `belbeDorConnectHelper?.let`
     * silently does nothing before then, and any promise it was given is left unsettled.
     */
    private var belbeDorConnectHelper: BELBEDORConnectHelper? = null
    /**
     * Kept so disconnectCurrentDevice can erase the local database after unpairing.
     */
    private var dataStorage: DataStorage? = null
    /**
     * Created in init. Both notification paths check it: sendNotification skips the send while it
     * is null, and manageNotifications hands it on even if null.
     */
    private var notificationConfigRepository: UserNotificationConfigRepository? = null
    private const val TAG = "BELBEDORService"
    /**
     * Returned by getMainService. It is set only by init, so it is null before init.
     */
    private var mainService: TechnosForegroundService? = null
    var belbeDorFindPhoneInstance: BELBEDORFindPhoneManager? = null
    /**
     * Created on the first startActivityByTypeV2 that has both a context and a connection, then
     * reused. The pause, resume and stop V2 calls act only once it exists.
     */
    var belbeDorActivityManager: BELBEDORActivityManager? = null

    fun init(mainService: TechnosForegroundService, application: Application) {

        // The foreground service itself is used as the Context for every component set up below.
        val context = mainService
        // Set before anything else because later methods here read Shared.context, for example the
        // activity manager, the firmware update and the watch-face changes.
        Shared.context = context
        this.mainService = mainService
        // Obtains the helper with the application. registerCallbacks, called a few lines below,
        // looks the helper up again through getInstance() with no argument.
        this.belbeDorConnectHelper = BELBEDORConnectHelper.getInstance(application)

        // Subscribes to phone Bluetooth state changes with a fresh listener; this file never
        // unregisters it.
        BluetoothStateReceiver.register(context, BELBEDORBluetoothListener())

        // The reference stored here is the one that disconnectCurrentDevice later uses to erase
        // data.
        this.dataStorage = DataStorage.getInstance()
        this.dataStorage?.init(context)
        DataStorage.getInstance().init(context)
        // Runs after the connect helper has been obtained, since each listener is attached to that
        // helper's bleConnection.
        registerCallbacks()
        this.notificationConfigRepository = UserNotificationConfigRepository(context)
        // Public field, so other code can reach the find-phone manager once init has finished.
        this.belbeDorFindPhoneInstance = BELBEDORFindPhoneManager(context)
    }

    fun getMainService(): TechnosForegroundService? {
        return mainService
    }

    /**
     * Attaches one newly created listener object per device data stream to the connection. It runs
     * in init and again at the start of every syncDataHistory, so the listeners are always fresh
     * instances when a sync starts.
     */
    fun registerCallbacks() {

        // The simple, today-target, multi-sport-target listeners cover settings replies; the rest
        // cover heart rate, sleep, steps, SpO2, stress, music, exercise, alarm and camera events.
        BELBEDORConnectHelper.getInstance().bleConnection.setSimpleCallbackListener(BELBEDORSimpleCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setTodayTargetListener(BELBEDORTodayTargetCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setHeartRateChangeListener(BELBEDORHeartRateCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setSleepChangeListener(BELBEDORSleepCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setStepChangeListener(BELBEDORPedometerCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setOxygenChangeListener(BELBEDORSpo2CallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setMoodPressureListener(BELBEDORStressCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setDeviceMusicListener(BELBEDORDeviceMusicCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setMultiSportsListener(BELBEDORExerciseCallback())
        BELBEDORConnectHelper.getInstance().bleConnection.setMultiSportTargetListener(BELBEDORMultiSportTargetCallbackImpl())
        BELBEDORConnectHelper.getInstance().bleConnection.setDeviceAlarmListener(BELBEDORDeviceAlarmListener())
        BELBEDORConnectHelper.getInstance().bleConnection.setDeviceCameraListener(BELBEDORCameraCallbackImpl())


    }

    /**
     * Does nothing before init because the helper is still null.
     */
    override fun scan() {
        this.belbeDorConnectHelper?.scanDevice()
    }

    /**
     * The two arguments are handled independently. A null id skips the connection attempt but
     * still records a non-null name, and a null name leaves the last paired model unchanged.
     */
    override fun pairDevice(deviceId: String?, name: String?) {
        if (deviceId != null) {
            // The MAC is remembered in Shared even when the helper is null and no connection is
            // attempted.
            Shared.lastMacAddress = deviceId
            this.belbeDorConnectHelper?.establishConnection(deviceId)
        }
        if (name != null) {
            Shared.lastPairedModel = name
        }
    }

    /**
     * Disconnects first and then erases the local database, so an unpair also drops the data that
     * was synced. forceUnbind, by contrast, disconnects without touching the database.
     */
    override fun disconnectCurrentDevice() {
        this.belbeDorConnectHelper?.triggerCompleteDisconnection(true)
        this.dataStorage?.eraseDatabase()
    }


    /**
     * The V1 activity controls are empty. Workout control goes through startActivityByTypeV2 and
     * the V2 pause, resume and stop methods.
     */
    override fun pauseActivity() {
    }


    override fun startActivity() {
    }


    override fun stopActivity() {
    }


    override fun resumeActivity() {
    }

    /**
     * Asks the watch for a factory data reset. Unlike disconnectCurrentDevice, nothing is erased
     * on the phone here.
     */
    override fun resetDevice() {
        this.belbeDorConnectHelper?.bleConnection?.deviceFactoryDataReset()
    }

    override fun startActivityByType(activityOptions: ReadableMap?) {
    }

    /**
     * Needs both Shared.context and a live connection; if either is missing the request is dropped
     * with no feedback. The manager is built once with the connection available at that moment and
     * is then reused for later starts.
     */
    override fun startActivityByTypeV2(activityOptions: ReadableMap) {
        val context = Shared.context
        val bleConnection = this.belbeDorConnectHelper?.bleConnection
        if (context != null && bleConnection != null) {
            if (belbeDorActivityManager === null) {
                belbeDorActivityManager = BELBEDORActivityManager(bleConnection, context)
            }
            // The `!!` holds because the branch above has just assigned the field when it was
            // null.
            belbeDorActivityManager!!.requestStartActivity(activityOptions)
        }
    }

    /**
     * Before any successful V2 start this is a no-op. Pause, resume and stop all follow the same
     * rule.
     */
    override fun pauseActivityV2() {
        if (belbeDorActivityManager != null) {
            belbeDorActivityManager!!.requestPauseActivity()
        }
    }

    override fun resumeActivityV2() {
        if (belbeDorActivityManager != null) {
            belbeDorActivityManager!!.requestResumeActivity()
        }
    }

    override fun stopActivityV2(finishActivityOptions: ReadableMap?) {
        if (belbeDorActivityManager != null) {
            belbeDorActivityManager!!.requestStopActivity(finishActivityOptions)
        }
    }

    override fun getHistoryActivity() {
    }

    /**
     * These history calls take no connection or context from here and return nothing to the
     * caller. The history classes themselves deliver any result.
     */
    override fun getHistoryActivityV2() {
        BELBEDORExerciseHistory.getHistoryActivity()
    }

    override fun getHistoryCalorie() {
        BELBEDORCalorieHistory.getCalorieHistory()
    }

    override fun getHistoryPedometer(daysBefore: Int) {
        BELBEDORPedometerHistory.getPedometerHistory()
    }

    override fun getHistoryHeartRate(daysBefore: Int) {
        BELBEDORHeartRateHistory.getHeartRateHistory()
    }

    override fun getHistoryStress(daysBefore: Int) {
        BELBEDORStressHistory.getStressHistory()
    }

    override fun getHistorySpO2(daysBefore: Int) {
        BELBEDORSpo2History.getSpo2History()
    }

    override fun getHistorySleep() {
        BELBEDORSleepHistory.getSleepHistory()
    }

    /**
     * Re-registers all listeners before starting the sync so that the data streamed back during
     * the sync reaches fresh callback instances. With no helper, neither step runs.
     */
    override fun syncDataHistory() {
        this.belbeDorConnectHelper?.let {
            val bleConnection = it.bleConnection
            registerCallbacks()
            BELBEDORSyncDataManager.startSync(bleConnection)
        }
    }

    /**
     * Drops the link without the reset path used by disconnectCurrentDevice, and the local
     * database is kept.
     */
    override fun forceUnbind() {
        this.belbeDorConnectHelper?.forceDisconnectionWithoutReset();
    }

    /**
     * Passes Shared.context as it is, which may be null if init never ran. The update manager is
     * obtained through its own getInstance rather than through the connect helper.
     */
    override fun updateFirmwareV2(firmwareInfo: ReadableMap?) {
        BELBEDORUpdateFirmwareManager.getInstance().startFirmwareUpdate(firmwareInfo, Shared.context)
    }

    /**
     * Opening and closing camera mode both need the helper; without it the request is ignored.
     */
    override fun openCameraMode() {
        this.belbeDorConnectHelper?.let { BELBEDORCameraManager.appRequestOpenCameraModeInDevice(it.bleConnection) }
    }

    override fun closeCameraMode() {
        this.belbeDorConnectHelper?.let { BELBEDORCameraManager.appRequestCloseCameraModeInDevice(it.bleConnection) }
    }

    /**
     * A failed query emits nothing, so JavaScript only ever hears about successful reads.
     */
    override fun getFirmwareInfo() {
        this.belbeDorConnectHelper?.bleConnection?.queryFirmwareVersion(object : DeviceFirmwareVersionListener {
            override fun queryFirmwareVersionFail() {
            }

            override fun queryFirmwareVersionSuccess(firmwareVersion: String) {
                // Only the last six characters carry the version, shown as "X.Y.ZZZZ"
                val firmwareVersionSub = firmwareVersion.substring(firmwareVersion.length - 6)

                EventHandler.emitOnFirmwareInfo(
                    firmwareVersionSub[0].toString() + "." + firmwareVersionSub[1] + "." + firmwareVersionSub[2] + firmwareVersionSub[3] + firmwareVersionSub[4] + firmwareVersionSub[5],
                    0,
                    0,
                    null
                )
            }

        })
    }

    override fun syncWeather(weatherList: ReadableArray) {
        this.belbeDorConnectHelper?.let { BELBEDORSyncWeatherManager.sendFromMapArray(weatherList, it.bleConnection) }
    }

    /**
     * Only a successful one-off query is forwarded. Failures and spontaneous onBatteryChange
     * pushes from the watch emit no event.
     */
    override fun getBatteryStatus() {
        this.belbeDorConnectHelper?.bleConnection?.queryDeviceBattery(object : DeviceBatteryListener {
            override fun queryDeviceBatteryFail() {
            }

            override fun queryDeviceBatterySuccess(power: Int) {
                // The power value goes to JavaScript unchanged.
                EventHandler.emitOnBatteryStatus(power)
            }

            override fun onBatteryChange(power: Int, chargeState: Int) {
            }
        })
    }

    /**
     * Requires both the helper and the notification repository, which means init must have run;
     * otherwise the notification is dropped.
     */
    override fun sendNotification(technosNotification: TechnosSbNotification) {
        val connectHelper = this.belbeDorConnectHelper
        val notificationConfigRepository = this.notificationConfigRepository

        if (connectHelper != null && notificationConfigRepository != null) {
            // Registers the notification manager object as the call/SMS/app reminder listener
            // before every send. Repeated sends therefore keep the same single listener in place.
            connectHelper.bleConnection.setCallSmsAppRemindListener(BELBEDORNotificationManager)
            BELBEDORNotificationManager.sendNotification(notificationConfigRepository, connectHelper.bleConnection, technosNotification)
        }
    }

    override fun cancelCallNotification() {
        // Tells the watch to clear the incoming-caller screen; does nothing before init.
        belbeDorConnectHelper?.bleConnection?.callerInterfaceDisappears()
    }


    /**
     * Watch-face selection and deletion by name are not offered for this device; the promise is
     * rejected immediately with code "-1".
     */
    override fun setWatchFaceByName(name: String?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun deleteWatchFaceByName(name: String?, promise: Promise?) {
        promise?.reject("-1", "Not supported.")
    }

    /**
     * Needs both a connection and Shared.context. There is no promise, so a missing connection or
     * context goes unreported to the caller.
     */
    override fun changeWatchFace(face: ReadableMap) {
        belbeDorConnectHelper?.bleConnection?.let {
            Shared.context?.let { context -> BELBEDORWatchFaceManager.setGalleryWatchFace(face, it, context) }
        }
    }

    /**
     * Same rule as changeWatchFace, but routed to the custom-photo face path of the watch-face
     * manager.
     */
    override fun changeWatchPhotoV2(watchPhotoConfig: ReadableMap) {
        belbeDorConnectHelper?.bleConnection?.let {
            Shared.context?.let { context -> BELBEDORWatchFaceManager.changeCustomWatchFace(watchPhotoConfig, it, context) }
        }
    }

    override fun getListWatchFace(promise: Promise) {
        promise.reject("-1", "Operation not supported by this device.")
    }

    /**
     * Without a helper, the promise given here is never resolved or rejected.
     */
    override fun setHeartRateAutomaticCheck(enabled: Boolean, startHour: String?, endHour: String?, interval: Int, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORAutomaticMeasurementManager.setAutomaticHRMeasurement(it.bleConnection, enabled, promise) }
    }

    override fun enableSleepMode(option: ReadableMap?) {
    }

    override fun setAutomaticRespiratoryRateCheck(respiratoryRateData: ReadableMap?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    /**
     * The whole stress configuration map goes to the measurement manager, which settles the
     * promise. The SpO2 setting below works the same way.
     */
    override fun setStressAutomaticCheck(automaticStress: ReadableMap, promise: Promise) {
        belbeDorConnectHelper?.let {
            BELBEDORAutomaticMeasurementManager.setAutomaticStressMeasurement(
                it.bleConnection,
                automaticStress,
                promise
            )
        }
    }

    override fun setSpo2AutomaticCheck(automaticSpo2: ReadableMap, promise: Promise) {
        belbeDorConnectHelper?.let {
            BELBEDORAutomaticMeasurementManager.setAutomaticSpo2Measurement(
                it.bleConnection,
                automaticSpo2,
                promise
            )
        }
    }

    override fun getDeviceInfo() {
    }

    override fun setWalkReminder(walkReminder: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    /**
     * Needs both the context and the current activity from Shared. If either is null, nothing is
     * called and the promise is rejected. The repository may still be null here and is passed
     * on as is.
     */
    override fun manageNotifications(notifications: ReadableMap, shouldShowNotificationModal: Boolean, promise: Promise) {
        val context = Shared.context;
        val activity = Shared.activity;
        if (context != null && activity != null) {
            BELBEDORNotificationManager.manageNotifications(
                this.notificationConfigRepository,
                notifications,
                shouldShowNotificationModal,
                context,
                activity,
                promise
            )
        } else {
            promise.reject("-1", "context or activity is null")
        }
    }
    /**
     * Only writes a debug log; callers receive no result or error.
     */
    override fun manageNotificationsV2(notifications: ReadableMap?, shouldShowNotificationModal: Boolean) {
        Log.d(TAG, "Not implemented for this device")
    }
    override fun sendQuickMsgReplyInfo2Device(isEnabled: Boolean?, appMsgList: ReadableArray?, promise: Promise?) {
        promise?.reject("-1", "Not implemented for this device")
    }
    /**
     * An old overload kept for the interface and left empty. Notifications go through the
     * TechnosSbNotification overload.
     */
    @Deprecated("Deprecated in Java")
    override fun sendNotification(type: Int, title: String, body: String, pkg: String) {
    }

    override fun getAutomaticActivity() {
        Log.d(TAG, "Not implemented yet.")
    }

    override fun setEventReminder(eventReminders: ReadableArray?, operation: Int, promise: Promise?) {
    }

    /**
     * Forwards only the range string and the promise to the settings manager. Nothing happens and
     * the promise stays pending if the helper is null.
     */
    override fun setSedentaryMode(range: String, weekdays: String?, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setSedentaryMode(it.bleConnection, range, promise) }
    }

    /**
     * Alarms are refused outright for this device, whatever the list contains.
     */
    override fun setAlarm(alarmList: List<AlarmModel>, promise: Promise) {
        promise.reject("-1", "Operation not supported by this device.")
    }

    override fun setGestureControl(enabled: Boolean, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun setGestureControlV2(gestureControlMap: ReadableMap?, promise: Promise) {
        promise.reject("-1", "Operation not supported by this device.")
    }

    override fun setWaterReminderV2(waterReminder: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun setHandWashingReminder(handWashingReminder: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    /**
     * The time format, device units, user info, maximum heart rate, menstrual, do-not-disturb,
     * find-phone and goal setters all follow one pattern: the settings manager sends the value
     * over the connection and owns the promise.
     */
    override fun set12HourFormat(enabled: Boolean, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setTimeFormat(it.bleConnection, enabled, promise) }
    }

    override fun setDeviceUnits(deviceUnits: ReadableMap, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setDeviceUnits(it.bleConnection, deviceUnits, promise) }
    }

    /**
     * Reads only the "distance_unit" string. If that value is null, or the helper is missing,
     * nothing is sent and the promise is left unsettled.
     */
    override fun setDistanceUnit(distanceUnit: ReadableMap, promise: Promise) {
        distanceUnit.getString("distance_unit")?.let { belbeDorConnectHelper?.let { connectHelper -> BELBEDORUserSettingsManager.setDistanceUnit(connectHelper.bleConnection, it, promise) } }
    }

    override fun setTemperatureUnit(temp: String?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }


    override fun setSportPlate(sportPlateOptions: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun setSportParameter(sportPlateParameterOptions: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun setDeviceShortcuts(deviceShortcuts: ReadableArray?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun setWaterReminder(frequency: String?) {
    }

    /**
     * The user-info map may be null and is passed on as it is to the settings manager.
     */
    override fun setUserInfo(userInfo: ReadableMap?, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setUserInfo(it.bleConnection, userInfo, promise) }
    }

    override fun setHeartRateMax(max: ReadableMap, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setHeartRateMax(it.bleConnection, max, promise) }
    }

    override fun setAutomaticActivity(automaticActivity: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun getDoNotDisturb() {
        Log.d(TAG, "Not implemented yet.")
    }

    override fun setMenstrual(menstrual: ReadableMap, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setMenstrual(it.bleConnection, menstrual, promise) }
    }

    override fun setNotDisturb(notDisturb: ReadableMap, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setNotDisturb(it.bleConnection, notDisturb, promise) }
    }

    override fun setAutomaticScreenBrightness(options: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun vibrateDevice() {
    }

    /**
     * Shared.activity is passed as it is and may be null. The music manager receives the promise
     * and is responsible for settling it.
     */
    override fun manageMusicOption(music: ReadableMap?, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORMusicControl.configureMusicOption(it.bleConnection, Shared.activity, promise) }
    }

    override fun restartDevice() {
    }

    override fun setFindTelephoneControl(enabled: Boolean, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setFindPhone(it.bleConnection, enabled, promise) }
    }

    override fun setGoals(caloriesGoal: Int, distanceGoal: Int, stepsGoal: Int, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    /**
     * The V2 goal setter takes the whole goals map; the older setGoals with separate numbers just
     * rejects.
     */
    override fun setGoalsV2(goals: ReadableMap, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORUserSettingsManager.setGoals(it.bleConnection, goals, promise) }
    }

    override fun getDeviceGoals(promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun updateFirmware(path: String?) {
    }

    /**
     * The time value is passed through unchanged to the screen-time manager, which settles the
     * promise.
     */
    override fun setScreenTime(time: Int, promise: Promise) {
        belbeDorConnectHelper?.let { BELBEDORScreenTimeManager.setScreenTime(it.bleConnection, time, promise) }
    }

    override fun syncContactsOnWatch() {
    }

    override fun pairDeviceWithOrigin(deviceId: String?, name: String?, origin: String?) {
    }

    /**
     * The log root path comes from the helper, so it is null when the helper is missing. That null
     * is handed to LogHelpers as it is.
     */
    override fun shareLogs(zipFileName: String, shareWithUser: Boolean, promise: Promise?) {
        LogHelpers.shareLogWithUser(zipFileName, belbeDorConnectHelper?.rootLogPath, shareWithUser, promise)
    }

    override fun updateAGPS(url: String?, type: Int, sentByUser: Boolean) {
    }

    override fun updateEPOGPS() {
    }

    override fun getBloodPressure() {
    }

    override fun getPedometerData() {
    }

    override fun getLiveData() {
    }

    override fun startRunningPlanActivity(jsDayPlanContent: ReadableMap, startDate: String, planType: Int) {
    }

    override fun pauseRunningPlanActivity() {
    }

    override fun resumeRunningPlanActivity() {
    }

    override fun stopRunningPlanActivity(finishActivityOptions: ReadableMap?) {
    }

    override fun createSleepAndRespiratoryMock(day: Int, month: Int, year: Int, fallAsSleepHour: Int, fallAsSleepMinute: Int, stageCount: Int, promise: Promise?) {
        promise?.reject("-1", "Not implemented")
    }

    override fun getTodayStressResume() {
    }

    /**
     * Reflects only the helper's own connection state and reports false before init.
     */
    override fun isConnected(mac: String?): Boolean {
        return belbeDorConnectHelper?.isConnected() ?: false
    }

    override fun getHistoryActivityMonitor() {
    }

    override fun getHistoryBodyEnergy() {
    }

    override fun getSportParameters(sportType: Int, returnUserConfigInfo: Boolean) {
    }

    override fun setAddressBook(contactList: ReadableArray?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun setSOSContacts(contactList: ReadableArray?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun getAlarmV3() {
    }

    override fun syncRunningPlanWithDevice(runningPlan: ReadableMap?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun finishRunningPlanByDate(plannedStartDate: String?, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun getCurrentRunningPlan(promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun setVoiceAssistant(isEnabled: Boolean, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun getWatchFaceInfo() {
    }

    /**
     * The parameter is written `val` in backticks because val is a Kotlin keyword.
     */
    override fun screenBrightness(`val`: Int) {
    }

    override fun syncGPSCycling(altitude: String?, distance: String?, speed: String?) {
    }

    override fun setWorldClock(worldClockList: ReadableArray?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun updateFirmwareSequential(firmwareFiles: ReadableArray?) {
    }

    /**
     * Returning to the foreground triggers no reconnect or resync for this device.
     */
    override fun onEnterForeground() {
    }

    override fun setAutomaticBodyEnergy(bodyEnergyMap: ReadableMap?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun setSosHelp(isEnabled: Boolean, promise: Promise?) {
        promise?.reject("-1", "Not implemented yet")
    }

    override fun getApplicationInstalled() {
    }

    override fun updateFirmware2in1(twoInOneFiles: ReadableMap?) {
    }

    override fun setDeviceBatterySaving(enabled: Boolean, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun changeWatchPhoto(url: ReadableMap?) {
    }

    override fun syncTideInfo(tideInfoList: ReadableArray?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun deleteBeachTideInfo(beachId: Double?, promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun clearTideInfo(promise: Promise) {
        promise.reject("-1", "Not implemented yet")
    }

    override fun enableHeartRateMode(time: Int) {
    }

    override fun disableHeartRateMode() {
    }

    override fun setWatchDial(watchFaceSelected: Int) {
    }

    /**
     * Deleting saved data by date is not handled here, so the local database keeps those entries.
     */
    override fun deletedSavedData(deletedDatesArray: MutableList<String>, category: Int) {
    }

}
