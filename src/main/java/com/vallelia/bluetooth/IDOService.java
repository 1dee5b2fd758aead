/*
 * Bridges calls from the JavaScript-facing SDKService interface to the IDO BLE SDK through one
 * shared IDOService instance, which init must set up with a Context and Application before most
 * other methods are used. Many operations only enqueue one-time WorkManager jobs or forward to
 * helper managers such as UserSettingsManager, while others build protocol models (weather,
 * alarms, messages, sleep window) and send them straight through BLEManager. Per-model behaviour
 * is picked by checking Shared.lastPairedModel against device lists. Some flows keep state between
 * calls: AGPS downloads park one pending request behind the running transfer, message forwarding
 * drops repeats within a second, and alarm writes first read the watch's alarm list, after which
 * alarmManager either merges the app's alarms into it or reports it, depending on which call
 * started the read.
 */
package com.vallelia.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.InitParam;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthRespiratoryRate;
import com.vallelia.ble.data.manage.database.HealthSleepV3;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.AlarmV3;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.V3MessageNotice;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.ble.protocol.model.WeatherInfoV3;
import com.vallelia.bluetooth.activitymanagerv2.IDOActivityManagerV2;
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.IDORunningPlanManager;
import com.vallelia.bluetooth.activitymanagerv2.sportsplan.runningPlanActivity.IDORunningPlanActivityManager;
import com.vallelia.bluetooth.callbacks.IDODataStorageCallbacks;
import com.vallelia.bluetooth.callbacks.SDKCallbacks;
import com.vallelia.bluetooth.callbacks.mockHelpers.IDOHealthSleepV3MockHelper;
import com.vallelia.bluetooth.callbacks.mockHelpers.IDORespiratoryRateItemMockHelper;
import com.vallelia.bluetooth.callbacks.syncv3.IDOSyncV3Callback;
import com.vallelia.bluetooth.contactmanager.IDOContactManager;
import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.vallelia.bluetooth.devicefunctions.findPhone.IDOFindPhoneManager;
import com.vallelia.bluetooth.firmware.IDOFirmwareSequentialManager;
import com.vallelia.bluetooth.firmware.IDOSicheFirmwareManager;
import com.vallelia.bluetooth.firmware.IDOUpdateFirmwareManager;
import com.vallelia.bluetooth.notificationsv2.replier.IDONotificationV2Replier;
import com.vallelia.bluetooth.notificationsv2.sender.IDONotificationV2Sender;
import com.vallelia.bluetooth.notificationsv2.sync.IDONotificationSyncManagerV2;
import com.vallelia.bluetooth.notificationsv2.sync.model.IDOGetAppsOnWatchCallback;
import com.vallelia.bluetooth.usersettings.UserSettingsManager;
import com.vallelia.bluetooth.watchfacemanager.WatchFaceManager;
import com.vallelia.bluetooth.workmanager.history.DeleteDataWorker;
import com.vallelia.bluetooth.workmanager.history.GetHistoryActivityMonitorWorker;
import com.vallelia.bluetooth.workmanager.history.GetHistoryActivityV2Worker;
import com.vallelia.bluetooth.workmanager.history.GetHistoryBodyEnergyWorker;
import com.vallelia.bluetooth.workmanager.history.GetHistoryCalorieWorker;
import com.vallelia.bluetooth.workmanager.history.GetHistoryHeartRateWorker;
import com.vallelia.bluetooth.workmanager.history.GetHistoryPedometerWorker;
import com.vallelia.bluetooth.workmanager.history.GetHistorySleepWorker;
import com.vallelia.bluetooth.workmanager.history.GetHistorySpO2Worker;
import com.vallelia.bluetooth.workmanager.history.GetHistoryStressWorker;
import com.vallelia.bluetooth.workmanager.history.GetTodayStressResumeWorker;
import com.vallelia.bluetooth.workmanager.history.SyncDataHistoryWorker;
import com.vallelia.bluetooth.workmanager.pairing.DisconnectDeviceWorker;
import com.vallelia.bluetooth.workmanager.pairing.PairDeviceWorker;
import com.vallelia.bluetooth.workmanager.pairing.ScanWorker;
import com.reactlibrary.AGPSType;
import com.reactlibrary.AlarmModel;
import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.SDKService;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.filehelper.FileHelper;
import com.reactlibrary.locationmanager.TechnosLocationManager;
import com.reactlibrary.notificationmanager.TechnosSbNotification;
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository;
import com.reactlibrary.promiseManager.TechnosQueueManager;
import com.reactlibrary.promiseManager.TechnosRequestQueueModel;
import com.reactlibrary.utils.Logger;
import com.reactlibrary.utils.TechnosIntervalNotification;
import com.reactlibrary.weather.WeatherAPIV3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Every method below reads or changes the fields of this one instance, so the AGPS download
 * thread, its transfer listener and bridge callers all share the AGPS, message and alarm state
 * held in the fields below.
 */
public class IDOService implements SDKService {
    private static final String TAG = IDOService.class.getSimpleName();
    /**
     * Holds request markers and pending payloads that methods here set just before asking the
     * watch for data, such as energe or firmwareVersion set to 1 and the watch face or photo maps;
     * this class only writes them.
     */
    public IDOInfo infoWatch = new IDOInfo();
    /**
     * Created eagerly at class load, so getInstance never returns null, but fields such as
     * userSettingsManager and application stay null until init runs, and methods that use them
     * fail before that.
     */
    private static IDOService sharedInstance = new IDOService();
    /**
     * URL of the AGPS file currently downloading or transferring; updateAGPS treats a non-empty
     * value as busy, and the transfer listener resets it to empty when a transfer ends either way.
     */
    private String transferringAgpsUrl = "";
    /**
     * Static and only assigned by updateFirmware2in1, so it keeps the most recent 2-in-1 manager;
     * updateFirmwareV2 uses throwaway instances instead.
     */
    public static IDOUpdateFirmwareManager firmwareManager;
    public IDOFirmwareSequentialManager firmwareSequentialManager;
    public IDORunningPlanManager runningPlanManager;
    public IDORunningPlanActivityManager runningPlanActivity;
    public static final IDOUpdater updater = new IDOUpdater();
    private Application application;


    /**
     * True while a second AGPS request is parked in updateAgpsUrl and updateAgpsType waiting for
     * the running transfer to finish; cleared when the parked request starts or when a transfer
     * fails.
     */
    private boolean isThereQueueToTransfer = false;


    public static IDOService getInstance() {
        return sharedInstance;
    }

    /**
     * Created at most once, on the first init call, so repeated init calls do not register the SDK
     * callbacks twice.
     */
    private SDKCallbacks callbacksReferece;

    /**
     * Single slot for the parked AGPS request; a newer request arriving while one is already
     * parked overwrites it, so at most one request waits.
     */
    private int updateAgpsType;
    private String updateAgpsUrl;
    /**
     * Last forwarded message and the moment it was sent, kept so sendNotification can drop the
     * same message arriving again within one second.
     */
    private NewMessageInfo lastMessageSentToPhone = null;
    private int lastTimeMessageSentToPhoneMs = 0;
    /**
     * Alarms the app asked to write, held between setAlarm's read request to the watch and
     * setAlarmV3 merging them into the watch's list.
     */
    private List<AlarmModel> newAlarmList = new ArrayList<>();
    /**
     * Tells alarmManager why the watch's alarm list was requested: true after setAlarm (merge and
     * write back), false after getAlarmV3 (report to the app).
     */
    private boolean alarmCalledBySet = false;
    private UserSettingsManager userSettingsManager;
    private IDONotificationSyncManagerV2 idoNotificationSyncManagerV2;
    public IDONotificationV2Sender idoNotificationV2Sender;
    public IDOFindPhoneManager idoFindPhoneManager;
    private UserNotificationConfigRepository notificationConfigRepository;
    /**
     * Handed to SDKCallbacks at creation so both work on the same interval notifier; init gives it
     * a connection check backed by BLEManager.isConnected.
     */
    private final TechnosIntervalNotification intervalNotification = new TechnosIntervalNotification();
    public DataStorage technosDataStorage;


    /**
     * Base folder for the SDK logs: the app-specific external files directory when Shared has a
     * context, otherwise the shared external storage root; both branches end with IDO_BLE_SDK/ so
     * callers can append a package name directly.
     */
    private static String getRootLogPath() {
        Context context = Shared.getContext();
        if (context != null) {
            return context.getExternalFilesDir(null) + "/IDO_BLE_SDK/";
        } else {
            return Environment.getExternalStorageDirectory() + "/IDO_BLE_SDK/";
        }
    }

    /**
     * Example: package com.example.app gives <root>/IDO_BLE_SDK/com.example.app/Log; this folder
     * is not created here.
     */
    private static String getBleSdkLogPath(String packageName) {
        return getRootLogPath() + packageName + "/Log";
    }

    /**
     * Unlike the Log path, this folder is created on demand; setExecutable runs only when mkdirs
     * reports it created the folder just now, so an existing folder keeps its permissions.
     */
    private static String getSoLogPath(String packageName) {
        String path = getRootLogPath() + packageName + "/so";
        File file = new File(path);
        if (!file.exists()) {
            boolean makeResult = file.mkdirs();
            if (makeResult) {
                file.setExecutable(true);
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Configures the BLE SDK with logging into the paths above, seven days of log retention and
     * device data saved to its database; it reads the log root through Shared, so the context must
     * already be set when this runs.
     */
    private void initBLEManager(Application application) {
        String packageName = application.getPackageName();
        InitParam initParam = new InitParam();
        initParam.isEnableLog = true;
        initParam.log_save_path = getBleSdkLogPath(packageName);
        initParam.soJinLogSavePath = getSoLogPath(packageName);
        initParam.log_save_days = 7;
        initParam.isSaveDeviceDataToDB = true;
        initParam.isNeedSoLibAutoSyncConfigIfReboot = false;
        initParam.isEncryptedSPData = false;
        BLEManager.init(initParam);
    }

    /**
     * Order matters: Shared.setContext comes first because initBLEManager resolves log paths
     * through Shared.getContext, and BLEManager.onApplicationCreate runs before BLEManager.init.
     * The worker, settings and notification methods depend on the context and managers created
     * here.
     */
    public void init(Context context, Application application) {
        Shared.setContext(context);
        this.application = application;
        userSettingsManager = new UserSettingsManager(application);

        idoFindPhoneManager = new IDOFindPhoneManager(context);
        BLEManager.onApplicationCreate(application);
        initBLEManager(application);

        // The null check makes callback registration one-time; later init calls reuse the existing
        // SDKCallbacks and its registration.
        if (callbacksReferece == null) {
            callbacksReferece = new SDKCallbacks(intervalNotification);
            callbacksReferece.registerSdkCallbacks(context);
        }
        // This lambda queries BLEManager each time it is invoked, so the notifier gets live state
        // rather than a value captured during init.
        intervalNotification.setIsConnectedCallback(() -> {
            return BLEManager.isConnected();
        });
        Log.i(TAG, "START SDK-IDO");
        userSettingsManager.registerUserSettingsCallback();
        idoNotificationSyncManagerV2 = new IDONotificationSyncManagerV2(context);

        // Storage is initialised with the context before its callback object is created and
        // registered.
        IDODataStorage.init(context);
        IDODataStorageCallbacks idoDataStorageCallbacks = new IDODataStorageCallbacks();
        idoDataStorageCallbacks.registerIDODataStorageCallbacks();
        Log.i(TAG, "START IDODataStorage");

        notificationConfigRepository = new UserNotificationConfigRepository(context);

        // DataStorage is a separate singleton; each init call initialises it again with the same
        // context passed in here.
        technosDataStorage = DataStorage.getInstance();
        technosDataStorage.init(context);
    }

    /**
     * Scanning runs in ScanWorker; with no context stored in Shared the call does nothing and
     * reports nothing.
     */
    public void scan() {
        Context context = Shared.getContext();
        if (context == null) return;

        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(ScanWorker.class)
                        .build()
        );
    }

    /**
     * Marks that a device should be paired before enqueuing, hands the MAC and name to
     * PairDeviceWorker through its static setParams rather than WorkManager input data, and logs
     * the attempt to the pairing file.
     */
    public void pairDevice(String macAddress, String name) {
        Context context = Shared.getContext();
        if (context == null) return;
        intervalNotification.setShouldBePaired(true);
        PairDeviceWorker.setParams(macAddress, name);
        Logger l = new Logger();
        l.writeFile(Logger.PAIRING_FILE_NAME, "IDO - Pareando com " + macAddress + " - " + name);
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(PairDeviceWorker.class)
                        .build()
        );
    }

    /**
     * Plain disconnect without the forced unbind flag; resetDevice also ends up here.
     */
    public void disconnectCurrentDevice() {
        disconnectCurrentDevice(false);
    }

    /**
     * Clears the should-be-paired flag on the interval notifier before the worker runs, then
     * passes isForceUnbind to DisconnectDeviceWorker through its static setParams.
     */
    public void disconnectCurrentDevice(boolean isForceUnbind) {
        Context context = Shared.getContext();
        if (context == null) return;
        intervalNotification.setShouldBePaired(false);

        DisconnectDeviceWorker.setParams(isForceUnbind);
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(DisconnectDeviceWorker.class)
                        .build()
        );
    }

    /**
     * Chooses the firmware path by the last paired model name: IDOSicheFirmwareManager for two
     * listed models, IDOUpdateFirmwareManager with true for one other model, and with false for
     * every other model. With no model name or context, only the error event is emitted, carrying
     * FirmwareStatus.FIRMWARE_UPDATE_ERROR's ordinal.
     */
    public void updateFirmwareV2(ReadableMap firmwareDataMap) {
        String deviceName = Shared.lastPairedModel;
        Context context = Shared.getContext();
        if (deviceName == null || context == null) {
            EventHandler.emitOnFirmwareStatusV2(FirmwareStatus.FIRMWARE_UPDATE_ERROR.ordinal(), "Device name or context is null");
        } else {
            if (AvailableDevices.MORMAII_LIFE_ULTRA_GPS.checkIsDevice(deviceName) || AvailableDevices.TECHNOS_MAX_CALL.checkIsDevice(deviceName)) {
                new IDOSicheFirmwareManager(context).startFirmwareUpdate(firmwareDataMap);
            } else if (AvailableDevices.TECHNOS_MAX_PRO.checkIsDevice(deviceName)) {
                new IDOUpdateFirmwareManager(true).startFirmwareUpdate(firmwareDataMap, context);
            } else {
                new IDOUpdateFirmwareManager(false).startFirmwareUpdate(firmwareDataMap, context);
            }
        }
    }

    /**
     * Replaces the static firmwareManager on each call, so it always refers to the latest 2-in-1
     * update; returns silently without a context.
     */
    public void updateFirmware2in1(ReadableMap twoInOneFiles) {
        Context context = Shared.getContext();
        if (context == null) return;
        firmwareManager = new IDOUpdateFirmwareManager(false);
        firmwareManager.startFirmwareUpdate2in1(twoInOneFiles, context);
    }

    /**
     * The sequential manager is kept in a public field, replaced on every call; nothing happens
     * without a context.
     */
    public void updateFirmwareSequential(ReadableArray firmwareFiles) {
        Context context = Shared.getContext();
        if (context == null) return;
        firmwareSequentialManager = new IDOFirmwareSequentialManager(context);
        firmwareSequentialManager.startUpdateFirmwareSequential(firmwareFiles);
    }

    /**
     * The camera-mode event goes to the app before the watch is switched into camera mode.
     */
    public void openCameraMode() {
        EventHandler.emitOnOpenCameraMode();
        BLEManager.enterCameraMode();
    }

    public void closeCameraMode() {
        BLEManager.exitCameraMode();
    }

    /**
     * EPO-based GPS assist: turns on the EPO upgrade switch for the last paired MAC, then sends
     * the phone's location as hot-start parameters. Events trace progress: start with 3, progress
     * 40 after location setup, 80 once a fix arrives, then user success with 2; with no Activity
     * it emits fail with 2 and stops.
     */
    public void updateEPOGPS() {
        BLEManager.upgradeEpoSwitch(true, Shared.lastMacAddress);
        EventHandler.emitOnAgpsUpdateStart(3);
        Activity activity = Shared.getActivity();
        if (activity == null) {
            EventHandler.emitOnAgpsUpdateFail(2);
            return;
        }
        TechnosLocationManager.init(activity);
        EventHandler.emitOnAgpsUpdateProgress(40);
        TechnosLocationManager.getCurrentLocation(activity, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                // A result with no last location re-emits 40 and sends nothing to the watch, so no
                // success event follows for that result.
                if (location != null) {
                    EventHandler.emitOnAgpsUpdateProgress(80);
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    double alt = location.getAltitude();
                    GpsHotStartParam gpsHotStartParam = new GpsHotStartParam();
                    gpsHotStartParam.setLongitude(lon);
                    gpsHotStartParam.setLatitude(lat);
                    gpsHotStartParam.setAltitude(alt);
                    BLEManager.setGpsHotPara(gpsHotStartParam);
                    EventHandler.emitOnAgpsUpdateUserSuccess(2);
                } else {
                    EventHandler.emitOnAgpsUpdateProgress(40);
                }
            }
        });
    }

    /**
     * Two modes: with isFromQueue false it only parks urlAgps and agpsType; with true it clears
     * the flag and restarts updateAGPS from the parked values, ignoring the urlAgps and agpsType
     * passed in. The replay uses the isFromUser of the transfer that just finished, since only URL
     * and type are parked.
     */
    private void inQueueToTransferUpdateAgps(String urlAgps, int agpsType, boolean isFromQueue, boolean isFromUser) {
        if (isFromQueue) {
            isThereQueueToTransfer = false;
            updateAGPS(updateAgpsUrl, updateAgpsType, isFromUser);
        } else {
            this.updateAgpsType = agpsType;
            this.updateAgpsUrl = urlAgps;
            isThereQueueToTransfer = true;
        }

    }

    /**
     * Downloads an AGPS file and streams it to the watch on a new thread, one transfer at a time;
     * models in the GPS list tested first take the EPO path instead. While a transfer runs, a
     * request for the same URL is dropped and one for a different URL is parked and replayed after
     * success. Progress, failure and user-success events go out only when isFromUser is true and
     * type is OFFLINE; other calls report only the plain success event.
     */
    public void updateAGPS(String url, int type, boolean isFromUser) {
        if (IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel)) {
            updateEPOGPS();
            return;
        }
        // The start event is emitted even when the request ends up parked or dropped just below.
        if (isFromUser && type == AGPSType.OFFLINE) EventHandler.emitOnAgpsUpdateStart(type);
        // Example: while URL A transfers, a call with B parks B and returns; another call with A
        // returns at once; only when nothing is in progress does execution continue to the
        // download.
        if (!Objects.equals(this.transferringAgpsUrl, url) && !this.transferringAgpsUrl.isEmpty()) {
            inQueueToTransferUpdateAgps(url, type, false, isFromUser);
            return;
        } else if (Objects.equals(this.transferringAgpsUrl, url)) {
            return;
        }
        Context context = Shared.getContext();
        // Download folder is the app's external cache directory, or the external storage root
        // without a context; files land in a subfolder named after the package.
        File baseFolder = context != null ? context.getExternalCacheDir() : Environment.getExternalStorageDirectory();
        // Set before the thread starts so a call arriving during the download already sees this
        // transfer as in progress.
        this.transferringAgpsUrl = url;
        new Thread(() -> {
            if (isFromUser && type == AGPSType.OFFLINE) EventHandler.emitOnAgpsUpdateProgress(10);
            // ONLINE writes online.ubx and any other type writes agps.ubx, so repeated downloads
            // of the same type overwrite the same file.
            String fileName = type == AGPSType.ONLINE ? "online.ubx" : "agps.ubx";
            File fDirectory = new File(baseFolder + "/" + application.getPackageName());
            fDirectory.mkdirs();
            String filePath = baseFolder + "/" + application.getPackageName() + "/" + fileName;
            // Blocking download on this background thread; on failure downloadAGPS deletes the
            // file, which the exists check below turns into the failure branch.
            downloadAGPS(url, filePath);
            if (new File(filePath).exists()) {
                if (isFromUser && type == AGPSType.OFFLINE)
                    EventHandler.emitOnAgpsUpdateProgress(20);
                // Reported transfer progress above 20 is shifted by one so it continues after the
                // 10 and 20 emitted for the download steps. Example: transfer progress 50 is
                // emitted as 51, while 15 is not emitted at all.
                FileTransferConfig config = FileTransferConfig.getDefaultUbloxAGpsFileConfig(filePath, new IFileTransferListener() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "START IFileTransferListener");
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (isFromUser && type == AGPSType.OFFLINE && progress > 20) {
                            EventHandler.emitOnAgpsUpdateProgress(progress + 1);
                        }
                        Log.d("AGPS", progress + "%");
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("AGPS", "BAIXADO!");
                        if (isFromUser && type == AGPSType.OFFLINE) {
                            EventHandler.emitOnAgpsUpdateUserSuccess(type);
                        } else {
                            EventHandler.emitOnAgpsUpdateSuccess(type);
                        }
                        // The URL is cleared before checking the queue so the replayed updateAGPS
                        // call is not rejected as busy.
                        IDOService.this.transferringAgpsUrl = "";
                        // The null and 3 passed here are ignored in queue mode; the parked URL and
                        // type are used instead.
                        if (IDOService.this.isThereQueueToTransfer)
                            inQueueToTransferUpdateAgps(null, 3, true, isFromUser);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        Log.d("AGPS", "DEU RUIM!" + errorMsg);
                        // A failure also drops any parked request, so it is never replayed.
                        IDOService.this.transferringAgpsUrl = "";
                        IDOService.this.isThereQueueToTransfer = false;
                        if (isFromUser && type == AGPSType.OFFLINE) EventHandler.emitOnAgpsUpdateFail(type);
                    }
                });

                // No retries are configured, and any common-file transfer already running is
                // stopped before this one starts.
                config.firmwareSpecName = fileName;
                config.maxRetryTimes = 0;
                BLEManager.stopTranCommonFile();
                BLEManager.startTranCommonFile(config);
            } else {
                // The download produced no file: busy state and queue are reset just as onFailed
                // does, and failure is reported only to user-started offline requests.
                IDOService.this.transferringAgpsUrl = "";
                IDOService.this.isThereQueueToTransfer = false;
                if (isFromUser && type == AGPSType.OFFLINE) EventHandler.emitOnAgpsUpdateFail(type);
            }

        }).start();
    }

    public void startActivity() {
        Log.i(TAG, "Atividade Iniciada: FITGPS");
    }

    /**
     * Enqueues GetTodayStressResumeWorker; without a context nothing is queued.
     */
    public void getTodayStressResume() {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);

        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetTodayStressResumeWorker.class)
                        .build()
        );
    }

    /**
     * Battery and firmware requests share BLEManager.getBasicInfo; the only difference is which
     * infoWatch marker is set to 1 before the call.
     */
    public void getBatteryStatus() {
        this.infoWatch.energe = 1;
        BLEManager.getBasicInfo();
    }

    /**
     * After basic info, the four listed model families also request firmware and BT3 versions in a
     * separate call.
     */
    public void getFirmwareInfo() {
        this.infoWatch.firmwareVersion = 1;
        BLEManager.getBasicInfo();
        if (IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel)
                || IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel)
                || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)
                || IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)
        ) {
            BLEManager.getFirmwareAndBt3Version();
        }
    }

    /**
     * Requests live data only from the watch, unlike getLiveData, which also asks IDODataStorage.
     */
    public void getPedometerData() {
        BLEManager.getLiveData();
    }

    /**
     * Maps a weather API icon code to the watch's weather type by checking the WeatherAPIV3 lists
     * in a fixed order; the first list containing the code wins, and a code found in no list
     * becomes WEATHER_TYPE_UNKNOWN.
     */
    private int getWeatherTypeByV3(int apiWeatherType) {
        if (WeatherAPIV3.ListWeatherAPIV3Clear.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_CLEAR;
        } else if (WeatherAPIV3.ListWeatherAPIV3Cloudy.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_CLOUDY;
        } else if (WeatherAPIV3.ListWeatherAPIV3OvercastSky.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_OVERCASTSKY;
        } else if (WeatherAPIV3.ListWeatherAPIV3Rain.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_RAIN;
        } else if (WeatherAPIV3.ListWeatherAPIV3RainStorm.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_RAINSTORM;
        } else if (WeatherAPIV3.ListWeatherAPIV3Shower.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_SHOWER;
        } else if (WeatherAPIV3.ListWeatherAPIV3Snow.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_SNOW;
        } else if (WeatherAPIV3.ListWeatherAPIV3Sleet.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_SLEET;
        } else if (WeatherAPIV3.ListWeatherAPIV3ClearNight.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_CLEAR_NIGHT;
        } else if (WeatherAPIV3.ListWeatherAPIV3CloudyNight.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_CLOUDY_NIGHT;
        } else if (WeatherAPIV3.ListWeatherAPIV3Hot.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_HOT;
        } else if (WeatherAPIV3.ListWeatherAPIV3Cold.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_COLD;
        } else if (WeatherAPIV3.ListWeatherAPIV3Breeze.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_BREEZE;
        } else if (WeatherAPIV3.ListWeatherAPIV3Haze.contains(apiWeatherType)) {
            return IDOWeatherType.WEATHER_TYPE_HAZE;
        } else {
            return IDOWeatherType.WEATHER_TYPE_UNKNOWN;
        }
    }

    /**
     * Sends the older weather format unless the watch's support info advertises V3 weather, in
     * which case syncWeatherV3 handles it. Item 0 supplies current values, and up to the first
     * three entries, item 0 included, fill the forecast slots. An empty array switches weather on
     * but sends no data, and a null map is caught as NullPointerException and logged.
     */
    public void syncWeather(ReadableArray items) {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null && supportFunctionInfo.V3_support_set_v3_weather) {
            syncWeatherV3(items);
            return;
        }
        try {
            BLEManager.setWeatherSwitch(true);
            WeatherInfo weatherInfo = new WeatherInfo();
            if (items.size() > 0) {
                weatherInfo.temp = Objects.requireNonNull(items.getMap(0)).getInt("temperature");
                weatherInfo.max_temp = Objects.requireNonNull(items.getMap(0)).getInt("max");
                weatherInfo.min_temp = Objects.requireNonNull(items.getMap(0)).getInt("min");
                weatherInfo.humidity = Objects.requireNonNull(items.getMap(0)).getInt("humidity");
                weatherInfo.uv_intensity = Objects.requireNonNull(items.getMap(0)).getInt("uvi");
                weatherInfo.type = getWeatherTypeByV3(Objects.requireNonNull(items.getMap(0)).getInt("icon"));
                // Example: five items give future[0..2] from items 0, 1 and 2; two items fill only
                // future[0] and future[1].
                for (int i = 0; i < Math.min(3, items.size()); i++) {
                    WeatherInfo.WeatherFutureInfo it = new WeatherInfo.WeatherFutureInfo();
                    it.max_temp = Objects.requireNonNull(items.getMap(i)).getInt("max");
                    it.min_temp = Objects.requireNonNull(items.getMap(i)).getInt("min");
                    it.type = getWeatherTypeByV3(Objects.requireNonNull(items.getMap(i)).getInt("icon"));
                    weatherInfo.future[i] = it;
                }
                BLEManager.setWeatherData(weatherInfo);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "WeatherErro: " + e.getMessage());
        }
    }

    /**
     * Builds a V3 weather packet from item 0 plus a forecast list, with every temperature offset
     * by 100, so 25 becomes 125 and -5 becomes 95. With fewer than four items nothing is filled,
     * yet an unfilled WeatherInfoV3 is still sent. A null map stops the whole send through the
     * caught NullPointerException.
     */
    public void syncWeatherV3(ReadableArray items) {
        try {
            BLEManager.setWeatherSwitch(true);
            WeatherInfoV3 weatherInfoV3 = new WeatherInfoV3();
            if (items.size() > 3) {
                ReadableMap item = Objects.requireNonNull(items.getMap(0));
                int items_temp = item.getInt("temperature") + 100;
                int items_max = item.getInt("max") + 100;
                int items_min = item.getInt("min") + 100;
                Calendar now = Calendar.getInstance();
                // Calendar months start at 0, so one is added.
                weatherInfoV3.month = now.get(Calendar.MONTH) + 1;
                weatherInfoV3.day = now.get(Calendar.DAY_OF_MONTH); //1~31
                weatherInfoV3.hour = now.get(Calendar.HOUR_OF_DAY); //0~23
                weatherInfoV3.min = now.get(Calendar.MINUTE); //0~59
                weatherInfoV3.sec = now.get(Calendar.SECOND);
                // Sent as Calendar returns it, 1 for Sunday through 7 for Saturday.
                weatherInfoV3.week = now.get(Calendar.DAY_OF_WEEK);
                weatherInfoV3.weather_type = getWeatherTypeByV3(item.getInt("icon"));
                weatherInfoV3.city_name = item.getString("locationName");
                weatherInfoV3.today_tmp = items_temp;
                weatherInfoV3.today_max_temp = items_min; //max and min are swapped
                weatherInfoV3.today_min_temp = items_max; //max and min are swapped
                // Sunrise and sunset are fixed at 06:00 and 18:00, not taken from the items.
                weatherInfoV3.sunrise_hour = 6;
                weatherInfoV3.sunrise_min = 0;
                weatherInfoV3.sunset_hour = 18;
                weatherInfoV3.sunset_min = 0;
                weatherInfoV3.version = 1;
                weatherInfoV3.humidity = item.getInt("humidity");
                weatherInfoV3.today_uv_intensity = item.getInt("uvi");
                weatherInfoV3.precipitation_probability = item.getInt("rain");
                weatherInfoV3.wind_speed = item.getInt("wind");
                weatherInfoV3.air_quality = item.getInt("aqi");
                // future weather items (maybe 7 or 8, depends on device)
                List<WeatherInfoV3.Future> futureItems = new ArrayList<>();
                // The forecast always gets 8 entries for one model list and 7 for all others,
                // whatever the item count.
                int futuresCount = IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel) ? 8 : 7;
                int diffIndex = 0;
                // When items run out, diffIndex walks backwards from the last item. Example: 5
                // items and 7 slots use items 0, 1, 2, 3, 4 and then 4 and 3. Since this branch
                // needs at least four items, 8 slots reach at most index size-4, so the index
                // never drops below zero.
                for (int i = 0; i < futuresCount; i++) {
                    WeatherInfoV3.Future future = new WeatherInfoV3.Future();
                    if (i < items.size()) {
                        future.max_temp = Objects.requireNonNull(items.getMap(i)).getInt("max") + 100;
                        future.min_temp = Objects.requireNonNull(items.getMap(i)).getInt("min") + 100;
                        future.weather_type = getWeatherTypeByV3(Objects.requireNonNull(items.getMap(i)).getInt("icon"));
                    } else {
                        diffIndex--;
                        future.max_temp = Objects.requireNonNull(items.getMap(items.size() + diffIndex)).getInt("max") + 100;
                        future.min_temp = Objects.requireNonNull(items.getMap(items.size() + diffIndex)).getInt("min") + 100;
                        future.weather_type = getWeatherTypeByV3(Objects.requireNonNull(items.getMap(items.size() + diffIndex)).getInt("icon"));
                    }
                    futureItems.add(future);
                }
                weatherInfoV3.future_items = futureItems;
                //24 hour weather items
                List<WeatherInfoV3.Hour24> hours24Items = new ArrayList<>();
                // All 24 hourly entries repeat item 0's icon and temperature with probability 0.
                for (int i = 0; i < 24; i++) {
                    WeatherInfoV3.Hour24 hour24 = new WeatherInfoV3.Hour24();
                    hour24.weather_type = getWeatherTypeByV3(Objects.requireNonNull(items.getMap(0)).getInt("icon"));
                    hour24.temperature = items_temp;
                    hour24.probability = 0;
                    hours24Items.add(hour24);
                }
                weatherInfoV3.hours_weather_items = hours24Items;
                //sun rise/set items
                List<WeatherInfoV3.SunRiseSet> sunRiseSetItems = new ArrayList<>();
                // Four sunrise and sunset entries, identical except that sunrise minutes run from
                // 1 to 4.
                for (int i = 0; i < 4; i++) {
                    WeatherInfoV3.SunRiseSet sunRiseSet = new WeatherInfoV3.SunRiseSet();
                    sunRiseSet.sunrise_hour = 6;
                    sunRiseSet.sunrise_min = i + 1;
                    sunRiseSet.sunset_hour = 18;
                    sunRiseSet.sunset_min = 0;
                    sunRiseSetItems.add(sunRiseSet);
                }
                weatherInfoV3.sunrise_item = sunRiseSetItems;

            }
            BLEManager.setWeatherDataV3(weatherInfoV3);
        } catch (NullPointerException e) {
            Log.e(TAG, "WeatherErro: " + e.getMessage());
        }
    }

    /**
     * Re-emits the current connection state so the app can resync when it returns to the
     * foreground.
     */
    public void onEnterForeground() {
        if (BLEManager.isConnected()) {
            EventHandler.emitOnConnectStateChanged(STATE_CONNECTED);
        } else {
            EventHandler.emitOnConnectStateChanged(STATE_DISCONNECTED);

        }
    }

    private boolean onlySupportsGenericEmail(String deviceName) {
        return IDODeviceList.FIT_SPORT.contains(deviceName) ||
                IDODeviceList.MORMAII_LIFE.contains(deviceName) ||
                IDODeviceList.TECHNOS_CONNECT.contains(deviceName) ||
                IDODeviceList.TOUCH_GO.contains(deviceName);
    }

    /**
     * Matches the name against five models through AvailableDevices; sendNotification uses it to
     * remap message type 56 to 8.
     */
    private boolean doesNotSupportWhatsAppBusinessIcon(String deviceName) {
        return AvailableDevices.checkIsDevice(
                deviceName,
                AvailableDevices.FIT_SPORT,
                AvailableDevices.MORMAII_LIFE,
                AvailableDevices.TECHNOS_SPORTS,
                AvailableDevices.TECHNOS_FLAMENGO,
                AvailableDevices.TECHNOS_TOUCH_GO
        );
    }

    /**
     * Forwards a phone notification to the watch. Models in one list also get it through the V2
     * sender first and then still through the general path below. canSendNotification, given the
     * user's stored notification config, gates the general path; type 0 is sent as a call with an
     * empty number and the title as caller name.
     */
    public void sendNotification(TechnosSbNotification notification) {

        if (IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)) {
            if (idoNotificationV2Sender == null) {
                idoNotificationV2Sender = new IDONotificationV2Sender();
            }
            idoNotificationV2Sender.sendNotification2DeviceV2(notification);
        }
        if (notification.canSendNotification(notificationConfigRepository)) {
            if (notification.getType() == 0) {
                IDOCallManager.sendCallNotification("", notification.getTitle());
            } else {
                // Other types become a message with the title as name, the text as content and the
                // app's IDO type.
                NewMessageInfo newMessageInfo = new NewMessageInfo();
                newMessageInfo.name = notification.getTitle();
                newMessageInfo.content = notification.getText();
                newMessageInfo.type = notification.getApp().getIdoType();
                // devices without the WhatsApp Business icon get the WhatsApp one
                if (doesNotSupportWhatsAppBusinessIcon(Shared.lastPairedModel) && newMessageInfo.type == 56) {
                    newMessageInfo.type = 8;
                }
                // Milliseconds are truncated to int; the subtraction below still gives the true
                // gap for nearby times because int arithmetic wraps both values the same way.
                // Example: a repeat 400 ms later with the same type, name and content returns
                // early; a repeat 1500 ms later is sent.
                int sysTime = (int) System.currentTimeMillis();
                // skip the same message repeated within one second
                if (sysTime - lastTimeMessageSentToPhoneMs <= 1000 && lastMessageSentToPhone != null && lastMessageSentToPhone.type == newMessageInfo.type && lastMessageSentToPhone.name.equals(newMessageInfo.name) && lastMessageSentToPhone.content.equals(newMessageInfo.content)) {
                    return;
                }
                // Only messages that pass the check update the reference, so a dropped repeat does
                // not extend the one-second window.
                lastMessageSentToPhone = newMessageInfo;
                lastTimeMessageSentToPhoneMs = sysTime;

                // Watches advertising V3 message notification get a V3MessageNotice with the same
                // type, contact and text; others get the older detail info call.
                SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
                if (supportFunctionInfo != null && supportFunctionInfo.ex_table_main10_v3_notify_msg) {
                    V3MessageNotice messageNotice = new V3MessageNotice();
                    messageNotice.evtType = newMessageInfo.type;
                    messageNotice.contact = newMessageInfo.name;
                    messageNotice.dataText = newMessageInfo.content;
                    BLEManager.setV3MessageNotice(messageNotice);
                } else {
                    BLEManager.setNewMessageDetailInfo(newMessageInfo);
                }
            }
        }

    }

    /**
     * Only models in the one list tested below are routed to the sync manager, created on demand;
     * a missing context or model name calls onError. For other models the callback is neither
     * completed nor failed here.
     */
    public void getApplicationOnWatch(IDOGetAppsOnWatchCallback callback) {
        Context context = Shared.getContext();
        String lastPairedModel = Shared.lastPairedModel;
        if (context == null || lastPairedModel == null){
            Log.e(TAG, "Context or last paired model is null");
            callback.onError();
            return;
        }
        if(IDODeviceList.TECHNOS_MAX_PRO.contains(lastPairedModel)){
            if (this.idoNotificationSyncManagerV2 == null) {
                this.idoNotificationSyncManagerV2 = new IDONotificationSyncManagerV2(context);
            }
            this.idoNotificationSyncManagerV2.getApplicationOnWatch(callback);
        }
    }

    /**
     * Negative levels are ignored; no upper bound is checked here.
     */
    public void screenBrightness(int screenBrightness) {
        if (screenBrightness >= 0) {
            BLEManager.setScreenBrightnessLevel(screenBrightness);
        }
    }

    /**
     * Activity V2 calls are passed straight to static IDOActivityManagerV2 requests.
     */
    public void startActivityByTypeV2(ReadableMap dataMap) {
        IDOActivityManagerV2.requestStartV2Activity(dataMap);
    }

    public void pauseActivityV2() {
        IDOActivityManagerV2.requestPauseV2Activity();
    }

    public void resumeActivityV2() {
        IDOActivityManagerV2.requestResumeV2Activity();
    }

    public void stopActivityV2(ReadableMap dataMap) {
        IDOActivityManagerV2.requestStopV2Activity(dataMap);
    }

    /**
     * Turns a repeat string into seven day flags, position by position: "1010000" gives true,
     * false, true, false, false, false, false. Any character other than '1' gives false, shorter
     * strings leave the remaining days false, and strings longer than seven throw
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] weekDayToBool(String weekday) {
        boolean[] list = new boolean[7];
        char[] weekArray = weekday.toCharArray();
        for (int i = 0; i < weekArray.length; i++) {
            if (Character.toString(weekArray[i]).equals("1")) {
                list[i] = true;
            } else {
                list[i] = false;
            }
        }
        return list;
    }

    /**
     * Only dial_id is set; other DialPlate fields keep their defaults.
     */
    public void setWatchDial(int idDial) {
        DialPlate dialPlate = new DialPlate();
        dialPlate.dial_id = idDial;
        BLEManager.setDialPlate(dialPlate);
    }

    /**
     * Enqueues SyncDataHistoryWorker for a history sync; nothing happens without a context.
     */
    public void syncDataHistory() {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(SyncDataHistoryWorker.class)
                        .build()
        );
    }

    /**
     * Sends a fixed monitoring window from 20:00 to 10:00; only the mode byte varies, 0xAA for one
     * model list and 0x55 for the rest.
     */
    public void enableSleepMode(ReadableMap option) {
        SleepMonitoringPara para = new SleepMonitoringPara();
        if (IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel)) {
            para.mode = 0xAA;
        } else {
            para.mode = 0x55;
        }
        para.startHour = 20;
        para.startMinute = 0;
        para.endHour = 10;
        para.endMinute = 0;
        BLEManager.setSleepMonitoringPara(para);
    }

    /**
     * Asks IDODataStorage for its live data and then requests fresh live data from the watch.
     */
    public void getLiveData() {
        IDODataStorage.getLiveData();
        BLEManager.getLiveData();
    }

    /**
     * Streams the response body into filePath in 4 KB chunks. A non-200 status is only logged, but
     * for 4xx and 5xx statuses HttpURLConnection's getInputStream throws, landing in the catch.
     * Any exception deletes the file and returns, so callers detect failure by the file's absence;
     * the finally still closes both streams and disconnects.
     */
    private void downloadAGPS(String url, String filePath) {
        Boolean returnSuccess = false;
        OutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;
        WritableMap responseMap = Arguments.createMap();
        responseMap.putBoolean("status", returnSuccess);
        try {
            URL downloadUrl = new URL(url);
            // Wrapped by Firebase Performance so the request is recorded as a network trace.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(downloadUrl.openConnection());
            connection.connect();

            // a non-200 response is only logged
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d("downloadAGPS", "Server ResponseCode=" + connection.getResponseCode() + " ResponseMessage=" + connection.getResponseMessage());
            }

            // download the file
            input = connection.getInputStream();
            Log.d("downloadAGPS", "destinationFilePath=" + filePath);
            File file = new File(filePath);
            // createNewFile does nothing if the file exists; the FileOutputStream below truncates
            // it anyway, so an earlier download is replaced.
            file.createNewFile();
            output = new FileOutputStream(filePath);


            byte data[] = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

        } catch (Exception e) {

            // Failures are printed and the file at filePath is removed, so the caller finds no
            // file to transfer.
            e.printStackTrace();
            new File(filePath).delete();
            return;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null) {
                    input.close();
                }

            } catch (IOException e) {
                Log.d("downloadAGPS", e.getMessage());
                e.printStackTrace();
            }


            if (connection != null)
                connection.disconnect();
        }

        // After a successful download these lines only log the parent folder and the file name.
        File f = new File(filePath);
        Log.d("downloadAGPS", "f.getParentFile().getPath()=" + f.getParentFile().getPath());
        Log.d("downloadAGPS", "f.getName()=" + f.getName().replace(".zip",""));

    }

    /**
     * Each watch face call uses a new WatchFaceManager, passing the promise on to it.
     */
    public void setWatchFaceByName(String watchFaceName, Promise promise) {
        new WatchFaceManager().setWatchFaceByName(watchFaceName, promise);
    }

    public void deleteWatchFaceByName(String watchFaceName, Promise promise) {
        new WatchFaceManager().deleteWatchFaceByName(watchFaceName, promise);
    }

    /**
     * The watch face map is parked on infoWatch and a battery info request is sent;
     * changeWatchPhoto and changeWatchPhotoV2 follow the same pattern with their own fields.
     */
    public void changeWatchFace(ReadableMap watchFace) {
        this.infoWatch.changeWatchFace = watchFace;
        BLEManager.getBatteryInfo();
    }

    public void changeWatchPhoto(ReadableMap url) {
        this.infoWatch.customWatchPhoto = url;
        BLEManager.getBatteryInfo();
    }

    public void changeWatchPhotoV2(ReadableMap watchPhotoConfig) {
        this.infoWatch.customWatchPhotoV2 = watchPhotoConfig;
        BLEManager.getBatteryInfo();
    }

    public void getListWatchFace(Promise promise) {
        new WatchFaceManager().getWatchFaceList(promise);
    }

    public void getWatchFaceInfo() {
        Log.d(TAG, "WATCHINFO");
        BLEManager.getCurrentWatchPlate();
    }

    /**
     * Goal and settings methods forward to UserSettingsManager, which exists only after init.
     */
    public void setGoals(int kcal, int km, int steps, Promise promise) {
        userSettingsManager.setGoals(kcal, km, steps, promise);
    }

    public void setGoalsV2(ReadableMap goalsV2ReadableMap, Promise promise) {
        userSettingsManager.setGoalsV2(goalsV2ReadableMap, promise);
    }

    /**
     * The promise is queued under the request name before the BLE call is sent, so it is already
     * in the queue when a reply can come back.
     */
    public void getDeviceGoals(Promise promise) {
        TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, "getSportThreeCircleGoal"));
        BLEManager.getSportThreeCircleGoal();
    }

    /**
     * Rejects with code "-1"; the setting is not sent to the watch.
     */
    public void setScreenTime(int screen_time, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    /**
     * As with the pairing workers, the delete parameters go through a static setParams before the
     * job is enqueued; nothing happens without a context.
     */
    public void deletedSavedData(List<String> array, int type) {
        Context context = Shared.getContext();
        if (context == null) return;
        DeleteDataWorker.setParams(array, type);
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(DeleteDataWorker.class)
                        .build()
        );
    }

    /**
     * Copies the whole SDK log root and the IDO databases into <external cache>/share/tempLog,
     * then zips it. With withUser the zip goes to FileHelper's share flow and the promise resolves
     * with null; otherwise it resolves with zipFolder's result. Any exception rejects with code
     * "-1".
     */
    public void shareLogs(String title, boolean withUser, Promise promise) {
        Context context = Shared.getContext();
        if (context == null) {
            promise.reject("-1", "Context is null");
            return;
        }
        String targetCopyPath = context.getExternalCacheDir() + "/share/tempLog";
        try {
            FileHelper.copyFolder(getRootLogPath(), targetCopyPath);
            IDODataStorage.copyDatabases(targetCopyPath);
            if (withUser) {
                FileHelper.zipFolderAndShare(targetCopyPath, title, context);
                promise.resolve(null);
            } else {
                promise.resolve(FileHelper.zipFolder(targetCopyPath, title));
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-1", e);
        }
    }

    /**
     * Generates sleep and respiratory data for the given date and bedtime and passes it to the
     * IDOSyncV3Callback instance that receives synced V3 data, then resolves at once.
     */
    public void createSleepAndRespiratoryMock(int day, int month, int year, int fallAsleepHour, int fallAsleepMinutes, int stages, Promise promise) {
        HealthSleepV3 mockData = IDOHealthSleepV3MockHelper.INSTANCE.generateMockData(year, month, day, fallAsleepHour, fallAsleepMinutes, stages);
        HealthRespiratoryRate healthRespiratoryRate = IDORespiratoryRateItemMockHelper.INSTANCE.generateMockData(year, month, day, fallAsleepHour, fallAsleepMinutes, stages);
        IDOSyncV3Callback.getInstance().onGetHealthSleepV3Data(mockData);
        IDOSyncV3Callback.getInstance().onGetHealthRespiratoryRate(healthRespiratoryRate);
        promise.resolve(null);
    }

    /**
     * A null mac asks whether any device is connected; otherwise the given address is checked.
     */
    public boolean isConnected(String mac) {
        if (mac == null) {
            return BLEManager.isConnected();
        } else {
            return BLEManager.isConnected(mac);
        }
    }

    public void setAddressBook(ReadableArray array, Promise promise) {
        userSettingsManager.setAddressBook(array, promise);
    }

    public void setSOSContacts(ReadableArray contactsList, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    /**
     * Builds a new IDOContactManager on each call and requests the transfer; silent without a
     * context.
     */
    public void syncContactsOnWatch() {
        Context context = Shared.getContext();
        if (context == null) return;
        IDOContactManager contactManager = new IDOContactManager(context);
        contactManager.requestContactTransferToDevice();
    }

    /**
     * The running plan manager is created on first use by any of these three methods and then
     * reused.
     */
    public void syncRunningPlanWithDevice(ReadableMap map, Promise promise) {
        if (runningPlanManager == null) {
            runningPlanManager = new IDORunningPlanManager();
        }
        runningPlanManager.syncRunningPlanWithDevice(map, promise);
    }

    public void finishRunningPlanByDate(String planDate, Promise promise) {
        if (runningPlanManager == null) {
            runningPlanManager = new IDORunningPlanManager();
        }
        runningPlanManager.finishRunningPlanByDate(planDate, promise);
    }

    public void getCurrentRunningPlan(Promise promise) {
        if (runningPlanManager == null) {
            runningPlanManager = new IDORunningPlanManager();
        }
        runningPlanManager.getCurrentRunningPlan(promise);
    }

    /**
     * The activity manager needs both Context and Activity; without either, the call returns
     * without starting. Once created it is reused, even for later calls made with another
     * Activity.
     */
    public void startRunningPlanActivity(ReadableMap jsDayPlanContent, String currentDateTime, int sportModel) {
        Context context = Shared.getContext();
        Activity activity = Shared.getActivity();
        if (context == null || activity == null) return;
        if (runningPlanActivity == null) {
            runningPlanActivity = new IDORunningPlanActivityManager(context, activity);
        }
        runningPlanActivity.startRunningPlanActivity(jsDayPlanContent, currentDateTime, sportModel);
    }

    /**
     * Pause, resume and stop do nothing until a running plan activity has been started.
     */
    public void pauseRunningPlanActivity() {
        if (runningPlanActivity != null) {
            runningPlanActivity.pauseRunningPlanActivity();
        }
    }

    public void resumeRunningPlanActivity() {
        if (runningPlanActivity != null) {
            runningPlanActivity.resumeRunningPlanActivity();
        }
    }

    public void stopRunningPlanActivity(ReadableMap data) {
        if (runningPlanActivity != null) {
            runningPlanActivity.stopRunningPlanActivity(data);
        }
    }

    /**
     * Resolves only when a running plan activity manager exists; otherwise rejects with "-1".
     */
    public void setVoiceAssistant(boolean isEnabled, Promise promise) {
        if (runningPlanActivity != null) {
            runningPlanActivity.setVoiceAssistant(isEnabled);
            promise.resolve(null);
        } else {
            promise.reject("-1", "runningPlanActivity is null");
        }
    }

    public void setAutomaticRespiratoryRateCheck(ReadableMap respiratoryMap, Promise promise) {
        userSettingsManager.setAutomaticRespiratoryRateCheck(respiratoryMap, promise);
    }

    /**
     * Returns null without a context; otherwise the system default ringtone URI.
     */
    private Uri getSystemDefultRingtoneUri() {
        Context context = Shared.getContext();
        if (context == null) return null;
        return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Appends a timestamped entry to <external cache>/<package>/nomeArquivo, but only for package
     * names containing "debug", "qa" or "basic"; other builds write nothing. The entry is
     * "yyyy-MM-dd HH:mm:ss::" followed by the text with no newline added, so callers must supply
     * their own line breaks. Requires init, since it reads application.
     */
    public void writeFile(String nomeArquivo, String writeString) {
        if (application.getPackageName().contains("debug") || application.getPackageName().contains("qa") || application.getPackageName().contains("basic")) {
            Context context = Shared.getContext();
            File baseFolder = context != null ? context.getExternalCacheDir() : Environment.getExternalStorageDirectory();
            File fDirectory = new File(baseFolder + "/" + application.getPackageName());
            fDirectory.mkdirs();
            File file
                    = new File(baseFolder + "/" + application.getPackageName() + "/" + nomeArquivo);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            String text = "";
            OutputStream output = null;
            try {
                // Opened in append mode, so each call adds to the file instead of replacing it.
                output = new FileOutputStream(baseFolder + "/" + application.getPackageName() + "/" + nomeArquivo, true);
                Calendar cal = Calendar.getInstance();
                Date date = cal.getTime();
                text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

                output.write((text + "::" + writeString).getBytes());
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public void setUserInfo(ReadableMap userInfo, Promise promise) {
        userSettingsManager.setUserInfo(userInfo, promise);
    }

    public void setHeartRateMax(ReadableMap options, Promise promise) {
        userSettingsManager.setHeartRateMax(options, promise);
    }

    public void setMenstrual(ReadableMap menstrual, Promise promise) {
        userSettingsManager.setMenstrual(menstrual, promise);
    }

    public void setNotDisturb(ReadableMap doNotDisturb, Promise promise) {
        userSettingsManager.setNotDisturb(doNotDisturb, promise);
    }

    public void setEventReminder(ReadableArray eventReminder, int operation, Promise promise) {
        userSettingsManager.setEventReminder(eventReminder, operation, promise);
    }

    public void setAutomaticScreenBrightness(ReadableMap options, Promise promise) {
        userSettingsManager.setAutomaticScreenBrightness(options, promise);
    }

    public void setAutomaticActivity(ReadableMap sendMap, Promise promise) {
        userSettingsManager.setAutomaticActivity(sendMap, promise);
    }

    public void getAutomaticActivity() {
        userSettingsManager.getAutomaticActivity();
    }

    public void getDoNotDisturb() {
        userSettingsManager.getDoNotDisturb();
    }

    public void manageMusicOption(ReadableMap config, Promise promise) {
        userSettingsManager.manageMusicOption(config, promise);
    }

    public void setSportPlate(ReadableMap config, Promise promise) {
        userSettingsManager.setSportPlate(config, promise);
    }

    public void getSportParameters(int sportType, boolean isParsePlatesIcon) {
        userSettingsManager.getSportParameters(sportType, isParsePlatesIcon);
    }

    public void setSportParameter(ReadableMap info, Promise promise) {
        userSettingsManager.setSportParameter(info, promise);
    }

    public void set12HourFormat(boolean on_off, Promise promise) {
        userSettingsManager.set12HourFormat(on_off, promise);
    }

    public void setDeviceUnits(ReadableMap options, Promise promise) {
        userSettingsManager.setDeviceUnits(options, promise);
    }

    public void setDistanceUnit(ReadableMap options, Promise promise) {
        userSettingsManager.setDistanceUnit(options, promise);
    }

    public void setGestureControl(boolean on_off, Promise promise) {
        userSettingsManager.setGestureControl(on_off, promise);
    }

    public void setGestureControlV2(ReadableMap on_off, Promise promise) {
        promise.reject("-1", "Not implemented for this device");
    }

    public void setFindTelephoneControl(boolean on_off, Promise promise) {
        userSettingsManager.setFindTelephoneControl(on_off, promise);
    }

    public void setDeviceShortcuts(ReadableArray config, Promise promise) {
        userSettingsManager.setDeviceShortcuts(config, promise);
    }

    public void setWaterReminderV2(ReadableMap options, Promise promise) {
        userSettingsManager.setWaterReminderV2(options, promise);
    }

    public void setHandWashingReminder(ReadableMap options, Promise promise) {
        userSettingsManager.setHandWashingReminder(options, promise);
    }

    public void setSedentaryMode(String sedentaryRange, String sedentaryWeekday, Promise promise) {
        userSettingsManager.setSedentaryMode(sedentaryRange, sedentaryWeekday, promise);
    }

    /**
     * Passes the notification config repository created in init along with the request.
     */
    public void manageNotifications(ReadableMap notifications, boolean isToLoadModalNotifications, Promise promise) {
        userSettingsManager.manageNotifications(notificationConfigRepository, notifications, isToLoadModalNotifications, promise);
    }

    /**
     * Creates the sync manager on demand if init did not, then sends the user config; silent
     * without a context.
     */
    @Override
    public void manageNotificationsV2(ReadableMap dataReadableMap, boolean isToLoadModal) {
        Context context = Shared.getContext();
        if (context == null) return;
        if (this.idoNotificationSyncManagerV2 == null) {
            this.idoNotificationSyncManagerV2 = new IDONotificationSyncManagerV2(context);
        }
        idoNotificationSyncManagerV2.syncUserConfig(dataReadableMap, isToLoadModal);
    }

    /**
     * Forwards to the static replier together with the promise.
     */
    public void sendQuickMsgReplyInfo2Device(Boolean autoReply, ReadableArray customReplyContents, Promise promise) {
        IDONotificationV2Replier.sendQuickMsgReplyInfo2Device(autoReply, customReplyContents, promise);
    }

    public void setStressAutomaticCheck(ReadableMap options, Promise promise) {
        userSettingsManager.setStressAutomaticCheck(options, promise);
    }

    public void setSpo2AutomaticCheck(ReadableMap options, Promise promise) {
        userSettingsManager.setSpo2AutomaticCheck(options, promise);
    }

    public void setWalkReminder(ReadableMap sendMap, Promise promise) {
        userSettingsManager.setWalkReminder(sendMap, promise);
    }

    public void setHeartRateAutomaticCheck(boolean on_off, String beginTime, String endTime, int interval, Promise promise) {
        userSettingsManager.setHeartRateAutomaticCheck(on_off, beginTime, endTime, interval, promise);
    }

    public void setTemperatureUnit(String temperatureUnit, Promise promise) {
        userSettingsManager.setTemperatureUnit(temperatureUnit, promise);
    }

    /**
     * Each history method enqueues its own one-time worker and does nothing without a context.
     */
    public void getHistoryActivityV2() {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistoryActivityV2Worker.class)
                        .build()
        );
    }

    public void getHistoryActivityMonitor() {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistoryActivityMonitorWorker.class)
                        .build()
        );
    }

    public void getHistoryCalorie() {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistoryCalorieWorker.class)
                        .build()
        );
    }

    public void getHistoryPedometer(int day) {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistoryPedometerWorker.class)
                        .build()
        );
    }

    public void getHistoryHeartRate(int day) {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistoryHeartRateWorker.class)
                        .build()
        );
    }

    public void getHistoryStress(int day) {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistoryStressWorker.class)
                        .build()
        );
    }

    public void getHistorySpO2(int day) {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistorySpO2Worker.class)
                        .build()
        );
    }

    public void getHistorySleep() {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistorySleepWorker.class)
                        .build()
        );
    }

    public void getHistoryBodyEnergy() {
        Context context = Shared.getContext();
        if (context == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(GetHistoryBodyEnergyWorker.class)
                        .build()
        );
    }


    /**
     * Only five model lists take this path; for them the read is marked as a plain query, so
     * alarmManager, when given the watch's list, reports it to the app. For other models nothing
     * is sent.
     */
    public void getAlarmV3() {
        if (IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel) || IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel) || IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel) || IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel) || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)) {
            alarmCalledBySet = false;
            alarmV3CallbackRequest(null);
        }
    }

    /**
     * Dispatches the watch's alarm list by alarmCalledBySet: merge the pending app alarms and
     * write them back, or report the list to the app. Exceptions such as a non-numeric position or
     * an index error are printed and the write is abandoned.
     */
    public void alarmManager(List<AlarmV3> alarmV3List) {
        try {
            if (alarmCalledBySet) {
                setAlarmV3(alarmV3List);
            } else {
                returnAlarmV3ToApp(alarmV3List);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only slots with status 0x55 are reported. Each becomes a map under "lembretes" with
     * position, enable flag, time, repeat string, snooze settings and name, with type fixed at
     * 0x2A. A null list emits nothing.
     */
    public void returnAlarmV3ToApp(List<AlarmV3> alarmV3List) {
        if (alarmV3List != null) {
            WritableMap lembretes = Arguments.createMap();
            List<WritableMap> duplicateArray = new ArrayList<>();
            for (int i = 0; i < alarmV3List.size(); i++) {
                if (alarmV3List.get(i).status == 0x55) {
                    boolean[] weekRepeat = alarmV3List.get(i).getWeekRepeat();

                    String repeat = "";
                    // Example: weekRepeat of true, false, true, false, false, false, false becomes
                    // "1010000", the same format weekDayToBool reads back.
                    for (int j = 0; j < weekRepeat.length; j++) {
                        repeat += weekRepeat[j] ? "1" : "0";
                    }

                    WritableMap lembrete = Arguments.createMap();
                    lembrete.putString("position", String.valueOf(alarmV3List.get(i).alarm_id));
                    lembrete.putBoolean("enable", alarmV3List.get(i).isOn_off());
                    lembrete.putInt("hour", alarmV3List.get(i).hour);
                    lembrete.putInt("minute", alarmV3List.get(i).minute);
                    lembrete.putString("repeat", repeat);
                    lembrete.putInt("type", 0x2A);
                    lembrete.putInt("snoozeDuration", alarmV3List.get(i).delay_min);
                    lembrete.putInt("snoozeRepeat", alarmV3List.get(i).repeat_times);
                    lembrete.putString("alarmName", alarmV3List.get(i).name);
                    duplicateArray.add(lembrete);
                }
            }
            lembretes.putArray("lembretes", Arguments.makeNativeArray(duplicateArray));
            EventHandler.emitOnHistoryReminders(lembretes);
        }
    }

    /**
     * Five model lists use the read-merge-write V3 flow: the flag is set and the list parked
     * before requesting the watch's alarms; others get the V2 write directly. The promise resolves
     * once the request is issued, not when the watch confirms.
     */
    public void setAlarm(List<AlarmModel> alarmList, Promise promise) {
        if (IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel) || IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel) || IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel) || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel) || IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)) {
            alarmCalledBySet = true;
            alarmV3CallbackRequest(alarmList);
        } else {
            setAlarmV2(alarmList);
        }
        promise.resolve(null);
    }

    /**
     * Every AlarmModel becomes an Alarm; position must parse as an integer or
     * NumberFormatException escapes to the caller.
     */
    public void setAlarmV2(List<AlarmModel> alarmList) {
        List<Alarm> list = new ArrayList<>();
        for (AlarmModel item : alarmList) {
            Alarm alarm = new Alarm();
            Log.d(TAG, item.toString());
            alarm.setAlarmId(Integer.parseInt(item.getPosition()));
            alarm.setAlarmHour(item.getHour());
            alarm.setAlarmMinute(item.getMinute());
            alarm.setOn_off(item.isEnable());
            alarm.setWeekRepeat(weekDayToBool(item.getRepeat()));
            alarm.setAlarmType(item.getType());
            list.add(alarm);
        }
        BLEManager.setAlarm(list);
    }

    /**
     * alarmCalledBySet must be set before this call: when true the app list is copied into
     * newAlarmList, and a null list would throw here; when false the existing newAlarmList is
     * kept. Either way the watch is then asked for its V3 alarms.
     */
    public void alarmV3CallbackRequest(List<AlarmModel> alarmList) {
        if (alarmCalledBySet) {
            newAlarmList = new ArrayList<>();
            newAlarmList.addAll(alarmList);
        }
        BLEManager.getAlarmV3();
    }

    /**
     * Merges newAlarmList into the watch's list. First every slot is turned off and given status
     * 0xAA. If the watch returned exactly 10 entries, app alarm i overwrites slot i in place;
     * otherwise each app alarm is appended. Example: 10 slots and 3 app alarms refill slots 0-2
     * with status 0x55 and leave 3-9 off; 4 entries and 3 app alarms give 7 entries, the first 4
     * off. The whole list is then written back.
     */
    public void setAlarmV3(List<AlarmV3> alarmV3List) {
        int i;
        for (i = 0; i < alarmV3List.size(); i++) {
            alarmV3List.get(i).setOn_off(false);
            alarmV3List.get(i).status = 0xAA;
        }
        for (i = 0; i < newAlarmList.size(); i++) {
            if (alarmV3List.size() == 10) {
                alarmV3List.get(i).alarm_id = Integer.parseInt(newAlarmList.get(i).getPosition());
                alarmV3List.get(i).hour = newAlarmList.get(i).getHour();
                alarmV3List.get(i).minute = newAlarmList.get(i).getMinute();
                alarmV3List.get(i).setOn_off(newAlarmList.get(i).isEnable());
                alarmV3List.get(i).setWeekRepeat(weekDayToBool(newAlarmList.get(i).getRepeat()));
                alarmV3List.get(i).type = newAlarmList.get(i).getType();
                alarmV3List.get(i).name = newAlarmList.get(i).getAlarmName();
                // Vibration is set on for every alarm, and the snooze duration fills both
                // tsnooze_duration and delay_min.
                alarmV3List.get(i).shock_on_off = 1;
                alarmV3List.get(i).tsnooze_duration = newAlarmList.get(i).getSnoozeDuration();
                alarmV3List.get(i).delay_min = newAlarmList.get(i).getSnoozeDuration();
                alarmV3List.get(i).repeat_times = newAlarmList.get(i).getSnoozeRepeat();
                alarmV3List.get(i).status = 0x55;
            } else {
                AlarmV3 alarm = new AlarmV3();
                alarm.alarm_id = Integer.parseInt(newAlarmList.get(i).getPosition());
                alarm.hour = newAlarmList.get(i).getHour();
                alarm.minute = newAlarmList.get(i).getMinute();
                alarm.setOn_off(newAlarmList.get(i).isEnable());
                alarm.setWeekRepeat(weekDayToBool(newAlarmList.get(i).getRepeat()));
                alarm.type = newAlarmList.get(i).getType();
                alarm.name = newAlarmList.get(i).getAlarmName();
                alarm.shock_on_off = 1;
                alarm.tsnooze_duration = newAlarmList.get(i).getSnoozeDuration();
                alarm.delay_min = newAlarmList.get(i).getSnoozeDuration();
                alarm.repeat_times = newAlarmList.get(i).getSnoozeRepeat();
                alarm.status = 0x55;
                alarmV3List.add(alarm);
            }
        }

        BLEManager.setAlarmV3(alarmV3List);
    }

    public void getDeviceInfo() {
        //not implemented for Techno devices
    }

    /**
     * Reboots the watch directly, without disconnecting first.
     */
    public void restartDevice() {
        BLEManager.reBoot();
    }

    /**
     * Reset only disconnects through the worker without force-unbind; no reset command is sent to
     * the watch.
     */
    public void resetDevice() {
        disconnectCurrentDevice();
    }

    public void vibrateDevice() {
        BLEManager.startFindDevice();
    }

    public void pairDeviceWithOrigin(String macAddress, String name, String origin) {
        //not implemented for Techno devices
    }

    public void getApplicationInstalled() {
        //not implemented for Techno devices
    }

    /**
     * Unbinds first and then disconnects, directly through BLEManager rather than the disconnect
     * worker, leaving the interval notifier's paired flag untouched.
     */
    public void forceUnbind() {
        BLEManager.forceUnbind();
        BLEManager.disConnect();
    }

    public void setWorldClock(ReadableArray options, Promise promise) {
        userSettingsManager.setWorldClock(options, promise);
    }

    public void updateFirmware(String url) {
        //not implemented for Techno devices
    }

    public void getBloodPressure() {
        //not implemented for Techno devices
    }

    public void getHistoryActivity() {
        //not implemented for Techno devices
    }

    public void enableHeartRateMode(int time) {
        //not implemented for Techno devices
    }

    public void disableHeartRateMode() {
        //not implemented for Techno devices
    }

    public void syncGPSCycling(String altitude, String distance, String speed) {
        //not implemented for Techno devices
    }

    @Override
    public void sendNotification(int type, String sender, String message, String appName) {
        //not implemented for Techno devices
    }

    @Override
    public void setWaterReminder(String frequency) {
        //not implemented for Techno devices
    }

    @Override
    public void setAutomaticBodyEnergy(ReadableMap options, Promise promise) {
        userSettingsManager.setAutomaticBodyEnergy(options, promise);
    }

    /**
     * Rejects with code "-1" and sends nothing; the battery-saving and tide methods below behave
     * the same way.
     */
    @Override
    public void setSosHelp(boolean isEnabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void setDeviceBatterySaving(boolean isEnabled, Promise promise) {
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void syncTideInfo(ReadableArray data, Promise promise) {
        //not implemented for Techno devices
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void deleteBeachTideInfo(Double beachId, Promise promise) {
        //not implemented for Techno devices
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void clearTideInfo(Promise promise) {
        //not implemented for Techno devices
        promise.reject("-1", "Not implemented yet");
    }

    @Override
    public void cancelCallNotification() {
        //not implemented for Techno devices
    }

    @Override
    public void startActivityByType(ReadableMap dataMap) {
        //not implemented for Techno devices
    }

    @Override
    public void stopActivity() {
        //not implemented for Techno devices
    }

    @Override
    public void pauseActivity() {
        //not implemented for Techno devices
    }

    @Override
    public void resumeActivity() {
        //not implemented for Techno devices
    }
}
