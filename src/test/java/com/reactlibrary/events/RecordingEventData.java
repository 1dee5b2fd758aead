/*
 * Builds a real EventData by reflection, passing one recording lambda for every callback parameter
 * and the React context as the final argument. Each time a callback fires, it appends its own
 * position and its payload to two parallel lists. Tests can then assert which events arrived and
 * in what order.
 */
package com.reactlibrary.events;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds an EventData whose 56 callbacks record (position, payload), positions counted from 0 in
 * the order of EventData's constructor (= NativeCoreSpec's emit methods).
 */
public final class RecordingEventData {
    /** EventData's callbacks in its constructor's order (NativeCoreSpec's emit methods). */
    public static final String[] EVENTS = {"ScannedDevice", "ConnectStateChanged", "HeartRate", "Pedometer", "Calories",
            "Distance", "Time", "OpenCameraMode", "TakeAPicture", "UpdateFirmwareProgressChange", "UpdateFirmwareSuccess",
            "UpdateFirmwareFail", "FirmwareStatusV2", "ActivityStartedV2", "ActivityError", "ActivitySync", "ActivityCompletedV2",
            "ActivityCompletedV2Less60Seconds", "HistoryActivityV2", "HistoryActivityMonitor", "HistoryCalorie", "HistoryPedometer",
            "HistoryHeartRate", "HistoryStress", "TodayResumeStress", "HistorySleep", "HistoryBodyEnergy", "HistorySpo2",
            "FirmwareInfo", "BatteryStatus", "AutomaticActivity", "AutomaticNotDisturb", "FindPhone", "BloodPressure",
            "ActivityStatusV2", "SyncStarted", "SyncProgress", "SyncFinished", "FaceInfo", "ActivityUpdateV2",
            "ActivityRealTimeSpeed", "AgpsUpdateSuccess", "AgpsUpdateFail", "AgpsUpdateStart", "AgpsUpdateProgress",
            "AgpsUpdateUserSuccess", "HistoryReminders", "DeviceRequestedCameraMode", "SportParameters",
            "RunningPlanActivityError", "RunningPlanActivityStarted", "RunningPlanActivityCompleted", "RunningPlanActionStatus",
            "RunningPlanActivityUpdate", "NotificationV2Status", "HitGoal"};
    /**
     * These are indices into EVENTS and into the positions list: EVENTS[0] is "ScannedDevice",
     * EVENTS[1] is "ConnectStateChanged", EVENTS[35] is "SyncStarted" and EVENTS[55] is "HitGoal".
     */
    public static final int SCANNED_DEVICE = 0;
    public static final int CONNECT_STATE_CHANGED = 1;
    public static final int SYNC_STARTED = 35;
    public static final int HIT_GOAL = 55;

    /**
     * Both lists grow together, so entry k of each describes the k-th callback invocation: its
     * position and its payload, which may be null.
     */
    public final List<Integer> positions = new ArrayList<>();
    public final List<ReadableMap> payloads = new ArrayList<>();
    public final EventData eventData;

    public RecordingEventData(ReactContext context) throws Exception {
        // This takes the first public constructor and assumes its parameters are all the callbacks
        // followed by a single context. If a callback is added or moved in EventData, EVENTS and
        // the constants above must move with it.
        Constructor<?> constructor = EventData.class.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        // The loop stops one short of the end because the last slot is filled with the context
        // below.
        for (int i = 0; i < args.length - 1; i++) {
            // The lambda needs an effectively final copy of the loop index so that it records its
            // own position.
            final int position = i;
            args[i] = (Function1<ReadableMap, Unit>) payload -> {
                positions.add(position);
                payloads.add(payload);
                return Unit.INSTANCE;
            };
        }
        args[args.length - 1] = context;
        eventData = (EventData) constructor.newInstance(args);
    }
}
