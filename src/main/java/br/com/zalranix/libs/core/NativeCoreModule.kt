/*
 * Bridges a React Native module named "NativeCore" to whichever watch SDK the foreground service
 * currently holds, and also handles a few phone-side settings and permission screens. On each host
 * resume it stores the activity and context in Shared, installs a new EventData built from emitter
 * objects and method references, flushes pending event actions and starts the core service. On
 * host destroy it clears the same state. Most bridge methods read the service through a getter
 * that looks it up on every access, then forward through two safe calls, so the call is skipped
 * when either the service or its current SDK is null. Numbers from JavaScript arrive as Double and
 * are truncated with toInt() before being forwarded.
 */
package br.com.zalranix.libs.core

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import com.facebook.fbreact.specs.NativeCoreSpec
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.vallelia.ble.protocol.model.MessageNotifyState
import com.vallelia.bluetooth.IDODeviceList
import com.vallelia.bluetooth.IDOService
import com.reactlibrary.AlarmModel
import com.reactlibrary.SDKServiceManager
import com.reactlibrary.Shared
import com.reactlibrary.cameraControl.CameraControl
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository
import com.reactlibrary.events.EventData
import com.reactlibrary.events.EventSafetyManager
import com.reactlibrary.healthconnection.TechnosHealthConnection
import com.reactlibrary.locationmanager.TechnosDeviceLocationManager
import com.reactlibrary.mainServiceManager.TechnosForegroundService
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager
import com.reactlibrary.notificationmanager.NotificationTypeManager
import com.reactlibrary.pairing.AutomaticPairingManager
import com.reactlibrary.utils.SDKUtils
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself as a lifecycle listener in init, so onHostResume, onHostPause and onHostDestroy
 * on this instance are driven by the React host.
 */
class NativeCoreModule(private val reactContext: ReactApplicationContext) : NativeCoreSpec(reactContext),
	LifecycleEventListener {

	companion object {
		/**
		 * Returned by getName, so it is the name JavaScript uses to find this module and must stay
		 * in step with the spec.
		 */
		const val NAME = "NativeCore"
	}

	/**
	 * Has no backing field: each read asks TechnosForegroundServiceManager again, so two reads in
	 * one method can see different services, and any read before the service exists gives null.
	 */
	private val mainService: TechnosForegroundService?
		get() = TechnosForegroundServiceManager.getService()


	/**
	 * Used as the log tag for every Log call in this class.
	 */
	internal val TAG = "NativeCoreModule"

	/**
	 * Runs once per module instance; onHostResume only fires for this instance after the listener
	 * is added here.
	 */
	init {
		Log.d(TAG, "Iniciando o NativeCoreModule.")
		reactContext.addLifecycleEventListener(this)
	}

	/**
	 * Does the setup in a fixed order: the SDK manager and Shared globals get the current activity
	 * first, then the event bridge is rebuilt, then the service is started. Every resume repeats
	 * all of this, so the emitters always point at this module instance.
	 */
	override fun onHostResume() {
		Log.d(TAG, "Iniciando core service.")
		SDKServiceManager.onActivityLoaded(currentActivity)
		Shared.activity = currentActivity
		Shared.context = reactContext
		Shared.packageName = reactContext.applicationInfo.packageName

		// New event data is installed before pending actions are flushed, so the flushed actions
		// run after the new emitters are in place.
		EventSafetyManager.setEventData(initEventData(reactContext))
		EventSafetyManager.flushPendingActions()

		// Runs on every resume, not just the first one.
		startCoreService()
		Log.d(TAG, "Finalizando on Host Resume.")
	}

	override fun onHostPause() {
	}

	/**
	 * Undoes what onHostResume set: event data and pending actions are cleared, and the Shared
	 * context and activity become null. Any exception is only logged, so teardown never throws out
	 * to the host.
	 */
	override fun onHostDestroy() {
		try {
			Log.d(TAG, "Iniciando on Host Destroy.")
			EventSafetyManager.clearEventData()
			EventSafetyManager.clearPendingActions()
			Shared.context = null
			Shared.activity = null
			Log.d(TAG, "Finalizando on Host Destroy.")
		} catch (e: Exception) {
			Log.e(TAG, "Erro ao limpar lifecycle listener", e)
		}
	}

	/**
	 * Passes the React application context, not the activity, so the service start does not need a
	 * live activity.
	 */
	private fun startCoreService() {
		TechnosForegroundServiceManager.startCoreService(reactContext)
	}

	override fun getName(): String {
		return NAME
	}

	override fun checkEpoGpsUpdate() {

	}

	/**
	 * Restarts the core service after a Bluetooth permission change, the same call that
	 * onHostResume makes.
	 */
	override fun onBluetoothPermissionChanged() {
		startCoreService()
	}

	/**
	 * The SDK init calls go through SDKServiceManager with the promise, not through the current
	 * SDK, so they work before a device SDK is chosen.
	 */
	override fun initIDOSDK(promise: Promise) {
		SDKServiceManager.initIDOSDK(promise)
	}

	override fun initSMASDK(promise: Promise) {
		SDKServiceManager.initSMASDK(promise)
	}

	override fun initCRPSDK(promise: Promise) {
		SDKServiceManager.initCRPSDK(promise)
	}

	override fun initUTESDK(promise: Promise) {
		SDKServiceManager.initUTESDK(promise)
	}

	override fun initUTERTSDK(promise: Promise) {
		SDKServiceManager.initUTERTSDK(promise)
	}

	/**
	 * Like most methods below, this does nothing when the service or its current SDK is null.
	 */
	override fun scan() {
		mainService?.currentSdk?.scan()
	}

	/**
	 * Pairing without an origin goes through SDKServiceManager, while pairDeviceWithOrigin goes to
	 * the service's current SDK.
	 */
	override fun pairDevice(deviceId: String, name: String) {
		SDKServiceManager.pairDevice(deviceId, name)
	}

	override fun pairDeviceWithOrigin(deviceId: String?, name: String?, origin: String?) {
		mainService?.currentSdk?.pairDeviceWithOrigin(deviceId, name, origin)
	}

	/**
	 * Clears the remembered paired device whenever a Shared context exists, even if there is no
	 * service to disconnect.
	 */
	override fun disconnectCurrentDevice() {
		val context = Shared.context
		context?.let {
			AutomaticPairingManager.removeLastPairedDevice(it)
		}

		mainService?.currentSdk?.disconnectCurrentDevice()
	}

	override fun vibrateDevice() {
		mainService?.currentSdk?.vibrateDevice()
	}

	/**
	 * time is truncated toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
	 */
	override fun enableHeartRateMode(time: Double) {
		mainService?.currentSdk?.enableHeartRateMode(time.toInt())
	}

	override fun disableHeartRateMode() {
		mainService?.currentSdk?.disableHeartRateMode()
	}

	override fun updateFirmware(path: String?) {
		mainService?.currentSdk?.updateFirmware(path)
	}

	override fun updateFirmwareV2(firmwareInfo: ReadableMap?) {
		mainService?.currentSdk?.updateFirmwareV2(firmwareInfo)
	}

	override fun updateFirmware2in1(twoInOneFiles: ReadableMap?) {
		mainService?.currentSdk?.updateFirmware2in1(twoInOneFiles)
	}

	override fun updateFirmwareSequential(fileItems: ReadableArray?) {
		mainService?.currentSdk?.updateFirmwareSequential(fileItems)
	}

	override fun openCameraMode() {
		mainService?.currentSdk?.openCameraMode()
	}

	/**
	 * A new CameraControl is made per call and is given the service and activity as they are, even
	 * when null.
	 */
	override fun openNativeCamera() {
		val cameraControl = CameraControl()
		cameraControl.startNativeCameraApp(mainService, currentActivity)
	}

	override fun closeCameraMode() {
		mainService?.currentSdk?.closeCameraMode()
	}

	override fun updateEPOGPS() {
		mainService?.currentSdk?.updateEPOGPS()
	}

	/**
	 * Only type is converted; stringUrl and sentByUser pass through unchanged.
	 */
	override fun updateAGPS(stringUrl: String?, type: Double, sentByUser: Boolean) {
		mainService?.currentSdk?.updateAGPS(stringUrl, type.toInt(), sentByUser)
	}

	override fun startActivity() {
		mainService?.currentSdk?.startActivity()
	}

	override fun getHistoryActivity() {
		mainService?.currentSdk?.getHistoryActivity()
	}

	override fun getHistoryActivityV2() {
		mainService?.currentSdk?.getHistoryActivityV2()
	}

	override fun getHistoryActivityMonitor() {
		mainService?.currentSdk?.getHistoryActivityMonitor()
	}

	override fun getHistoryCalorie() {
		mainService?.currentSdk?.getHistoryCalorie()
	}

	/**
	 * daysBefore is truncated, so 1.0 and 1.7 both request 1.
	 */
	override fun getHistoryPedometer(daysBefore: Double) {
		mainService?.currentSdk?.getHistoryPedometer(daysBefore.toInt())
	}

	override fun getHistoryHeartRate(daysBefore: Double) {
		mainService?.currentSdk?.getHistoryHeartRate(daysBefore.toInt())
	}

	override fun getHistorySpO2(daysBefore: Double) {
		mainService?.currentSdk?.getHistorySpO2(daysBefore.toInt())
	}

	override fun getHistoryStress(daysBefore: Double) {
		mainService?.currentSdk?.getHistoryStress(daysBefore.toInt())
	}

	override fun getTodayStressResume() {
		mainService?.currentSdk?.getTodayStressResume()
	}

	/**
	 * interval is the only value converted here; the hour strings and the promise are passed on as
	 * they arrive.
	 */
	override fun setHeartRateAutomaticCheck(enabled: Boolean, startHour: String?, endHour: String?, interval: Double, promise: Promise?) {
		mainService?.currentSdk?.setHeartRateAutomaticCheck(enabled, startHour, endHour, interval.toInt(), promise)
	}

	override fun setStressAutomaticCheck(automaticStress: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setStressAutomaticCheck(automaticStress, promise)
	}

	override fun setSpo2AutomaticCheck(automaticSpo2: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setSpo2AutomaticCheck(automaticSpo2, promise)
	}

	override fun setWalkReminder(walkReminder: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setWalkReminder(walkReminder, promise)
	}

	override fun setDeviceShortcuts(deviceShortcuts: ReadableArray?, promise: Promise?) {
		mainService?.currentSdk?.setDeviceShortcuts(deviceShortcuts, promise)
	}

	override fun getDeviceInfo() {
		mainService?.currentSdk?.getDeviceInfo()
	}

	override fun getBatteryStatus() {
		mainService?.currentSdk?.getBatteryStatus()
	}

	override fun getFirmwareInfo() {
		mainService?.currentSdk?.getFirmwareInfo()
	}

	override fun manageNotifications(notifications: ReadableMap?, shouldShowNotificationModal: Boolean, promise: Promise) {
		mainService?.currentSdk?.manageNotifications(notifications, shouldShowNotificationModal, promise)
	}

	override fun manageNotificationsV2(notifications: ReadableMap?, shouldShowNotificationModal: Boolean) {
		mainService?.currentSdk?.manageNotificationsV2(notifications, shouldShowNotificationModal)

	}

	override fun sendQuickMsgReplyInfo2Device(isEnabled: Boolean, appMsgList: ReadableArray, promise: Promise) {
		mainService?.currentSdk?.sendQuickMsgReplyInfo2Device(isEnabled, appMsgList, promise)
	}

	override fun setSedentaryMode(range: String?, weekdays: String?, promise: Promise?) {
		mainService?.currentSdk?.setSedentaryMode(range, weekdays, promise)
	}

	/**
	 * Turns each JS alarm object into an AlarmModel and sends the whole list to the SDK in one
	 * call. Any cast failure, such as an hour sent as a string, goes to the catch and rejects the
	 * promise.
	 */
	override fun setAlarm(alarmArray: ReadableArray, promise: Promise) {
		try {
			// Collects alarms in input order, so the SDK receives them in the same order as the JS
			// array.
			val alarm = mutableListOf<AlarmModel>()
			val data = alarmArray.toArrayList()

			for (i in data) {
				// toArrayList gives each JS object as a map with JS numbers as Double, which is
				// why every numeric field below is cast to Double before toInt.
				val map = i as Map<String, Any>
				// A missing repeat stays null, while a missing position becomes "0".
				val repeat = map["repeat"] as String?
				val position = map["position"] as String? ?: "0"

				// Missing date fields default to day 1, month 1, year 2021, and a missing type
				// defaults to 1.
				val day = if (map["day"] != null) (map["day"] as Double).toInt() else 1
				val month = if (map["month"] != null) (map["month"] as Double).toInt() else 1
				val year = if (map["year"] != null) (map["year"] as Double).toInt() else 2021
				val type = if (map["type"] != null) (map["type"] as Double).toInt() else 1
				var enable = false

				// enable may arrive as a number or a boolean: 1.0 gives true, 0.0 gives false, and
				// true gives true. A string value fails the Boolean cast and rejects. A missing
				// key leaves it false.
				if (map["enable"] != null) {
					enable = (map["enable"] as? Double)?.let{ it != 0.0 } ?: map["enable"] as Boolean
				}

				// For example, an object with only hour 7.0 and minute 30.0 becomes a disabled
				// alarm at 7:30 with no snooze, an empty name, position "0" and the default date
				// and type.
				val hour = if (map["hour"] != null) (map["hour"] as Double).toInt() else 0
				val minute = if (map["minute"] != null) (map["minute"] as Double).toInt() else 0
				val snoozeDuration = if (map["snoozeDuration"] != null) (map["snoozeDuration"] as Double).toInt() else 0
				val snoozeRepeat = if (map["snoozeRepeat"] != null) (map["snoozeRepeat"] as Double).toInt() else 0
				val alarmName = if (map["alarmName"] != null) map["alarmName"] as String else ""

				alarm.add(
					AlarmModel(
						enable = enable,
						hour = hour,
						minute = minute,
						repeat = repeat,
						snoozeDuration = snoozeDuration,
						snoozeRepeat = snoozeRepeat,
						alarmName = alarmName,
						position = position,
						day = day,
						month = month,
						year = year,
						type = type,
					),
				)
			}
			// Parsing errors are caught first, but when there is no service or SDK this line is
			// skipped and the promise is not settled here.
			mainService?.currentSdk?.setAlarm(alarm, promise)
		} catch (ex: Exception) {
			// Rejects with the exception itself, then prints its stack trace.
			promise.reject(ex)
			ex.printStackTrace()
		}
	}

	override fun setGestureControl(enabled: Boolean, promise: Promise?) {
		mainService?.currentSdk?.setGestureControl(enabled, promise)
	}

	override fun setGestureControlV2(gestureControlMap: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setGestureControlV2(gestureControlMap, promise)
	}

	override fun setWaterReminder(frequency: String?) {
		mainService?.currentSdk?.setWaterReminder(frequency)
	}

	override fun setWaterReminderV2(waterReminder: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setWaterReminderV2(waterReminder, promise)
	}

	override fun setHandWashingReminder(handWashingReminder: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setHandWashingReminder(handWashingReminder, promise)
	}

	override fun getPedometerData() {
		mainService?.currentSdk?.getPedometerData()
	}

	override fun set12HourFormat(enabled: Boolean, promise: Promise?) {
		mainService?.currentSdk?.set12HourFormat(enabled, promise)
	}

	override fun setDeviceUnits(deviceUnits: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setDeviceUnits(deviceUnits, promise)
	}

	override fun setDistanceUnit(distanceUnit: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setDistanceUnit(distanceUnit, promise)
	}

	override fun syncWeather(weatherList: ReadableArray?) {
		mainService?.currentSdk?.syncWeather(weatherList)
	}

	override fun getBloodPressure() {
		mainService?.currentSdk?.getBloodPressure()
	}

	override fun syncGPSCycling(altitude: String?, distance: String?, speed: String?) {
		mainService?.currentSdk?.syncGPSCycling(altitude, distance, speed)
	}

	/**
	 * Resolves the promise with processed launcher-app data, optionally merged with the app list
	 * from a connected Max Pro watch.
	 */
	override fun getApplicationInstalled(promise: Promise) {
		// Runs the package query on the IO dispatcher so it does not block the bridge thread.
		CoroutineScope(Dispatchers.IO).launch {
			// The service is read once into a local so every later step uses the same instance.
			val mainServiceInstance = mainService
			if (mainServiceInstance == null) {
				promise.reject("-1", "mainService is null")
				return@launch
			}
			try {
				// isMaxPro needs all three conditions: the current SDK is an IDOService, the last
				// paired model is in the Max Pro list, and that SDK reports the last MAC address
				// as connected. If any one fails, the rest is never checked.
				var isMaxPro = mainServiceInstance.currentSdk is IDOService
				isMaxPro = isMaxPro && IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)
				isMaxPro = isMaxPro && mainServiceInstance.currentSdk?.isConnected(Shared.lastMacAddress) == true
				// Without a current activity the promise is rejected with "-1" and the coroutine ends here.
				val context = currentActivity?.application?.applicationContext ?: run {
					promise.reject("-1", "currentActivity is null")
					return@launch
				}
				// Uses the application context reached through the activity, so the query needs a
				// current activity even though it does not use the activity itself.
				val packageManager: PackageManager = context.packageManager
				val intent = Intent(Intent.ACTION_MAIN, null)
				intent.addCategory(Intent.CATEGORY_LAUNCHER)
				// Finds every activity that can be launched from a launcher and maps each one to
				// its app, so an app with two such activities appears twice in the list.
				val installedAppList = packageManager.queryIntentActivities(intent, 0)
					.map { it.activityInfo.applicationInfo }
				Log.d(TAG, "InstalledAppListSize: ${installedAppList.size}")

				// For Max Pro the watch's app list is fetched first, and
				// AppsOnWatchCallback continues with it. Other devices go straight to
				// processing.
				if (isMaxPro) {
					// The cast is safe here only because isMaxPro is true only when currentSdk is
					// an IDOService.
					val idoService = mainServiceInstance.currentSdk as IDOService
					idoService.getApplicationOnWatch(
						AppsOnWatchCallback(
							this@NativeCoreModule,
							installedAppList,
							context,
							packageManager,
							promise,
							isMaxPro,
						),
					)
				} else {
					// Passing null for watch apps and filter bundles means the result is built
					// from phone apps alone.
					processInstalledAppsParallel(
						installedAppList,
						context,
						packageManager,
						promise,
						isMaxPro,
						null,
						null,
					)
				}
			} catch (e: Exception) {
				// Catches errors thrown while this coroutine runs, including the cast and the
				// package query; failures inside later callbacks are not caught here.
				promise.reject("ERROR", e.toString())
			}
		}
	}

	/**
	 * This only switches to the IO dispatcher and forwards. The argument order differs from
	 * processInstalledAppsInChunks, which takes the scope first, promise third and bundlesToFilter fourth, so
	 * check positions when either signature changes. Null appsOnWatch and bundlesToFilter mean no
	 * watch data is used.
	 */
	suspend fun processInstalledAppsParallel(
		appList: List<ApplicationInfo>,
		context: Context,
		pm: PackageManager,
		promise: Promise,
		isMaxPro: Boolean,
		appsOnWatch: Map<Int, MessageNotifyState>?,
		bundlesToFilter: Set<String>?,
	) = withContext(Dispatchers.IO) {
		// The coroutine scope from withContext is passed as the first argument, so any work
		// started inside processInstalledAppsInChunks belongs to this IO context.
		processInstalledAppsInChunks(
			this,
			appList,
			promise,
			bundlesToFilter,
			context,
			pm,
			isMaxPro,
			appsOnWatch,
			this@NativeCoreModule,
		)
	}

	/**
	 * Brightness is truncated to an Int before it is sent; no range check is done here.
	 */
	override fun screenBrightness(bright: Double) {
		mainService?.currentSdk?.screenBrightness(bright.toInt())
	}

	override fun startActivityByType(activityOptions: ReadableMap?) {
		mainService?.currentSdk?.startActivityByType(activityOptions)
	}

	override fun pauseActivity() {
		mainService?.currentSdk?.pauseActivity()
	}

	override fun pauseActivityV2() {
		mainService?.currentSdk?.pauseActivityV2()
	}

	override fun resumeActivity() {
		mainService?.currentSdk?.resumeActivity()
	}

	override fun resumeActivityV2() {
		mainService?.currentSdk?.resumeActivityV2()
	}

	override fun stopActivity() {
		mainService?.currentSdk?.stopActivity()
	}

	override fun stopActivityV2(finishActivityOptions: ReadableMap?) {
		mainService?.currentSdk?.stopActivityV2(finishActivityOptions)
	}

	override fun setWatchDial(watchFaceSelected: Double) {
		mainService?.currentSdk?.setWatchDial(watchFaceSelected.toInt())
	}

	override fun syncDataHistory() {
		mainService?.currentSdk?.syncDataHistory()
	}

	override fun setSportPlate(sportPlateOptions: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setSportPlate(sportPlateOptions, promise)
	}

	override fun setSportParameter(sportPlateParameterOptions: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setSportParameter(sportPlateParameterOptions, promise)
	}

	override fun getSportParameters(sportType: Double, returnUserConfigInfo: Boolean) {
		mainService?.currentSdk?.getSportParameters(sportType.toInt(), returnUserConfigInfo)
	}

	override fun enableSleepMode(option: ReadableMap?) {
		mainService?.currentSdk?.enableSleepMode(option)
	}

	override fun getHistorySleep() {
		mainService?.currentSdk?.getHistorySleep()
	}

	override fun getHistoryBodyEnergy() {
		mainService?.currentSdk?.getHistoryBodyEnergy()
	}

	override fun getLiveData() {
		mainService?.currentSdk?.getLiveData()
	}

	override fun setHeartRateMax(max: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setHeartRateMax(max, promise)
	}

	override fun setMenstrual(menstrual: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setMenstrual(menstrual, promise)
	}

	override fun setNotDisturb(notDisturb: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setNotDisturb(notDisturb, promise)
	}

	/**
	 * A null operation is sent as 0; for example, 2.0 is sent as 2.
	 */
	override fun setEventReminder(eventReminders: ReadableArray, operation: Double?, promise: Promise) {
		mainService?.let { service ->
			service.currentSdk?.setEventReminder(eventReminders, operation?.toInt() ?: 0, promise)
		}
	}

	override fun setAutomaticScreenBrightness(options: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setAutomaticScreenBrightness(options, promise)
	}

	override fun setAutomaticActivity(automaticActivity: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setAutomaticActivity(automaticActivity, promise)
	}

	override fun getAutomaticActivity() {
		mainService?.currentSdk?.getAutomaticActivity()
	}

	override fun getDoNotDisturb() {
		mainService?.currentSdk?.getDoNotDisturb()
	}

	override fun setSosHelp(isEnabled: Boolean, promise: Promise?) {
		mainService?.currentSdk?.setSosHelp(isEnabled, promise)
	}

	override fun setFindTelephoneControl(enabled: Boolean, promise: Promise?) {
		mainService?.currentSdk?.setFindTelephoneControl(enabled, promise)
	}

	override fun manageMusicOption(music: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.manageMusicOption(music, promise)
	}

	override fun setWatchFaceByName(name: String?, promise: Promise?) {
		mainService?.currentSdk?.setWatchFaceByName(name, promise)
	}

	override fun deleteWatchFaceByName(name: String?, promise: Promise?) {
		mainService?.currentSdk?.deleteWatchFaceByName(name, promise)
	}

	override fun changeWatchFace(face: ReadableMap?) {
		mainService?.currentSdk?.changeWatchFace(face)
	}

	override fun changeWatchPhoto(url: ReadableMap?) {
		mainService?.currentSdk?.changeWatchPhoto(url)
	}

	override fun changeWatchPhotoV2(watchPhotoConfig: ReadableMap?) {
		mainService?.currentSdk?.changeWatchPhotoV2(watchPhotoConfig)
	}

	override fun getListWatchFace(promise: Promise?) {
		mainService?.currentSdk?.getListWatchFace(promise)
	}

	override fun getWatchFaceInfo() {
		mainService?.currentSdk?.getWatchFaceInfo()
	}

	/**
	 * Resolves with a map, not a bare boolean, so JS reads the value under the key
	 * isIgnoringBatteryOptimizations.
	 */
	override fun isIgnoringBatteryOptimizations(promise: Promise) {
		try {
			val ignoringOptimisation = SDKUtils.isIgnoringBatteryOptimizations(reactApplicationContext)
			val output = Arguments.createMap()
			output.putBoolean("isIgnoringBatteryOptimizations", ignoringOptimisation)
			promise.resolve(output)
		} catch (e: Exception) {
			promise.reject("ERROR", e.toString())
		}
	}

	override fun manufacturerBlocksAutoStart(promise: Promise) {
		// The match ignores case, so "Xiaomi" and "XIAOMI" both resolve true; every other
		// manufacturer resolves false.
		if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
			promise.resolve(true)
		} else {
			promise.resolve(false)
		}
	}

	override fun openAutoStartPermission(promise: Promise) {
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context, not from an activity.
		val intent = Intent()
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

		val manufacturer = Build.MANUFACTURER
		if (manufacturer.equals("xiaomi", ignoreCase = true)) {
			// Targets one explicit activity, so the start only works when that component exists on
			// the device.
			intent.setClassName(
				"com.miui.securitycenter",
				"com.miui.permcenter.autostart.AutoStartManagementActivity",
			)

			try {
				reactContext.startActivity(intent)
				promise.resolve(null)
			} catch (ex: Exception) {
				// A failed start, for example when the component is not found, rejects with code
				// "-1" and the cause wrapped in a RuntimeException.
				promise.reject("-1", RuntimeException(ex))
			}
		} else {
			// Other manufacturers get code "0", so JS can tell "not supported" apart from a failed
			// launch.
			promise.reject("0", "Não implementado para o fabricante $manufacturer")
		}
	}

	/**
	 * A null list from NotificationTypeManager means the model is unknown and rejects with "-1";
	 * any other list is converted to a JS array.
	 */
	override fun getNotificationListByModel(lastPairedDeviceModel: String, promise: Promise) {
		val notificationList = NotificationTypeManager.getNotificationListByModel(lastPairedDeviceModel)
		notificationList?.let {
			promise.resolve(Arguments.fromArray(it))
		} ?: run {
			promise.reject("-1", "Device not found")
		}
	}

	override fun showBatteryOptimizationsActivity() {
		// Needs a current activity; without one the !! throws a NullPointerException on the
		// calling thread.
		SDKUtils.showBatteryOptimizationsActivity(Objects.requireNonNull(currentActivity!!))
	}

	/**
	 * Always rejects on Android with "-1".
	 */
	override fun checkIosBackgroundLocationPermission(promise: Promise) {
		promise.reject("-1", "Feature available only on iOS.")
	}

	/**
	 * Only the "message" key is read; a missing or null value shows nothing, and any exception is
	 * only printed.
	 */
	override fun showToast(message: ReadableMap) {
		try {
			val toastMessage = message.getString("message")
			if (toastMessage != null) {
				Toast.makeText(reactApplicationContext, toastMessage, Toast.LENGTH_LONG).show()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun setUserInfo(userInfo: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setUserInfo(userInfo, promise)
	}

	override fun startActivityByTypeV2(activityOptions: ReadableMap?) {
		mainService?.currentSdk?.startActivityByTypeV2(activityOptions)
	}

	/**
	 * Each goal is truncated by itself, so 1500.9 calories is sent as 1500.
	 */
	override fun setGoals(caloriesGoal: Double, distanceGoal: Double, stepsGoal: Double, promise: Promise?) {
		mainService?.currentSdk?.setGoals(caloriesGoal.toInt(), distanceGoal.toInt(), stepsGoal.toInt(), promise)
	}

	override fun getDeviceGoals(promise: Promise?) {
		mainService?.currentSdk?.getDeviceGoals(promise)
	}

	override fun setAutomaticRespiratoryRateCheck(respiratoryRateData: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setAutomaticRespiratoryRateCheck(respiratoryRateData, promise)
	}

	override fun setAutomaticBodyEnergy(bodyEnergyMap: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setAutomaticBodyEnergy(bodyEnergyMap, promise)
	}

	override fun setGoalsV2(goals: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.setGoalsV2(goals, promise)
	}

	override fun setScreenTime(time: Double, promise: Promise?) {
		mainService?.currentSdk?.setScreenTime(time.toInt(), promise)
	}

	/**
	 * toArrayList turns JS numbers into Double, so each element's toString gives text such as
	 * "3.0" for a number 3, while strings stay unchanged.
	 */
	override fun deletedSavedData(deletedDatesArray: ReadableArray, category: Double) {
		val deletedDates = mutableListOf<String>()

		val data = deletedDatesArray.toArrayList()

		for (i in data) {
			deletedDates.add(i.toString())
		}
		mainService?.currentSdk?.deletedSavedData(deletedDates, category.toInt())
	}

	override fun getAlarmV3() {
		mainService?.let { service ->
			service.currentSdk?.getAlarmV3()
		}
	}

	/**
	 * Resolves with the raw boolean from SDKUtils; any exception rejects with "ERROR" and its
	 * text.
	 */
	override fun checkIsNotificationServiceEnabled(promise: Promise) {
		try {
			val context = reactApplicationContext
			promise.resolve(SDKUtils.isNotificationServiceEnabled(context))
		} catch (e: Exception) {
			promise.reject("ERROR", e.toString())
		}
	}

	override fun checkDrawOverlaysPermission(promise: Promise) {
		// Resolves true when this app may draw over other apps.
		promise.resolve(Settings.canDrawOverlays(reactContext))
	}

	override fun requestDrawOverlaysPermission() {
		// The package URI opens the overlay setting page for this app itself, and the new-task
		// flag is needed because the start comes from the application context.
		val intent = Intent(
			Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
			Uri.parse("package:${reactContext.packageName}"),
		)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		reactContext.startActivity(intent)
	}

	override fun restartDevice() {
		mainService?.currentSdk?.restartDevice()
	}

	override fun shareLogs(zipFileName: String?, shareWithUser: Boolean, promise: Promise?) {
		mainService?.currentSdk?.shareLogs(zipFileName, shareWithUser, promise)
	}

	/**
	 * All six numeric arguments are truncated toward zero before they are forwarded.
	 */
	override fun createSleepAndRespiratoryMock(day: Double, month: Double, year: Double, fallAsSleepHour: Double, fallAsSleepMinute: Double, stageCount: Double, promise: Promise?) {
		mainService?.currentSdk?.createSleepAndRespiratoryMock(day.toInt(), month.toInt(), year.toInt(), fallAsSleepHour.toInt(), fallAsSleepMinute.toInt(), stageCount.toInt(), promise)
	}

	override fun resetDevice() {
		mainService?.currentSdk?.resetDevice()
	}

	/**
	 * The service may be null here and is passed on as it is; the callback owns the promise and
	 * settles it.
	 */
	override fun getCurrentGeolocation(promise: Promise) {
		val locationManager = TechnosDeviceLocationManager(mainService, CurrentGeolocationCallback(promise))
		locationManager.requestCurrentGeolocation()
	}

	/**
	 * A new repository is created for each call; these location methods do not depend on the
	 * service.
	 */
	override fun deleteAllDeviceLocation() {
		val repository = DeviceLocationRepository()
		repository.deleteAllDeviceLocation()
	}

	/**
	 * Always reads the stored locations first. A fresh location is requested only when a service
	 * exists and its SDK reports a connection for a null address; otherwise the stored list is
	 * formatted and resolved at once.
	 */
	override fun getLastDeviceLocation(promise: Promise) {
		val repository = DeviceLocationRepository()
		var locationList = repository.getLastLocationDeviceList().toMutableList()

		val service = mainService
		val shouldRequestLocation = service?.currentSdk?.isConnected(null) == true

		if (service != null && shouldRequestLocation) {
			// The callback gets the stored list, the repository and the promise, so the fresh fix
			// can be merged and the promise settled there.
			val locationManager = TechnosDeviceLocationManager(service, LastDeviceLocationCallback(service, locationList, repository, promise))
			locationManager.requestCurrentLocation()
		} else {
			// With no service or connection, the stored list is formatted with an empty second
			// argument and resolved.
			promise.resolve(repository.formatDeviceLocations(locationList, ""))
		}
	}

	override fun deleteDeviceLocation(mac: String?) {
		val repository = DeviceLocationRepository()
		repository.deleteDeviceLocation(mac)
	}

	override fun setAddressBook(contactList: ReadableArray?, promise: Promise?) {
		mainService?.currentSdk?.setAddressBook(contactList, promise)
	}

	override fun setSOSContacts(contactList: ReadableArray?, promise: Promise?) {
		mainService?.currentSdk?.setSOSContacts(contactList, promise)
	}

	override fun syncContactsOnWatch() {
		mainService?.currentSdk?.syncContactsOnWatch()
	}

	override fun syncRunningPlanWithDevice(runningPlan: ReadableMap?, promise: Promise?) {
		mainService?.currentSdk?.syncRunningPlanWithDevice(runningPlan, promise)
	}


	override fun finishRunningPlanByDate(plannedStartDate: String?, promise: Promise?) {
		mainService?.currentSdk?.finishRunningPlanByDate(plannedStartDate, promise)
	}

	override fun getCurrentRunningPlan(promise: Promise?) {
		mainService?.currentSdk?.getCurrentRunningPlan(promise)
	}


	override fun startRunningPlanActivity(jsDayPlanContent: ReadableMap, startDate: String?, planType: Double) {
		mainService?.currentSdk?.startRunningPlanActivity(jsDayPlanContent, startDate, planType.toInt())
	}

	override fun pauseRunningPlanActivity() {
		mainService?.currentSdk?.pauseRunningPlanActivity()
	}

	override fun resumeRunningPlanActivity() {
		mainService?.currentSdk?.resumeRunningPlanActivity()
	}

	override fun stopRunningPlanActivity(finishActivityOptions: ReadableMap?) {
		mainService?.currentSdk?.stopRunningPlanActivity(finishActivityOptions)
	}

	override fun setVoiceAssistant(isEnabled: Boolean, promise: Promise?) {
		mainService?.currentSdk?.setVoiceAssistant(isEnabled, promise)
	}

	override fun setWorldClock(worldClockList: ReadableArray?, promise: Promise?) {
		mainService?.currentSdk?.setWorldClock(worldClockList, promise)
	}

	override fun setDeviceBatterySaving(enabled: Boolean, promise: Promise) {
		mainService?.currentSdk?.setDeviceBatterySaving(enabled, promise)
	}

	override fun setTemperatureUnit(temp: String, promise: Promise) {
		mainService?.currentSdk?.setTemperatureUnit(temp, promise)
	}

	override fun syncTideInfo(tideInfoList: ReadableArray?, promise: Promise?) {
		mainService?.currentSdk?.syncTideInfo(tideInfoList, promise)
	}

	/**
	 * Unlike the other numeric arguments, beachId is passed on as a Double without truncation.
	 */
	override fun deleteBeachTideInfo(beachId: Double, promise: Promise?) {
		mainService?.currentSdk?.deleteBeachTideInfo(beachId, promise)
	}

	override fun clearTideInfo(promise: Promise?) {
		mainService?.currentSdk?.clearTideInfo(promise)
	}

	/**
	 * Each Health Connection call builds a new TechnosHealthConnection from the React context, so
	 * no state is kept between these methods.
	 */
	override fun haveHCpermissionsBeenRequested(promise: Promise) {
		val healthConnection = TechnosHealthConnection(reactContext)
		healthConnection.havePermissionsBeenRequested(promise)
	}

	override fun requestHCpermissions(promise: Promise) {
		val healthConnection = TechnosHealthConnection(reactContext)
		healthConnection.requestPermissions(promise)
	}

	override fun getHCpermissionsStatus(promise: Promise) {
		val healthConnection = TechnosHealthConnection(reactContext)
		healthConnection.getPermissionsStatus(promise)
	}

	override fun openHCsettings() {
		val healthConnection = TechnosHealthConnection(reactContext)
		healthConnection.openSettings()
	}

	/**
	 * Builds the event bridge by position: each emitter object or method reference must sit in the
	 * slot EventData expects, so reordering or adding an entry changes which event reaches which
	 * emitter. The React context is passed last. A new EventData is made on each host resume.
	 */
	private fun initEventData(context: ReactContext): EventData {
		return EventData(
			 ScannedDeviceEmitter(this),
			 ConnectStateChangedEmitter(this),
			 ::emitOnHeartRate,
			 ::emitOnPedometer,
			 EmitOnCaloriesReference(this),
			 EmitOnDistanceReference(this),
			 EmitOnTimeReference(this),
			 EmitOnOpenCameraModeReference(this),
			 EmitOnTakeAPictureReference(this),
			 UpdateFirmwareProgressChangeEmitter(this),
			 UpdateFirmwareSuccessEmitter(this),
			 UpdateFirmwareFailEmitter(this),
			 FirmwareStatusV2Emitter(this),
			 ActivityStartedV2Emitter(this),
			 ActivityErrorEmitter(this),
			 ActivitySyncEmitter(this),
			 ActivityCompletedV2Emitter(this),
			 ActivityCompletedV2Less60SecondsEmitter(this),
			 HistoryActivityV2Emitter(this),
			 HistoryActivityMonitorEmitter(this),
			 HistoryCalorieEmitter(this),
			 HistoryPedometerEmitter(this),
			 ::emitOnHistoryHeartRate,
			 ::emitOnHistoryStress,
			 ::emitOnTodayResumeStress,
			 ::emitOnHistorySleep,
			 ::emitOnHistoryBodyEnergy,
			 ::emitOnHistorySpo2,
			 ::emitOnFirmwareInfo,
			 ::emitOnBatteryStatus,
			 ::emitOnAutomaticActivity,
			 ::emitOnAutomaticNotDisturb,
			 ::emitOnFindPhone,
			 ::emitOnBloodPressure,
			 ::emitOnActivityStatusV2,
			 ::emitOnSyncStarted,
			 ::emitOnSyncProgress,
			 ::emitOnSyncFinished,
			 ::emitOnFaceInfo,
			 ::emitOnActivityUpdateV2,
			 ::emitOnActivityRealTimeSpeed,
			 ::emitOnAgpsUpdateSuccess,
			 ::emitOnAgpsUpdateFail,
			 ::emitOnAgpsUpdateStart,
			 ::emitOnAgpsUpdateProgress,
			 ::emitOnAgpsUpdateUserSuccess,
			 EmitOnHistoryRemindersReference(this),
			 EmitOnDeviceRequestedCameraModeReference(this),
			 EmitOnSportParametersReference(this),
			 EmitOnRunningPlanActivityErrorReference(this),
			 EmitOnRunningPlanActivityStartedReference(this),
			 EmitOnRunningPlanActivityCompletedReference(this),
			 EmitOnRunningPlanActionStatusReference(this),
			 EmitOnRunningPlanActivityUpdateReference(this),
			 EmitOnNotificationV2StatusReference(this),
			 EmitOnHitGoalReference(this),
			context
				)

	}
}
