/*
 * Drives a single workout run jointly by the phone and a BLE watch. startActivityV2 resets
 * per-workout state, asks the watch to start and checks the battery. Status codes then flow
 * through setActivityStatus, which handles one change at a time and dispatches to the start,
 * pause, resume, stop-request and stopped handlers. While the workout runs, a static timer emits
 * the activity object, sends GPS distance to the watch and updates the stored history row. GPS
 * callbacks add up distance, pace, elevation and per-kilometre split times. A stop queries the
 * watch's training record, merges it into the activity and ends with status 0.
 */
package com.lorsalio.bluetooth.activitymanager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorsalio.bluetooth.CRPService;
import com.lorsalio.bluetooth.activitytypes.CRPActivityTypeManager;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPPhoneTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingRealtimeInfo;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.reactlibrary.Shared;
import com.reactlibrary.activityManager.TechnosActivityDataV2;
import com.reactlibrary.activityManager.TechnosActivityUtils;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;
import com.reactlibrary.dataStorage.repositories.activity.ActivityHistoryRepository;
import com.reactlibrary.dataStorage.repositories.activity.LocationHistoryRepository;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal;
import com.reactlibrary.helpers.ActivityHelpers;
import com.reactlibrary.helpers.CallbackTimeoutManager;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.locationmanager.TechnosLocationManager;
import com.reactlibrary.locationmanager.TechnosLocationModel;
import com.reactlibrary.locationmanager.callbacks.TechnosLocationCallback;
import com.reactlibrary.mappers.TechnosActivityMappers;
import com.reactlibrary.nativeviews.chronometer.Chronometer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

//NovaAtividadeManager
public class CRPActivityManagerV2 {

    static String TAG = "CRPActivityManagerV2";
    /**
     * Static, so it is shared by every instance. It holds the callbacks that startBatteryCheck
     * registers until runOnBatteryDataReceived feeds them a reading.
     */
    private static final CallbackTimeoutManager<Integer> batteryCallbacksManager = new CallbackTimeoutManager<>();
    /**
     * A reading of 10 or lower aborts a starting workout with error 2; a reading of 11 lets it go
     * on.
     */
    private static final int MIN_BATTERY_START_ACTIVITY = 11;
    /**
     * Created lazily by getInstance. The Context from the first call is kept for all later calls.
     */
    private static CRPActivityManagerV2 instance = null;
    /**
     * Static, so there is at most one update timer. Null means periodic updates are off.
     */
    private static Timer timer;
    /**
     * A single fair permit, so only one status change runs at a time, in the order the calls
     * arrive.
     */
    private final Semaphore semaphoreSetActivityStatus = new Semaphore(1, true);
    private Context context;
    private TechnosActivityDataV2 currentActivity;
    /**
     * Status codes: 0 stopped, 1 starting, 2 started, 3 resumed, 4 paused, 5 waiting for the
     * watch's record after a stop request.
     */
    private int activityStatus;
    private boolean sendRealTimeSpeedEvent;
    /**
     * Split tracking, reset in startActivityV2: the whole kilometres already counted, the duration
     * second at which the last one was counted, and the length of each split in seconds.
     */
    private int completedKm;
    private int lastKmCompletedAtSeconds;
    private List<Integer> currentActivityCompleteKmDurationList;

    /**
     * Bound to the looper of the thread that builds this object. It runs the stop fallback.
     */
    private final Handler timeLimitQueryTrainingOnStopHandler = new Handler();
    private final TechnosLocationCallback locationCallback = new TechnosLocationCallback() {
        @Override
        public void onConfigCreated() {
            TechnosLocationManager.startLocationRequests();
        }

        @Override
        public void onConfigError(Exception e) {
            Activity activity = Shared.getActivity();
            if (e instanceof ResolvableApiException && activity != null) {
                ResolvableApiException resolvable = (ResolvableApiException) e;
                try {
                    // Opens the Play services resolution screen; 10 is the request code that comes
                    // back with the result.
                    resolvable.startResolutionForResult(activity, 10);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            }
        }

        @Override
        public void onLocationServiceStarted() {
            // Nao usado
        }

        @Override
        public void onLocationServiceFinished() {
            // Nao usado
        }

        @Override
        public void onLocationUpdate(TechnosLocationModel currentLocation) {
            // Processo nao deve ser executado caso a atividade nao tenha sido registrada no banco de dados
            if (currentActivity == null || currentActivity.dbActivityId == null) {
                return;
            }

            // Nao atualiza metricas com a atividade pausada (4) ou parada (0)
            if (activityStatus != 4 && activityStatus != 0) {
                // Atualiza metricas da atividade
                double distance = ActivityHelpers.getGpsDistance(currentLocation, currentActivity.lastLocation);
                currentActivity.gpsDistanceInMeters += distance;
                currentActivity.gpsSpeedKmH = ActivityHelpers.getSpeedInKmH((int) currentActivity.gpsDistanceInMeters, currentActivity.secondsDuration);
                currentActivity.secondsAveragePace = ActivityHelpers.getPaceSeconds(currentActivity.secondsDuration, (int) currentActivity.gpsDistanceInMeters);
                currentActivity.minAveragePace = ActivityHelpers.getPaceMin(currentActivity.secondsDuration, (int) currentActivity.gpsDistanceInMeters);
                currentActivity.elevationGainInMeters += TechnosActivityUtils.INSTANCE.getPartialElevationGain(currentActivity.lastLocation, currentLocation);
                // Verifica se foi percorrido 1km e salva tempo
                checksCompletedKm((int) currentActivity.gpsDistanceInMeters / 1000);
            }

            // Atualiza variaveis globais
            currentActivity.lastLocation = currentLocation;

            // Registra no banco de dados
            LocationHistoryData locationHistory = new LocationHistoryData();
            // Points are stored and lastLocation is moved even while paused, so after a resume the
            // distance from the last paused point to the new point is still added.
            locationHistory.accuracy = currentLocation.getAccuracy();
            locationHistory.latitude = currentLocation.getLatitude();
            locationHistory.longitude = currentLocation.getLongitude();
            locationHistory.speed = currentLocation.getSpeed();
            locationHistory.altitude = currentLocation.getAltitude();
            locationHistory.activityId = currentActivity.dbActivityId;

            // The insert runs on its own thread and is not awaited, so the order of writes is not
            // fixed.
            new Thread(() -> LocationHistoryRepository.insert(locationHistory)).start();
        }

        @Override
        public void onError(int errorCode) {
        }
    };

    /**
     * Fallback for a stop request: if the watch's record has not been applied within 5 s, the
     * workout ends with status 0 and only local data.
     */
    private final Runnable timeLimitQueryTrainingOnStopRunnable = () -> {
        setActivityStatus(0);
    };

    private CRPActivityManagerV2(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized. Later calls ignore their context.
     */
    public static CRPActivityManagerV2 getInstance(Context context) {
        if (instance == null) {
            instance = new CRPActivityManagerV2(context);
        }
        return instance;
    }

    /**
     * Reads the keys type, locationEnabled and hasSpeedometer, plus the goal fields. Status 1 is
     * set before the watch is told to start, and the battery check comes last.
     */
    public void startActivityV2(ReadableMap startActivityOptions) {
        currentActivity = new TechnosActivityDataV2();

        currentActivity.technosType = startActivityOptions.getInt("type");
        currentActivity.locationEnabled = startActivityOptions.getBoolean("locationEnabled");
        currentActivity.exerciseGoal = TechnosExerciseGoal.fromReadableMap(startActivityOptions);
        sendRealTimeSpeedEvent = startActivityOptions.getBoolean("hasSpeedometer");
        completedKm = 0;
        lastKmCompletedAtSeconds = 0;
        currentActivityCompleteKmDurationList = new ArrayList<>();

        setActivityStatus(1);
        startActivityOnWatch(currentActivity.technosType);
        startBatteryCheck();
    }

    private void startBatteryCheck() {
        // The battery check is skipped when the last paired model matches this device entry.
        if (AvailableDevices.MORMAII_FORCE.checkIsDevice(Shared.lastPairedModel)) return;

        batteryCallbacksManager.registerCallback(
                battery -> {
                    // For example, 10 is below 11, so the workout reports error 2 and a stop is
                    // sent to the watch.
                    if (battery < MIN_BATTERY_START_ACTIVITY) {
                        runOnActivityError(2);
                        stopActivityV2();
                    }
                },
                () -> {
                    // -1 hits the default branch of runOnActivityError, which returns without
                    // emitting an event or resetting status; only the watch stop command follows.
                    runOnActivityError(-1);
                    stopActivityV2();
                });

        // Only sends the request; a reading reaches the registered callbacks through
        // runOnBatteryDataReceived.
        CRPService.getInstance().getBatteryStatus();
    }

    /**
     * Returns true only when executeCallbacks returns a count above zero.
     */
    public static boolean runOnBatteryDataReceived(int battery) {
        int callbackSize = batteryCallbacksManager.executeCallbacks(battery);
        return callbackSize > 0;
    }

    /**
     * Every status except 0 counts as ongoing, including 1 and 5.
     */
    public boolean getIsActivityOngoingOnApp() {
        return activityStatus != 0;
    }

    public boolean getIsWaitingForDataAfterCompletion() {
        return activityStatus == 5;
    }

    /**
     * Requires a non-null currentActivity. A repeat of the current status is ignored. From status
     * 1, a 0 or a 5 only updates currentActivity.status and leaves activityStatus at 1, so no
     * handler runs. For example, 1 then 5 sends no training query.
     */
    public void setActivityStatus(int status) {

        boolean acquired = false;
        try {
            semaphoreSetActivityStatus.acquire();
            acquired = true;
            if (activityStatus == status) {
                return;
            }

            if (activityStatus == 1 && (status == 0 || status == 5)) {
                currentActivity.status = status;
                return;
            }

            // Both fields change before the handler runs, so handlers read the new status. Status
            // 1 and any unknown code run no handler.
            currentActivity.status = status;
            activityStatus = status;
            switch (status) {
                case 2:
                    runOnActivityStarted();
                    break;
                case 4:
                    runOnActivityPaused();
                    break;
                case 3:
                    runOnActivityResumed();
                    break;
                case 0:
                    runOnActivityStopped();
                    break;
                case 5:
                    runOnActivityStopRequested(false);
                    break;
            }

        } catch (InterruptedException e) {
            // When interrupted while waiting, the status change is dropped.
            e.printStackTrace();
        } finally {
            // Releases only after a successful acquire, so an interrupt never adds an extra
            // permit.
            if (acquired) {
                semaphoreSetActivityStatus.release();
            }
        }
    }

    public void pauseActivityV2() {
        // Only sends the command; pause handling runs only when setActivityStatus(4) is called.
        getCrpBleConnection().setMovementState((byte) CRPMovementStateSDK.MOVEMENT_PAUSED);
    }

    public void resumeActivityV2() {
        getCrpBleConnection().setMovementState((byte) CRPMovementStateSDK.MOVEMENT_RESUMED);
    }


    public void stopActivityV2() {
        stopActivityV2(null);
    }

    public void stopActivityV2(ReadableMap options) {
        // A forced stop skips both the watch stop command and the training query, and it leaves
        // the status unchanged.
        if (options != null && options.hasKey("forceStop") && options.getBoolean("forceStop")) {
            runOnActivityStopRequested(true);

        } else {
            getCrpBleConnection().setMovementState((byte) CRPMovementStateSDK.MOVEMENT_STOPPED);
        }
    }

    public WritableMap getActivityObject() {
        return TechnosActivityMappers.formatActivityObject(currentActivity, null);
    }

    /**
     * Requires currentActivity and its startDate. The watch's start time replaces the local one
     * when they differ, then the counters are copied and the chronometer is corrected on the main
     * thread.
     */
    public void updateLiveActivityValue(CRPTrainingRealtimeInfo trainingRealtimeInfo) {

        Date startDate = new Date(trainingRealtimeInfo.getStartTime());
        if (!currentActivity.startDate.equals(startDate)) {
            ActivityHelpers.setCurrentActivityStartDate(startDate, currentActivity);
        }

        CRPActivityHelper.updateTechnosActivityWithSdk(currentActivity, trainingRealtimeInfo.getSteps(), trainingRealtimeInfo.getCalories(), trainingRealtimeInfo.getHeartrate(), trainingRealtimeInfo.getDistance(), trainingRealtimeInfo.getTrainingTime());
        new Handler(Looper.getMainLooper()).post(() -> Chronometer.applyCorrectionValue(trainingRealtimeInfo.getTrainingTime()));
    }

    public void updateLiveActivityValueAtCompletion(CRPTrainingInfo trainingInfo) {
        // Cancels the 5 s fallback so it cannot end the activity a second time.
        timeLimitQueryTrainingOnStopHandler.removeCallbacks(timeLimitQueryTrainingOnStopRunnable);
        Date startDate = new Date(trainingInfo.getStartTime());
        // Example: a watch start 12 s from the local start discards the record and ends with local
        // data; one 8 s away is adopted.
        if (Math.abs(DateHelpers.getDifferenceSeconds(startDate, currentActivity.startDate)) > 10) {
            //nao da pra considerar a guardada eppg porque sao muito diferentes
            setActivityStatus(0);
            return;
        } else if (!currentActivity.startDate.equals(startDate)) {
            ActivityHelpers.setCurrentActivityStartDate(startDate, currentActivity);
        }

        // Zero readings are dropped before averaging, so [0, 120, 130] gives 125, and an empty or
        // all-zero list gives 0.
        int hrToApply = (int) Math.round(trainingInfo.getHrList().stream().filter(hr -> hr > 0).mapToDouble(hr -> hr).average().orElse(0.0));
        CRPActivityHelper.updateTechnosActivityWithSdk(currentActivity, trainingInfo.getSteps(), trainingInfo.getCalories(), hrToApply, trainingInfo.getDistance(), trainingInfo.getValidTime());
        currentActivity.bpmList = trainingInfo.getHrList();
        // When the watch reports a distance of 0, GPS metres are used instead.
        currentActivity.paceByKm = ActivityHelpers.getPaceInfos(trainingInfo.getHrList(), currentActivityCompleteKmDurationList, trainingInfo.getValidTime(), trainingInfo.getDistance() > 0 ? trainingInfo.getDistance() : currentActivity.gpsDistanceInMeters, 10);
        CRPActivityHelper.estimateMetricsWithSdkActivity(trainingInfo, currentActivity);
        // This runs runOnActivityStopped unless activityStatus is still 1.
        setActivityStatus(0);
    }

    public boolean checkIsOngoingActivity(CRPTrainingInfo trainingInfo) {
        Date startDate = new Date(trainingInfo.getStartTime());
        Date endDate = new Date(trainingInfo.getEndTime());
        // Start and end 4 full days apart give true; 3 days or fewer give false.
        long differenceDays = Math.abs(DateHelpers.getDifferenceFullDays(startDate, endDate));
        return differenceDays > 3;
    }

    /**
     * Only codes 1 and 2 emit an event and reset status to 0. They bypass setActivityStatus, so no
     * stop handler, completion event or history update follows.
     */
    public void runOnActivityError(int errorCode) {
        switch (errorCode) {
            case 1:
                EventHandler.emitOnActivityError(1);
                break;
            case 2:
                EventHandler.emitOnActivityError(2);
                break;
            default:
                return;
        }
        stopLocationRequests();
        stopAutomaticUpdates();
        currentActivity.status = 0;
        activityStatus = 0;
    }

    public void finishActivityManager() {
        stopAutomaticUpdates();
        if (TechnosLocationManager.isRunning)
            stopLocationRequests();

        // The chronometer is a view, so its calls are posted to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> Chronometer.pauseTimer(null));
    }

    private void runOnActivityPaused() {
        stopAutomaticUpdates();
        new Handler(Looper.getMainLooper()).post(() -> Chronometer.pauseTimer(null));
        // Emits the activity object after pausing, so listeners see status 4.
        EventHandler.emitOnActivityStatusV2(getActivityObject());
    }

    private void runOnActivityResumed() {
        startAutomaticUpdates();
        new Handler(Looper.getMainLooper()).post(() -> Chronometer.resumeTimer(null));
        EventHandler.emitOnActivityStatusV2(getActivityObject());
    }

    /**
     * The start date and the history row are set before updates begin, and the location callback
     * ignores points until dbActivityId exists. The insert runs on the calling thread.
     */
    private void runOnActivityStarted() {
        ActivityHelpers.setCurrentActivityStartDate(new Date(), currentActivity);

        ActivityHistoryData newActivity = TechnosActivityMappers.convertTechnosActivityDataV2ToActivityHistoryData(currentActivity);
        currentActivity.dbActivityId = ActivityHistoryRepository.insert(newActivity);
        startAutomaticUpdates();
        new Handler(Looper.getMainLooper()).post(() -> Chronometer.startTimer(null, 0));

        if (currentActivity.locationEnabled) {
            startLocationRequests();
        }

        EventHandler.emitOnActivityStartedV2(getActivityObject());
    }

    /**
     * Both the forced and the normal path stop GPS and the timer. Only the normal path asks for
     * the watch's record.
     */
    private void runOnActivityStopRequested(boolean ignoreWatchStopCommand) {
        stopLocationRequests();
        stopAutomaticUpdates();
        if (ignoreWatchStopCommand) return;

        // updateLiveActivityValueAtCompletion cancels the fallback below when it applies the
        // record.
        getCrpBleConnection().queryTraining(14);
        timeLimitQueryTrainingOnStopHandler.postDelayed(timeLimitQueryTrainingOnStopRunnable, 5000);
    }

    private void runOnActivityStopped() {
        // The snapshot is taken before the thread starts. The thread then writes it, pauses the
        // chronometer, sends the final GPS distance and emits the completion event.
        ActivityHistoryData updatedActivity = TechnosActivityMappers.convertTechnosActivityDataV2ToActivityHistoryData(currentActivity);
        new Thread(() -> {
            ActivityHistoryRepository.update(updatedActivity);
            new Handler(Looper.getMainLooper()).post(() -> Chronometer.pauseTimer(null));
            updatePhoneMetrics();
            EventHandler.emitOnActivityCompletedV2(ActivityHelpers.getActivityObjectOnActivityEnd(currentActivity));
        }).start();
    }

    private void startActivityOnWatch(int technosActivityType) {
        // Resets to 0 the distance the phone reports to the watch before the new workout starts.
        emptyPhoneMetrics();
        int crpActivityType = CRPActivityTypeManager.convertFromTechnosTypeToCrp(getCurrentDeviceName(), technosActivityType);
        getCrpBleConnection().startMovement((byte) crpActivityType);
    }

    private void stopLocationRequests() {
        TechnosLocationManager.stopLocationRequests();
    }


    private void startAutomaticUpdates() {

        // The device interval is in seconds and must be positive, because scheduleAtFixedRate
        // rejects a period of 0.
        long LOCATION_UPDATE_INTERVAL = ProgressIntervalAdjust.getActivityDataSendIntervalByDevice(context) * 1000L;
        // A second start while a timer exists keeps the existing schedule.
        if (timer != null) {
            return;
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    EventHandler.emitOnActivityUpdateV2(getActivityObject());
                    updatePhoneMetrics();
                    ActivityHistoryData updateCurrentActivity = TechnosActivityMappers.convertTechnosActivityDataV2ToActivityHistoryData(currentActivity);
                    ActivityHistoryRepository.update(updateCurrentActivity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        };

        timer.scheduleAtFixedRate(task, LOCATION_UPDATE_INTERVAL, LOCATION_UPDATE_INTERVAL);
    }

    private void stopAutomaticUpdates() {
        if (timer == null) return;
        // A cancelled Timer cannot be scheduled again, so the field is cleared and the next start
        // builds a new one.
        timer.cancel();
        timer = null;
    }

    private CRPBleConnection getCrpBleConnection() {
        return CRPService.getInstance().getCRPBleConnection();
    }

    private String getCurrentDeviceName() {
        return CRPService.getInstance().getCurrentDeviceName();
    }

    private void startLocationRequests() {
        Activity activity = Shared.getActivity();
        // Without a foreground activity, GPS is not started for this workout.
        if (activity == null) return;

        TechnosLocationManager.init(activity, currentActivity);
        TechnosLocationManager.registerCallbacks(locationCallback, sendRealTimeSpeedEvent);

        // Verifica se o google play esta disponivel
        int errorCode = TechnosLocationManager.googlePlayServicesAvailable();
        // Only on success is the location behaviour set up. Codes other than the three handled
        // below do nothing.
        if (errorCode == ConnectionResult.SUCCESS) {
            TechnosLocationManager.setLocationBehavior();

        } else if (errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED) {
            // requireNonNull throws if Play services gives no dialog for this code.
            Objects.requireNonNull(GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, 0, dialog ->
                    Log.e(TAG, "User cancelou a ação. Não é possível iniciar o serviço de localização"))).show();
        }
    }

    private void updatePhoneMetrics() {
        // Rounds to tens of metres, for example 1234.6 becomes 1230.
        int distance = roundMetersToDigits(currentActivity.gpsDistanceInMeters, 1);
        CRPPhoneTrainingInfo trainingInfo = new CRPPhoneTrainingInfo(distance);
        getCrpBleConnection().sendPhoneTrainingInfo(trainingInfo);
    }

    private void emptyPhoneMetrics() {
        CRPPhoneTrainingInfo trainingInfo = new CRPPhoneTrainingInfo(0);
        getCrpBleConnection().sendPhoneTrainingInfo(trainingInfo);
    }

    private int roundMetersToDigits(double meters, int digits) {
        double multiplier = Math.pow(10, digits);
        // digits is a power of ten. With 1: 1234.6 / 10 = 123.46, which rounds to 123, giving
        // 1230; 1235.0 gives 123.5, which rounds to 124, giving 1240.
        return (int) Math.round(meters / multiplier) * (int) multiplier;
    }

    /**
     * A jump of several kilometres records one split. For example, with 2350 m and completedKm 0,
     * currentKm is 2, one split covering both kilometres is added, and completedKm becomes 2.
     */
    private void checksCompletedKm(int currentKm) {
        if (currentKm - completedKm >= 1) {
            int completedTime = currentActivity.secondsDuration - lastKmCompletedAtSeconds;
            currentActivityCompleteKmDurationList.add(completedTime);
            lastKmCompletedAtSeconds = currentActivity.secondsDuration;
            completedKm = currentKm;
        }
    }
}
