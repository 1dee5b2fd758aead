/*
 * Connects the app's SDK interface to a UTE-family watch over Bluetooth LE. It turns calls from
 * the React Native side into commands on the current UteBleConnection, and turns device data into
 * stored history and emitted events. The single shared instance is created eagerly but must be
 * given its service and application through init before the device methods run, because the
 * connection helper, data storage and notification repository are set only there. History moves in
 * two stages: syncDataHistory pulls the last seven days from the watch on background threads and
 * merges them into the local repositories, and the getHistory methods read those repositories
 * back, group rows by day, emit them and stamp the rows as consumed. Sync completion is tracked by
 * per-step flags and a 15-second timer under one semaphore, so the finished event is emitted once
 * per started sync, whichever comes first.
 */
package com.galtavex.bluetooth;

import static com.galtavex.bluetooth.UTESyncDataFlags.Flag.EXERCISE_HISTORY;
import static com.galtavex.bluetooth.UTESyncDataFlags.Flag.HEART_RATE;
import static com.galtavex.bluetooth.UTESyncDataFlags.Flag.PEDOMETER;
import static com.galtavex.bluetooth.UTESyncDataFlags.Flag.SLEEP;
import static com.galtavex.bluetooth.UTESyncDataFlags.Flag.SPO2;
import static com.galtavex.bluetooth.UTESyncDataFlags.Flag.STRESS;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.reactlibrary.AlarmModel;
import com.reactlibrary.SDKService;
import com.reactlibrary.Shared;
import com.reactlibrary.bluetoothmanager.BluetoothStateReceiver;
import com.reactlibrary.callmanager.GSMCallReceiver;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory;
import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory;
import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems;
import com.reactlibrary.dataStorage.models.entities.stress.StressHistory;
import com.reactlibrary.dataStorage.repositories.activity.ActivityHistoryRepository;
import com.reactlibrary.dataStorage.repositories.heartRate.HeartRateHistoryRepository;
import com.reactlibrary.dataStorage.repositories.oxygenation.OxygenationHistoryRepository;
import com.reactlibrary.dataStorage.repositories.pedometer.PedometerHistoryRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;
import com.reactlibrary.dataStorage.repositories.stress.StressHistoryRepository;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.helpers.LogHelpers;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager;
import com.reactlibrary.mappers.TechnosActivityMappers;
import com.reactlibrary.mappers.TechnosNotificationMappers;
import com.reactlibrary.mappers.TechnosSleepMappers;
import com.reactlibrary.music.MusicControlHandler;
import com.reactlibrary.notificationmanager.TechnosSbNotification;
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps;
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository;
import com.reactlibrary.utils.SDKUtils;
import com.reactlibrary.utils.TechnosNotificationLocalSender;
import com.reactlibrary.weather.WeatherAPIV3;
import com.galtavex.bluetooth.UTESyncDataFlags.Flag;
import com.galtavex.bluetooth.activitymanager.UTEActivityManagerV2;
import com.galtavex.bluetooth.camera.UTECameraManager;
import com.galtavex.bluetooth.camera.callbacks.UTECameraCallbackImpl;
import com.galtavex.bluetooth.connectionmanager.UTEBleConnectHelper;
import com.galtavex.bluetooth.connectionmanager.UTEBluetoothListener;
import com.galtavex.bluetooth.firmware.UTEUpdateFirmwareManager;
import com.galtavex.bluetooth.mappers.UTEActivityMappers;
import com.galtavex.bluetooth.mappers.UTEAlarmMappers;
import com.galtavex.bluetooth.mappers.UTEHeartRateMappers;
import com.galtavex.bluetooth.mappers.UTEPedometerMappers;
import com.galtavex.bluetooth.mappers.UTESleepMappers;
import com.galtavex.bluetooth.mappers.UTESpo2Mappers;
import com.galtavex.bluetooth.mappers.UTEStressMappers;
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate;
import com.galtavex.bluetooth.mockHelpers.UTESleepDataMockHelper;
import com.galtavex.bluetooth.music.UTEMusicManager;
import com.galtavex.bluetooth.phonemanager.UTEPhoneManager;
import com.galtavex.bluetooth.usersettings.UserSettingsManager;
import com.galtavex.bluetooth.watchfaces.UTEWatchFaceManager;
import com.yc.nadalsdk.bean.Alarm;
import com.yc.nadalsdk.bean.BatteryInfo;
import com.yc.nadalsdk.bean.CameraControl;
import com.yc.nadalsdk.bean.DeviceInfo;
import com.yc.nadalsdk.bean.DeviceInfoRequest;
import com.yc.nadalsdk.bean.DeviceOperatorReport;
import com.yc.nadalsdk.bean.DevicePairedState;
import com.yc.nadalsdk.bean.FindMyPhoneNotify;
import com.yc.nadalsdk.bean.FitnessData;
import com.yc.nadalsdk.bean.FutureWeatherConfig;
import com.yc.nadalsdk.bean.GpsDeviceParam;
import com.yc.nadalsdk.bean.GpsParamsConfig;
import com.yc.nadalsdk.bean.HonorAccountConfig;
import com.yc.nadalsdk.bean.MessageInfo;
import com.yc.nadalsdk.bean.MusicDeviceControl;
import com.yc.nadalsdk.bean.NotificationConfig;
import com.yc.nadalsdk.bean.Notify;
import com.yc.nadalsdk.bean.Response;
import com.yc.nadalsdk.bean.SleepData;
import com.yc.nadalsdk.bean.StressData;
import com.yc.nadalsdk.bean.TodayWeatherConfig;
import com.yc.nadalsdk.bean.WorkoutData;
import com.yc.nadalsdk.bean.WorkoutRealTimeDataReport;
import com.yc.nadalsdk.ble.open.UteBleClient;
import com.yc.nadalsdk.ble.open.UteBleConnection;
import com.yc.nadalsdk.ble.open.UteBleDevice;
import com.yc.nadalsdk.listener.DeviceNotifyListener;
import com.yc.nadalsdk.watchface.bean.SingleFileRequired;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Most overrides fetch the connection through getUteBleConnection and reject their promise with
 * code "-1" when it is null. A command issued while a firmware upload is running therefore fails
 * the same way as one issued with no watch connected. Device-initiated reports arrive through the
 * listener installed by registerCallbacks.
 */
public class UTEService implements SDKService {

    /**
     * Built when the class loads, so getInstance never returns null, but the instance cannot reach
     * the device until init has stored the helper and storage.
     */
    private final static UTEService sharedInstance = new UTEService();

    /**
     * The foreground service handed in by init; exposed through getMainService for other
     * components.
     */
    private TechnosForegroundService mainService = null;

    private static final String TAG = UTEService.class.getSimpleName();

    /**
     * Non-null exactly while a history sync is running. syncDataHistory sets it, and whichever of
     * the timeout task or the final progressSyncStep runs first cancels it and sets it back to
     * null. It serves both as the timeout and as the "sync in progress" marker checked before a
     * new sync may start.
     */
    private Timer finishSyncOnTimeoutTimer = null;

    /**
     * A fair semaphore with one permit, used as a lock around finishSyncOnTimeoutTimer and
     * syncFlags, which are touched by the timer thread and by each sync worker thread. Acquiring
     * it uninterruptibly means an interrupt can never make a worker skip its flag update.
     */
    private final Semaphore semaphoreFinishSync = new Semaphore(1, true);

    private UTEBleConnectHelper uteBleConnectHelper;

    /**
     * Holds no connection of its own; each settings call hands it the connection fetched at call
     * time, together with the caller's promise.
     */
    private final UserSettingsManager userSettingsManager = new UserSettingsManager();

    private DataStorage dataStorage;

    private UserNotificationConfigRepository notificationConfigRepository;

    /**
     * Completion flags for the current sync, cleared in syncDataHistory and set one step at a time
     * in progressSyncStep.
     */
    private final UTESyncDataFlags syncFlags = new UTESyncDataFlags();

    private MusicControlHandler musicControlHandler;
    private UTEMusicManager musicManager;

    /**
     * Bound to the main looper, so the delayed stop command posted by vibrateDevice runs on the
     * main thread whatever thread the request came from.
     */
    private final Handler watchVibrationHandler = new Handler(Looper.getMainLooper());
    private Application application;
    /**
     * Created lazily by startActivityByTypeV2. Until it exists, pause, resume and stop requests
     * and the device's workout and operator reports are ignored.
     */
    private UTEActivityManagerV2 uteActivityManagerV2;

    /**
     * GPS params timer of the most recently registered device listener.
     */
    private Timer gpsParamsTimer = null;

    public static UTEService getInstance() {
        return sharedInstance;
    }

    /**
     * Order matters here. The shared context is set first so helpers reading Shared.getContext
     * find it, DataStorage is initialised before any repository is used by a sync or history call,
     * and the connection helper gets the application before scan or pairDevice use it.
     */
    public void init(TechnosForegroundService mainService, Application application) {
        Shared.setContext(mainService);

        this.application = application;
        this.mainService = mainService;

        musicControlHandler = MusicControlHandler.getInstance();

        dataStorage = DataStorage.getInstance();
        dataStorage.init(mainService);

        uteBleConnectHelper = UTEBleConnectHelper.instance;
        uteBleConnectHelper.init(application);
        notificationConfigRepository = new UserNotificationConfigRepository(mainService);
        // This repository is later passed to canSendNotification in sendNotification and written
        // by manageNotifications, so both depend on init having run.
        notificationConfigRepository.getUserNotificationConfig();

        // From here on, Bluetooth adapter state changes are delivered to a UTEBluetoothListener.
        BluetoothStateReceiver.register(mainService, new UTEBluetoothListener());
    }

    @Override
    public void scan() {
        // Needs init to have set uteBleConnectHelper; called earlier, the field is null and this
        // throws a NullPointerException.
        uteBleConnectHelper.scanDevice();
    }

    @Override
    public void pairDevice(String macAddress, String pairedModel) {
        // A null address leaves the previous address and any current connection attempt untouched.
        // The model is stored separately; syncActivityHistory later passes Shared.lastPairedModel
        // to the workout mapper.
        if (macAddress != null) {
            Shared.lastMacAddress = macAddress;
            uteBleConnectHelper.establishConnection(macAddress);
        }
        if (pairedModel != null) {
            Shared.lastPairedModel = pairedModel;
        }
    }

    @Override
    public void disconnectCurrentDevice() {
        // The disconnect request is issued first, then the local database is erased, so history
        // already pulled from this watch is gone afterwards. The paired-state handler in
        // registerCallbacks also calls this when the watch reports any state other than 1.
        uteBleConnectHelper.triggerCompleteDisconnection(true);
        dataStorage.eraseDatabase();
    }

    @Override
    public void syncDataHistory() {
        // With no connection, including during a firmware upload, the started event is skipped and
        // only finished is emitted. Listeners waiting for the end of a sync are still released.
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            EventHandler.emitOnSyncFinished();
            return;
        }

        // A live timer means a sync is still running. The new request is dropped without emitting
        // any event, and the running sync's own finished event serves both callers.
        if (finishSyncOnTimeoutTimer != null) {
            return;
        }

        EventHandler.emitOnSyncStarted();

        // Cleared before any step thread is started, so every step has to report again within this
        // sync before it can count as complete.
        syncFlags.resetAllFlags();

        // Timeout path: after 15000 ms, if the steps have not all reported, the task ends the sync
        // itself. It takes the same semaphore as progressSyncStep and re-checks the field, so if
        // the last step already ended the sync the task emits nothing and finished is not emitted
        // twice.
        finishSyncOnTimeoutTimer = new Timer();
        finishSyncOnTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    semaphoreFinishSync.acquireUninterruptibly();
                    if (finishSyncOnTimeoutTimer != null) {
                        finishSyncOnTimeoutTimer.cancel();
                        finishSyncOnTimeoutTimer = null;
                        EventHandler.emitOnSyncFinished();
                    }
                } finally {
                    semaphoreFinishSync.release();
                }
            }
        }, 15000);

        // The steps start once the timer is set: progressSyncStep records a flag only while it is.
        syncPedometerHeartRateSpo2();
        // Each step starts its own thread and returns at once, so these calls do not wait on one
        // another and the steps may finish in any order. The flags, not the call order, decide
        // when the sync is complete.
        syncStressHistory();
        syncSleepHistory();
        syncActivityHistory();
    }

    @Override
    public void resetDevice() {
        // Reads the helper's connection directly instead of going through getUteBleConnection, so
        // a running firmware upload does not hold this call back; resetFactory is called with 0.
        if (uteBleConnectHelper.getBleConnection() != null) {
            uteBleConnectHelper.getBleConnection().resetFactory(0);
        }
    }

    @Override
    public void startActivityByTypeV2(ReadableMap options) {
        // Without a context the activity manager cannot be built, so the request is dropped
        // without any event or error.
        Context context = Shared.getContext();
        if (context == null) {
            return;
        }

        // Created once and then reused, so later pause, resume and stop calls and the workout
        // notifications in registerCallbacks all reach the same manager.
        if (uteActivityManagerV2 == null) {
            uteActivityManagerV2 = new UTEActivityManagerV2(context);
        }
        uteActivityManagerV2.startActivity(options);
    }

    @Override
    public void pauseActivityV2() {
        if (uteActivityManagerV2 != null) {
            uteActivityManagerV2.pauseActivity();
        }
    }

    @Override
    public void resumeActivityV2() {
        if (uteActivityManagerV2 != null) {
            uteActivityManagerV2.resumeActivity();
        }
    }

    @Override
    public void stopActivityV2(ReadableMap jsFinishActivityParams) {
        if (uteActivityManagerV2 != null) {
            uteActivityManagerV2.stopActivity(jsFinishActivityParams);
        }
    }

    /**
     * Maps each stored completed activity into the payload under "historyactivity", emits it, and
     * only then stamps those activity ids with a consumption date in one repository call. An empty
     * repository still produces an event carrying an empty array.
     */
    @Override
    public void getHistoryActivityV2() {
        List<ActivityHistoryData> storedData = ActivityHistoryRepository.getHistoryCompletedActivities();
        List<Long> idsToUpdate = new ArrayList<>();

        WritableArray notSyncedActivitiesWithGps = Arguments.createArray();

        for (ActivityHistoryData activity : storedData) {
            WritableMap readableMap = TechnosActivityMappers.formatDbActivityObject(activity, null);
            notSyncedActivitiesWithGps.pushMap(readableMap);
            idsToUpdate.add(activity.activityId);
        }

        WritableMap arrayToUpdate = Arguments.createMap();
        arrayToUpdate.putArray("historyactivity", notSyncedActivitiesWithGps);
        EventHandler.emitOnHistoryActivityV2(arrayToUpdate);
        ActivityHistoryRepository.addConsumptionDate(idsToUpdate);
    }

    /**
     * Reads stored pedometer rows, sums them per calendar day, and emits one item per day under
     * "historypedometer". The bucket for today also emits live step, calorie and distance events,
     * and finally every row that fed a day is stamped as consumed.
     */
    @Override
    public void getHistoryPedometer(int daysAgo) {

        List<PedometerHistoryData> historyLastMonth = PedometerHistoryRepository.getHistoryLastMonth();

        WritableArray items = Arguments.createArray();

        // With no rows the event still fires with an empty array, so the JS side receives an
        // answer either way.
        if (historyLastMonth.isEmpty()) {
            // Return an empty list when there is no history
            WritableMap arrayToUpdate = Arguments.createMap();
            arrayToUpdate.putArray("historypedometer", items);
            EventHandler.emitOnHistoryPedometer(arrayToUpdate);
            return;
        }

        List<Integer> idsToUpdate = new ArrayList<>();

        // Sentinel key for rows whose date fails to parse. Date.equals compares milliseconds, so
        // every such row lands under this one key and they are all dropped together by the remove
        // below.
        Date startOfZeroDate = new Date(0);

        // Each row is keyed by the start of its day, so rows stamped 08:10 and 21:45 on the same
        // day share one key. groupingBy promises no ordering, so days are emitted in map iteration
        // order, not sorted by date.
        Map<Date, List<PedometerHistoryData>> groupedMap =
                historyLastMonth.stream().collect(
                        Collectors.groupingBy(
                                (PedometerHistoryData item) -> {
                                    try {
                                        return DateHelpers.getStartOfDay(DateHelpers.parseISODate(item.date));
                                    } catch (ParseException e) {
                                        return startOfZeroDate;
                                    }
                                }
                        )
                );

        // Remove all the data without date
        groupedMap.remove(startOfZeroDate);

        // Date-only form of now, compared below against each day's formatted key to find today's
        // bucket.
        String todayDateString = DateHelpers.formatDateOnlyISO(LocalDateTime.now());

        // Rows removed with the sentinel never reach this loop, so their ids are not stamped.
        for (Map.Entry<Date, List<PedometerHistoryData>> entry : groupedMap.entrySet()) {
            Date key = entry.getKey();
            List<PedometerHistoryData> value = entry.getValue();

            // Steps, calories and distance are summed as ints per day. For rows of 1200, 800 and
            // 350 steps the day's item carries pedometer 1550, and all three row ids go into
            // idsToUpdate.
            int dailySteps = 0;
            int dailyCalories = 0;
            int dailyDistance = 0;
            for (PedometerHistoryData pedometerItem : value) {
                dailySteps += pedometerItem.pedometer;
                dailyCalories += pedometerItem.calories;
                dailyDistance += pedometerItem.distance;

                idsToUpdate.add(pedometerItem.id);
            }
            String dateString = DateHelpers.formatDateISO(key);

            WritableMap item = Arguments.createMap();
            item.putString("date", dateString);
            item.putInt("pedometer", dailySteps);
            // Distance is summed as an int and sent as a double, so the JS value is always a whole
            // number.
            item.putDouble("distance", dailyDistance);
            item.putInt("calorie", dailyCalories);
            items.pushMap(item);

            // contains is used because dateString carries a time part that the date-only today
            // string lacks; a match sends this day's totals through sendEventTodayPedometer.
            if (dateString.contains(todayDateString)) {
                sendEventTodayPedometer(dailySteps, dailyCalories, dailyDistance);
            }
        }


        WritableMap arrayToUpdate = Arguments.createMap();
        arrayToUpdate.putArray("historypedometer", items);
        EventHandler.emitOnHistoryPedometer(arrayToUpdate);

        // Ids are stamped in batches of at most 100. With 250 ids, ceil(250 / 100.0) is 3 and the
        // batches cover 0 to 100, 100 to 200 and 200 to 250. subList passes views, so idsToUpdate
        // must not change while this loop runs.
        int chunksIndex = (int) Math.ceil(idsToUpdate.size() / 100.0);
        for (int i = 0; i < chunksIndex; i++) {
            int beginIndex = i * 100;
            int endIndex = Math.min(((i + 1) * 100), idsToUpdate.size());
            PedometerHistoryRepository.addConsumptionDate(idsToUpdate.subList(beginIndex, endIndex));
        }
    }

    /**
     * Uses the same day grouping as getHistoryPedometer, but instead of summing it emits every
     * reading of a day with its value, the period minimum and maximum, and a zoned timestamp,
     * under "historyheartrate". Ids are stamped in batches of 100.
     */
    @Override
    public void getHistoryHeartRate(int daysAgo) {
        List<HeartRateHistory> heartRateHistories = HeartRateHistoryRepository.getHistory();

        if (heartRateHistories.isEmpty()) {
            WritableMap arrayToUpdate = Arguments.createMap();
            arrayToUpdate.putArray("historyheartrate", Arguments.createArray());
            EventHandler.emitOnHistoryHeartRate(arrayToUpdate);
            return;
        }

        Date startOfZeroDate = new Date(0);

        Map<Date, List<HeartRateHistory>> groupedMap =
                heartRateHistories.stream().collect(
                        Collectors.groupingBy(
                                (HeartRateHistory item) -> {
                                    try {
                                        return DateHelpers.getStartOfDay(DateHelpers.parseISODate(item.date));
                                    } catch (ParseException e) {
                                        return startOfZeroDate;
                                    }
                                }
                        )
                );

        // Remove all the data without date
        groupedMap.remove(startOfZeroDate);

        // The pattern stops at the hour, so the prefix test below matches only readings stored
        // during the current hour, not the whole of today.
        String todayDateHourString = DateHelpers.formatDate(new Date(), "yyyy-MM-dd'T'HH");
        List<Integer> idsToUpdate = new ArrayList<>();

        WritableArray allDaysData = Arguments.createArray();

        for (Map.Entry<Date, List<HeartRateHistory>> entry : groupedMap.entrySet()) {
            Date key = entry.getKey();
            List<HeartRateHistory> value = entry.getValue();

            WritableArray avgValues = Arguments.createArray();
            WritableArray currentDayValues = Arguments.createArray();
            for (HeartRateHistory heartRateItem : value) {
                // The id is collected before the second parse, so a row skipped by the continue
                // would still be stamped; rows in a real day bucket have already parsed once
                // during grouping.
                idsToUpdate.add(heartRateItem.id);
                Date itemDate = null;
                try {
                    itemDate = DateHelpers.parseISODate(heartRateItem.date);
                } catch (ParseException e) {
                    continue;
                }

                WritableMap item = Arguments.createMap();
                item.putString("timestamp", DateHelpers.formatZonedDateISO(itemDate));
                item.putInt("value", heartRateItem.value);
                item.putInt("min", heartRateItem.minValuePeriod);
                item.putInt("max", heartRateItem.maxValuePeriod);

                // Readings stored in the current hour go to "otherValues" and all older ones to
                // "avgValues". The test is on the stored string, so it relies on item.date
                // starting with the same yyyy-MM-dd'T'HH form as the formatted now.
                if (heartRateItem.date.startsWith(todayDateHourString)) {
                    currentDayValues.pushMap(item);
                } else {
                    avgValues.pushMap(item);
                }
            }

            WritableMap items = Arguments.createMap();
            items.putArray("avgValues", avgValues);
            items.putArray("otherValues", currentDayValues);

            WritableMap itemToUpdate = Arguments.createMap();
            itemToUpdate.putMap("items", items);
            // Each day entry carries the date-only form of its start-of-day key next to the two
            // reading lists.
            itemToUpdate.putString("date", DateHelpers.formatDateOnlyISO(key));

            allDaysData.pushMap(itemToUpdate);
        }


        WritableMap arrayToUpdate = Arguments.createMap();
        arrayToUpdate.putArray("historyheartrate", allDaysData);
        EventHandler.emitOnHistoryHeartRate(arrayToUpdate);

        // Same batching as in getHistoryPedometer: ceil(n / 100.0) slices of at most 100 ids each.
        int chunksIndex = (int) Math.ceil(idsToUpdate.size() / 100.0);
        for (int i = 0; i < chunksIndex; i++) {
            int beginIndex = i * 100;
            int endIndex = Math.min(((i + 1) * 100), idsToUpdate.size());
            HeartRateHistoryRepository.addConsumptionDate(idsToUpdate.subList(beginIndex, endIndex));
        }
    }

    /**
     * Same steps as getHistoryHeartRate, run over StressHistoryRepository and emitted under
     * "historystress". It uses the same current-hour split into "otherValues" and "avgValues" and
     * stamps ids in the same batches of 100.
     */
    @Override
    public void getHistoryStress(int daysAgo) {
        List<StressHistory> stressHistories = StressHistoryRepository.getHistory();

        if (stressHistories.isEmpty()) {
            WritableMap arrayToUpdate = Arguments.createMap();
            arrayToUpdate.putArray("historystress", Arguments.createArray());
            EventHandler.emitOnHistoryStress(arrayToUpdate);
            return;
        }

        Date startOfZeroDate = new Date(0);

        Map<Date, List<StressHistory>> groupedMap =
                stressHistories.stream().collect(
                        Collectors.groupingBy(
                                (StressHistory item) -> {
                                    try {
                                        return DateHelpers.getStartOfDay(DateHelpers.parseISODate(item.date));
                                    } catch (ParseException e) {
                                        return startOfZeroDate;
                                    }
                                }
                        )
                );

        // Remove all the data without date
        groupedMap.remove(startOfZeroDate);

        // The same hour-level prefix as in getHistoryHeartRate, so only readings from the current
        // hour are split off.
        String todayDateHourString = DateHelpers.formatDate(new Date(), "yyyy-MM-dd'T'HH");
        List<Integer> idsToUpdate = new ArrayList<>();

        WritableArray allDaysData = Arguments.createArray();

        for (Map.Entry<Date, List<StressHistory>> entry : groupedMap.entrySet()) {
            Date key = entry.getKey();
            List<StressHistory> value = entry.getValue();

            WritableArray avgValues = Arguments.createArray();
            WritableArray currentDayValues = Arguments.createArray();
            for (StressHistory stressItem : value) {
                idsToUpdate.add(stressItem.id);
                Date itemDate = null;
                try {
                    itemDate = DateHelpers.parseISODate(stressItem.date);
                } catch (ParseException e) {
                    continue;
                }

                WritableMap item = Arguments.createMap();
                item.putString("timestamp", DateHelpers.formatZonedDateISO(itemDate));
                item.putInt("value", stressItem.value);
                item.putInt("min", stressItem.minValuePeriod);
                item.putInt("max", stressItem.maxValuePeriod);

                // The string prefix comparison relies on stored stress dates using the same
                // leading format as the formatted now.
                if (stressItem.date.startsWith(todayDateHourString)) {
                    currentDayValues.pushMap(item);
                } else {
                    avgValues.pushMap(item);
                }
            }

            WritableMap items = Arguments.createMap();
            items.putArray("avgValues", avgValues);
            items.putArray("otherValues", currentDayValues);

            WritableMap itemToUpdate = Arguments.createMap();
            itemToUpdate.putMap("items", items);
            itemToUpdate.putString("date", DateHelpers.formatDateOnlyISO(key));

            allDaysData.pushMap(itemToUpdate);
        }


        WritableMap arrayToUpdate = Arguments.createMap();
        arrayToUpdate.putArray("historystress", allDaysData);
        EventHandler.emitOnHistoryStress(arrayToUpdate);

        int chunksIndex = (int) Math.ceil(idsToUpdate.size() / 100.0);
        for (int i = 0; i < chunksIndex; i++) {
            int beginIndex = i * 100;
            int endIndex = Math.min(((i + 1) * 100), idsToUpdate.size());
            StressHistoryRepository.addConsumptionDate(idsToUpdate.subList(beginIndex, endIndex));
        }
    }

    /**
     * Groups SpO2 rows by day like the other history methods, but has no current-hour split and no
     * per-reading reformatting. All ids are stamped in a single addConsumptionDate call rather
     * than in batches of 100.
     */
    @Override
    public void getHistorySpO2(int daysAgo) {
        List<OxygenationHistory> spo2Histories = OxygenationHistoryRepository.getHistory();

        if (spo2Histories.isEmpty()) {
            WritableMap arrayToUpdate = Arguments.createMap();
            arrayToUpdate.putArray("historyspo2", Arguments.createArray());
            EventHandler.emitOnHistorySpo2(arrayToUpdate);
            return;
        }

        Date startOfZeroDate = new Date(0);

        Map<Date, List<OxygenationHistory>> groupedMap =
                spo2Histories.stream().collect(
                        Collectors.groupingBy(
                                (OxygenationHistory item) -> {
                                    try {
                                        return DateHelpers.getStartOfDay(DateHelpers.parseISODate(item.date));
                                    } catch (ParseException e) {
                                        return startOfZeroDate;
                                    }
                                }
                        )
                );

        // Remove all the data without date
        groupedMap.remove(startOfZeroDate);

        List<Integer> idsToUpdate = new ArrayList<>();

        WritableArray allDaysData = Arguments.createArray();

        for (Map.Entry<Date, List<OxygenationHistory>> entry : groupedMap.entrySet()) {
            Date key = entry.getKey();
            List<OxygenationHistory> value = entry.getValue();

            WritableArray currentDayValues = Arguments.createArray();
            for (OxygenationHistory spo2Item : value) {

                WritableMap item = Arguments.createMap();
                // The stored date string is passed through unchanged, unlike the reformatted
                // timestamp used for heart rate and stress.
                item.putString("date", spo2Item.date);
                item.putInt("spo2Value", spo2Item.value);
                currentDayValues.pushMap(item);

                idsToUpdate.add(spo2Item.id);
            }

            WritableMap itemToUpdate = Arguments.createMap();
            itemToUpdate.putArray("items", currentDayValues);
            itemToUpdate.putString("date", DateHelpers.formatDateOnlyISO(key));

            allDaysData.pushMap(itemToUpdate);
        }


        WritableMap arrayToUpdate = Arguments.createMap();
        arrayToUpdate.putArray("historyspo2", allDaysData);
        EventHandler.emitOnHistorySpo2(arrayToUpdate);

        OxygenationHistoryRepository.addConsumptionDate(idsToUpdate);
    }

    /**
     * Each stored sleep session is converted together with its stage items and emitted as is,
     * without day grouping. The session ids are then stamped; an empty repository gives an empty
     * "historysleep" array.
     */
    @Override
    public void getHistorySleep() {
        List<SleepHistoryWithItems> sleepHistoryWithItems = SleepHistoryRepository.getSleepHistoryWithItems();

        List<Long> idsToUpdate = new ArrayList<>();

        WritableArray allSleeps = Arguments.createArray();

        for (SleepHistoryWithItems sleepItem : sleepHistoryWithItems) {
            idsToUpdate.add(sleepItem.sleepHistory.id);
            WritableMap rnSleepItem = TechnosSleepMappers.convertSleepHistoryWithItemsToRnSleepHistory(sleepItem, null);
            allSleeps.pushMap(rnSleepItem);
        }


        WritableMap arrayToUpdate = Arguments.createMap();
        arrayToUpdate.putArray("historysleep", allSleeps);
        EventHandler.emitOnHistorySleep(arrayToUpdate);

        SleepHistoryRepository.addConsumptionDate(idsToUpdate);
    }

    @Override
    public void vibrateDevice() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            return;
        }

        // Removing any pending stop first means a second call inside the window restarts the full
        // 10 seconds, instead of being cut short by the first call's stop.
        watchVibrationHandler.removeCallbacksAndMessages(null);
        uteBleConnection.setFindWearCmd(1);
        // Command 1 starts the find-wear alert and 0 is sent 10000 ms later to end it, using the
        // connection captured when this call ran.
        watchVibrationHandler.postDelayed(() -> uteBleConnection.setFindWearCmd(0), 10000);
    }

    @Override
    public void forceUnbind() {
        // Unlike disconnectCurrentDevice, this does not erase the local database.
        uteBleConnectHelper.forceDisconnectionWithoutReset();
    }

    @Override
    public void updateFirmwareV2(ReadableMap options) {
        // The update needs a context; without one the request is dropped silently.
        Context context = Shared.getContext();
        if (context == null) {
            return;
        }
        // While the upload runs, getUteBleConnection returns null, so most other device commands
        // back off until it ends.
        UTEUpdateFirmwareManager.getInstance().startFirmwareUpdate(options, context);
    }

    @Override
    public void openCameraMode() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection != null) {
            // Both camera open and close do nothing when no connection is available.
            UTECameraManager.INSTANCE.appRequestOpenCameraModeInDevice(uteBleConnection);
        }
    }

    @Override
    public void closeCameraMode() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection != null) {
            UTECameraManager.INSTANCE.appRequestCloseCameraModeInDevice(uteBleConnection);
        }
    }

    @Override
    public void getFirmwareInfo() {
        // Only the system version is requested from the watch.
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
        deviceInfoRequest.setSystemVersion(true);

        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            return;
        }

        Response<DeviceInfo> deviceInfoResponse = uteBleConnection.getDeviceInfo(deviceInfoRequest);
        // Without data, no firmware event is emitted at all.
        if (deviceInfoResponse.getData() == null) {
            return;
        }
        if (deviceInfoResponse.getData().getSystemVersion() == null || deviceInfoResponse.getData().getSystemVersion().isEmpty()) {
            // No firmware version reported, setting "99.99.999"
            EventHandler.emitOnFirmwareInfo("99.99.999", 0, 0, null);
        } else {
            // The last five characters become the version: a system version ending in "10234"
            // yields "1.0.234". The string needs at least five characters, otherwise substring
            // throws.
            String firmwareNumber = deviceInfoResponse.getData().getSystemVersion().substring(deviceInfoResponse.getData().getSystemVersion().length() - 5);
            char firmwareFirstDigit = firmwareNumber.charAt(0);
            char firmwareSecondDigit = firmwareNumber.charAt(1);
            char firmwareThirdDigit = firmwareNumber.charAt(2);
            char firmwareFourthDigit = firmwareNumber.charAt(3);
            char firmwareFifthDigit = firmwareNumber.charAt(4);

            String formattedFirmware = firmwareFirstDigit + "." + firmwareSecondDigit + "." + firmwareThirdDigit + firmwareFourthDigit + firmwareFifthDigit;
            EventHandler.emitOnFirmwareInfo(formattedFirmware, 0, 0, null);
        }
    }

    @Override
    public void syncWeather(ReadableArray forecast) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        // An empty forecast returns early because entry 0 supplies today's values.
        if (uteBleConnection == null || forecast.size() == 0) {
            return;
        }

        TodayWeatherConfig todayWeatherConfig = new TodayWeatherConfig();

        // All of today's fields come from entry 0. PM2.5 is fixed at 0 and the publish source is a
        // fixed label.
        todayWeatherConfig.setCurrentTemperature(forecast.getMap(0).getInt("temperature"));
        todayWeatherConfig.setPhenomenon(getWeatherTypeByV3(forecast.getMap(0).getInt("icon")));
        todayWeatherConfig.setCityName(forecast.getMap(0).getString("locationName"));
        todayWeatherConfig.setAqi(forecast.getMap(0).getInt("aqi"));
        todayWeatherConfig.setPm25(0);
        todayWeatherConfig.setUv(forecast.getMap(0).getInt("uvi"));
        todayWeatherConfig.setHum(forecast.getMap(0).getInt("humidity"));
        todayWeatherConfig.setPublishSource("AccuWeather");
        // contains is case-sensitive, so unit 1 is chosen only when the unit string holds a
        // lowercase f; anything else, including an uppercase F alone, gives 0.
        todayWeatherConfig.setUnit(forecast.getMap(0).getString("temperatureUnit").contains("f") ? 1 : 0);


        List<FutureWeatherConfig.DayWeather> daysWeather = new ArrayList<>();
        // At most seven days are sent, and entry 0 serves both as today's conditions and as the
        // first forecast day. Timestamps are not read from the forecast: day i gets now plus i
        // days, in epoch seconds.
        int forecastSize = Math.min(7, forecast.size());
        for (int i = 0; i < forecastSize; i++) {
            FutureWeatherConfig.DayWeather dayWeather = new FutureWeatherConfig.DayWeather();

            dayWeather.setPhenomenon(getWeatherTypeByV3(forecast.getMap(i).getInt("icon")));
            dayWeather.setHighestTemperature(forecast.getMap(i).getInt("max"));
            dayWeather.setLowestTemperature(forecast.getMap(i).getInt("min"));
            dayWeather.setTimestamp((int) (DateHelpers.addDateDays(new Date(), i).getTime() / 1000));

            daysWeather.add(dayWeather);
        }
        FutureWeatherConfig futureWeatherConfig = new FutureWeatherConfig();
        futureWeatherConfig.setDayWeatherList(daysWeather);

        // The update time is sent as seconds since midnight in GMT, not as an epoch value. A time
        // of 14:30 read in a UTC-3 system zone is 17:30 GMT, so 17 * 3600 + 30 * 60 = 63000 is
        // sent. The string must match yyyy-MM-dd HH:mm, otherwise parse throws.
        String weatherStrDateTime = forecast.getMap(0).getString("datetime");
        LocalDateTime ldt = LocalDateTime.parse(weatherStrDateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        LocalTime localTimeSince00 = ldt
                .atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneId.of("GMT"))
                .toLocalTime();
        int secondsSince00 = localTimeSince00.toSecondOfDay();

        futureWeatherConfig.setWeatherUpdateTimeStamp(secondsSince00);

        // Today's conditions are sent before the forecast, both on the same connection.
        uteBleConnection.setTodayWeather(todayWeatherConfig);
        uteBleConnection.setFutureWeather(futureWeatherConfig);
    }

    @Override
    public void getAlarmV3() {

        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            return;
        }

        Response<List<Alarm>> alarmListResponse = uteBleConnection.getAlarmList();
        List<Alarm> alarmList = alarmListResponse.getData();
        if (alarmList == null) {
            return;
        }

        // Alarms are mapped with their zero-based list position, whereas setAlarm passes i + 1
        // when converting in the other direction.
        ArrayList<WritableMap> alarms = new ArrayList<>();

        for (int i = 0; i < alarmList.size(); i++) {
            alarms.add(UTEAlarmMappers.convertUTEAlarmToAlarmMap(alarmList.get(i), i));
        }

        WritableNativeArray rnArray = Arguments.makeNativeArray(alarms);
        WritableMap arrayToUpdate = Arguments.createMap();
        // The alarm list travels under the "lembretes" key in the reminders event.
        arrayToUpdate.putArray("lembretes", rnArray);
        EventHandler.emitOnHistoryReminders(arrayToUpdate);
    }

    @Override
    public void getBatteryStatus() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            return;
        }

        Response<BatteryInfo> batteryInfoResponse = uteBleConnection.getBatteryInfo();
        if (batteryInfoResponse.getData() == null) {
            return;
        }
        // Sends the percentage together with a flag that is true only when the reported status is
        // 1 or 2.
        EventHandler.emitOnBatteryStatus(batteryInfoResponse.getData().getPercents(),
                List.of(1, 2).contains(batteryInfoResponse.getData().getStatus()));
    }

    @Override
    public void sendNotification(TechnosSbNotification technosNotification) {
        // Nothing is sent unless canSendNotification accepts the notification against the stored
        // per-app configuration.
        if (technosNotification.canSendNotification(this.notificationConfigRepository)) {
            UteBleConnection uteBleConnection = getUteBleConnection();
            if (uteBleConnection == null) {
                return;
            }
            // Type 0 is handled as a phone call. The watch is told about an incoming call only
            // while the phone's call state is ringing; in any other state a hang-up is sent
            // instead.
            if (technosNotification.getType() == 0) {
                // The call state comes from GSMCallReceiver, built from the foreground service's
                // application context, so TechnosForegroundServiceManager.getService() must be
                // non-null here.
                GSMCallReceiver gsmReceiver = GSMCallReceiver.getInstance(TechnosForegroundServiceManager.getService().getApplicationContext());

                int callState = gsmReceiver.getTelephoneState();
                if (callState == TelephonyManager.CALL_STATE_RINGING) {
                    uteBleConnection.notifyIncomingCall(technosNotification.getTitle(), technosNotification.getText());
                } else {
                    uteBleConnection.notifyHangup();
                }
            } else {
                // Non-call notifications need a resolved app entry; without one nothing is sent.
                if (technosNotification.getApp() == null) {
                    return;
                }

                MessageInfo message = new MessageInfo();
                message.setTitle(technosNotification.getTitle());
                message.setPhoneNumber("");
                message.setContact("");
                message.setContent(technosNotification.getText());
                message.setVibrate(true);

                // The watch-side type and display name come from the app entry. The source package
                // is set only when the app lists at least one bundle id, and then the first one is
                // used.
                message.setType(technosNotification.getApp().getUteType());
                message.setAppName(technosNotification.getApp().getPrettyName());
                if (!technosNotification.getApp().getBundleId().isEmpty()) {
                    message.setSourcePackage(technosNotification.getApp().getBundleId().get(0));
                }

                uteBleConnection.sendMessage(message);
            }
        }
    }

    @Override
    public void cancelCallNotification() {
        // Sends a hang-up regardless of the current call state.
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection != null) {
            uteBleConnection.notifyHangup();
        }
    }

    @Override
    public void setWatchFaceByName(String name, Promise promise) {
        // The connection is only checked here; UTEWatchFaceManager is not handed it and settles
        // the promise itself.
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        UTEWatchFaceManager.setFixedWatchFace(name, promise);
    }

    @Override
    public void deleteWatchFaceByName(String name, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        // "custom" alone deletes the custom face, and "custom" followed by digits deletes that
        // custom id, so "custom3" deletes id 3. Any other suffix, such as "customBlue", fails
        // parseInt and falls back to deletion by name, as do names that do not start with
        // "custom".
        if (name.equals("custom")) {
            UTEWatchFaceManager.deleteCustomWatchFace(promise);
        } else if (name.startsWith("custom")) {
            try {
                int customId = Integer.parseInt(name.substring(6));
                UTEWatchFaceManager.deleteCustomWatchFace(customId, promise);
            } catch (NumberFormatException ex) {
                UTEWatchFaceManager.deleteWatchFaceByName(name, promise);
            }
        } else {
            UTEWatchFaceManager.deleteWatchFaceByName(name, promise);
        }
    }

    @Override
    public void changeWatchFace(ReadableMap options) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            return;
        }

        // Gallery faces are passed the connection directly, unlike the promise-based face calls
        // above.
        UTEWatchFaceManager.setGalleryWatchFace(uteBleConnection, options);
    }

    @Override
    public void changeWatchPhotoV2(ReadableMap options) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            return;
        }

        // registerCallbacks forwards the watch's SINGLE_FILE_REQUIRED reports to
        // UTEWatchFaceManager with the requested file index.
        UTEWatchFaceManager.changeCustomWatchFace(uteBleConnection, options);
    }

    @Override
    public void getListWatchFace(Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        UTEWatchFaceManager.getWatchFaceList(promise);
    }

    @Override
    public void setHeartRateAutomaticCheck(boolean enabled,
                                           String startTime,
                                           String endTime,
                                           int interval,
                                           Promise promise) {

        // Like the other device setters in this class, this rejects with "-1" when
        // getUteBleConnection is null, which also covers a running firmware upload. Otherwise the
        // promise is passed on and not settled here.
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setHeartRateAutomaticCheck(
                uteBleConnection,
                enabled,
                promise
        );
    }

    @Override
    public void setStressAutomaticCheck(ReadableMap config, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setStressAutomaticCheck(
                uteBleConnection,
                config,
                promise
        );
    }

    @Override
    public void setSpo2AutomaticCheck(ReadableMap config, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setSpo2AutomaticCheck(
                uteBleConnection,
                config,
                promise
        );
    }

    @Override
    public void setWalkReminder(ReadableMap options, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setWalkReminder(
                uteBleConnection,
                options,
                promise
        );
    }

    @Override
    public void manageNotifications(ReadableMap notifications, boolean shouldShowNotificationModal, Promise promise) {
        Activity activity = Shared.getActivity();
        Context context = Shared.getContext();

        // The notification-access dialog is offered only when the package name lacks the brand
        // substring tested here, the caller asked for it, and access is off. It is posted to the
        // UI thread, and any exception is only logged, so the rest of the method still runs.
        if (!this.application.getPackageName().contains("mormaii") && shouldShowNotificationModal && context != null && !SDKUtils.isNotificationServiceEnabled(context) && activity != null) {
            try {
                activity.runOnUiThread(() -> SDKUtils.buildNotificationServiceAlertDialog(activity).show());
            } catch (Exception ex) {
                Log.i("Dialog Error ", ex.toString());
            }
        }

        UteBleConnection uteBleConnection = getUteBleConnection();

        // Checked after the dialog, so the dialog can appear even when this call then rejects.
        if (notificationConfigRepository == null || uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection or notificationConfigRepository are null");
            return;
        }

        Map<String, Boolean> notificationsMap = TechnosNotificationMappers.getNotificationMap(notifications);
        // The new per-app choices are stored before the watch is updated; sendNotification filters
        // against this stored configuration.
        notificationConfigRepository.storeUserNotificationConfig(notificationsMap);

        // Boolean.TRUE.equals turns a missing calls entry into false instead of throwing on
        // unboxing a null value.
        boolean phoneNotificationEnabled = Boolean.TRUE.equals(notificationsMap.get(TechnosAvailableNotificationApps.INSTANCE.getCALLS().getAppName()));

        NotificationConfig notificationConfig = new NotificationConfig();
        notificationConfig.setNotificationEnable(true); //Always enabled
        notificationConfig.setIncomingEnable(phoneNotificationEnabled);

        uteBleConnection.setNotificationConfig(notificationConfig);

        // Resolves once the configuration has been handed to the connection.
        promise.resolve(null);
    }

    @Override
    public void sendQuickMsgReplyInfo2Device(Boolean enabled, ReadableArray messages, Promise promise) {
        // Features this watch family lacks reject with "-1" and a message, so a JS caller awaiting
        // the promise gets a failure instead of waiting forever.
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setSedentaryMode(String jsJsonArray, String weekdays, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    @Override
    public void setAlarm(List<AlarmModel> alarmList, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        List<Alarm> convertedAlarms = new ArrayList<>();

        // At most five alarms are sent, numbered from 1. With seven entries only the first five
        // reach the watch, as alarms 1 to 5, and the rest are dropped; an empty list sends an
        // empty alarm list.
        int listTransformLength = Math.min(alarmList.size(), 5);
        for (int i = 0; i < listTransformLength; i++) {
            AlarmModel alarmModel = alarmList.get(i);
            convertedAlarms.add(UTEAlarmMappers.convertAlarmModelToUTEAlarm(alarmModel, i + 1));
        }

        uteBleConnection.setAlarmList(convertedAlarms);
        promise.resolve(null);
    }

    @Override
    public void setGestureControl(boolean enabled, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setGestureControl(
                uteBleConnection,
                enabled,
                promise
        );
    }

    @Override
    public void setGestureControlV2(ReadableMap gestureControls, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    @Override
    public void setWaterReminderV2(ReadableMap waterReminderOption, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    @Override
    public void setHandWashingReminder(ReadableMap handWashingReminder, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void set12HourFormat(boolean enabled, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.set12HourFormat(
                uteBleConnection,
                enabled,
                promise
        );
    }

    @Override
    public void setDeviceUnits(ReadableMap units, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setDeviceUnits(
                uteBleConnection,
                units,
                promise
        );
    }

    @Override
    public void setTemperatureUnit(String tempUnit, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setTemperatureUnit(
                uteBleConnection,
                tempUnit,
                promise
        );
    }

    @Override
    public void setDistanceUnit(ReadableMap distanceUnit, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setDistanceUnit(
                uteBleConnection,
                distanceUnit,
                promise
        );
    }

    @Override
    public void setSportPlate(ReadableMap sportMenuSetting, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    @Override
    public void setSportParameter(ReadableMap settings, Promise promise) {
        // Resolves without doing anything, so callers see success.
        promise.resolve(null);
    }

    @Override
    public void setDeviceShortcuts(ReadableArray deviceShortcuts, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    @Override
    public void setUserInfo(ReadableMap userInfo, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setUserInfo(
                uteBleConnection,
                userInfo,
                promise
        );
    }

    @Override
    public void setHeartRateMax(ReadableMap maxHeartRate, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    @Override
    public void setAutomaticActivity(ReadableMap options, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    /**
     * Only logs; no event is emitted for this request.
     */
    @Override
    public void getAutomaticActivity() {
        Log.d(TAG, "Not implemented yet.");
    }

    @Override
    public void getDoNotDisturb() {
        Log.d(TAG, "Not implemented yet.");
    }

    @Override
    public void setMenstrual(ReadableMap options, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setMenstrual(
                uteBleConnection,
                options,
                promise
        );
    }

    @Override
    public void setNotDisturb(ReadableMap options, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setNotDisturb(
                uteBleConnection,
                options,
                promise
        );
    }

    @Override
    public void setAutomaticScreenBrightness(ReadableMap options, Promise promise) {
        promise.reject("-1", "Not supported.");
    }

    @Override
    public void manageMusicOption(ReadableMap musicControl, Promise promise) {
        Activity activity = Shared.getActivity();
        Context context = Shared.getContext();

        // Here the dialog condition is a package name containing "basic", with no caller flag,
        // unlike manageNotifications.
        if (this.application.getPackageName().contains("basic") && context != null && !SDKUtils.isNotificationServiceEnabled(context) && activity != null) {
            try {
                activity.runOnUiThread(() -> SDKUtils.buildNotificationServiceAlertDialog(activity).show());
            } catch (Exception ex) {
                Log.i("Dialog Error ", ex.toString());
            }
        }

        // The activity is checked after the dialog attempt, because the music service below is
        // started with it.
        if (activity == null) {
            promise.reject("-1", "activity is null");
            return;
        }

        // Created once with the shared MusicControlHandler and reused; startMusicService still
        // runs on every call.
        if (musicManager == null) {
            musicManager = new UTEMusicManager(musicControlHandler);
        }

        musicManager.startMusicService(activity);
        promise.resolve(null);
    }

    @Override
    public void setFindTelephoneControl(boolean enabled, Promise promise) {
        promise.resolve(null);
    }

    /**
     * Passes calories, distance and steps to the settings manager in that order, after the usual
     * connection check.
     */
    @Override
    public void setGoals(int calories, int distance, int steps, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setGoals(
                uteBleConnection,
                calories,
                distance,
                steps,
                promise
        );
    }

    @Override
    public void setGoalsV2(ReadableMap deviceGoals, Promise promise) {
        // Reads the three goals from the map and reuses setGoals, so the connection check and
        // rejection behave the same.
        setGoals(deviceGoals.getInt("calories"),
                deviceGoals.getInt("distance"),
                deviceGoals.getInt("steps"),
                promise);
    }

    @Override
    public void getDeviceGoals(Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setScreenTime(int screenTime, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        userSettingsManager.setScreenTime(
                uteBleConnection,
                screenTime,
                promise
        );
    }

    @Override
    public void shareLogs(String zipFileName, boolean includeLogs, Promise promise) {
        // Packs logs from the connection helper's root log path into the named zip and hands it to
        // the user; the promise is settled by LogHelpers.
        LogHelpers.shareLogWithUser(zipFileName, UTEBleConnectHelper.getRootLogPath(), includeLogs, promise);
    }

    @Override
    public void createSleepAndRespiratoryMock(int day, int month, int year, int fallAsSleepHour, int fallAsSleepMinute, int stageCount, Promise promise) {

        // Feeds generated sleep sessions through saveSleepData with the same last-seven-days
        // window used by a real sleep sync, so they merge with stored sessions exactly like watch
        // data. The watch itself is not contacted.
        Date currentDate = new Date();
        Date weekAgo = DateHelpers.addDateDays(currentDate, -7);

        List<SleepData> sleepDataList = UTESleepDataMockHelper.INSTANCE.generateMockData(year, month, day, fallAsSleepHour, fallAsSleepMinute, stageCount);

        this.saveSleepData(sleepDataList, weekAgo, currentDate);

        promise.resolve(null);
    }

    @Override
    public boolean isConnected(String macAddress) {
        // Returns false until init has set the helper; after that it reports the helper's BLE
        // connection state.
        return uteBleConnectHelper != null
                && uteBleConnectHelper.isConnectedBle();
    }

    @Override
    public void setAddressBook(ReadableArray contactList, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }


        // The contact list and promise go to UTEPhoneManager together with the connection checked
        // above.
        UTEPhoneManager.setAddressBook(uteBleConnection,
                contactList,
                promise
        );
    }

    @Override
    public void setSOSContacts(ReadableArray sosContactList, Promise promise) {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            promise.reject("-1", "uteBleConnection is null");
            return;
        }

        UTEPhoneManager.setSOSContacts(uteBleConnection,
                sosContactList,
                promise
        );
    }

    @Override
    public void syncRunningPlanWithDevice(ReadableMap trainingPlan, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void finishRunningPlanByDate(String date, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void getCurrentRunningPlan(Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setVoiceAssistant(boolean enabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setAutomaticRespiratoryRateCheck(ReadableMap respiratoryRateCheckSettings, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setWorldClock(ReadableArray worldClockList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setAutomaticBodyEnergy(ReadableMap automaticBodyEnergySettings, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setSosHelp(boolean isEnabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setDeviceBatterySaving(boolean isEnabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void syncTideInfo(ReadableArray tideInfoList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void deleteBeachTideInfo(Double surfBeachID, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void clearTideInfo(Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    public TechnosForegroundService getMainService() {
        return mainService;
    }

    /**
     * Installs the device notification listener on the current connection; with no connection,
     * nothing is registered.
     */
    public void registerCallbacks() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            return;
        }


        // Cancels the GPS timer left by any previously installed listener, so its periodic task
        // stops once a new listener takes over.
        if (gpsParamsTimer != null) {
            gpsParamsTimer.cancel();
        }

        // The anonymous listener keeps the connection captured here for its replies (GPS params,
        // account and music acknowledgement), so a new connection needs a new call to
        // registerCallbacks.
        uteBleConnection.setDeviceNotifyListener(new DeviceNotifyListener() {

            // The field initialiser stores the same new Timer in the listener field and in the
            // outer gpsParamsTimer. This keeps the outer field pointing at the current listener's
            // timer, so the next registerCallbacks can cancel it.
            private Timer gpsTimerTest = gpsParamsTimer = new Timer();

            @Override
            public void onNotify(UteBleDevice uteBleDevice, Notify notify) {
                switch (notify.getType()) {
                    case Notify.BATTERY_INFO: // battery info
                        BatteryInfo batteryInfo = (BatteryInfo) notify.getData();
                        Context context = Shared.getContext();
                        // A local notification is sent only at exactly 100 percent, with a label
                        // chosen by the package name; any lower level does nothing.
                        if (batteryInfo.getPercents() == 100 && context != null) {
                            new TechnosNotificationLocalSender(
                                    context,
                                    "battery_level",
                                    context.getPackageName().contains("mormaii") ? "Mormaii" : "Technos",
                                    232123
                            ).sendMessageBatteryCharged();
                        }
                        break;
                    case Notify.FIND_MY_PHONE: // find my phone
                        FindMyPhoneNotify findMyPhoneNotify = (FindMyPhoneNotify) notify.getData();
                        // The ring-required flag is forwarded unchanged to the JS side.
                        EventHandler.emitOnFindPhone(findMyPhoneNotify.getRingRequired());
                        Log.d(TAG, "Find my phone - ring required: " + findMyPhoneNotify.getRingRequired());
                        break;
                    case Notify.GPS_DEVICE_PARAM: // GPS device param
                        GpsDeviceParam gpsDeviceParam = (GpsDeviceParam) notify.getData();
                        Log.d(TAG, "GPS_DEVICE_PARAM report!!! " + gpsDeviceParam.getGpsEnable());
                        // A cancelled java.util.Timer cannot schedule again, so each enable
                        // cancels the old timer and creates a fresh one, stored in both fields.
                        // The task runs at once and then every 3000 ms, sending one
                        // GpsParamsConfig built from the current time, until GPS is reported
                        // disabled or callbacks are registered again.
                        if (gpsDeviceParam.getGpsEnable()) {
                            gpsTimerTest.cancel();
                            gpsTimerTest = gpsParamsTimer = new Timer();
                            gpsTimerTest.schedule(
                                    new TimerTask() {
                                        @Override
                                        public void run() {
                                            int gpsStartTime = (int) (System.currentTimeMillis() / 1000) - 1;
                                            int gpsEndTime = gpsStartTime + 1;

                                            GpsParamsConfig gpsParamsConfig = new GpsParamsConfig();

                                            gpsParamsConfig.setSpeed(gpsEndTime % 10);
                                            gpsParamsConfig.setDistance(gpsEndTime % 100);
                                            gpsParamsConfig.setAltitude(3);
                                            gpsParamsConfig.setTotalDistance(gpsEndTime % 200);
                                            gpsParamsConfig.setStartTime(gpsStartTime);
                                            gpsParamsConfig.setEndTime(gpsEndTime);
                                            gpsParamsConfig.setGpsLatitude(gpsStartTime);
                                            gpsParamsConfig.setGpsLongitude(gpsEndTime);
                                            gpsParamsConfig.setGcj02Latitude(10.0);
                                            gpsParamsConfig.setGcj02Longitude(10.0);
                                            gpsParamsConfig.setBearing(13.0);
                                            gpsParamsConfig.setAccuracy(40.0);

                                            List<GpsParamsConfig> gpsParamsConfigList = Collections.singletonList(gpsParamsConfig);

                                            uteBleConnection.setGpsParams(gpsParamsConfigList);
                                        }
                                    },
                                    0L,
                                    3000L
                            );
                        } else {
                            // Disabling also installs a fresh idle timer, so a later enable or
                            // registerCallbacks always has a timer to cancel.
                            gpsTimerTest.cancel();
                            gpsTimerTest = gpsParamsTimer = new Timer();
                        }
                        break;

                    case Notify.DEVICE_PAIRED_STATE: // pair state
                        // Paired state 1 sets an account id on the watch. Any other state is
                        // treated as unpaired and runs disconnectCurrentDevice, which also erases
                        // the local database.
                        if (((DevicePairedState) notify.getData()).getPairedState() == 1) {
                            HonorAccountConfig honorAccountConfig = new HonorAccountConfig();
                            honorAccountConfig.setCurrentHuid("technos-account-ute");
                            uteBleConnection.setHonorAccount(honorAccountConfig);
                        } else {
                            disconnectCurrentDevice();
                        }
                        break;
                    case Notify.DEVICE_OPERATOR: // device operator report
                        // Operator reports and real-time workout data are forwarded only once an
                        // activity manager exists, which is after startActivityByTypeV2 has run
                        // with a context.
                        if (uteActivityManagerV2 != null) {
                            int operatorType = ((DeviceOperatorReport) notify.getData()).getOperatorType();
                            uteActivityManagerV2.onDeviceOperatorHasChanged(operatorType);
                        }

                        break;
                    case Notify.WORKOUT_REAL_TIME_DATA: // workout real time data
                        if (uteActivityManagerV2 != null) {
                            WorkoutRealTimeDataReport workoutData = (WorkoutRealTimeDataReport) notify.getData();
                            uteActivityManagerV2.onRealDataUpdated(workoutData);
                        }

                        break;
                    case 6403: // heart rate report
                        Log.d(TAG, "heart rate report!!! " + notify.getData().getClass().getName());
                        break;
                    case Notify.MUSIC_DEVICE_CONTROL: // music control from the device
                        // The acknowledgement goes back to the watch before the control code is
                        // handled.
                        uteBleConnection.setResponseMusicControl();
                        MusicDeviceControl musicDeviceControl = (MusicDeviceControl) notify.getData();
                        // Codes 1 to 6 map to play, pause, previous, next, volume up and volume
                        // down on the shared MusicControlHandler. Code 100 only logs the volume,
                        // and any other code is ignored.
                        switch (musicDeviceControl.getControl()) {
                            case 1:
                                musicControlHandler.playMusic();
                                break;
                            case 2:
                                musicControlHandler.pauseMusic();
                                break;
                            case 3:
                                musicControlHandler.goToPreviousMusic();
                                break;
                            case 4:
                                musicControlHandler.goToNextMusic();
                                break;
                            case 5:
                                musicControlHandler.volumeUp();
                                break;
                            case 6:
                                musicControlHandler.volumeDown();
                                break;
                            case 100:
                                Log.d(TAG, "CONTROL_VOLUME_NO " + musicDeviceControl.getVolume());
                                break;
                        }
                        break;
                    case Notify.CAMERA_CONTROL: // device camera status
                        // The camera status is handled together with the captured connection, so
                        // the callback can reply on it.
                        UTECameraCallbackImpl.INSTANCE.onDeviceCameraStatus(uteBleConnection, ((CameraControl) notify.getData()));
                        break;
                    case Notify.SINGLE_FILE_REQUIRED: // file upload required
                        SingleFileRequired singleFileRequired = (SingleFileRequired) notify.getData();
                        // The index the watch asks for is passed on so the pending custom
                        // watch-face transfer can send that file.
                        UTEWatchFaceManager.continueChangeCustomWatchFaceAfterNotification(singleFileRequired.getIndex());

                        Log.d(TAG, "FILE_UPLOAD_REQUIRED data type " + notify.getData().getClass().getSimpleName());
                        break;
                    default:
                        //Ignore it
                        break;

                }
            }
        });
    }

    /**
     * Checks the code against the WeatherAPIV3 lists in a fixed order and returns the first match,
     * so a code found in two lists gets the earlier result. A code in none of them gives 99.
     */
    private int getWeatherTypeByV3(int type) {
        if (WeatherAPIV3.ListWeatherAPIV3Clear.contains(type) || WeatherAPIV3.ListWeatherAPIV3ClearNight.contains(type) || WeatherAPIV3.ListWeatherAPIV3Hot.contains(type)) {
            return 0;
        } else if (WeatherAPIV3.ListWeatherAPIV3Cloudy.contains(type) || WeatherAPIV3.ListWeatherAPIV3CloudyNight.contains(type) || WeatherAPIV3.ListWeatherAPIV3Breeze.contains(type)) {
            return 1;
        } else if (WeatherAPIV3.ListWeatherAPIV3Haze.contains(type)) {
            return 53;
        } else if (WeatherAPIV3.ListWeatherAPIV3OvercastSky.contains(type) || WeatherAPIV3.ListWeatherAPIV3Cold.contains(type)) {
            return 2;
        } else if (WeatherAPIV3.ListWeatherAPIV3Rain.contains(type)) {
            return 7;
        } else if (WeatherAPIV3.ListWeatherAPIV3RainStorm.contains(type)) {
            return 9;
        } else if (WeatherAPIV3.ListWeatherAPIV3Shower.contains(type)) {
            return 3;
        } else if (WeatherAPIV3.ListWeatherAPIV3Snow.contains(type)) {
            return 15;
        } else if (WeatherAPIV3.ListWeatherAPIV3Sleet.contains(type)) {
            return 6;
        } else {
            return 99;
        }
    }

    /**
     * Reports no connection while a firmware upload is running, so syncs, settings and
     * notifications all back off during the upload. resetDevice reads the helper's connection
     * directly and is not held back.
     */
    public UteBleConnection getUteBleConnection() {
        UTEUpdateFirmwareManager firmwareManager = UTEUpdateFirmwareManager.getInstance();
        if (firmwareManager.isUploadingFirmware) {
            return null;
        }
        return uteBleConnectHelper.getBleConnection();
    }

    public UteBleClient getBleClient() {
        return uteBleConnectHelper.getBleClient();
    }

    /**
     * Fetches steps, heart rate and SpO2 for the last seven days in one device call on a new
     * thread, merges them into three repositories, and then marks all three flags.
     */
    private void syncPedometerHeartRateSpo2() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        // With no connection all three flags are marked at once, so the sync is not left waiting
        // for the timeout.
        if (uteBleConnection == null) {
            progressSyncStep(PEDOMETER);
            progressSyncStep(HEART_RATE);
            progressSyncStep(SPO2);
            return;
        }

        Date currentDate = new Date();
        Date weekAgo = DateHelpers.addDateDays(currentDate, -7);

        // Bounds are epoch seconds computed on the calling thread; they are seven days apart,
        // which is 604800 seconds when no clock change falls in between.
        int currentTS = (int) (currentDate.getTime() / 1000);
        int minTS = (int) (weekAgo.getTime() / 1000);

        new Thread(() -> {
            Response<FitnessData> fitnessDataResponse = uteBleConnection.syncFitnessHistoryData(minTS, currentTS);

            // A failed response still marks the flags so the sync can finish early. An exception
            // inside this thread skips every progressSyncStep and leaves the 15-second timer to
            // end the sync.
            if (!fitnessDataResponse.isSuccess()) {
                progressSyncStep(PEDOMETER);
                progressSyncStep(HEART_RATE);
                progressSyncStep(SPO2);
                return;
            }

            FitnessData fitnessData = fitnessDataResponse.getData();

            List<PedometerHistoryData> pedometerData = UTEPedometerMappers.convertUtePedometerItemsToTechnos(fitnessData.getStepData());
            List<HeartRateHistory> heartRateHistories = UTEHeartRateMappers.convertUteHeartRateItemsToTechnos(fitnessData.getHeartRateData());
            List<OxygenationHistory> oxygenationHistories = UTESpo2Mappers.convertUteSpo2ItemsToTechnos(fitnessData.getOxygenData());

            List<PedometerHistoryData> currentPedometerData = PedometerHistoryRepository.getHistoryOfPeriod(weekAgo, currentDate);
            List<HeartRateHistory> currentHeartRateData = HeartRateHistoryRepository.getHistoryOfPeriod(weekAgo, currentDate);
            List<OxygenationHistory> currentOxygenationData = OxygenationHistoryRepository.getHistoryOfPeriod(weekAgo, currentDate);

            // Pedometer and heart-rate rows are compared with what is stored for the same window,
            // split into new and changed rows, and inserted and updated separately.
            ItemsInsertUpdate<PedometerHistoryData> pedometerItemsInsertUpdate = UTEPedometerMappers.updateWithExistingItems(pedometerData, currentPedometerData);

            PedometerHistoryRepository.insert(pedometerItemsInsertUpdate.itemsToInsert.toArray(new PedometerHistoryData[0]));
            PedometerHistoryRepository.update(pedometerItemsInsertUpdate.itemsToUpdate.toArray(new PedometerHistoryData[0]));

            ItemsInsertUpdate<HeartRateHistory> heartRateItemsInsertUpdate = UTEHeartRateMappers.updateWithExistingItems(heartRateHistories, currentHeartRateData);

            HeartRateHistoryRepository.insert(heartRateItemsInsertUpdate.itemsToInsert.toArray(new HeartRateHistory[0]));
            HeartRateHistoryRepository.update(heartRateItemsInsertUpdate.itemsToUpdate.toArray(new HeartRateHistory[0]));

            // SpO2 rows are only ever inserted, limited to the ones getNewSpo2 returns; nothing
            // stored is updated.
            List<OxygenationHistory> oxygenationDataToInsert = UTESpo2Mappers.getNewSpo2(oxygenationHistories, currentOxygenationData);

            OxygenationHistoryRepository.insert(oxygenationDataToInsert.toArray(new OxygenationHistory[0]));

            // Flags are set only after all writes, so the finished event follows the stored data
            // unless the timeout already ended the sync.
            progressSyncStep(PEDOMETER);
            progressSyncStep(HEART_RATE);
            progressSyncStep(SPO2);

        }).start();
    }

    /**
     * Same pattern as syncPedometerHeartRateSpo2 with a single STRESS flag: a missing connection,
     * a failed response or a completed merge each mark it once.
     */
    private void syncStressHistory() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            progressSyncStep(STRESS);
            return;
        }

        Date currentDate = new Date();
        Date weekAgo = DateHelpers.addDateDays(currentDate, -7);

        int currentTS = (int) (currentDate.getTime() / 1000);
        int minTS = (int) (weekAgo.getTime() / 1000);

        new Thread(() -> {
            Response<List<StressData>> stressHistoryDataResponse = uteBleConnection.syncStressHistoryData(minTS, currentTS);

            if (!stressHistoryDataResponse.isSuccess()) {
                progressSyncStep(STRESS);
                return;
            }

            // Converted stress rows are merged against the rows stored for the same seven-day
            // window, so a re-sync updates existing entries instead of duplicating them.
            List<StressHistory> stressHistories = UTEStressMappers.convertUteStressItemsToTechnos(stressHistoryDataResponse.getData());
            List<StressHistory> storedStressData = StressHistoryRepository.getHistoryOfPeriod(weekAgo, currentDate);

            ItemsInsertUpdate<StressHistory> stressItemsInsertUpdate = UTEStressMappers.updateWithExistingItems(stressHistories, storedStressData);

            StressHistoryRepository.insert(stressItemsInsertUpdate.itemsToInsert.toArray(new StressHistory[0]));
            StressHistoryRepository.update(stressItemsInsertUpdate.itemsToUpdate.toArray(new StressHistory[0]));

            progressSyncStep(STRESS);
        }).start();
    }

    /**
     * Same threading and flag handling as the other steps; the merge itself lives in
     * saveSleepData, which the mock creator also uses.
     */
    private void syncSleepHistory() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            progressSyncStep(SLEEP);
            return;
        }

        Date currentDate = new Date();
        Date weekAgo = DateHelpers.addDateDays(currentDate, -7);

        int currentTS = (int) (currentDate.getTime() / 1000);
        int minTS = (int) (weekAgo.getTime() / 1000);

        new Thread(() -> {
            Response<List<SleepData>> sleepHistoryResponse = uteBleConnection.syncSleepHistoryData(minTS, currentTS);

            if (!sleepHistoryResponse.isSuccess()) {
                progressSyncStep(SLEEP);
                return;
            }

            saveSleepData(sleepHistoryResponse.getData(), weekAgo, currentDate);

            progressSyncStep(SLEEP);
        }).start();
    }

    /**
     * Merges converted sleep sessions into storage. New sessions are inserted to obtain ids and
     * existing ones updated, then the stage items of updated sessions are deleted, each session's
     * items are pointed at their parent id, and all items are inserted fresh.
     */
    private void saveSleepData(List<SleepData> sleepData, Date startDate, Date endDate) {
        List<SleepHistoryWithItems> sleepHistoryWithItems = UTESleepMappers.convertUteSleepToTechnos(sleepData);
        List<SleepHistory> currentSleepData = SleepHistoryRepository.getSleepHistoryByPeriod(startDate, endDate);

        ItemsInsertUpdate<SleepHistoryWithItems> sleepHistoryInsertUpdate = UTESleepMappers.updateWithExistingItems(sleepHistoryWithItems, currentSleepData);

        List<SleepHistory> sleepHistoriesToInsert = sleepHistoryInsertUpdate.itemsToInsert.stream()
                .map(sleepHistoryItems -> sleepHistoryItems.sleepHistory)
                .collect(Collectors.toList());

        List<SleepHistory> sleepHistoriesToUpdate = sleepHistoryInsertUpdate.itemsToUpdate.stream()
                .map(sleepHistoryItems -> sleepHistoryItems.sleepHistory)
                .collect(Collectors.toList());

        // insertedIds is applied to itemsToInsert by position in updateSleepIdsOfItems, so it has
        // to come back in the same order; parents are stored before the items that reference them.
        List<Long> insertedIds = SleepHistoryRepository.insert(sleepHistoriesToInsert.toArray(new SleepHistory[0]));
        SleepHistoryRepository.update(sleepHistoriesToUpdate.toArray(new SleepHistory[0]));

        // Updated sessions keep their existing ids, taken from the sessions themselves.
        List<Long> updatedIds = sleepHistoriesToUpdate.stream()
                .map(sleepHistory -> sleepHistory.id)
                .collect(Collectors.toList());

        List<Long> sleepIdsToRemoveItems = sleepHistoriesToUpdate.stream()
                .map(sleepHistory -> sleepHistory.id)
                .collect(Collectors.toList());

        // Old items of updated sessions are removed before the new items are inserted, so a
        // session never ends up holding its stages twice.
        SleepHistoryItemRepository.deleteByIdsSleepHistory(sleepIdsToRemoveItems);

        UTESleepMappers.updateSleepIdsOfItems(sleepHistoryInsertUpdate.itemsToUpdate, updatedIds);
        UTESleepMappers.updateSleepIdsOfItems(sleepHistoryInsertUpdate.itemsToInsert, insertedIds);

        // One insert covers the items of both new and updated sessions, after their sleep ids were
        // set above.
        SleepHistoryItemRepository.insert(
                Stream.concat(sleepHistoryInsertUpdate.itemsToInsert.stream(), sleepHistoryInsertUpdate.itemsToUpdate.stream())
                        .flatMap(sleepHistoryItems -> sleepHistoryItems.items.stream())
                        .toArray(SleepHistoryItem[]::new));
    }

    /**
     * Same pattern for workouts. They are tagged with Shared.lastPairedModel from pairDevice and
     * ActivityOrigin.WATCH before being merged with the activities stored in the window, and the
     * EXERCISE_HISTORY flag is marked once.
     */
    private void syncActivityHistory() {
        UteBleConnection uteBleConnection = getUteBleConnection();
        if (uteBleConnection == null) {
            progressSyncStep(EXERCISE_HISTORY);
            return;
        }

        Date currentDate = new Date();
        Date weekAgo = DateHelpers.addDateDays(currentDate, -7);

        int currentTS = (int) (currentDate.getTime() / 1000);
        int minTS = (int) (weekAgo.getTime() / 1000);

        new Thread(() -> {
            Response<List<WorkoutData>> workoutDataHistoryResponse = uteBleConnection.syncWorkoutHistoryData(minTS, currentTS);

            if (!workoutDataHistoryResponse.isSuccess()) {
                progressSyncStep(EXERCISE_HISTORY);
                return;
            }

            // The paired model is read when this thread runs, so it reflects the most recent
            // pairDevice call.
            List<ActivityHistoryData> activityHistoryData = UTEActivityMappers.convertUteActivitiesToTechnos(
                    workoutDataHistoryResponse.getData(),
                    Shared.lastPairedModel,
                    ActivityOrigin.WATCH);

            List<ActivityHistoryData> currentActivities = ActivityHistoryRepository.getHistoryOfPeriod(weekAgo, currentDate);

            ItemsInsertUpdate<ActivityHistoryData> activityItemsInsertUpdate = UTEActivityMappers.updateWithExistingItems(activityHistoryData, currentActivities);

            ActivityHistoryRepository.insert(activityItemsInsertUpdate.itemsToInsert.toArray(new ActivityHistoryData[0]));
            ActivityHistoryRepository.update(activityItemsInsertUpdate.itemsToUpdate.toArray(new ActivityHistoryData[0]));

            progressSyncStep(EXERCISE_HISTORY);
        }).start();
    }

    /**
     * Called from worker threads and, when there is no connection, from the caller's thread. Under
     * the semaphore it sets the step's flag only while a sync is running. Once the flags report
     * all true it cancels the timeout, clears the field and emits finished, so the timeout task
     * later sees null; steps reported after the sync has ended are dropped.
     */
    private void progressSyncStep(Flag step) {
        try {
            semaphoreFinishSync.acquireUninterruptibly();
            if (finishSyncOnTimeoutTimer != null) {
                syncFlags.updateFlagValue(step, true);
                if (syncFlags.checkAllFlagsTrue()) {
                    finishSyncOnTimeoutTimer.cancel();
                    finishSyncOnTimeoutTimer = null;
                    Log.d("Xablau", "SyncFinishedNormally");
                    EventHandler.emitOnSyncFinished();
                }
            }
        } finally {
            semaphoreFinishSync.release();
        }
    }

    /**
     * Called only for today's bucket in getHistoryPedometer, giving the three live values from the
     * stored daily totals.
     */
    private void sendEventTodayPedometer(int steps, int calories, int distance) {
        EventHandler.emitOnPedometer(steps);
        EventHandler.emitOnCalories(calories);
        EventHandler.emitOnDistance(distance);
    }

    //############################# UNAVAILABLE METHODS ##########################

    @Override
    public void onEnterForeground() {

    }

    @Override
    public void pauseActivity() {

    }

    @Override
    public void pauseRunningPlanActivity() {

    }

    @Override
    public void restartDevice() {

    }

    @Override
    public void resumeActivity() {

    }

    @Override
    public void resumeRunningPlanActivity() {

    }

    @Override
    public void enableHeartRateMode(int time) {

    }

    @Override
    public void disableHeartRateMode() {

    }

    @Override
    public void getTodayStressResume() {

    }

    @Override
    public void getSportParameters(int sportType, boolean retrieveUserConfigInfo) {

    }

    @Override
    public void sendNotification(int type, String title, String body, String app) {

    }

    @Override
    public void startActivity() {

    }

    @Override
    public void stopActivity() {

    }

    @Override
    public void startActivityByType(ReadableMap options) {

    }

    @Override
    public void stopRunningPlanActivity(ReadableMap options) {

    }

    @Override
    public void getHistoryCalorie() {

    }

    @Override
    public void getHistoryActivity() {

    }

    @Override
    public void getHistoryActivityMonitor() {

    }

    @Override
    public void getPedometerData() {

    }

    @Override
    public void getHistoryBodyEnergy() {

    }

    @Override
    public void getLiveData() {

    }


    @Override
    public void getBloodPressure() {

    }

    @Override
    public void syncContactsOnWatch() {

    }

    @Override
    public void setWatchDial(int watchDialID) {

    }

    @Override
    public void manageNotificationsV2(ReadableMap notifications, boolean shouldShowNotificationModal) {

    }

    @Override
    public void setEventReminder(ReadableArray options, int operation, Promise promise) {

    }

    @Override
    public void pairDeviceWithOrigin(String macAddress, String pairedModel, String appOrigin) {

    }

    @Override
    public void updateFirmware(String path) {

    }

    @Override
    public void updateFirmware2in1(ReadableMap options) {

    }

    @Override
    public void updateFirmwareSequential(ReadableArray firmwareFiles) {

    }

    @Override
    public void updateAGPS(String url, int time, boolean isInternationalFileName) {

    }

    @Override
    public void updateEPOGPS() {

    }

    @Override
    public void syncGPSCycling(String altitude, String distance, String speed) {

    }

    @Override
    public void getApplicationInstalled() {

    }

    @Override
    public void setWaterReminder(String options) {

    }

    @Override
    public void screenBrightness(int level) {

    }

    @Override
    public void deletedSavedData(List<String> dates, int dataType) {

    }

    @Override
    public void changeWatchPhoto(ReadableMap options) {

    }

    @Override
    public void startRunningPlanActivity(ReadableMap options, String plannedStartDate, int loadType) {

    }

    @Override
    public void enableSleepMode(ReadableMap options) {

    }

    @Override
    public void getWatchFaceInfo() {

    }

    @Override
    public void getDeviceInfo() {

    }
}
