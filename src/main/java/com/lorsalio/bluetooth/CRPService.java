/*
 * Connects the app's SDKService calls to a watch reached through CRPBleConnectHelper, and turns
 * the watch's asynchronous callbacks into database rows and bridge events. A sync starts in
 * syncDataHistory, which sends a batch of queries to the watch. The listeners installed by
 * registerCallbacks store each answer and report it through progressSyncStep. That method sets a
 * flag in syncFlags and emits the finished event once every flag is set, unless the 20-second
 * timer fires first. The getHistory methods later read the stored rows, emit them grouped per day
 * and stamp them as consumed. Most settings calls check for a connection and then hand the promise
 * to CRPUserSettingsManager, and init must run before any of this because it creates the managers
 * and storage these methods use.
 */
package com.lorsalio.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorsalio.bluetooth.activitymanager.CRPActivityHelper;
import com.lorsalio.bluetooth.activitymanager.CRPActivityManagerV2;
import com.lorsalio.bluetooth.camera.CRPCameraManager;
import com.lorsalio.bluetooth.camera.callbacks.CRPCameraCallbackImpl;
import com.lorsalio.bluetooth.connectionmanager.CRPBleConnectHelper;
import com.lorsalio.bluetooth.connectionmanager.CRPBluetoothListener;
import com.lorsalio.bluetooth.findphone.CRPFindPhoneManager;
import com.lorsalio.bluetooth.firmware.CRPUpdateFirmwareManager;
import com.lorsalio.bluetooth.historical.CRPStressHistory;
import com.lorsalio.bluetooth.historical.mockHelpers.CRPSleepInfoMockHelper;
import com.lorsalio.bluetooth.mappers.CRPStressMappers;
import com.lorsalio.bluetooth.mappers.CrpSdkToDbMappers;
import com.lorsalio.bluetooth.mappers.CrpTechnosToSdkMappers;
import com.lorsalio.bluetooth.music.CRPMusicManager;
import com.lorsalio.bluetooth.phonemanager.CRPPhoneManager;
import com.lorsalio.bluetooth.steps.CRPStepsAndRelatedListenerManager;
import com.lorsalio.bluetooth.tide.TidePrevisionManager;
import com.lorsalio.bluetooth.usersettings.CRPUserSettingsManager;
import com.lorsalio.bluetooth.watchfaces.CRPWatchFaceManager;
import com.lorsalio.bluetooth.watchfaces.customwatchface.CRPCustomWatchFaceManager;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPCaloriesCategoryInfo;
import com.caltenex.ble.conn.bean.CRPDistanceCategoryInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPMessageInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPNapSleepInfo;
import com.caltenex.ble.conn.bean.CRPPerformanceInsightsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.bean.CRPStepsCategoryInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingRealtimeInfo;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPCaloriesCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPDeviceBatteryListener;
import com.caltenex.ble.conn.listener.CRPDistanceCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPFindPhoneListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPMovementStateListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepsCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPStressListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.listener.CRPWeatherChangeListener;
import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPHistoryDynamicRateType;
import com.caltenex.ble.conn.type.CRPStressDate;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.AlarmModel;
import com.reactlibrary.SDKService;
import com.reactlibrary.Shared;
import com.reactlibrary.bluetoothmanager.BluetoothStateReceiver;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory;
import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.dataStorage.models.entities.stress.StressHistory;
import com.reactlibrary.dataStorage.repositories.activity.ActivityHistoryRepository;
import com.reactlibrary.dataStorage.repositories.bodyenergy.BodyEnergyRepository;
import com.reactlibrary.dataStorage.repositories.heartRate.HeartRateHistoryRepository;
import com.reactlibrary.dataStorage.repositories.oxygenation.OxygenationHistoryRepository;
import com.reactlibrary.dataStorage.repositories.pedometer.PedometerHistoryRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;
import com.reactlibrary.dataStorage.repositories.stress.StressHistoryRepository;
import com.reactlibrary.devices.DeviceFeature;
import com.reactlibrary.devices.DeviceFeatures;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.helpers.LogHelpers;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mappers.TechnosActivityMappers;
import com.reactlibrary.mappers.TechnosGeneralMappers;
import com.reactlibrary.mappers.TechnosNotificationMappers;
import com.reactlibrary.mappers.TechnosSleepMappers;
import com.reactlibrary.mappers.intermediateClasses.HistoryItem;
import com.reactlibrary.music.MusicControlHandler;
import com.reactlibrary.notificationmanager.TechnosSbNotification;
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository;
import com.reactlibrary.utils.SDKUtils;

import java.text.ParseException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;

/**
 * Holds one shared instance that carries the sync state, the lazily created managers and the
 * cached weather list between the bridge calls and the watch callbacks that answer them.
 */
public class CRPService implements SDKService {

    private static final String TAG = CRPService.class.getSimpleName();
    /**
     * Guards syncFlags and the timer field so that progressSyncStep and the timeout task never
     * both see a live timer and emit the finished event twice; with one permit and fair ordering
     * it works as a lock.
     */
    private final Semaphore semaphoreFinishSync = new Semaphore(1, true);
    /**
     * Held while any today steps, calories, distance or live step callback writes into the shared
     * steps manager, so partial data for today from different listeners is merged and saved one
     * callback at a time.
     */
    private final Semaphore semaphoreTodayPedometerListener = new Semaphore(1, true);
    /**
     * Does the same for yesterday's steps, calories and distance callbacks, kept separate so today
     * and yesterday updates do not wait on each other.
     */
    private final Semaphore semaphoreYesterdayPedometerListener = new Semaphore(1, true);
    /**
     * Non-null only while a sync is running: syncDataHistory sets it, and progressSyncStep and the
     * timeout task clear it. Both of those read it to tell whether a sync is in progress.
     */
    private Timer finishSyncOnTimeoutTimer = null;
    private TechnosForegroundService mainService = null;
    private Application application;
    /**
     * Created eagerly when the class loads; after setInstance is called, getInstance returns the
     * replacement instead.
     */
    private static CRPService sharedInstance = new CRPService();

    public static CRPService getInstance() {
        return sharedInstance;
    }

    public static void setInstance(CRPService instance) {
        sharedInstance = instance;
    }

    /**
     * Records which watch answers have arrived for the current sync; initFlags resets it at each
     * sync start for the current device and for whether yesterday's data is still needed.
     */
    private final CRPSyncDataFlags syncFlags = new CRPSyncDataFlags();
    /**
     * Created in init with progressSyncStep as its callback, so it can report steps progress
     * itself; it holds today's and yesterday's partial pedometer values between listener calls.
     */
    private CRPStepsAndRelatedListenerManager crpStepsAndRelatedListenerManager;
    private final CRPUserSettingsManager userSettingsManager = new CRPUserSettingsManager();
    private MusicControlHandler musicControlHandler;
    /**
     * Kept by syncWeather until the watch reports its temperature unit, because onTempUnitChange
     * needs that unit to convert the forecast before sending it.
     */
    private ReadableArray weatherList;
    private UserNotificationConfigRepository notificationConfigRepository;
    /**
     * Created on the first find phone or find phone complete callback and reused afterwards, so
     * ringing started by one callback can be stopped by the other.
     */
    public CRPFindPhoneManager findPhoneManager;
    private DataStorage dataStorage;
    /**
     * Created on the first changeWatchPhotoV2 call and reused, so the same manager serves later
     * custom watch face transfers.
     */
    private CRPCustomWatchFaceManager customWatchFaceManager;
    public  CRPActivityManagerV2 crpActivityManagerV2;
    /**
     * Created on the first manageMusicOption call and reused on later calls.
     */
    private CRPMusicManager musicManager;

    /**
     * Must run before any other method here, since nearly all of them depend on the managers,
     * storage and repositories it creates.
     */
    public void init(TechnosForegroundService mainService, Application application) {
        // Hands the service to Shared first, ahead of the managers and storage built below.
        Shared.setContext(mainService);
        this.mainService = mainService;
        this.application = application;
        // Passes progressSyncStep as a method reference so the steps manager can mark steps flags
        // as it completes today's or yesterday's data.
        crpStepsAndRelatedListenerManager = new CRPStepsAndRelatedListenerManager(this::progressSyncStep);
        crpActivityManagerV2 = CRPActivityManagerV2.getInstance(mainService);
        dataStorage = DataStorage.getInstance();
        // The storage singleton needs the service as its context before any repository in this
        // class is used.
        dataStorage.init(mainService);
        notificationConfigRepository = new UserNotificationConfigRepository(mainService);
        notificationConfigRepository.getUserNotificationConfig();
        musicControlHandler = MusicControlHandler.getInstance();
        // Registers a receiver for Bluetooth adapter state changes on the service, with a fresh
        // listener that reacts to those changes.
        BluetoothStateReceiver.register(mainService, new CRPBluetoothListener());
    }

    @Override
    public void syncDataHistory() {
        // With no connection or no context nothing can be queried, so the sync is ended at once
        // and the UI still receives a finished event.
        Context context = Shared.getContext();

        if (getCRPBleConnection() == null || context == null) {
            EventHandler.emitOnSyncFinished();
            return;
        }

        // A live timer means a sync is already in progress; a second call returns without emitting
        // anything, and the running sync finishes through its flags or its timeout.
        if (finishSyncOnTimeoutTimer != null) {
            return;
        }

        EventHandler.emitOnSyncStarted();

        // Clears leftover partial step data from an earlier sync and re-allows one live step
        // sample, which onStepChange accepts once and then blocks again.
        crpStepsAndRelatedListenerManager.resetData();
        crpStepsAndRelatedListenerManager.setCanSaveLiveSteps(true);
        // Yesterday's data is asked for only when the stored marker says it has not been synced
        // yet; the same answer decides which flags syncFlags waits on.
        boolean hasSyncYesterdayData = CRPSyncDataFlags.checkHasSyncYesterdayData(context);
        syncFlags.initFlags(getCurrentDeviceName(), !hasSyncYesterdayData);
        // The timer is created before any query is sent, because progressSyncStep ignores answers
        // while the timer is null, and fast callbacks would otherwise be dropped.
        finishSyncOnTimeoutTimer = new Timer();
        finishSyncOnTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Takes the same lock as progressSyncStep; if the last flag already finished
                    // the sync, the timer field is null here and no second finished event is sent.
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
        }, 20000);

        // Only sends the requests; every result comes back through the listeners set in
        // registerCallbacks, and each listener calls progressSyncStep with its own flag.
        getCRPBleConnection().syncTime();

        getCRPBleConnection().syncStep();
        getCRPBleConnection().queryStepsCategory(CRPCategoryHistoryDay.TODAY);
        getCRPBleConnection().queryDistanceCategory(CRPCategoryHistoryDay.TODAY);
        getCRPBleConnection().queryCaloriesCategory(CRPCategoryHistoryDay.TODAY);
        getCRPBleConnection().queryHistoryTraining();

        getCRPBleConnection().syncSleep();
        getCRPBleConnection().queryTodayHeartRate(1);

        // The yesterday requests match the yesterday flags that initFlags enabled, so the sync can
        // complete without waiting for answers that were never asked for.
        if (!hasSyncYesterdayData) {
            getCRPBleConnection().queryStepsCategory(CRPCategoryHistoryDay.YESTERDAY);
            getCRPBleConnection().queryDistanceCategory(CRPCategoryHistoryDay.YESTERDAY);
            getCRPBleConnection().queryCaloriesCategory(CRPCategoryHistoryDay.YESTERDAY);
            getCRPBleConnection().queryHistoryTimingHeartRate(CRPHistoryDay.YESTERDAY);
        }

        // Oxygen and stress are queried only for device names that DeviceFeatures lists with those
        // features, keeping the query set in line with the flags for that device.
        if (DeviceFeatures.check(getCurrentDeviceName(), DeviceFeature.SPO2)) {
            getCRPBleConnection().queryHistoryBloodOxygen();
        }

        if (DeviceFeatures.check(getCurrentDeviceName(), DeviceFeature.STRESS)) {
            getCRPBleConnection().queryTimingStress(CRPStressDate.TODAY);

            if (!hasSyncYesterdayData) {
                getCRPBleConnection().queryTimingStress(CRPStressDate.YESTERDAY);
            }
        }
    }

    @Override
    public void scan() {
        CRPBleConnectHelper.getInstance().scanDevice();
    }

    @Override
    public void pairDevice(String macAddress, String type) {
        // Callbacks are registered only if the helper already holds a connection right after
        // establishConnection returns; otherwise this call registers none.
        CRPBleConnectHelper.getInstance().establishConnection(macAddress);

        if (CRPBleConnectHelper.getInstance().getBleConnection() != null) {
            registerCallbacks(CRPBleConnectHelper.getInstance().getBleConnection());
        }
    }

    @Override
    public void pairDeviceWithOrigin(String MacAddress, String userId, String origin) {

    }

    @Override
    public void disconnectCurrentDevice() {
        // Disconnects first, then drops cached user info and erases the whole local database, so
        // no history from this device remains.
        CRPBleConnectHelper.getInstance().disconnect(true);
        userSettingsManager.removeCachedUserInfo(Shared.getContext());
        dataStorage.eraseDatabase();
    }

    @Override
    public void startActivity() {
    }

    @Override
    public void stopActivity() {
    }

    @Override
    public void getLiveData() {
    }

    @Override
    public void pauseActivity() {
    }

    @Override
    public void resumeActivity() {
    }

    @Override
    public void startActivityByType(ReadableMap options) {

    }

    @Override
    public void startActivityByTypeV2(ReadableMap options) {
        crpActivityManagerV2.startActivityV2(options);
    }

    @Override
    public void pauseActivityV2() {
        crpActivityManagerV2.pauseActivityV2();
    }

    @Override
    public void resumeActivityV2() {
        crpActivityManagerV2.resumeActivityV2();
    }

    @Override
    public void stopActivityV2(ReadableMap finishActivityOptions) {
        crpActivityManagerV2.stopActivityV2(finishActivityOptions);
    }

    @Override
    public void getHistoryActivity() {
    }

    @Override
    public void getHistoryActivityV2() {
        // Emits every completed activity the repository returns in one event, then stamps those
        // ids as consumed after the emit, so a failure while mapping leaves them unmarked.
        var historicalActivities = ActivityHistoryRepository.getExtendedHistoryCompletedActivities();
        var idsToMarkAsSent = new ArrayList<Long>();
        var reactArray = Arguments.createArray();

        for (var item : historicalActivities) {
            reactArray.pushMap(TechnosActivityMappers.formatDbActivityObject(item));
            // The ids are collected in the same pass so exactly the rows that were sent are
            // marked.
            idsToMarkAsSent.add(item.activityData.activityId);
        }

        var reactMap = Arguments.createMap();
        reactMap.putArray("historyactivity", reactArray);
        EventHandler.emitOnHistoryActivityV2(reactMap);

        ActivityHistoryRepository.addConsumptionDate(idsToMarkAsSent);
    }

    @Override
    public void getHistoryCalorie() {
    }

    @Override
    public void getHistoryActivityMonitor() {
    }

    @Override
    public void getHistoryPedometer(int count) {
        String todayDate = DateHelpers.formatDateOnlyISO(new Date());
        // Reads the last month of pedometer rows and merges them into one total per calendar day
        // before sending.
        var pedometerData = PedometerHistoryRepository.getHistoryLastMonth();
        var pedometerHistoryDataToMarkAsSent = new ArrayList<Integer>();
        var reactArray = Arguments.createArray();

        // Rows are keyed by the start of their day, so rows at 09:00 and 18:00 on the same date
        // fall into one group.
        var groupedData = pedometerData.stream().collect(Collectors.groupingBy(item -> {
            try {
                return DateHelpers.getStartOfDay(DateHelpers.parseISODate(item.date));
            } catch (ParseException e) {
                return null;
            }
        }));

        for (var pedometerHistoryOfTheDate : groupedData.entrySet()) {
            int steps = 0;
            int distance = 0;
            int calories = 0;

            // Sums every row of the day; for example rows of 1200 and 800 steps give 2000, and
            // every row id is queued for marking.
            for (var pedometerHistoryValue : pedometerHistoryOfTheDate.getValue()) {
                steps += pedometerHistoryValue.pedometer;
                distance += pedometerHistoryValue.distance;
                calories += pedometerHistoryValue.calories;
                pedometerHistoryDataToMarkAsSent.add(pedometerHistoryValue.id);
            }

            // The key is formatted with the full ISO format here, while todayDate uses the
            // date-only format, so the contains test below matches when the day key's text
            // includes today's date.
            String date = DateHelpers.formatDateISO(pedometerHistoryOfTheDate.getKey());

            WritableMap reactHistoryItem = Arguments.createMap();
            reactHistoryItem.putString("date", date);
            reactHistoryItem.putInt("pedometer", steps);
            // The summed distance is an int, but it is written as a double in the bridge map.
            reactHistoryItem.putDouble("distance", distance);
            reactHistoryItem.putInt("calorie", calories);

            reactArray.pushMap(reactHistoryItem);

            if (date.contains(todayDate)) {
                // Today's total is also pushed as a live pedometer event, alongside the history
                // event.
                EventHandler.emitOnPedometer(steps);
            }
        }

        var reactMap = Arguments.createMap();
        reactMap.putArray("historypedometer", reactArray);
        EventHandler.emitOnHistoryPedometer(reactMap);

        int pedometerHistoryDataToMarkAsSentCount = pedometerHistoryDataToMarkAsSent.size();
        // Ids are marked in batches of up to 100; for 250 ids, ceil(2.5) gives 3 batches covering
        // 0 to 100, 100 to 200 and 200 to 250, and an empty list gives no batch.
        int iterations = (int) Math.ceil(pedometerHistoryDataToMarkAsSentCount / 100.0);

        for (int i = 0; i < iterations; i++) {
            // subList returns a view and copies nothing; the end bound is capped at the list size
            // for the last, shorter batch.
            var pedometerDataToSave = pedometerHistoryDataToMarkAsSent.subList(
                    i * 100,
                    Math.min((i + 1) * 100, pedometerHistoryDataToMarkAsSentCount)
            );

            PedometerHistoryRepository.addConsumptionDate(pedometerDataToSave);
        }
    }

    @Override
    public void getAlarmV3() {
    }

    @Override
    public void getHistoryHeartRate(int count) {
        var heartRates = HeartRateHistoryRepository.getHistory();

        // An empty history still emits an event with an empty array, so the listener always gets a
        // reply.
        if (heartRates.isEmpty()) {
            var wm = Arguments.createMap();
            wm.putArray("historyheartrate", Arguments.createArray());

            EventHandler.emitOnHistoryHeartRate(wm);
        } else {
            // Groups readings by the start of their day, as the pedometer history does.
            var groupedData = heartRates.stream().collect(Collectors.groupingBy(item -> {
                try {
                    return DateHelpers.getStartOfDay(DateHelpers.parseISODate(item.date));
                } catch (ParseException e) {
                    return null;
                }
            }));
            var idsToMarkAsSent = new ArrayList<Integer>();
            var reactArray = Arguments.createArray();

            for (var heartRateHistoryOfTheDate : groupedData.entrySet()) {
                var historyItems = new ArrayList<HistoryItem>();

                for (var heartRateHistory : heartRateHistoryOfTheDate.getValue()) {
                    // Each reading keeps its own ISO time and value; buildHistoryData turns the
                    // day's list into the items map.
                    historyItems.add(new HistoryItem(heartRateHistory.value, heartRateHistory.date));
                    idsToMarkAsSent.add(heartRateHistory.id);
                }

                // If formatting a day throws ParseException, that day is logged and left out of
                // the array while the other days are still sent.
                try {
                    WritableMap reactItem = Arguments.createMap();
                    reactItem.putMap("items", TechnosGeneralMappers.buildHistoryData(historyItems));
                    reactItem.putString("date", DateHelpers.formatDateOnlyISO(heartRateHistoryOfTheDate.getKey()));

                    reactArray.pushMap(reactItem);
                } catch (ParseException e) {
                    Log.e(TAG, e.getMessage() != null ? e.getMessage() : "error");
                }
            }

            var reactMap = Arguments.createMap();
            reactMap.putArray("historyheartrate", reactArray);

            EventHandler.emitOnHistoryHeartRate(reactMap);

            int idsToMarkAsSentCount = idsToMarkAsSent.size();
            // Uses the same batching of 100 ids per addConsumptionDate call as the pedometer
            // history.
            int iterations = (int) Math.ceil(idsToMarkAsSentCount / 100.0);

            for (int i = 0; i < iterations; i++) {
                var idsSubList = idsToMarkAsSent.subList(
                        i * 100,
                        Math.min((i + 1) * 100, idsToMarkAsSentCount)
                );

                HeartRateHistoryRepository.addConsumptionDate(idsSubList);
            }
        }
    }

    @Override
    public void getHistoryStress(int count) {
        // The whole stress history flow, reading and emitting, is handled by CRPStressHistory.
        CRPStressHistory.getStressHistory();
    }

    @Override
    public void getTodayStressResume() {
        // Always emits a summary with min, max and avg at 0, whatever is stored.
        var reactMap = Arguments.createMap();

        var stressResumeData = Arguments.createMap();
        stressResumeData.putInt("min", 0);
        stressResumeData.putInt("max", 0);
        stressResumeData.putInt("avg", 0);

        reactMap.putMap("stressresume", stressResumeData);

        EventHandler.emitOnTodayResumeStress(reactMap);
    }

    @Override
    public void getHistorySpO2(int count) {
        var oxygenationList = OxygenationHistoryRepository.getHistory();

        // As with heart rate, an empty history still emits an empty array.
        if (oxygenationList.isEmpty()) {
            var reactMap = Arguments.createMap();
            reactMap.putArray("historyspo2", Arguments.createArray());

            EventHandler.emitOnHistorySpo2(reactMap);
        } else {
            var groupedData = oxygenationList.stream().collect(Collectors.groupingBy(item -> {
                try {
                    return DateHelpers.getStartOfDay(DateHelpers.parseISODate(item.date));
                } catch (ParseException e) {
                    return null;
                }
            }));
            var idsToMarkAsSent = new ArrayList<Integer>();
            var reactArray = Arguments.createArray();

            for (var oxygenationHistoryOfTheDate : groupedData.entrySet()) {
                var reactItem = Arguments.createArray();

                // Each reading becomes a map with its own date string and the value under
                // spo2Value, nested under the day's items.
                for (var oxygenationHistoryValue : oxygenationHistoryOfTheDate.getValue()) {
                    var reactHistoryValueItem = Arguments.createMap();
                    reactHistoryValueItem.putString("date", oxygenationHistoryValue.date);
                    reactHistoryValueItem.putInt("spo2Value", oxygenationHistoryValue.value);

                    reactItem.pushMap(reactHistoryValueItem);
                    idsToMarkAsSent.add(oxygenationHistoryValue.id);
                }

                var reactHistoryItem = Arguments.createMap();
                reactHistoryItem.putArray("items", reactItem);
                reactHistoryItem.putString("date", DateHelpers.formatDateOnlyISO(oxygenationHistoryOfTheDate.getKey()));

                reactArray.pushMap(reactHistoryItem);
            }

            var reactHistorySpO2 = Arguments.createMap();
            reactHistorySpO2.putArray("historyspo2", reactArray);

            EventHandler.emitOnHistorySpo2(reactHistorySpO2);
            // All ids go to one addConsumptionDate call, without the 100-id batches used elsewhere
            // in this class.
            OxygenationHistoryRepository.addConsumptionDate(idsToMarkAsSent);
        }
    }

    @Override
    public void getHistorySleep() {
        // Each stored sleep record comes with its stage items; the mapper is given null as its
        // second argument.
        var sleepHistoryList = SleepHistoryRepository.getSleepHistoryWithItems();
        var sleepIdsToMarkAsSent = new ArrayList<Long>();
        var reactArray = Arguments.createArray();

        for (var sleepHistoryItem : sleepHistoryList) {
            sleepIdsToMarkAsSent.add(sleepHistoryItem.sleepHistory.id);
            reactArray.pushMap(TechnosSleepMappers.convertSleepHistoryWithItemsToRnSleepHistory(sleepHistoryItem, null));
        }

        var reactMap = Arguments.createMap();
        reactMap.putArray("historysleep", reactArray);
        EventHandler.emitOnHistorySleep(reactMap);

        // Records are stamped as consumed only after the event has been emitted.
        SleepHistoryRepository.addConsumptionDate(sleepIdsToMarkAsSent);
    }

    @Override
    public void screenBrightness(int val) {
    }

    @Override
    public void vibrateDevice() {
        // Asks the watch to signal itself via findDevice on the current connection.
        CRPBleConnectHelper.getInstance().getBleConnection().findDevice();
    }

    @Override
    public void forceUnbind() {
        CRPBleConnectHelper.getInstance().disconnect(true);
    }

    @Override
    @Deprecated
    public void updateFirmware(String firmware) {
        // The old entry point reports a failure event at once, telling the caller to use
        // updateFirmwareV2.
        WritableMap onUpdateFirmwareErrorMap = Arguments.createMap();
        onUpdateFirmwareErrorMap.putString("error", "use updateFirmwareV2 instead");
        onUpdateFirmwareErrorMap.putBoolean("status", false);
        EventHandler.emitOnUpdateFirmwareFail(onUpdateFirmwareErrorMap);
    }

    @Override
    public void updateFirmwareV2(ReadableMap otaConfig) {
        try {
            // Uses the last paired model name rather than the live device name, and fails early
            // when it or the context is missing.
            String deviceName = Shared.lastPairedModel;
            Context context = Shared.getContext();

            if (deviceName == null || context == null) {
                throw new Exception("deviceName or context is null");
            }

            // A new manager is built for each update from the helper's current BLE device.
            CRPUpdateFirmwareManager crpUpdateFirmwareManager = new CRPUpdateFirmwareManager(
                    CRPBleConnectHelper.getInstance().getBleDevice(),
                    deviceName);

            crpUpdateFirmwareManager.startFirmwareUpdate(otaConfig, context);
        } catch (Exception e) {
            String errorMessage = e.getMessage();

            WritableMap onUpdateFirmwareErrorMap = Arguments.createMap();
            onUpdateFirmwareErrorMap.putString("error", "Update Firmware V2 error -> " + errorMessage);
            onUpdateFirmwareErrorMap.putBoolean("status", false);
            EventHandler.emitOnUpdateFirmwareFail(onUpdateFirmwareErrorMap);
        }
    }

    @Override
    public void openCameraMode() {
        CRPCameraManager.INSTANCE.appRequestOpenCameraModeInDevice();
    }

    @Override
    public void closeCameraMode() {
        CRPCameraManager.INSTANCE.appRequestCloseCameraModeInDevice();
    }

    @Override
    public void getBatteryStatus() {
        try {
            // The level does not return here; it arrives in onDeviceBattery. Any exception, such
            // as from a missing connection, is only logged.
            CRPBleConnectHelper.getInstance().getBleConnection().queryDeviceBattery();
        } catch (Exception err) {
            String errorMessage = err.getMessage() != null ? err.getMessage() : "Unknown error";
            Log.d(TAG, "getBatteryStatus - error - " + errorMessage);
        }
    }

    @Override
    public void getDeviceInfo() {
    }

    @Override
    public void getFirmwareInfo() {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            return;
        }
        // Only the version string comes from the watch; the other fields of the firmware event are
        // sent as 0, 0 and null.
        CRPBleConnectHelper.getInstance().getBleConnection().queryFrimwareVersion(bleVersion -> {
            EventHandler.emitOnFirmwareInfo(bleVersion, 0, 0, null);
        });
    }

    @Override
    public void syncWeather(ReadableArray weatherList) {
        // An empty list or a missing connection returns without storing anything, so a previously
        // stored list stays in place.
        if (weatherList.size() == 0 || CRPBleConnectHelper.getInstance().getBleConnection() == null)
            return;

        this.weatherList = weatherList;
        // The list is sent from onTempUnitChange once the watch replies with its unit, which is
        // why it is stored first.
        CRPBleConnectHelper.getInstance().getBleConnection().queryTempUnit();
    }

    @Override
    public void sendNotification(TechnosSbNotification sbNotification) {
        // The notification is sent only when the user's config allows it, the source app is known
        // and the watch is connected.
        if (!sbNotification.canSendNotification(notificationConfigRepository) || sbNotification.getApp() == null || !CRPBleConnectHelper.getInstance().isConnected())
            return;

        CRPMessageInfo crpMessageInfo = new CRPMessageInfo();
        // Fixed message settings sent with every notification.
        crpMessageInfo.setVersionCode(200);
        crpMessageInfo.setHs(false);
        crpMessageInfo.setSmallScreen(true);
        crpMessageInfo.setType(sbNotification.getApp().getCrpType());

        // For non-zero types, colons in the title become dashes so the single colon added after
        // the title separates title from body; a title of "Re: lunch" with text "ok" gives "Re-
        // lunch:ok". Type 0 sends only the title.
        if (crpMessageInfo.getType() != 0) {
            crpMessageInfo.setMessage(
                    sbNotification.getTitle().replace(':', '-') + ":" + sbNotification.getText()
            );
        } else {
            crpMessageInfo.setMessage(sbNotification.getTitle());
        }

        CRPBleConnectHelper.getInstance().getBleConnection().sendMessage(crpMessageInfo);
    }

    @Override
    public void setWatchDial(int index) {

    }


    @Override
    public void setWatchFaceByName(String name, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        // A new watch face manager per call; it resolves or rejects the promise itself.
        new CRPWatchFaceManager().setFixedWatchFace(name, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void deleteWatchFaceByName(String name, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void changeWatchFace(ReadableMap imageBytes) {
        String deviceName = Shared.lastPairedModel;
        // The connection is passed without a null check; the device model comes from the last
        // paired name.
        new CRPWatchFaceManager().setGalleryWatchFace(imageBytes, deviceName, CRPBleConnectHelper.getInstance().getBleConnection());
    }

    @Override
    public void changeWatchPhoto(ReadableMap url) {
        Log.d(TAG, "Not implemented for this device");
    }

    @Override
    public void changeWatchPhotoV2(ReadableMap watchPhotoProperties) {
        // Returns silently, without emitting or rejecting, when there is no connection or no
        // context.
        CRPBleConnection crpBleConnection = this.getCRPBleConnection();

        Context context = Shared.getContext();

        if (context == null || crpBleConnection == null) return;

        if (this.customWatchFaceManager == null) {
            this.customWatchFaceManager = new CRPCustomWatchFaceManager();
        }

        this.customWatchFaceManager.sendCustomWatchFace(
                crpBleConnection,
                watchPhotoProperties,
                context.getApplicationContext()
        );
    }

    @Override
    public void getListWatchFace(Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void deletedSavedData(List<String> deletedDatesArray, int type) {
        // The type code selects the repository: 0 sleep, 1 activity, 3 oxygenation, 4 heart rate,
        // 5 pedometer and 8 body energy. Any other code deletes nothing.
        switch (type) {
            case 0:
                SleepHistoryRepository.deleteSavedData(deletedDatesArray);
                break;

            case 1:
                ActivityHistoryRepository.deleteSavedData(deletedDatesArray);
                break;

            case 3:
                OxygenationHistoryRepository.deleteSavedData(deletedDatesArray);
                break;

            case 4:
                HeartRateHistoryRepository.deleteSavedData(deletedDatesArray);
                break;

            case 5:
                PedometerHistoryRepository.deleteSavedData(deletedDatesArray);
                break;

            case 8:
                BodyEnergyRepository.deleteSavedData(deletedDatesArray);
                break;
        }
    }

    @Override
    public void setEventReminder(ReadableArray reminders, int type, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setHeartRateAutomaticCheck(boolean enable, String startHour, String endHour, int interval, Promise promise) {
        if (enable) {
            // The interval is divided by 5 with integer division, so 30 gives 6 and 7 gives 1;
            // values under 5 give 0.
            CRPBleConnectHelper.getInstance().getBleConnection().enableTimingMeasureHeartRate(interval / 5);
        } else {
            CRPBleConnectHelper.getInstance().getBleConnection().disableTimingMeasureHeartRate();
        }

        // Resolves without waiting for the watch to confirm the change.
        promise.resolve(null);
    }

    @Override
    public void setStressAutomaticCheck(ReadableMap params, Promise promise) {
        // The connection is passed even when null; the settings manager decides what to do and
        // settles the promise.
        userSettingsManager.setStressAutomaticCheck(getCRPBleConnection(), params, promise);
    }

    @Override
    public void setSpo2AutomaticCheck(ReadableMap params, Promise promise) {
        promise.resolve(null);
    }

    @Override
    public void setWalkReminder(ReadableMap params, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        userSettingsManager.setWalkReminder(params, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void setWaterReminder(String param) {
    }

    @Override
    public void manageNotifications(ReadableMap options, boolean proVersion, Promise promise) {

        //Alert user for permission and proceed normally
        if (application.getPackageName().contains("basic") && proVersion) {
            if (!SDKUtils.isNotificationServiceEnabled(Shared.getContext()) && Shared.getActivity() != null) {
                try {
                    Activity activity = Shared.getActivity();
                    if (activity != null) {
                        // The dialog is built and shown on the UI thread, since this call can come
                        // from another thread; errors while showing it are only logged.
                        activity.runOnUiThread(() -> SDKUtils.buildNotificationServiceAlertDialog(activity).show());
                    }

                } catch (Exception e) {
                    Log.i("Dialog Error ", e.toString());
                }
            }
        }

        if (notificationConfigRepository == null) {
            promise.reject("-1", "notificationConfigRepository is null");
            return;
        }

        // The options map is converted once and stored as the config that sendNotification checks
        // before forwarding each notification.
        var notificationConfig = TechnosNotificationMappers.getNotificationMap(options);

        notificationConfigRepository.storeUserNotificationConfig(notificationConfig);

        promise.resolve(null);
    }

    @Override
    public void manageNotificationsV2(ReadableMap options, boolean proVersion) {
    }

    @Override
    public void sendQuickMsgReplyInfo2Device(Boolean replyOpen, ReadableArray replyArray, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void sendNotification(int type, String title, String body, String pkg) {

    }

    @Override
    public void setSedentaryMode(String status, String step, Promise promise) {
        promise.resolve(null);
    }

    @Override
    public void setAlarm(List<AlarmModel> alarmList, Promise promise) {
        var listCrpAlarms = new ArrayList<CRPAlarmInfo>();
        // The watch takes at most 8 alarms; from a list of 10 only the first 8 are sent, with ids
        // 0 to 7 taken from their position.
        var max = Math.min(alarmList.size(), 8);
        for (int i = 0; i < max; i++) {
            var alarmXInfo = alarmList.get(i);
            var crpAlarmXInfo = CrpTechnosToSdkMappers.convertAlarmModelToCRPAlarmInfo(alarmXInfo);
            crpAlarmXInfo.setId(i);
            listCrpAlarms.add(crpAlarmXInfo);
        }
        // All alarms on the watch are deleted before the new ones are sent, so the list replaces
        // what was stored rather than adding to it.
        CRPBleConnectHelper.getInstance().getBleConnection().deleteAllNewAlarm();

        for (CRPAlarmInfo alarmInfo : listCrpAlarms) {
            CRPBleConnectHelper.getInstance().getBleConnection().sendNewAlarm(alarmInfo);
        }

        promise.resolve(null);
    }

    @Override
    public void setGestureControl(boolean enable, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        userSettingsManager.setGestureControl(enable, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void setGestureControlV2(ReadableMap gesturesConfig, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }
        userSettingsManager.setGestureControlV2(
                gesturesConfig,
                CRPBleConnectHelper.getInstance().getBleConnection(),
                promise
        );
    }

    @Override
    public void setWaterReminderV2(ReadableMap params, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        userSettingsManager.setWaterReminderV2(params, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void setHandWashingReminder(ReadableMap params, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void set12HourFormat(boolean enable, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        userSettingsManager.set12HourFormat(enable, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void setDeviceUnits(ReadableMap params, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        userSettingsManager.setDeviceUnits(params, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void setDistanceUnit(ReadableMap options, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        userSettingsManager.setDistanceUnit(options, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void setSportPlate(ReadableMap options, Promise promise) {
        promise.resolve(null);
    }

    @Override
    public void setSportParameter(ReadableMap options, Promise promise) {
        promise.resolve(null);
    }

    @Override
    public void getSportParameters(int index, boolean returnUserParameters) {
    }

    @Override
    public void setDeviceShortcuts(ReadableArray options, Promise promise) {

        promise.resolve(null);
    }

    @Override
    public void setUserInfo(ReadableMap data, Promise promise) {
        // User info goes to the settings manager together with the context, and the connection may
        // be null here.
        userSettingsManager.setUserInfo(data, CRPBleConnectHelper.getInstance().getBleConnection(), Shared.getContext(), promise);
    }

    @Override
    public void setHeartRateMax(ReadableMap data, Promise promise) {
        userSettingsManager.setHeartRateMax(data, promise);
    }

    @Override
    public void getBloodPressure() {
    }

    @Override
    public void setAutomaticActivity(ReadableMap data, Promise promise) {
        promise.resolve(null);
    }

    @Override
    public void getAutomaticActivity() {
        Log.d(TAG, "Not implemented yet.");
    }

    @Override
    public void getHistoryBodyEnergy() {
    }

    @Override
    public void getPedometerData() {
    }

    @Override
    public void getDoNotDisturb() {
        Log.d(TAG, "Not implemented yet.");
    }

    @Override
    public void setMenstrual(ReadableMap menstrualInfo, Promise promise) {
        userSettingsManager.setMenstrual(menstrualInfo, promise, CRPBleConnectHelper.getInstance().getBleConnection());
    }

    @Override
    public void setNotDisturb(ReadableMap mapInfo, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            // Without a connection the call resolves instead of rejecting, unlike most other
            // setters here.
            promise.resolve(null);
            return;
        }
        userSettingsManager.setNotDisturb(mapInfo, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void enableHeartRateMode(int segundos) {
    }


    @Override
    public void setAutomaticScreenBrightness(ReadableMap params, Promise promise) {
        promise.resolve(null);
    }

    @Override
    public void manageMusicOption(ReadableMap params, Promise promise) {
        var activity = Shared.getActivity();
        var context = Shared.getContext();
        // Uses the same "basic" package check as manageNotifications but without the pro option,
        // and shows the dialog directly on the calling thread.
        if (application.getPackageName().contains("basic")) {
            if (!SDKUtils.isNotificationServiceEnabled(context)) {
                if (activity != null) {
                    try {
                        SDKUtils.buildNotificationServiceAlertDialog(activity).show();
                    } catch (Exception e) {
                        Log.i("Dialog Error ", e.toString());
                    }
                }
            }

        }

        // A missing activity rejects the promise even after the permission dialog has been
        // handled.
        if (activity == null) {
            promise.reject("-1", "activity is null");
            return;
        }

        if (musicManager == null) {
            musicManager = new CRPMusicManager(musicControlHandler);
        }

        // The manager, built once with the shared music handler, starts its service from the
        // current activity.
        musicManager.startService(activity);

        promise.resolve(null);
    }

    @Override
    public void enableSleepMode(ReadableMap params) {

    }

    @Override
    public void setFindTelephoneControl(boolean enabled, Promise promise) {
        if (enabled) {
            // Starts or stops find phone on the current connection without a null check, then
            // resolves without waiting for the watch.
            getCRPBleConnection().startFindPhone();
        } else {
            getCRPBleConnection().stopFindPhone();
        }
        promise.resolve(null);
    }

    @Override
    public void getWatchFaceInfo() {
    }

    @Override
    public void setGoals(int calories, int distance, int steps, Promise promise) {
        promise.reject("-1", "Not implemented for this device. Use setGoalsV2.");
    }

    @Override
    public void setGoalsV2(ReadableMap options, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        userSettingsManager.setGoalsV2(options, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void getDeviceGoals(Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setScreenTime(int time, Promise promise) {


        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            // As with do not disturb, no connection means the promise is resolved, not rejected.
            promise.resolve(null);
            return;
        }

        userSettingsManager.setScreenTime(time, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void updateFirmware2in1(ReadableMap dataOTA) {
    }

    @Override
    public void updateFirmwareSequential(ReadableArray filesUris) {
    }

    @Override
    public void onEnterForeground() {
    }

    @Override
    public void getApplicationInstalled() {
    }

    @Override
    public void cancelCallNotification() {
    }

    @Override
    public void updateAGPS(String url, int type, boolean sentByUser) {
    }

    @Override
    public void updateEPOGPS() {
    }

    @Override
    public void restartDevice() {
    }

    @Override
    public void resetDevice() {
        CRPBleConnectHelper.getInstance().resetDevice();
    }

    @Override
    public void syncGPSCycling(String altitude, String distance, String speed) {
    }

    @Override
    public void syncContactsOnWatch() {
    }

    @Override
    public void disableHeartRateMode() {
    }

    @Override
    public void startRunningPlanActivity(ReadableMap jsDayPlanContent, String startDate, int planType) {
    }

    @Override
    public void pauseRunningPlanActivity() {
    }

    @Override
    public void resumeRunningPlanActivity() {
    }

    @Override
    public void stopRunningPlanActivity(ReadableMap params) {
    }

    public void stopCallMessageWatch() {
        if (CRPBleConnectHelper.getInstance().getBleConnection() != null) {
            CRPBleConnectHelper.getInstance().getBleConnection().sendCall0ffHook();
        }
    }

    public CRPBleConnection getCRPBleConnection(){
        return CRPBleConnectHelper.getInstance().getBleConnection();
    }

    public String getCurrentDeviceName() {
        // Prefers the live BLE device name, trimmed of spaces, and falls back to the last paired
        // model and then to an empty string; a device named " X1 " gives "X1".
        var connectedDevice = CRPBleConnectHelper.getInstance().getBleDevice();
        String currentDeviceName = null;
        String lastPairedModel = Shared.lastPairedModel;

        if (connectedDevice != null && connectedDevice.getName() != null) {
            currentDeviceName = connectedDevice.getName().trim();
        }

        return Objects.requireNonNullElse(currentDeviceName, lastPairedModel != null ? lastPairedModel : "");
    }

    @Override
    public void shareLogs(String zipFileName, boolean shareWithUser, Promise promise) {
        LogHelpers.shareLogWithUser(zipFileName, shareWithUser, promise);
    }

    @Override
    public void createSleepAndRespiratoryMock(int day, int month, int year, int fallAsSleepHour, int fallAsSleepMinute, int stageCount, Promise promise) {

        try {
            // Builds stage data for the given night; only data with a total time above zero is
            // saved.
            var sleepData = CRPSleepInfoMockHelper.generateMockData(day, month, year, fallAsSleepHour, fallAsSleepMinute, stageCount);
            if (sleepData.getTotalTime() > 0) {
                Date savingDate = new Date();
                // From 21:00 on, the base date moves to the next day, using the same rule as
                // onSleepChange.
                if (DateHelpers.getHourOfDay(savingDate) > 20) savingDate = DateHelpers.addDateDays(savingDate,1);
                this.saveSleepData(sleepData, savingDate);
                promise.resolve("Finalizou com sucesso!");
                return;
            } else {
                promise.resolve("Finalizou com total time 0");
            }
        } catch(Exception e){
            promise.reject("-1", e.getMessage());
        }
    }

    @Override
    public boolean isConnected(String macAdress) {
        // Reports the helper's single connection state; the address argument plays no part in the
        // answer.
        return CRPBleConnectHelper.getInstance().isConnected();
    }

    @Override
    public void setAddressBook(ReadableArray contactList, Promise promise) {
        // Contacts go through the phone manager with the current device name, which can decide
        // what the device supports.
        CRPPhoneManager.setAddressBook(getCRPBleConnection(), contactList, getCurrentDeviceName(), promise);
    }

    @Override
    public void setSOSContacts(ReadableArray contactList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void syncRunningPlanWithDevice(ReadableMap options, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void finishRunningPlanByDate(String options, Promise promise) {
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
    public void setAutomaticRespiratoryRateCheck(ReadableMap params, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    private void progressSyncStep(CRPSyncDataFlags.Flag flagName) {
        // Runs under the sync lock so flag updates and the timeout task cannot overlap.
        try {
            semaphoreFinishSync.acquireUninterruptibly();

            Context context = Shared.getContext();
            // Yesterday answers are stored as synced even outside a running sync, so the next sync
            // skips yesterday's queries.
            if (context != null && CRPSyncDataFlags.yesterdayFlags.contains(flagName)) {
                CRPSyncDataFlags.markYesterdayDataAsSynced(context);
            }

            // With no timer, no sync is running, so late answers leave syncFlags unchanged.
            if (finishSyncOnTimeoutTimer != null) {
                syncFlags.updateFlagValue(flagName, true);

                // The finished event fires once all expected flags are true; the timer is
                // cancelled and cleared, so the timeout task finds it null and stays silent.
                if (syncFlags.checkAllFlagsTrue()) {
                    finishSyncOnTimeoutTimer.cancel();
                    finishSyncOnTimeoutTimer = null;
                    EventHandler.emitOnSyncFinished();
                }
            }
        } finally {
            semaphoreFinishSync.release();
        }
    }

    @Override
    public void setWorldClock(ReadableArray options, Promise promise) {


        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }

        // Checks the connection first, then whether the device name is listed with world clock
        // support.
        if(!DeviceFeatures.check(getCurrentDeviceName(), DeviceFeature.WORLD_CLOCK)){
            promise.reject("-1", "Feature not supported by this device");
            return;
        }

        userSettingsManager.setWorldClock(options, CRPBleConnectHelper.getInstance().getBleConnection(), promise);
    }

    @Override
    public void setAutomaticBodyEnergy(ReadableMap options, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setSosHelp(boolean enable, Promise promise) {
        userSettingsManager.setSosHelp(CRPBleConnectHelper.getInstance().getBleConnection(),enable,promise);
    }


    @Override
    public void setDeviceBatterySaving(boolean enable, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }
        userSettingsManager.setDeviceBatterySaving(CRPBleConnectHelper.getInstance().getBleConnection(), enable, promise);
    }

    @Override
    public void syncTideInfo(ReadableArray data, Promise promise) {
        // Each tide call builds its own manager, so no tide state is kept in this class.
        TidePrevisionManager tidePrevisionManager = new TidePrevisionManager();
        tidePrevisionManager.syncTidePrevision(data, promise);
    }

    @Override
    public void deleteBeachTideInfo(Double id, Promise promise) {
        TidePrevisionManager tidePrevisionManager = new TidePrevisionManager();
        tidePrevisionManager.deleteBeachById(id, promise);
    }

    @Override
    public void clearTideInfo(Promise promise) {
        TidePrevisionManager tidePrevisionManager = new TidePrevisionManager();
        tidePrevisionManager.clearTideInfo(promise);
    }

    @Override
    public void setTemperatureUnit(String temp, Promise promise) {
        if (CRPBleConnectHelper.getInstance().getBleConnection() == null) {
            promise.reject("-1", "crpBleConnection is null");
            return;
        }
        userSettingsManager.setTemperatureUnit(CRPBleConnectHelper.getInstance().getBleConnection(), promise, temp);
    }

    /**
     * Installs one listener per watch feature on the given connection. Every sync query answer and
     * every watch-side event reaches the app only through these listeners, so they must be set
     * before syncDataHistory is useful.
     */
    public void registerCallbacks(CRPBleConnection crpBleConnection) {
        crpBleConnection.setWeatherChangeListener(new CRPWeatherChangeListener() {
            @Override
            public void onUpdateWeather() {
            }

            @Override
            public void onTempUnitChange(int tempType) {
                // Without a pending list from syncWeather there is nothing to send when the unit
                // arrives.
                if (weatherList == null || weatherList.size() == 0) {
                    return;
                }

                var reactArray = Arguments.createArray();

                int currentTemperatureType = tempType;

                // When the stored type matches the watch's unit, the output type becomes 2, which
                // convertTemp leaves unchanged.
                if (userSettingsManager.weatherTempType == tempType) {
                    currentTemperatureType = 2;
                }

                for (int i = 0; i < weatherList.size(); i++) {
                    var weatherData = weatherList.getMap(i);
                    var reactWeatherData = Arguments.createMap();

                    var temperature = weatherData.getInt("temperature");
                    var maxTemperature = weatherData.getInt("max");
                    var minTemperature = weatherData.getInt("min");
                    var weatherIcon = weatherData.getInt("icon");
                    var location = weatherData.getString("locationName");
                    var sunrise = weatherData.getString("sunrise");
                    var sunset = weatherData.getString("sunset");

                    // With stored type 1, source values are first converted by type 1; for 20 that
                    // gives 68. A watch unit of 0 then gives 20 again, while a watch unit of 1
                    // uses type 2 and keeps 68.
                    if (userSettingsManager.weatherTempType == 1) {
                        temperature = convertTemp(temperature, 1);
                        maxTemperature = convertTemp(maxTemperature, 1);
                        minTemperature = convertTemp(minTemperature, 1);
                    }

                    // With stored type 0 and watch unit 1, 20 becomes 68; with both at 0, type 2
                    // leaves 20.
                    reactWeatherData.putInt("temperature", convertTemp(temperature, currentTemperatureType));
                    reactWeatherData.putInt("max", convertTemp(maxTemperature, currentTemperatureType));
                    reactWeatherData.putInt("min", convertTemp(minTemperature, currentTemperatureType));
                    reactWeatherData.putInt("icon", weatherIcon);
                    reactWeatherData.putString("locationName", location);
                    reactWeatherData.putString("sunrise", sunrise);
                    reactWeatherData.putString("sunset", sunset);
                    // The watch's own unit code is sent with every entry, whichever conversion was
                    // applied.
                    reactWeatherData.putInt("temp_type", tempType);

                    reactArray.pushMap(reactWeatherData);
                }

                // The converted forecast is sent through the settings manager on this same
                // connection.
                userSettingsManager.setWeather(crpBleConnection, reactArray);
            }
        });

        crpBleConnection.setStepChangeListener(new CRPStepChangeListener() {
            // Private to this listener; it makes the read and clear of the live steps permission
            // atomic.
            private final Semaphore semaphoreLivePedometerListener = new Semaphore(1, true);

            @Override
            public void onStepChange(CRPStepInfo stepInfo) {
                try {
                    semaphoreLivePedometerListener.acquireUninterruptibly();

                    // Only the first live sample after a sync starts is accepted; clearing the
                    // permission here blocks later samples until the next syncDataHistory.
                    if (!crpStepsAndRelatedListenerManager.getCanSaveLiveSteps()) {
                        return;
                    } else {
                        crpStepsAndRelatedListenerManager.setCanSaveLiveSteps(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    semaphoreLivePedometerListener.release();
                }

                try {
                    semaphoreTodayPedometerListener.acquireUninterruptibly();

                    // Once today's data is complete, later samples are ignored. The return still
                    // releases the lock through finally.
                    if (crpStepsAndRelatedListenerManager.checkCompletedDataToday()) {
                        return;
                    }

                    LogHelpers.insertLog(TAG, Shared.lastPairedModel, "CRP", "CRPStepsCategoryChangeListener/onStepsCategoryChange/live", stepInfo::toString);

                    // The live sample is merged with today's data and saved, like the category
                    // answers.
                    crpStepsAndRelatedListenerManager.setTodayLiveSteps(stepInfo);
                    crpStepsAndRelatedListenerManager.saveTodayPedometerData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    semaphoreTodayPedometerListener.release();
                }
            }

            @Override
            public void onHistoryStepChange(CRPHistoryDay historyDay, CRPStepInfo stepInfo) {

            }
        });

        crpBleConnection.setStepsCategoryListener(new CRPStepsCategoryChangeListener() {
            @Override
            public void onStepsCategoryChange(CRPStepsCategoryInfo stepsCategoryInfo) {
                // Each answer is routed by day, and each day uses its own lock and completion
                // check.
                switch (stepsCategoryInfo.getDateType()) {
                    case TODAY:
                        try {
                            semaphoreTodayPedometerListener.acquireUninterruptibly();

                            // A complete today record stops later answers from changing it during
                            // the same sync.
                            if (crpStepsAndRelatedListenerManager.checkCompletedDataToday()) {
                                return;
                            }

                            LogHelpers.insertLog(TAG, Shared.lastPairedModel, "CRP", "CRPStepsCategoryChangeListener/onStepsCategoryChange/today", stepsCategoryInfo::toString);

                            crpStepsAndRelatedListenerManager.setTodaySteps(stepsCategoryInfo);
                            crpStepsAndRelatedListenerManager.saveTodayPedometerData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            semaphoreTodayPedometerListener.release();
                        }
                        break;

                    case YESTERDAY:
                        try {
                            semaphoreYesterdayPedometerListener.acquireUninterruptibly();

                            // Same rule for yesterday, checked under the yesterday lock.
                            if (crpStepsAndRelatedListenerManager.checkCompletedDataYesterday()) {
                                return;
                            }

                            LogHelpers.insertLog(TAG, Shared.lastPairedModel, "CRP", "CRPStepsCategoryChangeListener/onStepsCategoryChange/yesterday", stepsCategoryInfo::toString);

                            crpStepsAndRelatedListenerManager.setYesterdaySteps(stepsCategoryInfo);
                            crpStepsAndRelatedListenerManager.saveYesterdayPedometerData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            semaphoreYesterdayPedometerListener.release();
                        }
                        break;
                }
            }
        });

        crpBleConnection.setCaloriesCategoryListener(new CRPCaloriesCategoryChangeListener() {
            @Override
            public void onCaloriesCategoryChange(CRPCaloriesCategoryInfo caloriesCategoryInfo) {
                switch (caloriesCategoryInfo.getHistoryDay()) {
                    case TODAY:
                        try {
                            semaphoreTodayPedometerListener.acquireUninterruptibly();

                            // Calories follow the same lock, completion check and save path as
                            // steps.
                            if (crpStepsAndRelatedListenerManager.checkCompletedDataToday()) {
                                return;
                            }

                            crpStepsAndRelatedListenerManager.setTodayCalories(caloriesCategoryInfo);
                            crpStepsAndRelatedListenerManager.saveTodayPedometerData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            semaphoreTodayPedometerListener.release();
                        }
                        break;

                    case YESTERDAY:
                        try {
                            semaphoreYesterdayPedometerListener.acquireUninterruptibly();

                            if (crpStepsAndRelatedListenerManager.checkCompletedDataYesterday()) {
                                return;
                            }

                            crpStepsAndRelatedListenerManager.setYesterdayCalories(caloriesCategoryInfo);
                            crpStepsAndRelatedListenerManager.saveYesterdayPedometerData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            semaphoreYesterdayPedometerListener.release();
                        }
                        break;
                }
            }
        });

        crpBleConnection.setDistanceCategoryListener(new CRPDistanceCategoryChangeListener() {
            @Override
            public void onDistanceCategoryChange(CRPDistanceCategoryInfo distanceCategoryInfo) {
                switch (distanceCategoryInfo.getHistoryDay()) {
                    case TODAY:
                        try {
                            semaphoreTodayPedometerListener.acquireUninterruptibly();

                            // Distance also follows that path, so steps, calories and distance
                            // fill one record per day.
                            if (crpStepsAndRelatedListenerManager.checkCompletedDataToday()) {
                                return;
                            }

                            crpStepsAndRelatedListenerManager.setTodayDistances(distanceCategoryInfo);
                            crpStepsAndRelatedListenerManager.saveTodayPedometerData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            semaphoreTodayPedometerListener.release();
                        }
                        break;

                    case YESTERDAY:
                        try {
                            semaphoreYesterdayPedometerListener.acquireUninterruptibly();

                            if (crpStepsAndRelatedListenerManager.checkCompletedDataYesterday()) {
                                return;
                            }

                            crpStepsAndRelatedListenerManager.setYesterdayDistances(distanceCategoryInfo);
                            crpStepsAndRelatedListenerManager.saveYesterdayPedometerData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            semaphoreYesterdayPedometerListener.release();
                        }
                        break;
                }
            }
        });

        crpBleConnection.setTrainingListener(new CRPTrainingChangeListener() {
            // Queue of training ids still to fetch, consumed one at a time by
            // queryCurrentTrainingId.
            private final List<Integer> idsToQuery = new ArrayList<>();

            @Override
            public void onHistoryTrainingChange(List<CRPHistoryTrainingInfo> historyTrainingInfoList) {
                // While the app runs its own activity, the history list is ignored and no
                // exercises flag is reported from here.
                if (crpActivityManagerV2.getIsActivityOngoingOnApp()) return;

                // Keeps only trainings that started in the last 7 days, compared against the
                // current time minus 7 days in milliseconds.
                long validDate = DateHelpers.addDateDays(new Date(), -7).getTime();

                idsToQuery.clear();

                for (int i = 0; i < historyTrainingInfoList.size(); i++) {
                    var historyTrainingInfo = historyTrainingInfoList.get(i);
                    long startTime = historyTrainingInfo.getStartTime();

                    if (startTime > validDate) {
                        idsToQuery.add(historyTrainingInfo.getId());
                    }
                }

                // Starts the chain: each onTrainingChange saves one training and asks for the
                // next, until the queue is empty.
                queryCurrentTrainingId();
            }

            @Override
            public void onRealtimeTrainingChange(CRPTrainingRealtimeInfo trainingRealtimeInfo) {
                //if no activity is started, returns nothing
                if (!crpActivityManagerV2.getIsActivityOngoingOnApp()) {
                    return;
                } else {
                    crpActivityManagerV2.updateLiveActivityValue(trainingRealtimeInfo);
                }
            }

            @Override
            public void onTrainingChange(CRPTrainingInfo trainingInfo) {
                // While the activity manager waits for final data of an app-started activity, the
                // answer goes there and the history chain does not continue.
                if (crpActivityManagerV2.getIsWaitingForDataAfterCompletion()) {
                    crpActivityManagerV2.updateLiveActivityValueAtCompletion(trainingInfo);
                } else {
                    saveInDb(trainingInfo);
                    queryCurrentTrainingId();
                }
            }

            @Override
            public void onPerformanceInsightsChange(CRPPerformanceInsightsInfo performanceInsightsInfo) {

            }

            private void queryCurrentTrainingId() {
                // An empty queue means every recent training has been fetched, so the exercises
                // step of the sync is done.
                if (idsToQuery.isEmpty()) {
                    progressSyncStep(CRPSyncDataFlags.Flag.EXERCISES_HISTORY);
                } else {
                    // Removes the first id so each training is asked for only once.
                    int id = idsToQuery.remove(0);
                    crpBleConnection.queryTraining(id);
                }
            }

            private void saveInDb(CRPTrainingInfo trainingInfo) {
                // Trainings that match the ongoing activity are skipped; others are looked up by
                // their ISO start time.
                if (!crpActivityManagerV2.checkIsOngoingActivity(trainingInfo)) {
                    String startDate = DateHelpers.formatEpochToISO(trainingInfo.getStartTime());
                    ActivityHistoryData currentActivity = ActivityHistoryRepository.getByDate(startDate);

                    // A missing row is inserted; a row with a non-zero status is completed from
                    // the watch data; a row with status 0 is left alone.
                    if (currentActivity == null) {
                        insertInDb(trainingInfo, startDate);
                    } else if (currentActivity.status != 0) {
                        updateInDb(trainingInfo, currentActivity);
                    }
                }
            }

            private void insertInDb(CRPTrainingInfo trainingInfo, String startDate) {
                var data = CRPActivityHelper.convertCrpActivityToDbActivity(trainingInfo, startDate, getCurrentDeviceName());
                ActivityHistoryRepository.insert(data);
            }

            private void updateInDb(CRPTrainingInfo trainingInfo, ActivityHistoryData dbData) {
                CRPActivityHelper.updateDbActivityWithSdk(dbData, trainingInfo.getSteps(), trainingInfo.getCalories(), trainingInfo.getHrList(), trainingInfo.getDistance(), trainingInfo.getValidTime());
                // Setting status 0 means a later answer for the same start time will not update
                // this row again.
                dbData.status = 0;
                ActivityHistoryRepository.update(dbData);
            }
        });

        crpBleConnection.setMovementStateListener(new CRPMovementStateListener() {
            @Override
            public void onStartSuccess(int type) {
                //if no activity is started, returns nothing
                if (!crpActivityManagerV2.getIsActivityOngoingOnApp())
                    return;

                // Started successfully
                crpActivityManagerV2.setActivityStatus(2);
                Log.i(TAG, "success " + type);
            }


            @Override
            public void onStartFailed() {
                //display error
                crpActivityManagerV2.runOnActivityError(2);
            }

            @Override
            public void onMeasuring(int value) {

            }

            @Override
            public void onMeasureState(int state) {
                // Activity must be started before to change it's status
                if (!crpActivityManagerV2.getIsActivityOngoingOnApp()) {
                    return;
                }

                // Other state codes are ignored.
                switch (state) {
                    case 253:
                        // Activity is paused successfully
                        crpActivityManagerV2.setActivityStatus(3);
                        break;
                    case 254:
                        // Activity is resumed successfully
                        crpActivityManagerV2.setActivityStatus(4);
                        break;
                    case 255:
                        // Activity is finished successfully
                        crpActivityManagerV2.setActivityStatus(5);
                        break;
                }
            }
        });

        crpBleConnection.setSleepChangeListener(new CRPSleepChangeListener() {
            @Override
            public void onHistorySleepChange(CRPHistoryDay historyDay, CRPSleepInfo sleepInfo) {
            }

            @Override
            public void onHistoryNapSleepChange(CRPHistoryDay historyDay, List<CRPNapSleepInfo> napSleepInfo) {
            }

            @Override
            public void onSleepChange(CRPSleepInfo sleepInfo) {
                Log.d(TAG, "onSleepChange: " + sleepInfo.toString());
                if (sleepInfo.getTotalTime() > 0) {
                    Date savingDate = new Date();
                    // From 21:00 on, the base date moves to tomorrow.
                    if (DateHelpers.getHourOfDay(savingDate) > 20) savingDate = DateHelpers.addDateDays(savingDate,1);
                    saveInDb(sleepInfo, savingDate);
                }
                progressSyncStep(CRPSyncDataFlags.Flag.SLEEP_TODAY);
            }

            public void saveInDb(CRPSleepInfo sleepInfo, Date baseDate) {
                saveSleepData(sleepInfo, baseDate);
            }


        });

        crpBleConnection.setHeartRateChangeListener(new CRPHeartRateChangeListener() {
            @Override
            public void onHistoryHeartRate(List<CRPHistoryHeartRateInfo> historyHeartRateInfoList) {
            }

            @Override
            public void on24HourMeasureResult(CRPHeartRateInfo heartRateInfo) {
                // Today's readings are anchored to the start of today and yesterday's to the start
                // of yesterday; any other day is neither saved nor reported.
                if (heartRateInfo.getHistoryDay() == CRPHistoryDay.TODAY) {
                    saveInDb(DateHelpers.getStartOfDay(new Date()), heartRateInfo);
                    progressSyncStep(CRPSyncDataFlags.Flag.HEART_RATE_TODAY);
                } else if (heartRateInfo.getHistoryDay() == CRPHistoryDay.YESTERDAY) {
                    saveInDb(DateHelpers.getStartOfDay(DateHelpers.addDateDays(new Date(), -1)), heartRateInfo);
                    progressSyncStep(CRPSyncDataFlags.Flag.HEART_RATE_YESTERDAY);
                }
            }

            @Override
            public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> movementHeartRateInfoList) {
            }

            @Override
            public void onOnceMeasureComplete(int heartRate) {
            }

            // Merges a day's readings into the stored rows, inserting new times and updating
            // changed values in two batch calls.
            private void saveInDb(Date date, CRPHeartRateInfo heartRateInfo) {
                var historyOfDay = HeartRateHistoryRepository.getHistoryOfDay(date);

                var newHeartRates = new ArrayList<HeartRateHistory>();
                var heartRatesToUpdate = new ArrayList<HeartRateHistory>();

                var heartRateList = heartRateInfo.getHeartRateList();
                for (int i = 0; i < heartRateList.size(); i++) {
                    var heartRateValue = heartRateList.get(i);

                    // Zero readings are skipped. Reading i sits i × interval minutes after
                    // midnight, so with a 5-minute interval index 12 lands at 01:00.
                    if (heartRateValue != 0) {
                        var heartRateDate = DateHelpers.addDateMinutes(date, i * heartRateInfo.getTimeInterval());
                        var heartRateDateISO = DateHelpers.formatDateISO(heartRateDate);
                        // Matches existing rows by exact ISO time text, so a reading updates only
                        // the row stored for that same time.
                        var currentHeartRate = historyOfDay.stream().filter(item -> item.date.equals(heartRateDateISO)).findAny().orElse(null);

                        if (currentHeartRate == null) {
                            var newHeartRate = new HeartRateHistory();
                            newHeartRate.value = heartRateValue;
                            newHeartRate.date = heartRateDateISO;
                            newHeartRates.add(newHeartRate);
                        } else {
                            // A row is updated only if its value changed, which keeps repeated
                            // syncs from rewriting unchanged rows.
                            if (currentHeartRate.value != heartRateValue) {
                                currentHeartRate.value = heartRateValue;
                                heartRatesToUpdate.add(currentHeartRate);
                            }
                        }
                    }
                }

                if (!newHeartRates.isEmpty()) {
                    HeartRateHistoryRepository.insert(newHeartRates.toArray(new HeartRateHistory[0]));
                }

                if (!heartRatesToUpdate.isEmpty()) {
                    HeartRateHistoryRepository.update(heartRatesToUpdate.toArray(new HeartRateHistory[0]));
                }
            }

            @Override
            public void onMeasureComplete(CRPHistoryDynamicRateType historyDynamicRateType, CRPHeartRateInfo heartRateInfo) {
            }

            @Override
            public void onMeasuring(int heartRate) {

            }
        });

        crpBleConnection.setDeviceBatteryListener(new CRPDeviceBatteryListener() {
            @Override
            public void onDeviceBattery(int battery) {
                // Values above 100 mean charging with the level offset by 100; 150 gives level 50
                // charging, while 80 gives 80 not charging.
                int batteryLevel = battery > 100 ? battery - 100 : battery;
                boolean isCharging = battery > 100;

                // Each manager waiting on a battery check may claim the reading; the first that
                // returns true stops the others and the UI event.
                if (CRPActivityManagerV2.runOnBatteryDataReceived(batteryLevel)) return;

                if (CRPWatchFaceManager.runOnBatteryDataReceived(batteryLevel)) return;

                if (CRPCustomWatchFaceManager.runOnBatteryDataReceived(batteryLevel)) return;

                EventHandler.emitOnBatteryStatus(batteryLevel, isCharging);
            }

            @Override
            public void onSubscribe(boolean subscribed) {
            }
        });

        crpBleConnection.setBloodOxygenChangeListener(new CRPBloodOxygenChangeListener() {
            @Override
            public void onHistoryBloodOxygen(List<CRPHistoryBloodOxygenInfo> historyBloodOxygenInfoList) {
                // Compared against all rows, including deleted ones, so a reading the user deleted
                // is not inserted again.
                var oldData = OxygenationHistoryRepository.getHistoryIncludingDeleted();
                var dataToInsert = new ArrayList<OxygenationHistory>();

                for (var item : historyBloodOxygenInfoList) {
                    String date = DateHelpers.formatDateISO(item.getDate());
                    // A reading is new only if no stored row has the same ISO time.
                    var isStored = oldData.stream().anyMatch(i -> i.date.equals(date));

                    if (!isStored) {
                        var bloodOxygen = new OxygenationHistory();
                        bloodOxygen.value = item.getBo();
                        bloodOxygen.date = date;

                        dataToInsert.add(bloodOxygen);
                    }
                }

                if (!dataToInsert.isEmpty()) {
                    OxygenationHistoryRepository.insert(dataToInsert.toArray(new OxygenationHistory[0]));
                }

                // Reported after the insert whatever the list size, so an empty reply still
                // completes the oxygen step.
                progressSyncStep(CRPSyncDataFlags.Flag.OXYGENATION_TODAY);
            }

            @Override
            public void onBloodOxygen(int value) {
            }

            @Override
            public void onTimingMeasure(int value) {
            }

            @Override
            public void onContinueBloodOxygen(CRPBloodOxygenInfo bloodOxygenInfo) {
            }

            @Override
            public void onContinueState(boolean state) {
            }
        });

        crpBleConnection.setStressListener(new CRPStressListener() {
            @Override
            public void onHistoryStressChange(List<CRPHistoryStressInfo> historyStressInfoList) {
            }

            @Override
            public void onSupportStress(boolean support) {
            }

            @Override
            public void onStressChange(int stress) {
            }

            @Override
            public void onTimingStressChange(CRPTimingStressInfo timingStressInfo) {
                // Today's and yesterday's lists are saved under their local date, and each reports
                // its own flag; other dates do nothing.
                switch (timingStressInfo.getDate()) {
                    case TODAY:
                        saveInDb(LocalDate.now(), timingStressInfo.getList());
                        progressSyncStep(CRPSyncDataFlags.Flag.STRESS_TODAY);
                        break;

                    case YESTERDAY:
                        saveInDb(LocalDate.now().minusDays(1), timingStressInfo.getList());
                        progressSyncStep(CRPSyncDataFlags.Flag.STRESS_YESTERDAY);
                        break;
                }
            }

            private void saveInDb(LocalDate date, List<Integer> data) {
                // Converts the day's list into rows, then matches them with stored rows from the
                // last two days to split inserts from updates.
                var newData = CRPStressMappers.convertCrpStressItemsToTechnos(date, data);

                var startDate = DateHelpers.addDateDays(new Date(), -2);
                var endDate = new Date();

                var finalData = CRPStressMappers.updateWithExistingItems(newData, StressHistoryRepository.getHistoryOfPeriod(startDate, endDate));
                // Both calls run even when a list is empty, receiving an empty array.
                StressHistoryRepository.insert(finalData.itemsToInsert.toArray(new StressHistory[0]));
                StressHistoryRepository.update(finalData.itemsToUpdate.toArray(new StressHistory[0]));
            }

            @Override
            public void onTimingStressStateChange(boolean enable) {
                // Passes the watch's confirmed on or off state to the settings manager, which has
                // the pending stress setting request.
                userSettingsManager.onResponseOfSetStressAutomaticCheck(enable);
            }
        });

        crpBleConnection.setPhoneOperationListener(operation -> {

            // Watch button codes: 1 previous, 2 next, 4 volume up, 5 volume down, and 6 or 7
            // play/pause. Any other code is ignored.
            switch (operation) {
                case 1:
                    musicControlHandler.goToPreviousMusic();
                    break;
                case 2:
                    musicControlHandler.goToNextMusic();
                    break;
                case 5:
                    musicControlHandler.volumeDown();
                    break;
                case 4:
                    musicControlHandler.volumeUp();
                    break;
                case 6:
                case 7:
                    musicControlHandler.startStopMusic();
                    break;
            }
        });

        crpBleConnection.setFindPhoneListener(new CRPFindPhoneListener() {
            @Override
            public void onFindPhone() {
                String lastPairedModel = Shared.lastPairedModel;
                Context context = Shared.getContext();

                // Ringing starts only when both the paired model and the context are known; the
                // model is passed to the manager.
                if (lastPairedModel != null && context != null) {
                    if (findPhoneManager == null) {
                        findPhoneManager = new CRPFindPhoneManager(context, crpBleConnection);
                    }

                    findPhoneManager.manageRinging(true, lastPairedModel);
                }
            }

            @Override
            public void onFindPhoneComplete() {
                Context context = Shared.getContext();

                // Stopping needs only the context; the manager is created here if the start
                // callback never did.
                if (context == null) return;

                if (findPhoneManager == null) {
                    findPhoneManager = new CRPFindPhoneManager(context, crpBleConnection);
                }

                findPhoneManager.manageRinging(false, "");
            }
        });

        crpBleConnection.setCameraOperationListener(new CRPCameraCallbackImpl());
    }

    public void saveSleepData(CRPSleepInfo sleepInfo, Date baseDate){
        // An empty details list returns early, since the end date below is read from the last
        // converted item.
        if (sleepInfo.getDetails().isEmpty()) {
            return;
        }

        // Items are built with placeholder id 0 and are linked to their sleep record after it is
        // inserted or found.
        List<SleepHistoryItem> sleepHistoryItems = CrpSdkToDbMappers.convertListDetailBeanToSleepHistoryItem(0L, baseDate, sleepInfo.getDetails());

        var dateEndItemString = sleepHistoryItems.get(sleepHistoryItems.size() - 1).endDate;
        var dateEndItem = new Date();

        try {
            // A bad end date is rethrown unchecked, so nothing is saved for that night.
            dateEndItem = DateHelpers.parseISODate(dateEndItemString);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        var currentHour = DateHelpers.getHourOfDay(dateEndItem);

        // The sleep date is the day the night ends: an end at or after 20:00 counts for the next
        // day. Items ending at 07:30 give that day at 01:00, and 22:10 gives the next day at
        // 01:00.
        if (currentHour >= 20) {
            dateEndItem = DateHelpers.getStartOfDay(DateHelpers.addDateDays(dateEndItem, 1));
        } else {
            dateEndItem = DateHelpers.getStartOfDay(dateEndItem);
        }

        dateEndItem = DateHelpers.addDateMinutes(dateEndItem, 60);
        var dateEndString = DateHelpers.formatDateISO(dateEndItem);

        var awakeSleepMinutes = 0;
        var deepSleepMinutes = 0;
        var remSleepMinutes = 0;
        var lightSleepMinutes = 0;

        // Stage codes 1 to 4 add up awake, light, deep and REM minutes; other codes count toward
        // no total.
        for (var sleepHistoryItem : sleepHistoryItems) {
            switch (sleepHistoryItem.sleepType) {
                case 1:
                    awakeSleepMinutes += sleepHistoryItem.sleepMinutes;
                    break;

                case 2:
                    lightSleepMinutes += sleepHistoryItem.sleepMinutes;
                    break;

                case 3:
                    deepSleepMinutes += sleepHistoryItem.sleepMinutes;
                    break;

                case 4:
                    remSleepMinutes += sleepHistoryItem.sleepMinutes;
                    break;
            }
        }

        // One record per sleep date: an existing record has its totals replaced and its old items
        // deleted before the new ones are added.
        var existingSleepHistory = SleepHistoryRepository.getBySleepDate(dateEndString);
        long sleepHistoryId = 0;

        if (existingSleepHistory == null) {
            var sleepHistory = CrpSdkToDbMappers.convertCRPSleepInfoToSleepHistory(sleepInfo);
            sleepHistory.sleepDate = dateEndString;
            sleepHistory.deepSleepMinutes = deepSleepMinutes;
            sleepHistory.lightSleepMinutes = lightSleepMinutes;
            sleepHistory.awakeSleepMinutes = awakeSleepMinutes;
            sleepHistory.remSleepMinutes = remSleepMinutes;
            // The total excludes awake time; 60 deep, 200 light and 40 REM give 300 whatever the
            // awake minutes.
            sleepHistory.totalSleepMinutes = deepSleepMinutes + lightSleepMinutes + remSleepMinutes;

            sleepHistoryId = SleepHistoryRepository.insert(sleepHistory);
        } else {
            existingSleepHistory.deepSleepMinutes = deepSleepMinutes;
            existingSleepHistory.lightSleepMinutes = lightSleepMinutes;
            existingSleepHistory.awakeSleepMinutes = awakeSleepMinutes;
            existingSleepHistory.remSleepMinutes = remSleepMinutes;
            existingSleepHistory.totalSleepMinutes = deepSleepMinutes + lightSleepMinutes + remSleepMinutes;

            SleepHistoryRepository.update(existingSleepHistory);

            // Old items are deleted before the insert below so the record never holds items from
            // two syncs.
            SleepHistoryItemRepository.deleteByIdSleepHistory(existingSleepHistory.id);

            sleepHistoryId = existingSleepHistory.id;
        }

        for (SleepHistoryItem sleepHistoryItem : sleepHistoryItems) {
            sleepHistoryItem.idSleepHistory = sleepHistoryId;
        }

        // All items go in one batch after each gets the record id.
        SleepHistoryItemRepository.insert(sleepHistoryItems.toArray(new SleepHistoryItem[0]));

    }


    /**
     * Type 1 turns Celsius into Fahrenheit and type 0 does the reverse; any other type leaves the
     * value unchanged. Results are rounded to the nearest whole number.
     */
    private int convertTemp(int temp, int degreeType) {

        double convertedTemp = temp;

        if (degreeType == 1) {
            // 20 gives 180 / 5.0 + 32 = 68.
            convertedTemp = temp * 9 / 5.0 + 32;
        } else if (degreeType == 0) {
            // The subtraction and multiplication stay in integers before dividing by 9.0; 68 gives
            // 36 × 5 = 180, then 20.
            convertedTemp = (temp - 32) * 5 / 9.0;
        }

        return (int) Math.round(convertedTemp);
    }

    public TechnosForegroundService getMainService() {
        return mainService;
    }
}
