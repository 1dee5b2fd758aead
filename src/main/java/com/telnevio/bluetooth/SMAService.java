/*
 * Connects a paired Bluetooth device, through SmaManager, to the React Native side. Calls from
 * JavaScript become SmaManager writes. Library callbacks turn device replies into bridge events
 * and into records saved in SMADataRepository. init must run first: it registers the SMA callback,
 * the scanner, the DFU listener and the Bluetooth state receiver, and creates the repository that
 * the callbacks and the history queries use. After a successful login, a single-thread scheduler
 * polls the device every 10 seconds and chooses what to read from the status of
 * SMAActivityManagerV2.currentActivity. A firmware update runs as a chain: updateFirmware writes a
 * command, onOTA starts a scan, the scanner starts DFU on a derived address, and the DFU listener
 * re-attaches the SMA callback when the transfer ends.
 */
package com.telnevio.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bestmafen.easeblelib.entity.EaseDevice;
import com.bestmafen.easeblelib.scanner.EaseScanCallback;
import com.bestmafen.easeblelib.scanner.EaseScanner;
import com.bestmafen.easeblelib.scanner.ScanOption;
import com.bestmafen.easeblelib.scanner.ScannerFactory;
import com.bestmafen.easeblelib.util.L;
import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaBloodPressure;
import com.bestmafen.smablelib.entity.SmaCycling;
import com.bestmafen.smablelib.entity.SmaCyclingExtra2;
import com.bestmafen.smablelib.entity.SmaExercise;
import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaHeartRateSettings;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;
import com.bestmafen.smablelib.entity.SmaSport;
import com.bestmafen.smablelib.entity.SmaTime;
import com.bestmafen.smablelib.entity.SmaWeatherForecast;
import com.bestmafen.smablelib.entity.SmaWeatherRealTime;
import com.bestmafen.smablelib.util.SmaBleUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.AlarmModel;
import com.reactlibrary.SDKService;
import com.reactlibrary.Shared;
import com.reactlibrary.bluetoothmanager.BluetoothStateListener;
import com.reactlibrary.bluetoothmanager.BluetoothStateReceiver;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.locationmanager.TechnosLocationModel;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.notificationmanager.TechnosSbNotification;
import com.reactlibrary.utils.SDKUtils;
import com.telnevio.bluetooth.activitymanagerv2.SMAActivityManagerV2;
import com.telnevio.bluetooth.activitymanagerv2.SMAActivityModelV2;
import com.telnevio.bluetooth.activitymanagerv2.SMAActivityStatusV2;
import com.telnevio.bluetooth.repository.SMADataActivity;
import com.telnevio.bluetooth.repository.SMADataBloodPressure;
import com.telnevio.bluetooth.repository.SMADataDeleted;
import com.telnevio.bluetooth.repository.SMADataHeartRate;
import com.telnevio.bluetooth.repository.SMADataPedometer;
import com.telnevio.bluetooth.repository.SMADataRepository;
import com.telnevio.bluetooth.utils.SMAHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Implements SDKService for one device family and BluetoothStateListener for adapter changes.
 * Nearly all state is static, so the single shared instance, the anonymous callbacks and the
 * scheduler task all read and write the same fields.
 */
public class SMAService implements SDKService, BluetoothStateListener {

    private static final String TAG = SMAService.class.getSimpleName();
    
    /**
     * Created eagerly when the class loads. Static helpers such as notifyStateChange reach
     * mainService through this same object.
     */
    private static SMAService sharedInstance = new SMAService();
    /**
     * Zip path kept by updateFirmware until startUpdateFirmware passes it to the DFU starter. It
     * has to be set before the scan finds the device at its derived address.
     */
    private String firmwareFilePath;
    /**
     * Null until the first init. init uses that null to run SmaManager's own init only once.
     * notifyStateChange skips the service notification while this is null.
     */
    private TechnosForegroundService mainService;
    /**
     * Assigned from the return of addSmaCallback in configSmaCallbacks. Every write and read in
     * this class goes through it, so init must have run before any device method is called.
     */
    public static SmaManager mSmaManager;
    /**
     * Non-null only while polling runs. onLogin creates it when it is null, and shutdownScheduler
     * shuts it down and sets it back to null, so a later login starts a fresh poller.
     */
    private static ScheduledExecutorService scheduler;
    private static SMADataRepository smaDataRepository;
    /**
     * Fixed body figures used in every step, calorie and distance value this class derives. Height
     * goes to getDistance; weight and gender go to getCalorie and getPedometerFromCalorie.
     */
    private static final float userHeight = 173.5f;
    private static final float userWeight = 60.0f;
    private static final Integer userGender = 1;
    /**
     * Holds a sport record of mode 32 until a later mode 47 record closes it. Because the field is
     * static, the pair can span two onReadSportData batches.
     */
    private static SmaSport tempSmaSport;
    private static int latestPedometerValue; // To help on calculating daily pedometer value diff to the current one
    /**
     * Holds the zero-rate, zero-calorie cycling record that opens a session, across batches if
     * needed. The next kept record closes it and resets it to null.
     */
    private static SmaCycling tempSmaCycling;
    /**
     * Kept so that configSmaCallbacks can remove the old instance before adding a new one, and so
     * the OTA flow can detach it and the DFU listener can re-add it.
     */
    private static SmaCallback mSmaCallback;
    /**
     * Built in configSmaCallbacks and shared by scan, pairDevice and the OTA path in onOTA.
     */
    private static EaseScanner mScanner;
    /**
     * Last connection state announced by the poller. Each poll compares against it before
     * notifying, so a state is emitted once per change and not on every 10-second tick.
     * onBluetoothStateChanged reads it when the adapter turns back on.
     */
    private static int previusState = STATE_DISCONNECTED;
    /**
     * Debounce timer for messageNotificationCaller. A cancelled Timer cannot schedule again, so
     * that method replaces it on every call.
     */
    private Timer timer = new Timer();
    
    public static SMAService getInstance() {
        return sharedInstance;
    }

    /**
     * Later calls replace mainService and rebuild the callbacks and scanner, but they skip
     * SmaManager's own init, which only runs while mainService is still null.
     */
    public void init(TechnosForegroundService mainService) {
        if (this.mainService == null) {
            SmaManager.getInstance().init(mainService);
        }

        // mainService must be set before onEnterForeground runs, because its notifyStateChange
        // updates the service notification through this field.
        this.mainService = mainService;
        Shared.setContext(this.mainService);
        // The callbacks built here use smaDataRepository, which is assigned two steps later. On
        // the first init the repository is null until then.
        configSmaCallbacks();
        onEnterForeground();
        smaDataRepository = new SMADataRepository(mainService);
        // The listener forwards DFU progress and results to JavaScript and re-adds mSmaCallback
        // once a transfer completes, fails or is aborted.
        DfuServiceListenerHelper.registerProgressListener(getInstance().mainService, mDfuProgressListener);

        // Routes adapter on/off broadcasts to onBluetoothStateChanged.
        BluetoothStateReceiver.register(mainService, this);
    }

    /**
     * Convert the calories in kcal to pedometer - steps
     * @param weight in kg
     * @param kcal
     * @return the number of steps.
     */
    public static int getPedometerFromCalorie(float weight, int kcal, int sex) {
        // Steps = kcal × 1000 / (weight × 0.46), rounded down. For 30 kcal at 60 kg: 30000 / 27.6
        // = 1086.95, so the result is 1086 steps. A weight of 0 makes the quotient infinite, and
        // the int cast turns it into Integer.MAX_VALUE.
        return (int)Math.floor(((kcal*1000.0f)/(weight*0.46f))); // (pedometer)
    }

    /**
     * Any exception during setup is only printed and is not rethrown, so init carries on to its
     * remaining steps either way.
     */
    private void configSmaCallbacks() {
        try {
            // Removing the previous callback first keeps repeated init calls from stacking
            // handlers that would each store the same device data.
            if (mSmaCallback != null) SmaManager.getInstance().removeSmaCallback(mSmaCallback);
            mSmaCallback = new SimpleSmaCallback() {

                // Converts each reading into the repository's form and appends the whole batch.
                // Nothing is sent to JavaScript from here.
                @Override
                public void onReadBloodPressure(List<SmaBloodPressure> bloodPressureList) {

                    // Keyed by the adjusted time, so two readings with the same time in one batch
                    // leave only the later one.
                    Map<Date, SMADataBloodPressure> mBloodPressureActivityResume = new HashMap<>();

                    for (SmaBloodPressure smaBloodPressure : bloodPressureList) {
                        // The zone's raw offset (daylight saving not included) is subtracted from
                        // the device time. In a zone three hours behind UTC the offset is
                        // −10,800,000 ms, so three hours are added.
                        Date bpDate = new Date(smaBloodPressure.time - TimeZone.getDefault().getRawOffset());

                        SMADataBloodPressure bloodPressure = new SMADataBloodPressure();
                        bloodPressure.date = bpDate;
                        bloodPressure.diastolic = smaBloodPressure.diastolic;
                        bloodPressure.systolic = smaBloodPressure.systolic;

                        mBloodPressureActivityResume.put(bpDate, bloodPressure);
                    }

                    // Send data to repository
                    smaDataRepository.appendContensOfBloodPressureHistory(mBloodPressureActivityResume);
                    super.onReadBloodPressure(bloodPressureList);
                }

                public void onFindPhone(boolean isStart) {
                    EventHandler.emitOnFindPhone(isStart);
                }

                // Alarms read back from the device are only logged. They are neither stored nor
                // emitted.
                public void onReadAlarm(List<SmaAlarm> alarms) {
                    Log.e(TAG, alarms.toString());
                }

                public void onKeyDown(byte keyId) {
                    if (keyId == 0x01) { // take a photo
                        EventHandler.emitOnTakeAPicture();
                    }
                }

                // On success the callback is detached and scanning starts. onDeviceFound then
                // starts DFU when the derived address appears, and the DFU listener re-adds the
                // callback. A failed reply changes nothing.
                public void onOTA(boolean success) {
                    if (success) {
                        SmaManager.getInstance().removeSmaCallback(mSmaCallback);
                        mScanner.startScan(true);
                    }
                }

                // Of the two version strings, only the firmware string goes to JavaScript, with
                // the other arguments fixed to 0, 0 and null.
                public void onReadVersion(String firmware, String bleVersion) {
                    super.onReadVersion(firmware, bleVersion);
                    EventHandler.emitOnFirmwareInfo(firmware, 0, 0, null);
                }

                // The battery level is forwarded with its flag fixed to false. getBatteryStatus
                // only writes the request, so levels reach JavaScript from here.
                public void onReadBattery(int battery) {
                    super.onReadBattery(battery);
                    EventHandler.emitOnBatteryStatus(battery, false);
                }

                // Only the disconnect edge is handled here. The connected state is announced from
                // onLogin once the login succeeds.
                public void onBleConnectState(boolean isConnect) {
                    super.onBleConnectState(isConnect);
                    if(!isConnect) {
                        // Stops the poller so it issues no more reads to a device that has gone.
                        // The next successful login creates a new one.
                        shutdownScheduler();
                        notifyStateChange(STATE_DISCONNECTED);
                    }
                }

                @Override
                public void onDeviceConnected(BluetoothDevice device) {
                    Log.i(TAG, "onDeviceConnected");
                }

                @Override
                public void onLogin(boolean success) {
                    Log.i(TAG, "onLogin");
                    // A failed login emits nothing and leaves the shown state as it was.
                    if (success) {
                        // Runs on the main thread after 3 seconds. CONNECTED is emitted straight
                        // away, before this time sync and before polling begins.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Calendar now = Calendar.getInstance();

                                SmaTime time = new SmaTime();
                                // The year is sent as its offset from 2000, and the month is made
                                // 1-based because Calendar.MONTH counts from 0. Every field is
                                // narrowed to a byte.
                                time.year = (byte) (now.get(Calendar.YEAR) - 2000);
                                time.month = (byte) (now.get(Calendar.MONTH) + 1);
                                time.day = (byte) now.get(Calendar.DAY_OF_MONTH);
                                time.hour = (byte) now.get(Calendar.HOUR_OF_DAY);
                                time.minute = (byte) now.get(Calendar.MINUTE);
                                time.second = (byte) now.get(Calendar.SECOND);

                                // Writes the phone's local time to the device with command 0x02
                                // and key 0x01.
                                mSmaManager.write((byte) 0x02, (byte) 0x01, time);
                                // Only creates a poller when none exists. After shutdownScheduler
                                // has cleared the field, a reconnect starts polling again.
                                if (scheduler == null) {
                                    configDataReadingMechanism();
                                }
                            }
                        }, 3000);
                        notifyStateChange(STATE_CONNECTED);
                    }
                }
                
                @Override
                public void onCycling(int status) {
                    Log.e(TAG, "onCycling: " + status);
                    // Status 0 starts cycling whatever the current status. Status 1 starts it only
                    // after startActivityByTypeV2 has set START_REQUESTED. Status 2 stops only a
                    // STARTED activity. Every other combination is ignored.
                    if (status == 0 || (status == 1 && SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.START_REQUESTED)) {
                        SMAActivityManagerV2.onStartActivity(SMAActivityModelV2.ACTIVITY_TYPE_CYCLING);
                    } else if (status == 2 && SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STARTED) {
                        // The same currentActivity object is saved after onStopActivity has run,
                        // keyed by its startDate, as a single-entry batch.
                        SMAActivityManagerV2.onStopActivity();

                        Map<Date, SMAActivityModelV2> activityHistory = new HashMap<>();
                        activityHistory.put(SMAActivityManagerV2.currentActivity.startDate, SMAActivityManagerV2.currentActivity);

                        // Send data to repository
                        SMAService.smaDataRepository.appendContensOfActivityV2(activityHistory);
                    }

                    super.onCycling(status);
                }

                @Override
                public void onReadExercise(List<SmaExercise> exerciseList) {
                    // Exercise records are only logged; nothing is stored.
                    Log.e(TAG, "onReadExercise: " + exerciseList.toString());

                    super.onReadExercise(exerciseList);
                }

                // Scans every saved session for each closing record and rejects the date if any
                // saved start lies within one minute on either side. A difference of 1 or −1 from
                // getDifferenceMinutes rejects it; 2 lets it through.
                private boolean canAddActivityV2(Date activityDate) {
                    for (SMAActivityModelV2 model : smaDataRepository.getActivityV2History().values()) {
                        // A saved start within a minute of this one, either way, blocks the add.
                        if (Math.abs(DateHelpers.getDifferenceMinutes(activityDate, model.startDate)) <= 1)
                            return false;
                    }

                    return true;
                }

                // Rebuilds cycling sessions from pairs of records, or feeds a running activity
                // live, then appends any new sessions in one repository call.
                @Override
                public void onReadCycling(List<SmaCycling> cyclingList) {
                    Log.e(TAG, "onReadCycling: " + cyclingList.toString());
                    Map<Date, SMAActivityModelV2> activityHistory = new HashMap<>();
                    for (SmaCycling smaCycling : cyclingList) {
                        // While an activity is STARTED, each record only updates it live with its
                        // rate and calories. None of these records is saved as history, and the
                        // pairing state is left untouched.
                        if (SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STARTED) {
                            SMAActivityManagerV2.onReceiveActivityUpdate(smaCycling.rate, null, smaCycling.cal, null);
                        } else {
                            // The closing record's time becomes both date and startDate of a saved
                            // session, and also its key in the batch map.
                            Date activityDate = new Date(smaCycling.time - TimeZone.getDefault().getRawOffset());
                            // Records with no date string, or with one that starts with this fixed
                            // value, are dropped before pairing, so they neither open nor close a
                            // session.
                            if (smaCycling.date == null || smaCycling.date.startsWith("2136-02-07")) {
                                continue;
                            }
                            // The first record with zero rate and zero calories is held as the
                            // activity start. The next record takes its duration from its time.
                            if (smaCycling.rate == 0 && smaCycling.cal == 0 && tempSmaCycling == null) {
                                tempSmaCycling = smaCycling; // Received the beginning of the activity.
                            } else {
                                // Save this activity.
                                if (tempSmaCycling != null && canAddActivityV2(activityDate)) {
                                    SMAActivityModelV2 activity = new SMAActivityModelV2();
                                    activity.date = activityDate;
                                    activity.startDate = activityDate;
                                    activity.calories = smaCycling.cal;
                                    // Steps come from calories, and distance from those steps,
                                    // using the fixed weight and height. Worked case: 30 kcal
                                    // gives 1086 steps.
                                    activity.steps = getPedometerFromCalorie(userWeight, smaCycling.cal, userGender);
                                    activity.watchDistanceInMeters = SmaBleUtils.getDistance(userHeight, activity.steps);
                                    activity.averageBpm = smaCycling.rate;
                                    activity.technosType = SMAActivityModelV2.ACTIVITY_TYPE_CYCLING;
                                    // Duration is the gap between the opening record's time and
                                    // this record's time.
                                    activity.secondsDuration = DateHelpers.getSecondsDifferenceByEpoch(smaCycling.time, tempSmaCycling.time);
                                    // Sessions rebuilt from device history carry no location data.
                                    activity.locationEnabled = false;

                                    activityHistory.put(activityDate, activity);
                                }
                                // Cleared whether or not the session was saved, so the next zero
                                // record opens a new pair.
                                tempSmaCycling = null;
                            }
                        }
                    }

                    // Send data to repository
                    smaDataRepository.appendContensOfActivityV2(activityHistory);
                    super.onReadCycling(cyclingList);
                }

                @Override
                public void onStartExercise(boolean start) {
                    Log.e(TAG, "onStartExercise: " + start);
                    // START_REQUESTED is set only by startActivityByTypeV2, so a device start
                    // arriving without it is ignored here.
                    if (start && SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.START_REQUESTED) {
                        // When this happens on automatic activity, start activity
                        SMAActivityManagerV2.onStartActivity(SMAActivityModelV2.ACTIVITY_TYPE_RUNNING);
                    } else if (!start && SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STARTED) {
                        // When this happens stop current activity.
                        SMAActivityManagerV2.onStopActivity();

                        Map<Date, SMAActivityModelV2> activityHistory = new HashMap<>();
                        // Saved under the activity's startDate as a one-entry batch, just as the
                        // cycling stop does.
                        activityHistory.put(SMAActivityManagerV2.currentActivity.startDate, SMAActivityManagerV2.currentActivity);

                        // Send data to repository
                        SMAService.smaDataRepository.appendContensOfActivityV2(activityHistory);
                    }
                    
                    super.onStartExercise(start);
                }

                @Override
                public void onDataChange(int type) {
                    Log.e(TAG, "onDataChange: " + type);
                    super.onDataChange(type);
                }

                // Handles a batch of step records in two passes. The newest record drives the live
                // figures. Then every record is sorted into activity history or hourly step
                // history.
                @Override
                public void onReadSportData(List<SmaSport> sportList) {
                    Log.e(TAG, "onReadSportData: " + sportList.toString());
                    // The comparator returns 1 only when the first record is later, and
                    // Collections.max replaces its candidate only on a positive result. The latest
                    // time therefore wins, and the first of several equal times is kept. An empty
                    // list makes Collections.max throw NoSuchElementException.
                    SmaSport lastPedometerRegister = Collections.max(sportList, new Comparator<SmaSport>() {
                        @Override
                        public int compare(SmaSport o1, SmaSport o2) {
                            if (o1.time > o2.time) return 1;
                            return 0;
                        }
                    });

                    // Outside a running activity, the newest step count is shown as today's
                    // figures and is also kept as the baseline that a later activity subtracts.
                    if (SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STOPPED || SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.START_REQUESTED) {
                        latestPedometerValue = lastPedometerRegister.step; // Save the current pedometer value
                        // Calculate Calories, distance and spom
                        int pedometerValue = lastPedometerRegister.step;
                        float distance = SmaBleUtils.getDistance(userHeight, pedometerValue);
                        // SmaBleUtils derives calories from the steps with the fixed weight and
                        // gender, and distance with the fixed height.
                        int calories = SmaBleUtils.getCalorie(userWeight, pedometerValue, userGender);
                        EventHandler.emitOnCalories(calories);
                        EventHandler.emitOnDistance(distance);
                        EventHandler.emitOnPedometer(pedometerValue);
                    } else if (SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STARTED) {
                        // Only a running activity takes steps from here. A STARTED cycling
                        // activity gets its figures from onReadCycling.
                        if (SMAActivityManagerV2.currentActivity.technosType == SMAActivityModelV2.ACTIVITY_TYPE_RUNNING) {
                            // Activity steps are the device's running total minus the saved
                            // baseline. With a baseline of 4000 and a reading of 4500, the
                            // activity is given 500 steps.
                            int pedometerValue = lastPedometerRegister.step - latestPedometerValue;
                            float distance = SmaBleUtils.getDistance(userHeight, pedometerValue);
                            int calories = SmaBleUtils.getCalorie(userWeight, pedometerValue, userGender);
                            SMAActivityManagerV2.onReceiveActivityUpdate(null, pedometerValue, calories, distance);
                        }
                    }

                    Map<Date, SMADataPedometer> pedometerHistory = new HashMap<>();
                    Map<Date, SMADataActivity> activityHistory = new HashMap<>();

                    // Each record goes to at most one history. Mode 32 and paired mode 47 records
                    // skip the hourly pedometer, which only takes mode 0 records.
                    for (SmaSport smaSport : sportList) {
                        Date sportDate = new Date(smaSport.time - TimeZone.getDefault().getRawOffset());
                        if (smaSport.mode == 32) {
                            // Replaces any earlier held record, so of two mode 32 records in a row
                            // only the second takes part in a pair.
                            tempSmaSport = smaSport;
                            continue;
                        } else if (smaSport.mode == 47 && tempSmaSport != null) {
                            SMADataActivity historyActivity = new SMADataActivity();
                            historyActivity.date = sportDate;
                            // Steps and duration are the differences from the held start record.
                            // The duration keeps the units of the time field.
                            historyActivity.pedometer = smaSport.step - tempSmaSport.step;
                            historyActivity.calories = SmaBleUtils.getCalorie(userWeight, historyActivity.pedometer, userGender);
                            historyActivity.distance = SmaBleUtils.getDistance(userHeight, historyActivity.pedometer);
                            historyActivity.type = 0;
                            historyActivity.duration = smaSport.time - tempSmaSport.time;

                            activityHistory.put(sportDate, historyActivity);
                            continue;
                        }

                        if (smaSport.mode == 0) {
                            SMADataPedometer pedometer = new SMADataPedometer();
                            // Minutes and seconds are zeroed so that the date marks the record's
                            // hour. Milliseconds are not reset.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(sportDate);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            pedometer.pedometerDate = calendar.getTime();
                            // The step value is stored as received. getHistoryPedometer later adds
                            // these hourly values into daily totals.
                            pedometer.pedometer = smaSport.step;
                            pedometer.calories = SmaBleUtils.getCalorie(userWeight, pedometer.pedometer, userGender);
                            pedometer.distance = SmaBleUtils.getDistance(userHeight, pedometer.pedometer);
                            pedometerHistory.put(calendar.getTime(), pedometer);
                        }
                    }

                    // Send data to repository
                    smaDataRepository.appendContentsOfActivityHistory(activityHistory);
                    smaDataRepository.appendContentsOfPedometerHistory(pedometerHistory);

                    super.onReadSportData(sportList);
                }

                @Override
                public void onReadDataFinished(boolean finished) {
                    Log.e(TAG, "onReadDataFinished: " + finished);
                    super.onReadDataFinished(finished);
                }

                // Sends the newest heart rate live or to the activity, then stores every reading
                // as history.
                @Override
                public void onReadHeartRateData(List<SmaHeartRate> data) {
                    Log.e(TAG, "onReadHeartRateData: " + data.toString());

                    // Uses the same comparator pattern as the sport data: the latest reading is
                    // chosen, and an empty list throws.
                    SmaHeartRate lastHeartRateRegister = Collections.max(data, new Comparator<SmaHeartRate>() {
                        @Override
                        public int compare(SmaHeartRate o1, SmaHeartRate o2) {
                            if (o1.time > o2.time) return 1;
                            return 0;
                        }
                    });
                    // With no activity, the newest value is shown live. In any other status it
                    // goes to the activity only when the activity type is running.
                    if (SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STOPPED) {
                        EventHandler.emitOnHeartRate(lastHeartRateRegister.value);
                    } else if (SMAActivityManagerV2.currentActivity.technosType == SMAActivityModelV2.ACTIVITY_TYPE_RUNNING) {
                        SMAActivityManagerV2.onReceiveActivityUpdate(lastHeartRateRegister.value, null, null, null);
                    }

                    Map<Date, SMADataHeartRate> heartRateHistory = new HashMap<>();

                    // Every reading is stored, including the one just sent live, keyed by its
                    // adjusted time.
                    for (SmaHeartRate smaHeartRate : data) {
                        SMADataHeartRate smaDataHeartRate = new SMADataHeartRate();
                        smaDataHeartRate.hrDate = new Date(smaHeartRate.time - TimeZone.getDefault().getRawOffset());
                        smaDataHeartRate.value = smaHeartRate.value;
                        heartRateHistory.put(smaDataHeartRate.hrDate, smaDataHeartRate);
                    }

                    // Send data to repository
                    smaDataRepository.appendContentsOfHeartRateHistory(heartRateHistory);
                    super.onReadHeartRateData(data);
                }
            };

            // Configure SMA callbacks
            mSmaManager = SmaManager.getInstance().addSmaCallback(mSmaCallback);

            // Configure Scanner
            mScanner = ScannerFactory.createScanner()
                    .setScanOption(new ScanOption())
                    .setEaseScanCallback(new EaseScanCallback() {

                        @Override
                        public void onDeviceFound(EaseDevice easeDevice) {
                            Log.i(TAG, "BindActivity -> onDeviceFound " + easeDevice.toString());

                            // Each found device is first compared with the address
                            // SmaBleUtils.addressPlus1 derives from the saved one. A match ends
                            // the scan, starts the firmware transfer and is not reported to
                            // JavaScript.
                            BluetoothDevice bluetoothDevice = easeDevice.device;

                            // Verify if this device is for OTA purpose
                            if(SmaBleUtils.addressPlus1(mSmaManager.getSavedAddress()).equals(easeDevice.device.getAddress())) {
                                mScanner.startScan(false);
                                SMAService.getInstance().startUpdateFirmware(easeDevice.device.getAddress(), easeDevice.device.getName());
                                return;
                            }

                            // Only report supported devices
                            if (bluetoothDevice.getName() != null && bluetoothDevice.getName().equals(AvailableDevices.MORMAII_FITGPS.name)) {
                                // Only devices whose advertised name equals the single supported
                                // entry are reported, with that entry's display name, the address
                                // and the RSSI. Devices without a name are skipped.
                                EventHandler.emitOnScannedDevice(AvailableDevices.MORMAII_FITGPS.appName, bluetoothDevice.getAddress(), easeDevice.rssi);
                            }

                        }

                        @Override
                        public void onBluetoothDisabled() {
                            Log.i(TAG, "onBluetoothDisabled");
                        }

                        @Override
                        public void onScanStart(boolean start) {
                            Log.i(TAG, "onScanStart");
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void configDataReadingMechanism() {
        // A single thread runs the task, so one poll never overlaps the next. The reads themselves
        // are posted to the main looper with delays.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes 10 seconds after creation, then one every 10 seconds until
        // shutdownNow.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // START_REQUESTED matches neither branch, so nothing is polled or announced while
                // a start is pending.
                if (SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STARTED) {
                    if (mSmaManager.isLoggedIn()) {

                        // Announced only when the state changes, so the 10-second tick does not
                        // resend the same state.
                        if (previusState != STATE_CONNECTED) {
                            previusState = STATE_CONNECTED;
                            notifyStateChange(STATE_CONNECTED);
                        }

                        // The reads are spread over the tick, at 1 and 4 seconds after it, instead
                        // of being sent together. Their data comes back through the matching SMA
                        // callbacks.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * Read Activity Running Current Step Counting (SMASportData)
                                 */
                                mSmaManager.readData(new byte[]{0x41});
                            }
                        }, 1000);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 2000);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * Read Activity Running Minute Average HR (SMAHeartRate)
                                 */
                                mSmaManager.readData(new byte[]{0x43});
                            }
                        }, 4000);
                    } else {
                        // Losing the login during an activity is reported with its own state,
                        // which is distinct from a plain disconnect.
                        if (previusState != STATE_DISCONNECTED_ON_ACTIVITY) {
                            previusState = STATE_DISCONNECTED_ON_ACTIVITY;
                            notifyStateChange(STATE_DISCONNECTED_ON_ACTIVITY);
                        }
                    }
                } else if (SMAActivityManagerV2.currentActivity.status == SMAActivityStatusV2.STOPPED) {
                    // With no activity running, one request asks for four data types at once, 1
                    // second into the tick.
                    if (mSmaManager.isLoggedIn()) {

                        if (previusState != STATE_CONNECTED) {
                            previusState = STATE_CONNECTED;
                            notifyStateChange(STATE_CONNECTED);
                        }

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * Read Data Activity
                                 */
                                mSmaManager.readData(new byte[]{0x41, 0x4c, 0x43, 0x49});
                            }
                        }, 1000);
                    } else {
                        // Reported only when the last state the poller announced was different.
                        if (previusState != STATE_DISCONNECTED) {
                            previusState = STATE_DISCONNECTED;
                            notifyStateChange(STATE_DISCONNECTED);
                        }
                    }
                }
            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow stops future ticks and interrupts a run in progress. Reads already posted to the
     * main looper still run.
     */
    private static void shutdownScheduler() {
        if(scheduler != null) {
            Log.e(TAG, "Device disconnect, shutdown scheduler!");
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /*
     * DFU SECTION
     */
    private void startUpdateFirmware(final String address, final String name) {
        Log.e(TAG, "startUpdateFirmware");
        // Builds the DFU request for the address the scanner matched: the bond is not kept, the
        // progress notification is shown, the service runs in the background, and the zip comes
        // from firmwareFilePath.
        DfuServiceInitiator starter = new DfuServiceInitiator(address)
                .setDeviceName(name)
                .setKeepBond(false);

        starter.setDisableNotification(false);
        starter.setForeground(false);
        starter.setZip(firmwareFilePath);

        // SMADfuService performs the transfer. Its progress and results come back through
        // mDfuProgressListener.
        starter.start(mainService, SMADfuService.class);
    }


    /**
     * Registered in init. Completion, error and abort each re-add mSmaCallback, undoing the
     * removal made in onOTA.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnected(String address) {
            Log.e(TAG, "DEVICE CONNECTED");
        }

        @Override
        public void onDeviceDisconnected(String address) {
            super.onDeviceDisconnected(address);
            Log.e(TAG, "DEVICE DISCONNECTED");
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            Log.e(TAG, "FIRMWARE UPDATE STARTED");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Log.e(TAG, "onProgressChanged = " + percent);
            // Only the percentage is passed to JavaScript; speed and part counts are not used.
            EventHandler.emitOnUpdateFirmwareProgressChange(percent);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Log.e(TAG, "FIRMWARE UPDATE COMPLETO");
            EventHandler.emitOnUpdateFirmwareSuccess();
            // Re-adds the SMA callback that was removed when the OTA reply arrived.
            SmaManager.getInstance().addSmaCallback(mSmaCallback);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            L.e("onError deviceAddress -> " + deviceAddress + "," + error + "," + errorType + "," + message);
            WritableMap data = Arguments.createMap();
            // The JavaScript payload carries errorType under errorCode. The error number itself is
            // only logged.
            data.putInt("errorCode", errorType);
            data.putString("message", message);
            EventHandler.emitOnUpdateFirmwareFail(data);
            SmaManager.getInstance().addSmaCallback(mSmaCallback);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            L.e("onDfuAborted deviceAddress -> " + deviceAddress);
            // An abort emits no event to JavaScript. It only logs and re-adds the callback.
            SmaManager.getInstance().addSmaCallback(mSmaCallback);
        }
    };


    @Override
    public void scan() {
        // Each call schedules its own stop 7 seconds later. new Handler() binds to the calling
        // thread's looper, so the caller's thread must have one.
        mScanner.startScan(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScanner.startScan(false);
            }
        }, 7000);
    }

    @Override
    public void pairDevice(String deviceId, String deviceName) {
        try {
            // Stored in Shared before any connection attempt is made.
            Shared.lastPairedModel = deviceName;
            // CONNECTING is sent before binding. CONNECTED follows later from onLogin, or
            // DISCONNECTED follows if bindWithDevice throws.
            notifyStateChange(STATE_CONNECTING);
            // getRemoteDevice throws IllegalArgumentException for a malformed address. That
            // exception reaches the outer catch, which only logs it.
            BluetoothAdapter mAdapter = ((BluetoothManager) mainService.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            BluetoothDevice bluetoothDevice = mAdapter.getRemoteDevice(deviceId);

            try {
                // Stops scanning before binding to the chosen device.
                mScanner.startScan(false);
                mSmaManager.bindWithDevice(bluetoothDevice);
            } catch (Exception e) {
                notifyStateChange(STATE_DISCONNECTED);
                Log.e(TAG,e.toString());
            }

        }catch (Exception e) {
            Log.i("Erro de pair ", e.toString());
        }
    }

    @Override
    public void disconnectCurrentDevice() {
        // Closes and unbinds the device, stops polling and clears the repository through
        // clearAllData, so every stored history is gone before DISCONNECTED is sent.
        mSmaManager.close(true);
        mSmaManager.unbind();
        shutdownScheduler();
        smaDataRepository.clearAllData();
        notifyStateChange(STATE_DISCONNECTED);
    }

    @Override
    public void forceUnbind() {
        // Unlike disconnectCurrentDevice, this keeps the scheduler and the stored data and sends
        // no state change. The null check lets it run before init.
        if(mSmaManager != null) {
            mSmaManager.close(true);
            mSmaManager.unbind();
        }
    }

    @Override
    public void updateFirmware(String path) {
        // Stored first because startUpdateFirmware reads it later, after onOTA and the scan have
        // found the device.
        firmwareFilePath = path;
        mSmaManager.write((byte)0x01, (byte)0x01);
    }

    @Override
    public void updateFirmwareV2(ReadableMap firmware) {
        // Always reports failure; the firmware map is not read.
        WritableMap dataError = Arguments.createMap();
        dataError.putString("error", "Not implemented yet");
        dataError.putBoolean("status", false);
        EventHandler.emitOnUpdateFirmwareFail(dataError);
    }

    @Override
    public void openCameraMode() {
        // Turns camera mode on with the boolean true, and closeCameraMode sends the same key with
        // false. Shutter presses come back through onKeyDown as key 1.
        EventHandler.emitOnOpenCameraMode();
        mSmaManager.write((byte)0x02, (byte)0x42, true);
    }

    @Override
    public void closeCameraMode() {
        mSmaManager.write((byte)0x02, (byte)0x42, false);
    }

    @Override
    public void getHistoryActivityMonitor() {

    }

    @Override
    public void getHistoryCalorie() {

    }

    @Override
    public void getHistoryActivityV2() {
        // Builds one map per stored activity that has no category-1 deletion mark for its date,
        // then emits the whole list in a single event.
        WritableMap response = Arguments.createMap();
        WritableArray array = Arguments.createArray();

        for (SMAActivityModelV2 activity : smaDataRepository.getActivityV2History().values()) {

            List<SMADataDeleted> listOfDeleted = new ArrayList<>(smaDataRepository.getDeletedData().values());
            SMADataDeleted deleted = SMADataDeleted.getDeletedByCategoryAndDate(listOfDeleted, 1, activity.date);
            if(deleted == null) {

                WritableMap activityData = Arguments.createMap();
                activityData.putInt("type", activity.technosType);
                activityData.putInt("status", activity.status);
                activityData.putInt("day", activity.day);
                activityData.putInt("month", activity.month);
                activityData.putInt("year", activity.year);
                activityData.putInt("hour", activity.hour);
                activityData.putInt("minute", activity.minute);
                activityData.putInt("second", activity.second);
                activityData.putDouble("watchDistanceInMeters", activity.watchDistanceInMeters);
                activityData.putDouble("gpsDistanceInMeters", activity.gpsDistanceInMeters);
                activityData.putInt("steps", activity.steps);
                activityData.putInt("calories", activity.calories);
                activityData.putInt("averageBpm", activity.averageBpm);
                activityData.putInt("secondsDuration", activity.secondsDuration);
                activityData.putBoolean("locationEnabled", activity.locationEnabled);
                activityData.putString("startDate", DateHelpers.formatDateISO(activity.startDate));
                // Without a last location, accuracy is sent as -1.0.
                activityData.putDouble("accuracy", activity.lastLocation != null ? activity.lastLocation.getAccuracy() : -1.0);
                activityData.putDouble("gpsSpeedKmH", activity.gpsSpeedKmH);
                activityData.putDouble("watchSpeedKmH", activity.watchSpeedKmH);
                activityData.putInt("minAveragePace", activity.minAveragePace);
                activityData.putInt("secondsAveragePace", activity.secondsAveragePace);
                // When the location list is null, the locations key is left out completely rather
                // than sent empty.
                if (activity.locations != null) {
                    WritableArray locations = Arguments.createArray();
                    for (TechnosLocationModel model : activity.locations) {
                        WritableMap mapLoc = Arguments.createMap();
                        mapLoc.putDouble("latitude", model.getLatitude());
                        mapLoc.putDouble("longitude", model.getLongitude());
                        mapLoc.putDouble("speed", model.getSpeed());
                        locations.pushMap(mapLoc);
                    }
                    activityData.putArray("locations", locations);
                }

                array.pushMap(activityData);
            }

        }

        response.putArray("historyactivity", array);
        Log.i(TAG, ">>> " + response);
        EventHandler.emitOnHistoryActivityV2(response);
    }

    @Override
    public void getHistoryPedometer(int daysBefore) {
        // Sums the stored hourly step records into one entry per calendar day, oldest first, after
        // dropping records that match the deletion list.
        WritableMap metrics = Arguments.createMap();
        WritableArray historyPedometer = Arguments.createArray();

        List<SMADataPedometer> fullList = new ArrayList<>(smaDataRepository.getPedometerHistory().values());
        // Records that SMAHelper.isAlreadySentDataSMA matches against the deleted list, with the
        // arguments 1 and 5, are removed.
        if (fullList.size() > 0)
            fullList.removeIf(pedometer -> SMAHelper.isAlreadySentDataSMA(pedometer.pedometerDate, new ArrayList<>(smaDataRepository.getDeletedData().values()), 1, 5));//filter data
        if (fullList.size() > 0) {

            // Sorted oldest first. A record with a null date compares as equal to any other, so
            // its place is not set by date.
            Collections.sort(fullList, (o1, o2) -> {
                if (o1.pedometerDate != null && o2.pedometerDate != null) {
                    return o1.pedometerDate.compareTo(o2.pedometerDate);
                }
                return 0;
            });

            // pedometerDate is the day being summed, and pedometer holds its running total.
            Date pedometerDate = fullList.get(0).pedometerDate;
            SMADataPedometer pedometer = new SMADataPedometer();

            for (int i = 0; i < fullList.size(); i++) {
                // Worked case: 100 and 200 steps on one day, then 50 on the next, give totals of
                // 300 and 50. On a day change the total is pushed, a new total starts, and i is
                // stepped back so the same record is added to the new total on the next pass.
                if (SMAHelper.isSameDay(pedometerDate, fullList.get(i).pedometerDate)) {
                    pedometer.pedometer += fullList.get(i).pedometer;
                    pedometer.calories += fullList.get(i).calories;
                    // Distance is multiplied by 1000 while summing. Steps and calories are added
                    // as they are.
                    pedometer.distance += fullList.get(i).distance * 1000;
                } else {
                    pedometer.pedometerDate = pedometerDate;
                    WritableMap dayData = Arguments.createMap();
                    dayData.putInt("pedometer", pedometer.pedometer);
                    dayData.putInt("calorie", pedometer.calories);
                    dayData.putDouble("distance", pedometer.distance);
                    dayData.putString("date", SMAHelper.getDateString(pedometer.pedometerDate));
                    historyPedometer.pushMap(dayData);
                    pedometerDate = fullList.get(i).pedometerDate;
                    pedometer = new SMADataPedometer();
                    i--;
                }
            }
            // A fresh total keeps a null date until it is pushed, so null here means the last day
            // is still open and has to be emitted.
            if (pedometer.pedometerDate == null) {
                pedometer.pedometerDate = pedometerDate;
                WritableMap dayData = Arguments.createMap();
                dayData.putInt("pedometer", pedometer.pedometer);
                dayData.putInt("calorie", pedometer.calories);
                dayData.putDouble("distance", pedometer.distance);
                dayData.putString("date", SMAHelper.getDateString(pedometer.pedometerDate));
                historyPedometer.pushMap(dayData);
            }

        }
        metrics.putArray("historypedometer", historyPedometer);
        EventHandler.emitOnHistoryPedometer(metrics);
    }

    @Override
    public void getHistoryBodyEnergy() {

    }

    @Override
    public void getHistorySleep() {

    }

    @Override
    public void getHistorySpO2(int daysBefore) {

    }

    @Override
    public void getHistoryStress(int daysBefore) {

    }

    @Override
    public void getHistoryHeartRate(int daysBefore) {
        // Any exception is logged, and no event is emitted for this call.
        try {
            WritableMap metrics = Arguments.createMap();
            WritableArray historyHeartRate = Arguments.createArray();

            List<SMADataHeartRate> fullList = new ArrayList<>(smaDataRepository.getHeartRateHistory().values());
            if (!fullList.isEmpty()) {
                // Filtered with the arguments 0 and 4, where the pedometer history uses 1 and 5.
                fullList.removeIf(heartRate ->
                        SMAHelper.isAlreadySentDataSMA(heartRate.hrDate, new ArrayList<>(smaDataRepository.getDeletedData().values()), 0, 4)); // filter data
            }
            if (!fullList.isEmpty()) {
                fullList.sort((o1, o2) -> {
                    if (o1.hrDate != null && o2.hrDate != null) {
                        return o1.hrDate.compareTo(o2.hrDate);
                    }
                    return 0;
                });

                // Uses the same day walk as the pedometer history, but each reading is kept as its
                // own item instead of being summed.
                Date date = fullList.get(0).hrDate;
                WritableArray items = Arguments.createArray();
                for (int i = 0; i < fullList.size(); i++) {
                    // Check if next day is the same day , if is true then add into current array
                    if (SMAHelper.isSameDay(date, fullList.get(i).hrDate)) {
                        WritableMap heartRate = Arguments.createMap();
                        heartRate.putInt("value", fullList.get(i).value);
                        heartRate.putString("date", SMAHelper.getDateString(fullList.get(i).hrDate));
                        items.pushMap(heartRate);
                    } else {
                        // if is not true , then add into historyHeartRate array and then reset items array
                        WritableMap dayData = Arguments.createMap();
                        // The day's items are wrapped by SMAHelper.buildHistoryData, and the day
                        // is dated at its start.
                        dayData.putMap("items", SMAHelper.buildHistoryData(items));
                        dayData.putString("date", SMAHelper.getDateString(SMAHelper.atStartOfDay(date)));
                        historyHeartRate.pushMap(dayData);
                        date = fullList.get(i).hrDate;
                        items = Arguments.createArray();
                        // Stepping back means the reading that opened the new day is added to the
                        // fresh items array on the next pass.
                        i--;
                    }
                }
                // Check if there were the last items in array to add in historyHeartRate array
                if (items.size() > 0) {
                    // The last day is never flushed inside the loop, so it is pushed here when it
                    // has items.
                    WritableMap dayData = Arguments.createMap();
                    dayData.putMap("items", SMAHelper.buildHistoryData(items));
                    dayData.putString("date", SMAHelper.getDateString(SMAHelper.atStartOfDay(date)));
                    historyHeartRate.pushMap(dayData);
                }
            }

            metrics.putArray("historyheartrate", historyHeartRate);
            EventHandler.emitOnHistoryHeartRate(metrics);
        } catch (Exception e) {
            Log.e(TAG, "getHistoryHeartRate: " + e.getMessage());
        }
    }

    @Override
    public void enableHeartRateMode(int time) {

    }

    @Override
    public void disableHeartRateMode() {

    }

    @Override
    public void setHeartRateAutomaticCheck(boolean open, String startHour, String endHour, int interval, Promise promise) {
        // Enabled is sent as 1 or 0. Start and end are the first two characters of the hour
        // strings, so "08:00" gives 8 and "22:30" gives 22, with the minutes dropped. A shorter
        // string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        SmaHeartRateSettings settings = new SmaHeartRateSettings();
        if(open) {
            settings.setEnabled(1);
        } else {
            settings.setEnabled(0);
        }
        settings.setInterval(interval);
        settings.setStart(Integer.valueOf(startHour.substring(0,2)));
        settings.setEnd(Integer.valueOf(endHour.substring(0,2)));
        mSmaManager.write((byte)0x02, (byte)0x44, settings);
        // Resolved as soon as the write is issued; no reply from the device is awaited.
        promise.resolve(null);
    }

    @Override
    public void setStressAutomaticCheck(ReadableMap data, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setSpo2AutomaticCheck(ReadableMap data, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setWalkReminder(ReadableMap data, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void getDeviceInfo() {
        // Only a request is written; nothing is returned to the caller here.
        mSmaManager.write((byte)0x02, (byte)0x2D);
    }

    @Override
    public void getBatteryStatus() {
        mSmaManager.write((byte)0x02, (byte)0x08);
    }

    @Override
    public void getFirmwareInfo() {
        // Version strings reach JavaScript from onReadVersion, which forwards only the firmware
        // string.
        mSmaManager.write((byte)0x02, (byte)0x0A);
    }

    @Override
    public void setGoals(int caloriesGoal, int distanceGoal, int stepsGoal, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    /**
     * Debounce: each call cancels the pending send and schedules a new one 5 seconds ahead, so a
     * burst of calls sends only the last value. synchronized stops two callers from swapping the
     * timer at the same time.
     */
    public synchronized void messageNotificationCaller(boolean sendAllApps) {
        timer.cancel();
        timer = new Timer();
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                mSmaManager.write((byte)0x02, (byte)0x27, sendAllApps);
            }
        };

        timer.schedule(t,5000);
    }

    @Override
    public void manageNotifications(ReadableMap notifications, boolean willPromptModal, Promise promise) {
        Activity activity = Shared.getActivity();

        // The prompt appears only when it is requested, notification access is off and an activity
        // is available. The settings below are written in every case.
        if(willPromptModal && !SDKUtils.isNotificationServiceEnabled(mainService) && activity != null) {
            try {
                activity.runOnUiThread(() -> SDKUtils.buildNotificationServiceAlertDialog(activity).show());
            } catch (Exception e) {
                Log.i("Dialog Error ", e.toString());
                promise.reject("-1", e.getMessage());
            }
        }

        boolean sendCalls = false;
        boolean sendAllApps = false;

        // Only CALLS and ALL_APPS are read. Other keys are ignored, and a missing key leaves
        // false. Each value is cast to boolean, so a value of any other type throws
        // ClassCastException out of this method.
        for(Map.Entry<String, Object> entry : notifications.toHashMap().entrySet()) {
            String key = entry.getKey();
            switch(key) {
                case "CALLS":
                    sendCalls = (boolean) entry.getValue();
                    break;
                case "ALL_APPS":
                    sendAllApps = (boolean) entry.getValue();
                    break;
            }
        }

        try {
            // The calls flag is written straight away; the all-apps flag goes through the 5-second
            // debounce. That delayed write runs on the timer thread, outside this try.
            mSmaManager.write((byte)0x02, (byte)0x26, sendCalls);
            messageNotificationCaller(sendAllApps);
            promise.resolve(null);
        } catch (Exception e) {
            // A failed write is treated as a lost connection before the promise is rejected.
            notifyStateChange(STATE_DISCONNECTED);
            Log.e(TAG,e.toString());
            promise.reject("-1", e.getMessage());
        }
    }

    @Override
    public void manageNotificationsV2(ReadableMap notifications, boolean willPromptModal) {
        Log.d(TAG, "Not implemented for this device");
    }

    @Override
    public void sendQuickMsgReplyInfo2Device(Boolean isEnabled, ReadableArray appMsgList, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setSedentaryMode(String range, String weekdays, Promise promise) {
        SmaSedentarinessSettings settings = new SmaSedentarinessSettings();
        // "never" turns both windows off. Any other value must be a whole number, used as the
        // interval, or parseInt throws NumberFormatException.
        if (range.equals("never")) {
            settings.setEnabled1(0);
            settings.setStart1(0);
            settings.setEnd1(0);
            settings.setEnabled2(0);
            settings.setInterval(0);
            settings.setRepeat(0);
        } else {
            settings.setEnabled1(1);
            // The first window is fixed at 8 to 22, and the second window stays off.
            settings.setStart1(8);
            settings.setEnd1(22);
            settings.setEnabled2(0);
            settings.setInterval(Integer.parseInt(range));
            // Example: "1100000" reversed is "0000011", which parses to 3. A null or empty string
            // means no repeat days.
            if (weekdays != null && !weekdays.equals("")) {
                // Weekdays arrive as a binary string, the device expects the bits reversed
                settings.setRepeat(Integer.parseInt(new StringBuilder(weekdays).reverse().toString(), 2));
            } else {
                settings.setRepeat(0);
            }
        }
        mSmaManager.write((byte)0x02, (byte)0x2A, settings);
        promise.resolve(null);
    }

    @Override
    public void setAlarm(List<AlarmModel> alarmList, Promise promise) {
        List<SmaAlarm> alarms = new ArrayList<>();
        // Each AlarmModel becomes one SmaAlarm, and the whole list is sent in a single write.
        for (AlarmModel alarmModel : alarmList) {
            Date alarmDate = null;
            SmaAlarm alarm = new SmaAlarm();
            // Repeat is parsed as a binary string, so "0111110" gives 62.
            alarm.setRepeat(Integer.parseInt(alarmModel.getRepeat(), 2));
            // The alarm's position is used as its tag.
            alarm.setTag(alarmModel.getPosition());
            String date = alarmModel.getYear() + "/ " + alarmModel.getMonth() + "/" + alarmModel.getDay();
            String time = alarmModel.getHour() + ":" + alarmModel.getMinute() + ":00";
            String dateTime = date + " " + time;
            // Parsed in the phone's default zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format.setTimeZone(TimeZone.getDefault());
            try {
                alarmDate = format.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Adds the raw offset, the reverse of the subtraction applied to times read from the
            // device.
            alarm.setTime(alarmDate.getTime() + TimeZone.getDefault().getRawOffset());
            alarm.setEnabled(alarmModel.isEnable() ? 1 : 0);
            alarms.add(alarm);
        }
        mSmaManager.write((byte)0x02, (byte)0x2C, alarms);
        promise.resolve(null);
    }

    @Override
    public void setGestureControl(boolean enabled, Promise promise) {
        // Writes the flag under its own key and resolves without waiting for the device.
        mSmaManager.write((byte)0x02, (byte)0x35, enabled);
        promise.resolve(null);
    }

    @Override
    public void setGestureControlV2(ReadableMap gestureControlMap, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setWaterReminderV2(ReadableMap waterReminder, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setHandWashingReminder(ReadableMap handWashingReminder, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void set12HourFormat(boolean enabled, Promise promise) {
        // Writes the flag under its own key and resolves without waiting for the device.
        mSmaManager.write((byte)0x02, (byte)0x3B, enabled);
        promise.resolve(null);
    }

    @Override
    public void setDeviceUnits(ReadableMap deviceUnits, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setDistanceUnit(ReadableMap distanceUnit, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void cancelCallNotification() {

    }

    @Override
    @Deprecated
    public void startActivity() {

    }

    @Override
    public void startActivityByType(ReadableMap activityOptions) {

    }

    @Override
    public void pauseActivity() {

    }

    @Override
    public void resumeActivity() {

    }

    @Override
    public void stopActivity() {

    }

    @Override
    public void getLiveData() {

    }

    @Override
    public void getPedometerData() {

    }

    @Override
    public void getWatchFaceInfo() {

    }

    @Override
    public void startActivityByTypeV2(ReadableMap activityOptions) {
        // Starts a fresh model in START_REQUESTED. The device's onCycling or onStartExercise
        // callback moves it to STARTED, and the poller stays idle while it waits.
        SMAActivityManagerV2.currentActivity = new SMAActivityModelV2();
        SMAActivityManagerV2.currentActivity.status = SMAActivityStatusV2.START_REQUESTED;

        EventHandler.emitOnActivitySync();
    }

    @Override
    public void pauseActivityV2() {

    }

    @Override
    public void resumeActivityV2() {

    }

    @Override
    public void stopActivityV2(ReadableMap finishActivityOptions) {
    }

    @Override
    public void syncDataHistory() {
        // Reports a sync that always finishes 5 seconds later. No device read is issued here; the
        // poller performs the reads.
        EventHandler.emitOnSyncStarted();

        // A local Timer that cancels itself after firing, which ends its thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventHandler.emitOnSyncFinished();
                timer.cancel();
            }
        }, 5000);
    }

    @Override
    public void pairDeviceWithOrigin(String deviceId, String deviceName, String origin) {

    }

    @Override
    public void setSportPlate(ReadableMap sportOptions, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setSportParameter(ReadableMap sportPlateParameterOptions, Promise promise) {
        promise.resolve(null);
    }

    @Override
    public void getSportParameters(int sportType, boolean returnUserConfigInfo) {

    }

    @Override
    public void setUserInfo(ReadableMap userInfo, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setHeartRateMax(ReadableMap heartRateMax, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setMenstrual(ReadableMap menstrualOptions, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setNotDisturb(ReadableMap doNotDisturbSettings, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setAutomaticScreenBrightness(ReadableMap options, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setAutomaticActivity(ReadableMap automaticActivity, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void getAutomaticActivity() {
        Log.d(TAG, "Not implemented yet.");
    }

    @Override
    public void getDoNotDisturb() {
        Log.d(TAG, "Not implemented yet.");
    }

    @Override
    public void setFindTelephoneControl(boolean open, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void getApplicationInstalled() {

    }

    @Override
    public void setDeviceShortcuts(ReadableArray shortcuts, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setTemperatureUnit(String unit, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void manageMusicOption(ReadableMap musicOptionsMap, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setWatchFaceByName(String name, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void getListWatchFace(Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void getHistoryActivity() {

    }

    @Override
    public void setGoalsV2(ReadableMap goals, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void getDeviceGoals(Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void onBluetoothStateChanged(int newBluetoothState) {
        // Only the JavaScript event is sent; the service notification is not updated. Intermediate
        // adapter states such as turning on or turning off are ignored.
        if(newBluetoothState == BluetoothAdapter.STATE_OFF) {
            notifyStateChangeEventOnly(STATE_DISCONNECTED_BLUETOOTH_OFF);
        } else if(newBluetoothState == BluetoothAdapter.STATE_ON) {
            // When the adapter comes back on, the state the poller last announced decides between
            // connected and disconnected.
            if(previusState == STATE_CONNECTED) {
                notifyStateChangeEventOnly(STATE_CONNECTED);
            } else {
                notifyStateChangeEventOnly(STATE_DISCONNECTED);
            }
        }
    }

    @Override
    public void shareLogs(String zipFileName, boolean shareWithUser, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void setScreenTime(int time, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    @Override
    public void createSleepAndRespiratoryMock(int day, int month, int year, int fallAsSleepHour, int fallAsSleepMinute, int stageCount, Promise promise) {
        promise.reject("-1", "Not implemented");
    }

    @Override
    public boolean isConnected(String address) {
        // A null address asks only whether a device is logged in. Otherwise the saved address must
        // also match, compared case-sensitively with String.equals.
        if(address == null) {
            return SmaManager.getInstance().isLoggedIn();
        } else {
           return SmaManager.getInstance().isLoggedIn() && SmaManager.getInstance().getSavedAddress().equals(address);
        }
    }

    @Override
    public void deletedSavedData(List<String> timeStamps, int category) {
        // Collects the new deletion marks and appends them in one repository call at the end.
        Map<Date, SMADataDeleted> listDeleteData = new HashMap<>();

        for (String timeStamp : timeStamps) {
            try {
            List<SMADataDeleted> listOfDeleted = new ArrayList<>(smaDataRepository.getDeletedData().values());
            // Each timestamp is parsed with DELETED_DATE_PATTERN. A null timestamp or a parse
            // failure is caught and printed, and only that entry is skipped. An entry already
            // marked for this category and date is not added again, and repeated inputs collapse
            // on the map key.
            SMADataDeleted deleted = SMADataDeleted.getDeletedByCategoryAndDate(listOfDeleted, category, new SimpleDateFormat(SMADataDeleted.DELETED_DATE_PATTERN).parse(Objects.requireNonNull(timeStamp, "registeredAt must be not null")));
                if (deleted == null) {

                    SMADataDeleted deletedData = new SMADataDeleted();
                    deletedData.date = new SimpleDateFormat(SMADataDeleted.DELETED_DATE_PATTERN).parse(Objects.requireNonNull(timeStamp, "registeredAt must be not null"));
                    deletedData.category = category;
                    // createdAt takes the phone's current time when the mark is made.
                    deletedData.createdAt = new Date();
                    listDeleteData.put(deletedData.date , deletedData);
            }
        } catch (Exception e) {
               e.printStackTrace();
            }
        }
        smaDataRepository.appendContensOfDeleted(listDeleteData);
    }

    @Override
    public void setAddressBook(ReadableArray contactList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void updateAGPS(String url, int type, boolean sentByUSer) {

    }

    @Override
    public void updateEPOGPS() {

    }

    @Override
    public void setSOSContacts(ReadableArray contactList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void syncContactsOnWatch() {

    }

    @Override
    public void syncRunningPlanWithDevice(ReadableMap runningPlan, Promise promise) {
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
    public void startRunningPlanActivity(ReadableMap jsDayPlanContent, String startDate, int planType) {

    }

    @Override
    public void stopRunningPlanActivity(ReadableMap finishActivity) {

    }

    @Override
    public void pauseRunningPlanActivity() {

    }

    @Override
    public void resumeRunningPlanActivity() {

    }

    @Override
    public void setEventReminder(ReadableArray eventReminders, int operation, Promise promise) {

    }

    @Override
    public void setWatchDial(int dialId) {

    }

    @Override
    public void changeWatchFace(ReadableMap watchDialData) {
    }

    @Override
    public void changeWatchPhoto(ReadableMap url) {

    }

    @Override
    public void changeWatchPhotoV2(ReadableMap watchPhotoConfig) {

    }

    @Override
    public void deleteWatchFaceByName(String name, Promise promise) {

    }

    @Override
    public void enableSleepMode(ReadableMap option) {

    }

    @Override
    public void getTodayStressResume() {

    }

    @Override
    public void resetDevice() {

    }

    @Override
    public void restartDevice() {

    }

    @Override
    public void screenBrightness(int val) {

    }

    /**
     * Unpacks the notification's type, title, text and package and passes them to the
     * four-argument sendNotification.
     */
    @Override
    public void sendNotification(TechnosSbNotification technosNotification) {
        // CallManager sends incoming calls (type 0) this way.
        sendNotification(technosNotification.getType(), technosNotification.getTitle(), technosNotification.getText(), technosNotification.getPackageName());
    }

    @Override
    public void setWaterReminder(String frequency) {

    }

    @Override
    public void vibrateDevice() {

    }

    @Override
    public void updateFirmware2in1(ReadableMap firmware) {

    }

    @Override
    public void updateFirmwareSequential(ReadableArray firmwareFiles) {

    }

    @Override
    public void setVoiceAssistant(boolean isEnabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setAutomaticRespiratoryRateCheck(ReadableMap respiratoryRateData, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setWorldClock(ReadableArray worldClockList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setAutomaticBodyEnergy(ReadableMap bodyEnergyMap, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setSosHelp(boolean isEnabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setDeviceBatterySaving(boolean enabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void syncTideInfo(ReadableArray tideInfoList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void deleteBeachTideInfo(Double beachId, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void clearTideInfo(Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void sendNotification(int type, String title, String body, String pkg) {
        Log.i(TAG, "Type: " +type + " Title: " + title + " Body: " + body);
        // Type 0 sends the title with the fixed text "Incoming Call" in place of the body. Every
        // other type sends title and body, both with command 0x04 and key 0x52.
        if (type == 0) {
            mSmaManager.write((byte)0x04, (byte)0x52, title, "Incoming Call");
        } else {
            mSmaManager.write((byte)0x04, (byte)0x52, title, body);
        }
    }

    @Override
    public void getAlarmV3() {
    }

    @Override
    public void syncWeather(ReadableArray weather) {

        // Index 0 of the list is treated as the current hour, and the real-time record is built
        // only from that entry.
        int currentHour = 0;

        // Send weather data
        SmaWeatherRealTime realTime = new SmaWeatherRealTime();
        realTime.temperature = weather.getMap(currentHour).getInt("temperature");
        realTime.precipitation = weather.getMap(currentHour).getInt("rain");
        realTime.humidity = weather.getMap(currentHour).getInt("humidity");
        realTime.visibility = weather.getMap(currentHour).getInt("visibility");
        realTime.windSpeed = weather.getMap(currentHour).getInt("wind");
        realTime.weatherCode = getWeatherCode(weather.getMap(currentHour).getInt("icon"));

        SmaTime sendTime = new SmaTime();
        // 2021-11-11T16:00:00
        sendTime.year = (byte)(Integer.parseInt(weather.getMap(currentHour).getString("datetime").substring(0, 4)) - 2000);
        // The datetime is read by fixed positions: characters 0–3 are the year (sent minus 2000),
        // 5–6 the month, 8–9 the day, 11–12 the hour and 14–15 the minute; seconds are not sent. A
        // different layout throws NumberFormatException or StringIndexOutOfBoundsException.
        sendTime.month = (byte)Integer.parseInt(weather.getMap(currentHour).getString("datetime").substring(5, 7));
        sendTime.day = (byte)Integer.parseInt(weather.getMap(currentHour).getString("datetime").substring(8, 10));
        sendTime.hour = (byte)Integer.parseInt(weather.getMap(currentHour).getString("datetime").substring(11, 13));
        sendTime.minute = (byte)Integer.parseInt(weather.getMap(currentHour).getString("datetime").substring(14, 16));

        realTime.time = sendTime; // start time weatherdata

        // The real-time weather is written before the forecast list.
        mSmaManager.write((byte)0x02, (byte)0x49, realTime);

        // Send weather forecast data
        List<SmaWeatherForecast> foreCasts = new ArrayList<>();
        // Every entry, index 0 included, becomes one forecast with its max, min, icon and UV
        // index. The whole list is sent in a single write.
        for(int i = 0; i < weather.toArrayList().size(); i++) {
            SmaWeatherForecast forecast = new SmaWeatherForecast();
            forecast.temH = weather.getMap(i).getInt("max");
            forecast.temL = weather.getMap(i).getInt("min");
            forecast.weatherCode = getWeatherCode(weather.getMap(i).getInt("icon"));
            forecast.ultraviolet = weather.getMap(i).getInt("uvi");
            foreCasts.add(forecast);
        }
        mSmaManager.write((byte)0x02, (byte)0x4B, foreCasts);
    }

    // Technos codes
    // 0 -> Sem Warning
    // 1 -> Clean
    // 2 -> Clear
    // 3 -> Cloud
    // 4 -> Cloudy
    // 5 -> Drizzle
    // 6 -> Rain
    // 7 -> Fog
    // 8 -> Shower
    // 9 -> Dust
    // 10 -> Thundershower

    private int getWeatherCode(int code)
    {
        // Maps the source icon code to the device code listed above. Examples: 20 gives 8, 550
        // gives 10, and 33 falls into the default branch and gives 1 because it is below 507.
        switch(code)
        {
            case 7: // Drifting Snow (wind only)
            case 4: // Drifing Snow (GO)
                return 2; // CLEAR
            case 8:	// Snowing (wind only)
            case 6: // Snowing (GO)
                return 3; // CLOUD
            case 32: // Sandstorm (wind only)
                return 7; // FOG
            case 14:
            case 17: // Wintry Mix (GO)
            case 18: // Wintry Mix (GO)
            case 26: // Wintry Mix (GO)
            case 41: // Wintry Mix (GO)
            case 42: // Wintry Mix (GO)
                return 4; // CLOUDY
            case 15: // Freezing Rain (wind only)
                return 6; // RAIN
            case 19: // Thuderstorm (GO)
            case 20: // Thuderstorm (GO)
            case 21: // Thuderstorm (GO)
            case 22: // Thuderstorm (GO)
            case 23: // Thuderstorm (GO)
            case 24: // Thuderstorm (GO)
            case 25: // Thuderstorm (GO)
            case 43:
            case 44:
                return 8; // SHOWER
            case 5: // Drizzle (Wind and GO)
            case 11: // Drizzle (Wind and GO)
            case 37: // Drizzle (Wind and GO)
                return 9; // DUST
            case 33: // Haze/Fog (wind only)
            default:
                // Any code not listed gives 10 when it lies from 507 up to 599, and 1 otherwise.
                if (code >= 507 && code < 600) {
                    return 10; // THUNDERSHOWER
                } else {
                    return 1; // CLEAN
                }
        }
    }

    @Override
    public void getBloodPressure() {
        // Lists every stored reading without a deletion filter, formats each date in the phone's
        // zone with the pattern below, and emits all of them in one event.
        WritableMap response = Arguments.createMap();
        WritableArray array = Arguments.createArray();

        for (SMADataBloodPressure bp : smaDataRepository.getBloodPressureHistory().values()) {
            WritableMap map = Arguments.createMap();
            map.putInt("diastolic", bp.diastolic); // dia
            map.putInt("systolic", bp.systolic); // sys
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String currentTime = dateFormat.format(bp.date);
            map.putString("date", currentTime);
            array.pushMap(map);
        }

        response.putArray("historybloodpressure", array);

        EventHandler.emitOnBloodPressure(response);
    }

    @Override
    public void syncGPSCycling(String altitude, String distance, String speed) {
        SmaCyclingExtra2 extra = new SmaCyclingExtra2();
        // Each string must parse as a float, or NumberFormatException is thrown. Altitude is
        // truncated to an int, so "12.9" becomes 12.
        extra.speed = Float.parseFloat(speed);
        extra.altitude = (int)Float.parseFloat(altitude);
        extra.distance = Float.parseFloat(distance);

        mSmaManager.write((byte) 0x02, (byte) 0x4A, extra);
    }

    @Override
    public void onEnterForeground() {
        // Sends the current login state both to JavaScript and to the service notification.
        if (SmaManager.getInstance().isLoggedIn())
            notifyStateChange(STATE_CONNECTED);
        else
            notifyStateChange(STATE_DISCONNECTED);
    }

    /**
     * Used for changes that the service notification should show as well. It skips the
     * notification while mainService is null.
     */
    private static void notifyStateChange(int state) {
        notifyStateChangeEventOnly(state);

        if (getInstance().mainService != null)
            getInstance().mainService.updateNotification(state);
    }

    /**
     * Event-only path, used for adapter on/off changes so the service notification is left
     * unchanged.
     */
    private static void notifyStateChangeEventOnly(int state) {
        EventHandler.emitOnConnectStateChanged(state);
    }
}
