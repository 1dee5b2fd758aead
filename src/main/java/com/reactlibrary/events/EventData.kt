/*
 * Bundles a set of event callbacks together with a ReactContext into one read-only holder, which
 * lets callers pass them around as a single object instead of many separate parameters. Each
 * callback has the same shape: it takes an optional ReadableMap of parameters and returns nothing.
 * The holder carries no logic of its own, and any behavior lives in the lambdas supplied at
 * construction. It keeps no mutable state and needs no call order, since every property is a val
 * fixed when the object is built.
 */
package com.reactlibrary.events

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

/**
 * Every constructor parameter is required because none has a default value, so adding a callback
 * here means updating each place that constructs the class. All callbacks share the type
 * (ReadableMap?) -> Unit, so if they are passed by position, two swapped arguments still compile
 * without error; named arguments keep each lambda bound to its intended event. Each callback must
 * cope with a null map, because its type allows being invoked with null. As a plain class rather
 * than a data class, it has identity equality and no copy function.
 */
class EventData(
        val coreEmitOnScannedDevice: (params: ReadableMap?) -> Unit,
        val coreEmitOnConnectStateChanged: (params: ReadableMap?) -> Unit,
        val coreEmitOnHeartRate: (params: ReadableMap?) -> Unit,
        val coreEmitOnPedometer: (params: ReadableMap?) -> Unit,
        val coreEmitOnCalories: (params: ReadableMap?) -> Unit,
        val coreEmitOnDistance: (params: ReadableMap?) -> Unit,
        val coreEmitOnTime: (params: ReadableMap?) -> Unit,
        val coreEmitOnOpenCameraMode: (params: ReadableMap?) -> Unit,
        val coreEmitOnTakeAPicture: (params: ReadableMap?) -> Unit,
        val coreEmitOnUpdateFirmwareProgressChange: (params: ReadableMap?) -> Unit,
        val coreEmitOnUpdateFirmwareSuccess: (params: ReadableMap?) -> Unit,
        val coreEmitOnUpdateFirmwareFail: (params: ReadableMap?) -> Unit,
        val coreEmitOnFirmwareStatusV2: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivityStartedV2: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivityError: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivitySync: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivityCompletedV2: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivityCompletedV2Less60Seconds: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryActivityV2: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryActivityMonitor: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryCalorie: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryPedometer: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryHeartRate: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryStress: (params: ReadableMap?) -> Unit,
        val coreEmitOnTodayResumeStress: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistorySleep: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryBodyEnergy: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistorySpo2: (params: ReadableMap?) -> Unit,
        val coreEmitOnFirmwareInfo: (params: ReadableMap?) -> Unit,
        val coreEmitOnBatteryStatus: (params: ReadableMap?) -> Unit,
        val coreEmitOnAutomaticActivity: (params: ReadableMap?) -> Unit,
        val coreEmitOnAutomaticNotDisturb: (params: ReadableMap?) -> Unit,
        val coreEmitOnFindPhone: (params: ReadableMap?) -> Unit,
        val coreEmitOnBloodPressure: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivityStatusV2: (params: ReadableMap?) -> Unit,
        val coreEmitOnSyncStarted: (params: ReadableMap?) -> Unit,
        val coreEmitOnSyncProgress: (params: ReadableMap?) -> Unit,
        val coreEmitOnSyncFinished: (params: ReadableMap?) -> Unit,
        val coreEmitOnFaceInfo: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivityUpdateV2: (params: ReadableMap?) -> Unit,
        val coreEmitOnActivityRealTimeSpeed: (params: ReadableMap?) -> Unit,
        val coreEmitOnAgpsUpdateSuccess: (params: ReadableMap?) -> Unit,
        val coreEmitOnAgpsUpdateFail: (params: ReadableMap?) -> Unit,
        val coreEmitOnAgpsUpdateStart: (params: ReadableMap?) -> Unit,
        val coreEmitOnAgpsUpdateProgress: (params: ReadableMap?) -> Unit,
        val coreEmitOnAgpsUpdateUserSuccess: (params: ReadableMap?) -> Unit,
        val coreEmitOnHistoryReminders: (params: ReadableMap?) -> Unit,
        val coreEmitOnDeviceRequestedCameraMode: (params: ReadableMap?) -> Unit,
        val coreEmitOnSportParameters: (params: ReadableMap?) -> Unit,
        val coreEmitOnRunningPlanActivityError: (params: ReadableMap?) -> Unit,
        val coreEmitOnRunningPlanActivityStarted: (params: ReadableMap?) -> Unit,
        val coreEmitOnRunningPlanActivityCompleted: (params: ReadableMap?) -> Unit,
        val coreEmitOnRunningPlanActionStatus: (params: ReadableMap?) -> Unit,
        val coreEmitOnRunningPlanActivityUpdate: (params: ReadableMap?) -> Unit,
        val coreEmitOnNotificationV2Status: (params: ReadableMap?) -> Unit,
        val coreEmitOnHitGoal: (params: ReadableMap?) -> Unit,
        val reactContext: ReactContext
)
