/*
 * Turns device callbacks into React Native event payloads and hands them to EventSafetyManager.
 * These callbacks cover scan results, connection state, live health readings, history records,
 * firmware, AGPS and face-install progress, and activity and running-plan updates. Every public
 * method wraps its work in a lambda passed to emitOrQueue. That lambda receives an EventData
 * holding the ReactContext and one emitter callback per event type, builds its payload only when
 * it runs, and normally ends in safeEmitEvent with the matching callback. Methods taking a
 * WritableMap forward it unchanged, and events without data send a null payload.
 */
package com.reactlibrary.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.util.function.Consumer

/**
 * Builds event payloads and emits them to React Native
 * through EventSafetyManager.
 */
object EventHandler {

    private const val TAG = "EventHandler"

    @JvmStatic
    fun emitOnScannedDevice(name: String, deviceId: String, rssi: Int) {
        // The map is created inside the lambda, not before the call, so no WritableMap exists
        // until EventSafetyManager runs the lambda with an EventData. The captured name, deviceId
        // and rssi are copied in only at that moment.
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putString("name", name)
            map.putString("deviceId", deviceId)
            map.putInt("rssi", rssi)
            // The emitter comes from EventData, not from this object. Each method must pass the
            // callback for its own event, because the payload keys alone do not say which event
            // was sent.
            safeEmitEvent(data.coreEmitOnScannedDevice, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnConnectStateChanged(state: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("state", state)
            // The state integer is sent as is, with no mapping to names, so the JS side must
            // understand the same numeric codes as the caller.
            safeEmitEvent(data.coreEmitOnConnectStateChanged, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHeartRate(value: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            // The same reading is written under two key spellings, so a JS listener reading either
            // "heartrate" or "heartRate" gets the value.
            map.putInt("heartrate", value)
            map.putInt("heartRate", value)
            safeEmitEvent(data.coreEmitOnHeartRate, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnPedometer(value: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("pedometer", value)
            safeEmitEvent(data.coreEmitOnPedometer, map, data.reactContext)
        }
    }

    /**
     * This overload uses the same "pedometer" key and emitter as the Int version. The only
     * difference is putLong instead of putInt, so a large step count is not narrowed to Int by the
     * caller first.
     */
    @JvmStatic
    fun emitOnPedometer(value: Long) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putLong("pedometer", value)
            safeEmitEvent(data.coreEmitOnPedometer, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnCalories(value: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("calorie", value)
            safeEmitEvent(data.coreEmitOnCalories, map, data.reactContext)
        }
    }

    /**
     * This overload shares the "calorie" key and the onCalories emitter with the Int version, so
     * listeners cannot tell which overload produced the event.
     */
    @JvmStatic
    fun emitOnCalories(value: Long) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putLong("calorie", value)
            safeEmitEvent(data.coreEmitOnCalories, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnDistance(value: Double) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putDouble("distance", value)
            safeEmitEvent(data.coreEmitOnDistance, map, data.reactContext)
        }
    }

    /**
     * Unlike the other methods, this lambda ignores its EventData and calls the Double overload.
     * That overload passes through emitOrQueue again with its own lambda, so an Int distance such
     * as 5 ends up as 5.0 under "distance".
     */
    @JvmStatic
    fun emitOnDistance(value: Int) {
        emitOrQueue {
            emitOnDistance(value.toDouble())
        }
    }

    @JvmStatic
    fun emitOnTime(value: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("time", value)
            safeEmitEvent(data.coreEmitOnTime, map, data.reactContext)
        }
    }

    /**
     * This overload shares the "time" key and onTime emitter with the Int version, differing only
     * in using putLong.
     */
    @JvmStatic
    fun emitOnTime(value: Long) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putLong("time", value)
            safeEmitEvent(data.coreEmitOnTime, map, data.reactContext)
        }
    }

    /**
     * Events like this one carry no data, so a null payload goes to safeEmitEvent and the JS
     * listener receives only the event itself.
     */
    @JvmStatic
    fun emitOnOpenCameraMode() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnOpenCameraMode, null, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnTakeAPicture() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnTakeAPicture, null, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnUpdateFirmwareProgressChange(percent: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("progress", percent)
            safeEmitEvent(data.coreEmitOnUpdateFirmwareProgressChange, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnUpdateFirmwareSuccess() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnUpdateFirmwareSuccess, null, data.reactContext)
        }
    }

    /**
     * The caller builds the failure map and it is forwarded unchanged, so its keys are whatever
     * the caller chose. A null map is passed on as a null payload.
     */
    @JvmStatic
    fun emitOnUpdateFirmwareFail(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnUpdateFirmwareFail, value, data.reactContext)
        }
    }

    /**
     * The payload always has both "status" and "info". An empty info string is still sent as a
     * key, not left out.
     */
    @JvmStatic
    fun emitOnFirmwareStatusV2(status: Int, info: String) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("status", status)
            map.putString("info", info)
            safeEmitEvent(data.coreEmitOnFirmwareStatusV2, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnActivityStartedV2(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnActivityStartedV2, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnActivityError(errorCode: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("errorCode", errorCode)
            safeEmitEvent(data.coreEmitOnActivityError, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnActivitySync() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnActivitySync, null, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnActivityCompletedV2(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnActivityCompletedV2, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnActivityCompletedV2Less60Seconds() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnActivityCompletedV2Less60Seconds, null, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryActivityV2(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryActivityV2, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryActivityMonitor(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryActivityMonitor, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryCalorie(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryCalorie, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryPedometer(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryPedometer, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryHeartRate(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryHeartRate, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryStress(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryStress, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnTodayResumeStress(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnTodayResumeStress, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistorySleep(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistorySleep, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryBodyEnergy(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryBodyEnergy, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistorySpo2(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistorySpo2, value, data.reactContext)
        }
    }

    /**
     * deviceId is nullable and only this field is optional. When it is null, the "deviceId" key is
     * left out of the map instead of being set to null, so JS should check for the key being
     * absent.
     */
    @JvmStatic
    fun emitOnFirmwareInfo(version: String, braceletType: Int, platformCode: Int, deviceId: Int?) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putString("version", version)
            map.putInt("braceletType", braceletType)
            map.putInt("platformCode", platformCode)
            deviceId?.let { map.putInt("deviceId", it) }
            safeEmitEvent(data.coreEmitOnFirmwareInfo, map, data.reactContext)
        }
    }

    /**
     * The percentage is sent in two forms. For example, 85 yields "battery" = "85%" and
     * "percentage" = 85, together with "charging", which is false when the Kotlin default is used.
     */
    @JvmStatic
    fun emitOnBatteryStatus(percentage: Int, charging: Boolean = false) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putString("battery", "$percentage%")
            map.putInt("percentage", percentage)
            map.putBoolean("charging", charging)
            safeEmitEvent(data.coreEmitOnBatteryStatus, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnAutomaticActivity(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnAutomaticActivity, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnAutomaticNotDisturb(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnAutomaticNotDisturb, value, data.reactContext)
        }
    }

    /**
     * The flag is encoded as the string "1" or "0" under "status", not as a boolean, so JS has to
     * compare strings.
     */
    @JvmStatic
    fun emitOnFindPhone(enabled: Boolean) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putString("status", if (enabled) "1" else "0")
            safeEmitEvent(data.coreEmitOnFindPhone, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnBloodPressure(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnBloodPressure, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnActivityStatusV2(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnActivityStatusV2, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnSyncStarted() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnSyncStarted, null, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnSyncProgress(progress: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("progress", progress)
            safeEmitEvent(data.coreEmitOnSyncProgress, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnSyncFinished() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnSyncFinished, null, data.reactContext)
        }
    }

    /**
     * Only "status" is always present. The message and progress keys are added only when they are
     * non-null, so a call like emitOnFaceInfo(2) sends a map with just {status: 2}.
     */
    @JvmStatic
    fun emitOnFaceInfo(status: Int, message: String? = null, progress: Int? = null) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("status", status)
            message?.let { map.putString("message", it) }
            progress?.let { map.putInt("progress", it) }
            safeEmitEvent(data.coreEmitOnFaceInfo, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnActivityUpdateV2(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnActivityUpdateV2, value, data.reactContext)
        }
    }

    /**
     * Math.round returns a Long rounded half up, which is then narrowed to Int, so 12.5 km/h is
     * sent as 13 and 12.4 as 12. Listeners never see the fractional part.
     */
    @JvmStatic
    fun emitOnActivityRealTimeSpeed(speedKmH: Double) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("speedKmH", Math.round(speedKmH).toInt())
            safeEmitEvent(data.coreEmitOnActivityRealTimeSpeed, map, data.reactContext)
        }
    }

    /**
     * The AGPS start, success, fail and user-success events all send the same {type} shape and
     * differ only in emitter. The progress event instead sends {progress}.
     */
    @JvmStatic
    fun emitOnAgpsUpdateSuccess(type: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("type", type)
            safeEmitEvent(data.coreEmitOnAgpsUpdateSuccess, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnAgpsUpdateFail(type: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("type", type)
            safeEmitEvent(data.coreEmitOnAgpsUpdateFail, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnAgpsUpdateStart(type: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("type", type)
            safeEmitEvent(data.coreEmitOnAgpsUpdateStart, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnAgpsUpdateProgress(progress: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("progress", progress)
            safeEmitEvent(data.coreEmitOnAgpsUpdateProgress, map, data.reactContext)
        }
    }

    /**
     * Same payload as emitOnAgpsUpdateSuccess, but it goes to a separate emitter,
     * coreEmitOnAgpsUpdateUserSuccess.
     */
    @JvmStatic
    fun emitOnAgpsUpdateUserSuccess(type: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("type", type)
            safeEmitEvent(data.coreEmitOnAgpsUpdateUserSuccess, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHistoryReminders(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHistoryReminders, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnDeviceRequestedCameraMode() {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnDeviceRequestedCameraMode, null, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnSportParameters(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnSportParameters, value, data.reactContext)
        }
    }

    /**
     * The payload key matches emitOnActivityError ("errorCode"), but the emitter is different, so
     * JS tells running-plan errors apart by the event, not by the map.
     */
    @JvmStatic
    fun emitOnRunningPlanActivityError(errorCode: Int) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("errorCode", errorCode)
            safeEmitEvent(data.coreEmitOnRunningPlanActivityError, map, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnRunningPlanActivityStarted(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnRunningPlanActivityStarted, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnRunningPlanActivityCompleted(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnRunningPlanActivityCompleted, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnRunningPlanActionStatus(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnRunningPlanActionStatus, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnRunningPlanActivityUpdate(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnRunningPlanActivityUpdate, value, data.reactContext)
        }
    }

    @JvmStatic
    fun emitOnHitGoal(value: WritableMap?) {
        emitOrQueue { data ->
            safeEmitEvent(data.coreEmitOnHitGoal, value, data.reactContext)
        }
    }

    /**
     * Only "status" is required. Any of info, currentIcon and totalIcons that are null are left
     * out of the map, so an event can carry anything from one key to four.
     */
    @JvmStatic
    fun emitOnNotificationV2Status(status: Int, info: String? = null, currentIcon: Int? = null, totalIcons: Int? = null) {
        emitOrQueue { data ->
            val map = Arguments.createMap()
            map.putInt("status", status)
            info?.let { map.putString("info", it) }
            currentIcon?.let { map.putInt("currentIcon", it) }
            totalIcons?.let { map.putInt("totalIcons", it) }
            safeEmitEvent(data.coreEmitOnNotificationV2Status, map, data.reactContext)
        }
    }

    /**
     * Hands the event to EventSafetyManager, which emits it or queues it.
     *
     * @param event The event to emit or queue
     */
    private fun emitOrQueue(event: Consumer<EventData>) =
        EventSafetyManager.emitOrQueue(event)

    /**
     * Emits the event to JS through EventSafetyManager.
     *
     * @param callback Callback that emits the event
     * @param payload The event payload to emit
     * @param reactContext React context passed on with the event
     */
    private fun safeEmitEvent(callback: (ReadableMap?) -> Unit, payload: WritableMap?, reactContext: ReactContext) =
        EventSafetyManager.safeEmitEvent(callback, payload, reactContext)
}
