/*
 * Receives the Bluetooth SDK's callbacks for scanning, connecting, binding, unbinding, syncing,
 * device info and parameter queries, and turns them into app events, stored records and follow-up
 * SDK calls. registerSdkCallbacks hands each callback field to BLEManager and subscribes this
 * object to adapter on/off changes. A connect success leads to bind, or to autoConnect when
 * already bound, and bind success sets the watch clock and reports connected. Health sync success
 * chains into activity sync unless the last activity count was zero, and flagSyncAct decides
 * whether activity sync emits the finish event. Connection-state changes in this class pass
 * through notifyStateChange or notifyStateChangeEventOnly, which record them in lastStatePair so
 * later callbacks can skip repeats.
 */
package com.vallelia.bluetooth.callbacks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telecom.TelecomManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.lorsalio.bluetooth.CRPService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.DeviceParaChangedCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.GetDeviceParaCallBack;
import com.vallelia.ble.callback.PhoneMsgNoticeCallBack;
import com.vallelia.ble.callback.RebootCallback;
import com.vallelia.ble.callback.ScanCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.protocol.model.ActivityDataCount;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.AlarmV3;
import com.vallelia.ble.protocol.model.AllHealthMonitorSwitch;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BatteryInfo;
import com.vallelia.ble.protocol.model.BtA2dpHfpStatus;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.CanDownLangInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfoV3;
import com.vallelia.ble.protocol.model.DeviceBeepInfo;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.DeviceUpgradeState;
import com.vallelia.ble.protocol.model.FirmwareAndBt3Version;
import com.vallelia.ble.protocol.model.FlashBinInfo;
import com.vallelia.ble.protocol.model.HIDInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.MacAddressInfo;
import com.vallelia.ble.protocol.model.MenstruationHistoricalData;
import com.vallelia.ble.protocol.model.MenuList;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.NoticeReminderSwitchStatus;
import com.vallelia.ble.protocol.model.NoticeSwitchInfo;
import com.vallelia.ble.protocol.model.PressCalibrationValue;
import com.vallelia.ble.protocol.model.SNInfo;
import com.vallelia.ble.protocol.model.ScheduleReminderV3;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.SupportFamilyCareReminder;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.SupportSportInfoV3;
import com.vallelia.ble.protocol.model.SystemTime;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.IDOService;
import com.vallelia.bluetooth.activitymanagerv2.IDOActivityManagerV2;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;
import com.vallelia.bluetooth.callbacks.syncv3.IDOSyncV3Callback;
import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.vallelia.bluetooth.mappers.IDOSleepMappers;
import com.vallelia.bluetooth.notificationsv2.replier.IDONotificationV2Replier;
import com.vallelia.bluetooth.watchfacemanager.WatchFaceManager;
import com.reactlibrary.Device;
import com.reactlibrary.SDKService;
import com.reactlibrary.Shared;
import com.reactlibrary.bluetoothmanager.BluetoothStateListener;
import com.reactlibrary.bluetoothmanager.BluetoothStateReceiver;
import com.reactlibrary.cameraControl.CameraControl;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.AppInfoHelper;
import com.reactlibrary.pairing.AutomaticPairingManager;
import com.reactlibrary.promiseManager.TechnosQueueManager;
import com.reactlibrary.utils.Logger;
import com.reactlibrary.utils.TechnosIntervalNotification;
import com.reactlibrary.utils.TechnosNotificationLocalSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Implements BluetoothStateListener so the adapter receiver joined in registerSdkCallbacks can
 * call onBluetoothStateChanged; every other reaction lives in the callback fields below, which
 * share this instance's fields.
 */
public class SDKCallbacks implements BluetoothStateListener {

    private final String TAG = SDKCallbacks.class.getSimpleName();
    /**
     * Set only when health sync success starts an activity sync; the activity callback emits the
     * finish event only while it is true and then clears it, so an activity sync started any other
     * way ends without a finish event from here.
     */
    private boolean flagSyncAct = false;

    //Save last state to compare when state changes and avoid actions if state is not new
    private int lastStatePair = -1;
    /**
     * Latest count from onGetActivityCount. It starts at -1, so until a count arrives a health
     * sync success is treated as non-zero and moves on to activity sync; only exactly 0 ends the
     * sync at the health stage.
     */
    private int activityCount = -1;
    /**
     * Time of the last disconnect that onConnectBreak acted on. It starts at construction time, so
     * a break within 30 seconds of creating this object is ignored.
     */
    private Calendar lastTimeDisconnect = Calendar.getInstance();

    /**
     * Models accepted during a scan, tried in this order; the first whose checkIsBluetoothDevice
     * matches the advertised name is reported, so if two entries could match one name the earlier
     * wins. Arrays.asList gives a fixed-size list, so entries cannot be added or removed at
     * runtime.
     */
    private final List<Device> availableDevices = Arrays.asList(AvailableDevices.MORMAII_LIFE_GPS,
            AvailableDevices.MORMAII_LIFE,
            AvailableDevices.MORMAII_LIFE_ULTRA,
            AvailableDevices.MORMAII_LIFE_ULTRA_GPS,
            AvailableDevices.TECHNOS_MAX_CALL,
            AvailableDevices.FIT_SPORT,
            AvailableDevices.TECHNOS_SPORTS,
            AvailableDevices.TECHNOS_FLAMENGO,
            AvailableDevices.TECHNOS_SPORTS_MAX,
            AvailableDevices.TECHNOS_MAX_FLAMENGO,
            AvailableDevices.TECHNOS_MAX_BAMBOO,
            AvailableDevices.TECHNOS_TOUCH_GO,
            AvailableDevices.TECHNOS_MAX_PRO);
    /**
     * Filters discovered devices by advertised name and forwards matches to the JS layer; scan
     * start and finish are only logged.
     */
    private final ScanCallBack.ICallBack scanCallBack = new ScanCallBack.ICallBack() {
        @Override
        public void onStart() {
            Log.i(TAG, "Start scanning...");
        }

    @Override
    public void onFindDevice(BLEDevice device) {
        Log.i(TAG, "Device find - name: " + device.mDeviceName + " address: " + device.mDeviceAddress + " RSSI: " + device.mRssi);

        // Devices advertising no name are dropped, since the match below works only on the name.
        if (device.mDeviceName == null) return;
        String foundDeviceName = device.mDeviceName;

        for (Device deviceAvailable : availableDevices) {
            //Only the bluetooth device name is checked
            if (deviceAvailable.checkIsBluetoothDevice(foundDeviceName)) {
                // Reports the model's app-facing name rather than the advertised one, and returns
                // at the first match so each discovery yields at most one event.
                EventHandler.emitOnScannedDevice(deviceAvailable.appName, String.valueOf(device.mDeviceAddress), device.mRssi);
                return;
            }
        }
    }

        @Override
        public void onScanFinished() {
            Log.i(TAG, "Scan finished!");
        }

        private boolean checkFoundDevice(String foundDeviceName, Device deviceAvailable) {
            return foundDeviceName.equalsIgnoreCase(deviceAvailable.name);
        }

        private boolean checkFoundDeviceNameAndCode(String foundDeviceName, Device deviceAvailable) {
            return foundDeviceName.equalsIgnoreCase(deviceAvailable.name) || foundDeviceName.equalsIgnoreCase(deviceAvailable.code);
        }
    };

    /**
     * Handles device info replies. The infoWatch fields on IDOService act as one-shot request
     * flags: a value is emitted only while its flag is 1, and the flag is then reset to 0 so later
     * replies stay quiet.
     */
    private final GetDeviceInfoCallBack.ICallBack deviceInfo = new GetDeviceInfoCallBack.ICallBack() {
        @Override
        public void onGetBasicInfo(BasicInfo basicInfo) {
            // Needs both the reply and the shared infoWatch holder; if either is null nothing is
            // emitted and only a failure line is logged.
            if (basicInfo != null && IDOService.getInstance().infoWatch != null) {
                if (IDOService.getInstance().infoWatch.energe == 1) {
                    // A battStatus of 1 is sent as true; any other value gives false.
                    EventHandler.emitOnBatteryStatus(basicInfo.energe, basicInfo.battStatus == 1);
                    IDOService.getInstance().infoWatch.energe = 0;
                }
                // When the paired model is in any of these four lists, basic info never emits
                // firmware and the firmwareVersion flag stays as it was; the only other firmware
                // emitter in this file is onGetFirmwareAndBt3Version, which clears that flag too.
                if (!IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel) && !IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel) && !IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel) && !IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)) {
                    if (IDOService.getInstance().infoWatch.firmwareVersion == 1) {
                        // Sends the raw firmware number with a fixed 1, the platform and the
                        // device id; onGetFirmwareAndBt3Version sends a dotted string with 0
                        // instead.
                        EventHandler.emitOnFirmwareInfo(String.valueOf(basicInfo.firmwareVersion), 1, basicInfo.platform, basicInfo.deivceId);
                        IDOService.getInstance().infoWatch.firmwareVersion = 0;
                    }
                }
            } else {
                Log.i("DEVICE_INFO", "FALHOU");
            }
        }

        @Override
        public void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo) {
            Log.i(TAG, "onGetFunctionTable: " + supportFunctionInfo);
        }

        @Override
        public void onGetMacAddress(MacAddressInfo macAddressInfo) {
        }

        @Override
        public void onGetSNInfo(SNInfo snInfo) {
        }

        @Override
        public void onGetCanDownloadLangInfo(CanDownLangInfo canDownLangInfo) {
        }

        @Override
        public void onGetCanDownloadLangInfoV3(CanDownLangInfoV3 canDownLangInfoV3) {
        }

        @Override
        public void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo deviceSummarySoftVersionInfo) {
        }

        @Override
        public void onGetFlashBinInfo(FlashBinInfo flashBinInfo) {
        }

        @Override
        public void onGetHIDInfo(HIDInfo hidInfo) {
        }

        // Battery replies double as the gate for pending watch-face work held in infoWatch: the
        // level decides whether those requests run now or wait for a later reply.
        @Override
        public void onGetBatteryInfo(BatteryInfo batteryInfo) {
            // The three pending requests are read once up front; they are cleared below only after
            // being handed to WatchFaceManager.
            Context context = Shared.getContext();
            ReadableMap customWatchPhotoV2 = IDOService.getInstance().infoWatch.customWatchPhotoV2;
            ReadableMap customWatchPhoto = IDOService.getInstance().infoWatch.customWatchPhoto;
            ReadableMap changeWatchFace = IDOService.getInstance().infoWatch.changeWatchFace;

            if (context != null) {
                if (customWatchPhotoV2 != null || changeWatchFace != null || customWatchPhoto != null) {
                    //Must validate battery to send wallpaper or watchface
                    if (batteryInfo.level <= 10) {
                        // At 10 percent or lower the face event gets -3 with no data, and the
                        // pending requests are kept, so a later battery reply above 10 still
                        // applies them. Example: level 10 is refused, level 11 proceeds.
                        EventHandler.emitOnFaceInfo(-3, null, null);
                    } else {
                        // Each pending kind is applied with its own WatchFaceManager instance, in
                        // the order V2 photo, photo, then face, so more than one can run from a
                        // single reply.
                        if (customWatchPhotoV2 != null) {
                            (new WatchFaceManager()).changeCustomWatchFaceV2(customWatchPhotoV2, context);
                        }
                        if (customWatchPhoto != null) {
                            (new WatchFaceManager()).changeCustomWatchFace(customWatchPhoto, context);
                        }
                        if (changeWatchFace != null) {
                            (new WatchFaceManager()).changeWatchFace(changeWatchFace, context);
                        }
                        // Clearing all three afterwards keeps a later battery reply from applying
                        // the same request again.
                        IDOService.getInstance().infoWatch.customWatchPhotoV2 = null;
                        IDOService.getInstance().infoWatch.customWatchPhoto = null;
                        IDOService.getInstance().infoWatch.changeWatchFace = null;
                    }
                } else if (batteryInfo.level == 100) {
                    // The full-charge notice is sent only when nothing is pending and the level is
                    // exactly 100; its title depends on whether the package name contains the
                    // substring checked here, and the fixed id is passed with it.
                    String deviceName = context.getPackageName().contains("mormaii") ? "Mormaii" : "Technos";
                    (new TechnosNotificationLocalSender(context, "battery_level", deviceName, 232123)).sendMessageBatteryCharged();
                }
            }
        }

        @Override
        public void onGetTime(SystemTime systemTime) {
        }

        @Override
        public void onGetLiveData(LiveData liveData) {
            // Live data is dropped for one model list and for a null reply; a second list gets
            // heart rate only, and all other models also receive steps, calories, distance and
            // active time.
            if (!IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel) && liveData != null) {
                EventHandler.emitOnHeartRate(liveData.heartRate);
                if (!IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)) {
                    EventHandler.emitOnPedometer(liveData.totalStep);
                    EventHandler.emitOnCalories(liveData.totalCalories);
                    EventHandler.emitOnDistance(liveData.totalDistances);
                    EventHandler.emitOnTime(liveData.totalActiveTime);
                }
            }
        }

        @Override
        public void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo) {
        }

        @Override
        public void onGetActivityCount(ActivityDataCount activityDataCount) {
            // Stored for healthCallBack.onSuccess, which compares it with zero to decide whether
            // activity sync follows.
            activityCount = activityDataCount.count;
        }

        @Override
        public void onGetNoticeReminderSwitchStatus(NoticeReminderSwitchStatus noticeReminderSwitchStatus) {
        }

    };

    /**
     * Runs after config sync; success and failure take the same path, so health sync starts either
     * way.
     */
    private final SyncCallBack.IConfigCallBack iConfigCallBack = new SyncCallBack.IConfigCallBack() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "Sync Config success");
            // An empty lastMacAddress reads the function table without a MAC, otherwise the table
            // stored for that MAC; the result is only logged and does not change what follows.
            SupportFunctionInfo function = Shared.lastMacAddress.isEmpty() ? LocalDataManager.getSupportFunctionInfo() : LocalDataManager.getSupportFunctionInfo(Shared.lastMacAddress);
            if (function != null) {
                Log.e(TAG, "SyncDataHistoryWorker: SuportInfo is Ok!");
            }
            // Starting V3 health sync here chains the config stage into the health stage.
            BLEManager.startSyncV3Health();
        }

        @Override
        public void onFailed() {
            Log.d(TAG, "Sync Config failed");
            SupportFunctionInfo function = Shared.lastMacAddress.isEmpty() ? LocalDataManager.getSupportFunctionInfo() : LocalDataManager.getSupportFunctionInfo(Shared.lastMacAddress);
            if (function != null) {
                Log.e(TAG, "SyncDataHistoryWorker: SuportInfo is Ok!");
            }
            BLEManager.startSyncV3Health();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * Follows the SDK's connect life cycle and drives bind, reconnect, state events and firmware
     * continuation from it.
     */
    private final ConnectCallBack.ICallBack connectCallBack = new ConnectCallBack.ICallBack() {

        @Override
        public void onConnectStart(String mac) {
            Log.i(TAG, "Connect Start...");
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - onConnectStart! " + mac);
        }

        @Override
        public void onConnecting(String mac) {
            // Only the first connecting callback in a row updates the state; repeats while already
            // connecting are skipped.
            if (lastStatePair != SDKService.STATE_CONNECTING) {
                notifyStateChange(SDKService.STATE_CONNECTING);
            }
            Log.i(TAG, "Connecting...");
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Conectando... " + mac);
        }

        @Override
        public void onRetry(int count, String mac) {
            Log.i(TAG, "Retry connect count(" + count + ")...");
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - onRetry! " + count + " - " + mac);

            // With Bluetooth off nothing is sent here, since adapter changes are reported by
            // onBluetoothStateChanged.
            if (BluetoothStateReceiver.bluetoothIsEnabled()) {
                // A retry is shown to the app as disconnected without touching the service
                // notification.
                notifyStateChangeEventOnly(SDKService.STATE_DISCONNECTED);
                //Get last state after 5 seconds to show message if still retrying
                new Handler().postDelayed(() -> {
                    // Reads the outer field when the delay fires, so any state set within the five
                    // seconds, such as connected, stops the switch back. Example: a retry at 0 s
                    // sets disconnected; if nothing else arrives, at 5 s the app sees connecting
                    // again.
                    if (SDKCallbacks.this.lastStatePair == SDKService.STATE_DISCONNECTED) {
                        notifyStateChangeEventOnly(SDKService.STATE_CONNECTING);
                    }
                }, 5000);
            }
        }

        @Override
        public void onConnectSuccess(String mac) {
            // Basic info is requested on every successful connect, before the bind decision, and
            // its reply lands in onGetBasicInfo.
            BLEManager.getBasicInfo();
            Log.i(TAG, "Connected without Bind!");
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - onConnectSuccess! " + mac);

            //If some actually activity is happening we won't bind device with new SDK
            if (Shared.lastActivity == null) {
                // An unbound device goes to bind, whose callback finishes the connection; a bound
                // one reconnects through autoConnect when the SDK reports not connected, or is
                // reported connected otherwise.
                if (!BLEManager.isBind()) {
                    BLEManager.bind();
                } else {
                    if (!BLEManager.isConnected()) {
                        Log.i(TAG, "Reconnection with Bind already did");
                        BLEManager.autoConnect();
                    } else {
                        // Skips a repeated connected event when the state already is connected.
                        if (lastStatePair != SDKService.STATE_CONNECTED){
                            notifyStateChange(SDKService.STATE_CONNECTED);
                        }
                        // A pending sequential firmware update is resumed six seconds after the
                        // connection is confirmed; the manager is looked up again when the delay
                        // fires.
                        if (IDOService.getInstance().firmwareSequentialManager != null) {
                            new Handler().postDelayed(() -> {
                                IDOService.getInstance().firmwareSequentialManager.continueUpdateFirmware();
                            }, 6000);
                        }
                    }
                }
            } else {
                // While an activity is recorded the bind checks are skipped and connected is
                // reported straight away, even if it already was the last state.
                notifyStateChange(SDKService.STATE_CONNECTED);
                if (IDOService.getInstance().firmwareSequentialManager != null) {
                    new Handler().postDelayed(() -> {
                        IDOService.getInstance().firmwareSequentialManager.continueUpdateFirmware();
                    }, 6000);
                }
            }
        }

        @Override
        public void onConnectFailed(ConnectFailedReason connectFailedReason, String mac) {
            Log.i(TAG, "Connect fail!!!" + connectFailedReason);
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - onConnectFailed - " + mac + " - " + connectFailedReason);
            // An upgrade-in-progress failure reports DFU to the app only; other failures also
            // update the notification, using the Bluetooth-off state when the adapter is off and
            // -1 otherwise.
            if (connectFailedReason == ConnectFailedReason.IN_UPGRADING_STATUS) {
                notifyStateChangeEventOnly(SDKService.STATE_IN_DFU);
            } else {
                if (!BluetoothStateReceiver.bluetoothIsEnabled()) {
                    notifyStateChange(SDKService.STATE_DISCONNECTED_BLUETOOTH_OFF);
                } else {
                    notifyStateChange(-1);
                }
            }

        }

        @Override
        public void onConnectBreak(String mac) {
            Log.i(TAG, "Desconectado com Bind");
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - onConnectBreak - " + mac);
            // Cloning keeps lastTimeDisconnect intact while 30 seconds is added to the copy.
            Calendar timeBeforeThis = (Calendar) lastTimeDisconnect.clone();
            Calendar timeNow = Calendar.getInstance();
            timeBeforeThis.add(Calendar.SECOND, 30);
            //Set last device location
            (new DeviceLocationRepository()).saveLastDeviceLocation(Shared.getContext(), Shared.lastPairedModel, mac);

            // Breaks within 30 seconds of the last handled one are ignored, though the device
            // location above is still saved for each. Example: handled at 12:00:00, a break at
            // 12:00:20 is skipped and one at 12:00:31 is handled and becomes the new reference;
            // exactly 30 seconds is not strictly before now, so it is skipped.
            if (timeBeforeThis.before(timeNow)) {
                // The reference moves only when a break is handled, so skipped breaks do not
                // extend the window.
                lastTimeDisconnect = timeNow;

                //If some actually activity is happening we won't bind device with new SDK
                if (Shared.lastActivity == null && IDOActivityManagerV2.currentActivity == null) {

                    //Se houver uma situação de atualizaçao de bin nao fazer o reconnect
                    if (IDOService.updater.attemptToStarted || IDOService.updater.updateStarted) {
                        // Only the attempt flag is cleared, updateStarted is left as is, and DFU
                        // is reported instead of disconnected.
                        IDOService.updater.attemptToStarted = false;
                        notifyStateChange(SDKService.STATE_IN_DFU);

                    } else {
                        // Both disconnected outcomes ask intervalNotification to check the
                        // disconnection; they differ only in the state reported.
                        if (!BluetoothStateReceiver.bluetoothIsEnabled()) {
                            notifyStateChange(SDKService.STATE_DISCONNECTED_BLUETOOTH_OFF);
                            intervalNotification.checkIfDisconnected(true);
                        } else {
                            notifyStateChange(SDKService.STATE_DISCONNECTED);
                            intervalNotification.checkIfDisconnected(true);
                        }
                    }
                } else {
                    // During an activity, legacy or V2, a separate state is reported and the
                    // interval check is not run.
                    notifyStateChange(SDKService.STATE_DISCONNECTED_ON_ACTIVITY);
                }
            }
        }



        @Override
        public void onInDfuMode(BLEDevice bleDevice) {
            notifyStateChange(SDKService.STATE_IN_DFU);
            Log.i(TAG, "Connect in DFU mode!!!");
        }

        @Override
        public void onDeviceInNotBindStatus(String mac) {
            Context context = Shared.getContext();
            // Without a context nothing happens, not even the disconnect.
            if (context == null) return;

            Log.d(TAG, "onDeviceInNotBindStatus called for: " + mac);
            // The stored pairing is removed before the service disconnects the current device,
            // with true passed to that call.
            AutomaticPairingManager.removeLastPairedDevice(context);

            IDOService.getInstance().disconnectCurrentDevice(true);
        }

        @Override
        public void onInitCompleted(String mac) {
            Log.i(TAG, "Init connect Completed");
            if (IDOService.firmwareManager != null) {
                // Resumes a two-part firmware update at step 2 only when step2in1 is 1 and step 1
                // has finished; otherwise init completion only logs.
                if (IDOService.firmwareManager.step2in1 == 1 && IDOService.firmwareManager.finishedStep1) {
                    IDOService.firmwareManager.start2in1FirmwareUpdateStep(2);
                }
            }
        }
    };

    /**
     * Finishes the connection after a bind and decides what to do with each bind error.
     */
    private final BindCallBack.ICallBack bindCallBack = new BindCallBack.ICallBack() {
        @Override
        public void onSuccess() {
            Log.i(TAG, "Connected with Bind!");
            // The function table is requested now and read from local storage four seconds later;
            // if the stored table sets v2_get_bt_addr the second Bluetooth link is started, and
            // with no table stored nothing happens.
            BLEManager.getFunctionTables();

            new Handler().postDelayed(() -> {
                SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
                if (supportFunctionInfo != null) {
                    if (supportFunctionInfo.v2_get_bt_addr) {
                        BLEManager.connectBT();
                    }
                }
            }, 4000);

            //If some actually activity is happening we won't bind device with new SDK
            if (Shared.lastActivity == null) {
                //Set time on device
                Calendar instance = Calendar.getInstance();
                // The watch clock is set from the phone's local time. Calendar months are 0-based,
                // so one is added (March gives 2 + 1 = 3), and DAY_OF_WEEK runs from 1 for Sunday
                // to 7 for Saturday, so subtracting one sends 0 for Sunday up to 6 for Saturday.
                SystemTime systemTime = new SystemTime();
                systemTime.year = instance.get(Calendar.YEAR);
                systemTime.monuth = instance.get(Calendar.MONTH) + 1;
                systemTime.day = instance.get(Calendar.DAY_OF_MONTH);
                systemTime.hour = instance.get(Calendar.HOUR_OF_DAY);
                systemTime.minute = instance.get(Calendar.MINUTE);
                systemTime.second = instance.get(Calendar.SECOND);
                systemTime.week = instance.get(Calendar.DAY_OF_WEEK) - 1;
                BLEManager.setTime(systemTime);

                // Connected is reported only when no activity is recorded; during an activity bind
                // success only schedules the function table check.
                notifyStateChange(SDKService.STATE_CONNECTED);
                new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Conectado com sucesso!");

                if (IDOService.getInstance().firmwareSequentialManager != null) {
                    new Handler().postDelayed(() -> {
                        IDOService.getInstance().firmwareSequentialManager.continueUpdateFirmware();
                    }, 6000);
                }
            }
        }

        @Override
        public void onFailed(BindCallBack.BindFailedError bindFailedError) {
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Falha ao parear: " + bindFailedError);
            // A device already bound is not treated as an error: it reconnects when disconnected,
            // or is handled as a fresh bind success when connected, which sets the time and
            // reports connected again.
            if (bindFailedError == BindCallBack.BindFailedError.ERROR_DEVICE_ALREADY_IN_BIND_STATE) {
                if (!BLEManager.isConnected()) {
                    Log.i(TAG, "Reconnection with Bind already did");
                    BLEManager.autoConnect();
                } else {
                    onSuccess();
                }
            } else if (bindFailedError == BindCallBack.BindFailedError.ERROR_ENCRYPTED) {
                // An encryption failure reports -1 to the app, asks the SDK to remove the bond
                // before the next connect, then disconnects.
                notifyStateChangeEventOnly(-1);
                BLEManager.setIsNeedRemoveBondBeforeConnect(true);
                BLEManager.disConnect();

            } else {
                // Any other bind error reports -1 and disconnects without touching the bond.
                notifyStateChangeEventOnly(-1);
                BLEManager.disConnect();

            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "Bind Cancel");
        }

        @Override
        public void onReject() {
            Log.i(TAG, "Bind Reject");
        }

        @Override
        public void onNeedAuth(int i) {
            Log.i(TAG, "Bind Reject");
        }
    };

    private final UnbindCallBack.ICallBack unbindCallBack = new UnbindCallBack.ICallBack() {
        @Override
        public void onSuccess() {
            // The state is reported first and the disconnect follows one second later through the
            // Handler.
            notifyStateChange(SDKService.STATE_DISCONNECTED);

            new Handler().postDelayed(BLEManager::disConnect, 1000);
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Desconectado com sucesso");
        }

        @Override
        public void onFailed() {
            // When unbind fails the binding is forced off with forceUnbind and the link is dropped
            // at once, with no state event sent from here.
            BLEManager.forceUnbind();
            BLEManager.disConnect();
        }
    };

    /**
     * Phone and message notices are only logged.
     */
    private final PhoneMsgNoticeCallBack.ICallBack callingCallBack = new PhoneMsgNoticeCallBack.ICallBack() {
        @Override
        public void onCalling() {
            Log.i(TAG, "onCalling");
        }

        @Override
        public void onStopCall() {
            Log.i(TAG, "onStopCall");
        }

        @Override
        public void onNewMessage() {
            Log.i(TAG, "onNewMessage");
        }

        @Override
        public void onUnReadMessage() {
            Log.i(TAG, "onUnReadMessage");
        }

        @Override
        public void onV3MessageNotice( int i) {

        }
    };

    private final DeviceControlAppCallBack.ICallBack deviceControlAppCallBack = new DeviceControlAppCallBack.ICallBack() {
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType, int i) {
            // Photo requests go to the JS layer and reject-phone ends the current call on the
            // phone; other event types are ignored.
            if (eventType == DeviceControlAppCallBack.DeviceControlEventType.TAKE_ONE_PHOTO) {
                EventHandler.emitOnTakeAPicture();
            } else if(eventType == DeviceControlAppCallBack.DeviceControlEventType.REJECT_PHONE) {
                endPhoneCall();
            }
        }
        @Override
        public void onFindPhone(boolean isRinging, long timeOutSeconds) {
            Log.d(TAG, "FIND-PHONE");

            // Honours the locally stored find-phone switch; with it off the request is dropped.
            if (!LocalDataManager.getFindPhoneSwitch()) return;

            // Ringing start and stop both go to the find-phone manager together with the paired
            // model.
            IDOService
                    .getInstance()
                    .idoFindPhoneManager
                    .manageRinging(isRinging, Shared.lastPairedModel);
        }

        @Override
        public void onAntiLostNotice(boolean isDisconnect, long timeOutSeconds) {
        }

        @Override
        public void onOneKeySOS(boolean isSOS, long timeOutSeconds) {
        }
    };

    /**
     * Health sync handler; Shared.flagSync marks a sync the app asked for and is consumed by the
     * first success or failure, so the finish event is emitted once per request.
     */
    private final SyncCallBack.IHealthCallBack healthCallBack = new SyncCallBack.IHealthCallBack() {
        @Override
        public void onStart() {
            EventHandler.emitOnSyncStarted();
            Log.d(TAG, "SINCRONIZACAO SOLICITADA");
        }

        @Override
        public void onProgress(int progress) {
            // Progress events are throttled to multiples of ten: 35 is dropped, 40 is logged and
            // sent.
            if (progress % 10 == 0) {
                Log.d(TAG, "SINCRONIZANDO: " + progress);
                EventHandler.emitOnSyncProgress(progress);
            }
        }

        @Override
        public void onStop() {
            Log.d(TAG, "SINCRONIZACAO CANCELADA");
        }

        @Override
        public void onSuccess() {
            // Returns with no events unless flagSync is set; clearing it first stops a second
            // success or failure from acting again.
            if (!Shared.flagSync) return;
            Shared.flagSync = false;

            // Zero activities ends the sync here; otherwise flagSyncAct is raised so the activity
            // callback emits the finish event when activity sync ends.
            if (activityCount == 0) {
                Log.d(TAG, "SINCRONIZACAO FINALIZADA COM SUCESSO");
                EventHandler.emitOnSyncFinished();
            } else {
                flagSyncAct = true;
                BLEManager.startSyncActivityData();
            }
        }

        @Override
        public void onFailed() {
            if (!Shared.flagSync) return;
            Shared.flagSync = false;
            // On failure activity sync is skipped and the finish event goes out at once.
            EventHandler.emitOnSyncFinished();
            Log.d(TAG, "SINCRONIZACAO FINALIZADA COM FALHA");
        }

        @Override
        public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateItemList, boolean b) {
            try {
                // A missing or empty item list stores nothing.
                if (healthHeartRateItemList == null || healthHeartRateItemList.size() == 0) {
                    return;
                }

                // Copies each item into the per-second model, putting offsetMinute into offset
                // unchanged, then saves the record and logs it to a file. Any exception is written
                // to the error file and printed, so it does not leave this callback.
                HealthHeartRateSecond healthHeartRateSecondItems = new HealthHeartRateSecond();
                healthHeartRateSecondItems.setDate(healthHeartRate.getDate());

                List<HealthHeartRateSecondItem> itemList = new ArrayList<>();

                for (HealthHeartRateItem item : healthHeartRateItemList) {
                    HealthHeartRateSecondItem healthHeartRateSecondItem = new HealthHeartRateSecondItem();
                    healthHeartRateSecondItem.offset = item.offsetMinute;
                    healthHeartRateSecondItem.heartRateVal = item.HeartRaveValue;

                    itemList.add(healthHeartRateSecondItem);
                }

                healthHeartRateSecondItems.items = itemList;
                healthHeartRateSecondItems.startTime = healthHeartRate.startTime;

                IDODataStorage.saveHeartRate(healthHeartRateSecondItems);

                IDOService.getInstance().writeFile("onGetHeartRateData.txt", "healthHeartRate:::: " +healthHeartRate +"||||||||  HealthHeartRateItemList" +healthHeartRateItemList +"\n\n");
            } catch (Exception exception) {
                IDOService.getInstance().writeFile("error.txt", "Exception - onGetHeartRateData: " +exception +"\n\n");
                exception.printStackTrace();
            }


        }

        @Override
        public void onGetSportData(HealthSport healthSport, List<HealthSportItem> healthSportItemList, boolean b) {
            // Sport data is logged only, not stored.
            Log.d(TAG, "SINCRONIZACAO - SPORT CALLBACK");

        }

        @Override
        public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> healthSleepItemList) {
            try {
                // Storage runs on a new thread per record so the callback returns at once; the
                // catch below covers only starting the thread, not errors inside it.
                Thread thread = new Thread(() -> {
                    //Save on LocalDB
                    SleepHistory sleepHistory = IDOSleepMappers.convertIdoSleepToSleepHistory(healthSleep);
                    long sleepHistoryId;
                    // Records are matched by sleepDateStart; with no match a new history row is
                    // inserted and its id is used for the items.
                    SleepHistory sleepFounded = SleepHistoryRepository.getBySleepDateStart(sleepHistory.sleepDateStart);

                    if (sleepFounded == null) {
                        //Insert in sleep table
                        sleepHistoryId = SleepHistoryRepository.insert(sleepHistory);
                    } else {
                        //Validate if sleep has been updated
                        boolean isLastSleepUpdated = sleepHistory.sleepDate.equals(sleepFounded.sleepDate) &&
                                sleepHistory.totalSleepMinutes == sleepFounded.totalSleepMinutes;

                        // An existing record with the same sleepDate and totalSleepMinutes is
                        // treated as unchanged, and nothing is written, items included.
                        if (isLastSleepUpdated) return;

                        // Otherwise the existing id is reused, the row updated and its old items
                        // deleted, so the insert below replaces them rather than adding
                        // duplicates.
                        sleepHistoryId = sleepFounded.id;
                        sleepHistory.id = sleepHistoryId;
                        //Update sleep table
                        SleepHistoryRepository.update(sleepHistory);
                        //Clean items history
                        SleepHistoryItemRepository.deleteByIdSleepHistory(sleepHistoryId);
                    }

                    //Insert in local sleep table
                    SleepHistoryItemRepository.insert(IDOSleepMappers.convertIdoSleepToSleepHistoryItem(healthSleep, healthSleepItemList, sleepHistoryId));
                });

                thread.start();

                // The file log is written right after the thread starts, so it can land before the
                // database work finishes.
                IDOService.getInstance().writeFile("sleep.txt", ">>>>>>>HS: " +healthSleep +"->" +healthSleepItemList +"\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> list, boolean b) {
            // Blood pressure data is logged only, not stored.
            Log.d(TAG, "SINCRONIZACAO - BLOODPRESURE CALLBACK");
        }
    };

    /**
     * Activity sync handler; each activity received is stored, while start and stop are only
     * logged.
     */
    private final SyncCallBack.IActivityCallBack activityCallBack = new SyncCallBack.IActivityCallBack() {
        @Override
        public void onStart() {
            Log.d(TAG, "SINCRONIZAÇÃO ATIVIDADE STARTED");
        }

        @Override
        public void onStop() {
            Log.d(TAG, "SINCRONIZAÇÃO ATIVIDADE STOPED");
        }

        @Override
        public void onSuccess() {
            Log.d(TAG, "SINCRONIZAÇÃO ATIVIDADE SUCESSO");
            // The finish event is emitted only for an activity sync chained from health sync;
            // success and failure end the same way.
            if (!flagSyncAct) return;
            flagSyncAct = false;
            EventHandler.emitOnSyncFinished();
        }

        @Override
        public void onFailed() {
            Log.d(TAG, "SINCRONIZAÇÃO ATIVIDADE FALHA");
            if (!flagSyncAct) return;
            flagSyncAct = false;
            EventHandler.emitOnSyncFinished();
        }

        @Override
        public void onGetActivityData(HealthActivity healthActivity) {
            try {
                // Each activity is wrapped with the paired model and saved; exceptions are printed
                // so they do not leave this callback.
                IDOActivityModelV2 idoActivityModelV2 = new IDOActivityModelV2(Shared.lastPairedModel, healthActivity);
                IDODataStorage.saveActivityV2(idoActivityModelV2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final GetDeviceParaCallBack.ICallBack getParaCallBack = new GetDeviceParaCallBack.ICallBack() {
        @Override
        public void onGetAlarmV3(List<AlarmV3> list) {
            // The alarm list is handed to the service unchanged.
            IDOService.getInstance().alarmManager(list);
        }

        @Override
        public void onGetScheduleReminderV3(List<ScheduleReminderV3> list) {

        }

        @Override
        public void onGetWalkReminder(WalkReminder walkReminder) {
        }

        @Override
        public void onGetMenstruationHistoricalData(MenstruationHistoricalData menstruationHistoricalData) {

        }

        @Override
        public void onGetDeviceBeepInfo(DeviceBeepInfo deviceBeepInfo) {
        }

        @Override
        public void onGetAllHealthMonitorSwitch(AllHealthMonitorSwitch allHealthMonitorSwitch) {
        }

        @Override
        public void onGetBtA2dpHfpStatus(BtA2dpHfpStatus btA2dpHfpStatus) {
        }

        @Override
        public void onGetPressCalibrationValue(PressCalibrationValue pressCalibrationValue) {
        }

        @Override
        public void onGetFirmwareAndBt3Version(FirmwareAndBt3Version firmwareAndBt3Version) {
            // Builds a dotted version with the first part unpadded and the next two zero-padded
            // below 10: parts 1, 5 and 12 give 1.05.12. Values of 10 or more are written as they
            // are.
            String firmwareVersion = firmwareAndBt3Version.firmware_version1 + "";
            firmwareVersion += "." + (firmwareAndBt3Version.firmware_version2 >= 10 ? firmwareAndBt3Version.firmware_version2  + "" : "0" + firmwareAndBt3Version.firmware_version2);
            firmwareVersion += "." + (firmwareAndBt3Version.firmware_version3 >= 10 ? firmwareAndBt3Version.firmware_version3  + "" : "0" + firmwareAndBt3Version.firmware_version3);
            // Sends 0 and no device id, unlike the basic-info path, and clears the firmwareVersion
            // flag whether or not it was set.
            EventHandler.emitOnFirmwareInfo(firmwareVersion, 0, 0, null);
            IDOService.getInstance().infoWatch.firmwareVersion = 0;
        }

        @Override
        public void onGetMenuList(MenuList.DeviceReturnInfo deviceReturnInfo) {
        }

        @Override
        public void onGetSportThreeCircleGoal(CalorieAndDistanceGoal calorieAndDistanceGoal, String s) {
            //Obtain important goals data for three circle activity info
            if (calorieAndDistanceGoal == null) {
                // A null reply rejects the queued promise under the same key that resolve uses
                // below, so the two must stay identical.
                TechnosQueueManager.rejectPromise("getSportThreeCircleGoal");
                return;
            }

            WritableMap promiseResponse = Arguments.createMap();

            // walk_goal_time goes in unchanged; on the next line mid_high_time_goal is cast to int
            // and then divided by 60, so the remainder is dropped, e.g. 150 becomes 2.
            promiseResponse.putInt("movementTimeInHours", calorieAndDistanceGoal.walk_goal_time);
            //Support Mid and High
            promiseResponse.putInt("exerciseTimeInMinutes", (int) calorieAndDistanceGoal.mid_high_time_goal / 60);
            promiseResponse.putInt("calories", calorieAndDistanceGoal.calorie);

            //Resolve from promise manager handler
            TechnosQueueManager.resolvePromiseWithData("getSportThreeCircleGoal", promiseResponse);
        }

        @Override
        public void onGetScreenBrightness(ScreenBrightness screenBrightness) {}

        @Override
        public void onGetUpHandGesture(UpHandGesture upHandGesture) {}

        @Override
        public void onGetContactReceiveTime(boolean b) {}

        @Override
        public void onGetActivitySwitch(ActivitySwitch activitySwitch) {
            // Each flag is true only when its field equals 1; a null switch object yields all
            // false, and the map is still emitted.
            WritableMap map = Arguments.createMap();

            boolean walk = activitySwitch != null && activitySwitch.autoIdentifySportWalk == 1;
            boolean run = activitySwitch != null && activitySwitch.autoIdentifySportRun == 1;
            boolean bicycle = activitySwitch != null && activitySwitch.autoIdentifySportBicycle == 1;
            boolean elliptical = activitySwitch != null && activitySwitch.autoIdentifySportElliptical == 1;
            boolean rowing = activitySwitch != null && activitySwitch.autoIdentifySportRowing == 1;
            boolean pause = activitySwitch != null && activitySwitch.autoPauseOnOff == 1;
            boolean end = activitySwitch != null && activitySwitch.autoEndRemindOnOffOnOff == 1;

            map.putBoolean("walk", walk);
            map.putBoolean("run", run);
            map.putBoolean("bicycle", bicycle);
            map.putBoolean("elliptical", elliptical);
            map.putBoolean("rowing", rowing);
            map.putBoolean("pause", pause);
            map.putBoolean("end", end);

            EventHandler.emitOnAutomaticActivity(map);
        }

        @Override
        public void onGetDoNotDisturbPara(NotDisturbPara notDisturbPara) {
            WritableMap map = Arguments.createMap();
            // Counts as on only for the exact value 0xAA; any other value, or a null object, sends
            // onOff false alone with no times or repeat.
            boolean onOff = notDisturbPara != null && notDisturbPara.onOFf == 0xAA;
            map.putBoolean("onOff", onOff);

            if (onOff) {
                // Times are zero-padded to HH:MM, so hour 7 and minute 5 give 07:05.
                String startHour = String.format("%02d:%02d", notDisturbPara.startHour, notDisturbPara.startMinute);
                String endHour = String.format("%02d:%02d", notDisturbPara.endHour, notDisturbPara.endMinute);
                map.putString("startHour", startHour);
                map.putString("endHour", endHour);

                boolean[] repeat = notDisturbPara.getWeeks();
                WritableMap mapRepeat = Arguments.createMap();

                // Index 0 is Monday through index 6 Sunday, as UserSettingsManager sets it. A missing
                // array or one that is not 7 long still sends an empty repeat map.
                if (repeat != null && repeat.length == 7) {
                    mapRepeat.putBoolean("monday", repeat[0]);
                    mapRepeat.putBoolean("tuesday", repeat[1]);
                    mapRepeat.putBoolean("wednesday", repeat[2]);
                    mapRepeat.putBoolean("thursday", repeat[3]);
                    mapRepeat.putBoolean("friday", repeat[4]);
                    mapRepeat.putBoolean("saturday", repeat[5]);
                    mapRepeat.putBoolean("sunday", repeat[6]);
                }

                map.putMap("repeat", mapRepeat);
            }
            EventHandler.emitOnAutomaticNotDisturb(map);
        }

        @Override
        public void onGetSupportFamilyCareReminder(SupportFamilyCareReminder supportFamilyCareReminder) {
        }

        @Override
        public void onGetDeviceUpgradeState(DeviceUpgradeState deviceUpgradeState) {
        }

        @Override
        public void onGetSupportSportInfoV3(SupportSportInfoV3 supportSportInfoV3) {}
    };
    /**
     * Reboot results are only logged.
     */
    private final RebootCallback.ICallBack rebootCallBack = new RebootCallback.ICallBack() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "reboot ok");
        }

        @Override
        public void onFailed() {
            Log.d(TAG, "reboot fail");
        }
    };
    /**
     * Reacts to parameter-change notices from the watch; the three checks below are independent,
     * so one notice can trigger more than one action.
     */
    private final DeviceParaChangedCallBack.ICallBack deviceParaChangedCallback = para -> {
        //Requests battery info on TECHNOS MAX CALL when a data type 58 change arrives
        if (
            IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel) &&
            para.dataType == 58
        ) {
            BLEManager.getBatteryInfo();
        }

        // Context and activity are read per notice; the camera branch below needs both, a paired
        // model in one of four lists, data type 7 and is_success of 0.
        Context context = Shared.getContext();
        Activity activity = Shared.getActivity();
        //Capture user picture only if start using device to capture image

        if (
                para.dataType == 7 &&
                para.is_success == 0 && activity != null && context != null && Shared.lastPairedModel != null &&
                (
                        IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel) ||
                        IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel) ||
                        IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel) ||
                        IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)
                )
        ) {
            if (AppInfoHelper.isInBackground()) {
                //Must call native camera app cause we are in another tab on smartphone
                (new CameraControl()).startNativeCameraApp(context, activity);
            } else {
                //Calls JS method - APP ALREADY ON DISPLAY
                EventHandler.emitOnDeviceRequestedCameraMode();
            }
        }

        // A notice counts as a message reply when msg_ID is positive or msg_type is 1, and is
        // passed on only when msg_notice is positive; the call and non-call branches go to the
        // same replier and differ only in the log line.
        if (para.msg_ID > 0 || para.msg_type == 1) {
            int msgNotice = para.msg_notice > 0 ? para.msg_notice : 0;
            if (msgNotice > 0) {
                Log.d(TAG, "【" + Thread.currentThread().getName() + "】 mMsgReplyICallBack=" + para);
                if (para.msg_type != 1) {
                    IDONotificationV2Replier.handleUserReply(para);
                } else {
                    Log.d(TAG, "来电快捷回复！");
                    IDONotificationV2Replier.handleUserReply(para);
                }
            }
        }
    };

    /**
     * The interval notifier is used only by the disconnected branches of onConnectBreak.
     */
    public SDKCallbacks(TechnosIntervalNotification intervalNotification) {
        this.intervalNotification = intervalNotification;
    }

    private final TechnosIntervalNotification intervalNotification;

    /**
     * Gives each SDK callback kind one of the fields above, sends V3 sync to a shared singleton,
     * and joins this object to the adapter receiver; callbacks here only run once registered.
     */
    public void registerSdkCallbacks(final Context context) {
        BLEManager.registerScanCallBack(scanCallBack);
        BLEManager.registerConnectCallBack(connectCallBack);
        BLEManager.registerSyncHealthCallBack(healthCallBack);
        BLEManager.registerGetDeviceInfoCallBack(deviceInfo);
        BLEManager.registerBindCallBack(bindCallBack);
        BLEManager.registerUnbindCallBack(unbindCallBack);
        BLEManager.registerPhoneMsgNoticeCallBack(callingCallBack);
        BLEManager.registerDeviceControlAppCallBack(deviceControlAppCallBack);
        BLEManager.registerSyncActivityCallBack(activityCallBack);
        BLEManager.registerRebootCallBack(rebootCallBack);
        BLEManager.registerSyncV3CallBack(IDOSyncV3Callback.getInstance());
        BLEManager.registerSyncConfigCallBack(iConfigCallBack);
        BLEManager.registerGetDeviceParaCallBack(getParaCallBack);
        BLEManager.registerDeviceParaChangedCallBack(deviceParaChangedCallback);

        BluetoothStateReceiver.register(context, this);
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        // Adapter off only reports the state; adapter on reports disconnected and then starts
        // autoConnect. The turning-on and turning-off states fall through with no action.
        if (state == BluetoothAdapter.STATE_OFF) {
            notifyStateChange(SDKService.STATE_DISCONNECTED_BLUETOOTH_OFF);
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Bluetooth OFF");
        } else if (state == BluetoothAdapter.STATE_ON) {
            notifyStateChange(SDKService.STATE_DISCONNECTED);
            BLEManager.autoConnect();
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Bluetooth on - Chamou autoconnect");
        }
    }

    @SuppressLint("MissingPermission")
    private void endPhoneCall() {
        Context context = Shared.getContext();
        // Returns quietly with no context or without the answer-calls permission; the lint
        // suppression covers endCall, which runs only after that check.
        if (context == null) return;

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "ANSWER_PHONE_CALLS nao concedida");
            return;
        }

        TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        tm.endCall();
    }

    /**
     * Updates the foreground service notification when the main service exists, then emits and
     * records the state.
     */
    private void notifyStateChange(int state) {
        if (CRPService.getInstance().getMainService() != null) {
            CRPService.getInstance().getMainService().updateNotification(state);
        }
        notifyStateChangeEventOnly(state);
    }

    /**
     * Emits to the JS layer and records the state but leaves the notification as is; lastStatePair
     * is what the connecting, retry and connected checks compare against.
     */
    private void notifyStateChangeEventOnly(int newState) {
        EventHandler.emitOnConnectStateChanged(newState);

        lastStatePair = newState;
    }
}
