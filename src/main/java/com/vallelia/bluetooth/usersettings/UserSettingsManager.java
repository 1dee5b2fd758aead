/*
 * Turns setting requests from the React Native bridge into BLE commands for the paired watch, and
 * settles each caller's Promise when the watch replies. Most public setters follow the same path.
 * They read a ReadableMap or plain arguments and fill a protocol model. They then queue the
 * Promise with TechnosQueueManager under the callback type expected for that command, and call the
 * matching BLEManager setter. The callback objects attached by registerUserSettingsCallback later
 * resolve or reject the queued Promise by that same type, so registration must come before any
 * setter can settle. Shared.lastPairedModel is read on each call and picks model-specific branches
 * and feature gates.
 */
package com.vallelia.bluetooth.usersettings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OperateCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.BodyPowerSwitch;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DrinkWaterReminder;
import com.vallelia.ble.protocol.model.FrequentContactsV3;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.HeartRateMeasureModeV3;
import com.vallelia.ble.protocol.model.HeartRateSmartMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.MenuList;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.RespiratoryRate;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ScheduleReminderV3;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SportModeSortV3;
import com.vallelia.ble.protocol.model.SportSubItemParaSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.ble.protocol.model.WashHandReminder;
import com.vallelia.ble.protocol.model.WorldTime;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.MenstrualModel;
import com.vallelia.bluetooth.MenstrualReminderModel;
import com.vallelia.bluetooth.activitypropertiesmanager.ActivityPropertiesManager;
import com.vallelia.bluetooth.activitytypes.ActivityTypeService;
import com.vallelia.bluetooth.music.IDOMusicController;
import com.reactlibrary.Shared;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.mappers.TechnosNotificationMappers;
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository;
import com.reactlibrary.promiseManager.TechnosQueueManager;
import com.reactlibrary.promiseManager.TechnosRequestQueueModel;
import com.reactlibrary.utils.SDKUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Holds no per-request state. Each setter builds a new model object on every call. The only state
 * kept across calls is the lazily created music controller and the activity properties helper,
 * which also receives query replies from the operate callback.
 */
@SuppressWarnings({"unused", "unchecked"})
public class UserSettingsManager {

    // Log tag used for every log line in this class except the dialog error lines, which log under
    // their own tag.
    private static final String TAG = "UserSettingsManager";

    // Used only to read the package name when deciding whether to offer the notification access
    // dialog.
    private final Application application;
    // Created on the first manageMusicOption call that has an Activity, then reused for later
    // calls; stays null until then.
    private IDOMusicController musicController;
    // Shared between setSportParameter/getSportParameters and the operate callback, which hands it
    // sport sub-item query results.
    private final ActivityPropertiesManager mActivityPropertiesManager = new ActivityPropertiesManager();

    // Construction does not touch BLEManager; callbacks are attached separately by
    // registerUserSettingsCallback.
    public UserSettingsManager (Application application) {
        this.application = application;
    }

    // Must run once before the setters are used: without these listeners the queued Promises are
    // never resolved or rejected by the watch replies.
    public void registerUserSettingsCallback() {
        // The three listeners cover different reply families. Setters pick their queue type from
        // the family that answers their command: SettingCallBack, OtherProtocolCallBack or
        // OperateCallBack types.
        BLEManager.registerSettingCallBack(settingCallBack);

        BLEManager.registerOtherProtocolCallBack(mOtherSettingsCallback);

        BLEManager.registerOperateCallBack(mOperateCallback);
    }

    // Listener for standard setting replies. It passes only the SettingType on to the queue, so
    // the type is the key that links a reply to the request queued under it. The response object
    // is ignored.
    private final SettingCallBack.ICallBack settingCallBack = new SettingCallBack.ICallBack() {
        @Override
        public void onSuccess(SettingCallBack.SettingType st, Object response) {
            Log.i(TAG, "Success: " + st);
            // Settles the Promise that a setter queued with this same SettingType, for example
            // UNIT for the unit setters.
            TechnosQueueManager.resolvePromise(st);
        }

        @Override
        public void onFailed(SettingCallBack.SettingType st) {
            Log.i(TAG, "Error Callback ST" + st);
            TechnosQueueManager.rejectPromise(st);
        }
    };
    
    // Listener for the other-protocol family, used by stress, SpO2, sport mode sort and menstrual
    // reminder requests. It resolves or rejects by OtherProtocolCallBack.SettingType in the same
    // way.
    private final OtherProtocolCallBack.ICallBack mOtherSettingsCallback = new OtherProtocolCallBack.ICallBack() {
        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType st) {
            Log.i(TAG, "Success: " + st);
            TechnosQueueManager.resolvePromise(st);
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType st) {
            Log.i(TAG, "Failed: " + st);
            TechnosQueueManager.rejectPromise(st);
        }

    };
    // Listener for operate replies. Only set results and sport sub-item queries are acted on; add,
    // delete and modify results are received and dropped.
    private final OperateCallBack.ICallBack mOperateCallback = new OperateCallBack.ICallBack() {
        @Override
        public void onSetResult(OperateCallBack.OperateType type, boolean isSuccess) {
            // The success flag picks resolve or reject for the request queued under this
            // OperateType, such as SPORT_100_TYPE_SORT or FREQUENT_CONTACTS.
            if(isSuccess) {
                TechnosQueueManager.resolvePromise(type);
            } else {
                TechnosQueueManager.rejectPromise(type);
            }
        }

        @Override
        public void onAddResult(OperateCallBack.OperateType type, boolean isSuccess) {

        }

        @Override
        public void onDeleteResult(OperateCallBack.OperateType type, boolean isSuccess) {

        }

        @Override
        public void onModifyResult(OperateCallBack.OperateType type, boolean isSuccess) {

        }

        // Query replies do not settle any Promise here; the sport sub-item sort result is
        // forwarded to the activity properties helper, and all other query types fall through the
        // switch untouched.
        @Override
        public void onQueryResult(OperateCallBack.OperateType type, Object response) {
            switch (type) {
                case SPORT_SUB_ITEM_PARA_SORT:
                    mActivityPropertiesManager.onQueryResult((SportSubItemParaSort) response);
                    break;
            }
        }
    };
    
    // Converts a map of day names to the 7-entry week array used by the reminder models, index 0
    // being Monday and 6 Sunday. Example: monday=true, wednesday=true and the rest false gives
    // [true, false, true, false, false, false, false].
    private boolean[] weekDayToBoolByDay(HashMap<String, Object> hash) {
        boolean[] weeks = new boolean[7];
        String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
        for(int i = 0; i < weeks.length; i++) {
            // Each value goes through toString and Boolean.valueOf, so a Boolean true and the text
            // "TRUE" both count as set and any other text as unset. A missing day key makes get
            // return null and throws, which the calling setter turns into a rejection.
            weeks[i] = Boolean.valueOf(hash.get(days[i]).toString());
        }
        return weeks;
    }

    // Converts a digit string to the week array, position 0 being Monday. Example: "1100000" sets
    // Monday and Tuesday only. A string shorter than seven characters leaves the remaining days
    // false.
    private boolean[] weekDayToBool(String repeat) {
        boolean[] weeks = new boolean[7];
        char[] characters = repeat.toCharArray();
        // Only the character '1' marks a day; '0', spaces or any other character leave it false.
        for (int i = 0; i < characters.length; i++) {
            String s = Character.toString(characters[i]);
            if(s.equals("1")) {
                weeks[i] = true;
            } else {
                weeks[i] = false;
            }
        }
        return weeks;
    }

    // Lenient time-field parser: empty, non-numeric, out-of-range or null text gives 0 instead of
    // throwing. Example: "08" gives 8, "" gives 0. The heart rate path uses Integer.parseInt
    // directly instead, so there bad text rejects the Promise.
    private int parseToInt(String string) {
        try { return Integer.parseInt(string); }
        catch (NumberFormatException ignored) { return 0; }
    }

    // Sends one of two heart rate measure models depending on the paired model. Some models also
    // get a smart heart rate model after the measure mode. Hours arrive as "HH:mm" text and are
    // split on the colon; text without a colon fails on the minute index and rejects through the
    // catch.
    public void setHeartRateAutomaticCheck(boolean enabled, String startHour, String endHour, int interval, Promise promise) {
        try {
            // Models in these two IDODeviceList sets use the V3 measure model with the user's time
            // window; every other model takes the older model with a fixed all-day window.
            if (IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel)
                    || IDODeviceList.MORMAII_LIFE_GPS.contains(Shared.lastPairedModel))
            {
                HeartRateMeasureModeV3 heartRateMeasureModeV3 = new HeartRateMeasureModeV3();
                // Empty inputs default to an 08:00 to 22:00 window in this branch; null inputs
                // throw and reject instead.
                if (startHour.isEmpty()) startHour = "08:00";
                if (endHour.isEmpty()) endHour = "22:00";
                String[] startTime = startHour.split(":");
                String[] endTime = endHour.split(":");
                // Both model families get the current time in seconds.
                int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
                // A V3 window is always sent, with a fixed measurementInterval of 300 whatever
                // interval was passed in, and updateTime stamped with the current epoch seconds.
                heartRateMeasureModeV3.hasTimeRange = 1;
                heartRateMeasureModeV3.startHour = Integer.parseInt(startTime[0]);
                heartRateMeasureModeV3.startMinute = Integer.parseInt(startTime[1]);
                heartRateMeasureModeV3.endHour = Integer.parseInt(endTime[0]);
                heartRateMeasureModeV3.endMinute = Integer.parseInt(endTime[1]);
                heartRateMeasureModeV3.measurementInterval = 300;
                heartRateMeasureModeV3.updateTime = currentTimeSeconds;
                // The enabled flag selects mode 204 and disabled 85; no other mode value is
                // produced here.
                if (enabled) {
                    heartRateMeasureModeV3.mode = 204;
                } else {
                    heartRateMeasureModeV3.mode = 85;
                }
                // The request is queued under the V3 measure mode type before the command is sent,
                // so the pending entry already exists when the matching reply calls
                // resolvePromise.
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.HEART_RATE_MEASURE_MODE_V3));
                BLEManager.setHeartRateMeasureModeV3(heartRateMeasureModeV3);
            } else {
                // Older path: the window is fixed at 00:00 to 23:59 and the user's hours are not
                // used for the measure mode itself.
                HeartRateMeasureMode heartRateMeasureMode = new HeartRateMeasureMode();
                heartRateMeasureMode.hasTimeRange = 1;
                heartRateMeasureMode.startHour = 0;
                heartRateMeasureMode.startMinute = 0;
                heartRateMeasureMode.endHour = 23;
                heartRateMeasureMode.endMinute = 59;
                // Interval fixed at 5 here, versus 300 in the V3 branch; the interval argument is
                // not read in either branch.
                heartRateMeasureMode.measurementInterval = 5;
                if (enabled)
                    heartRateMeasureMode.mode = 0x88;
                else
                    heartRateMeasureMode.mode = 0x55;
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.HEART_RATE_MEASURE_MODE));
                BLEManager.setHeartRateMeasureMode(heartRateMeasureMode);
                // For these three model sets a smart heart rate model follows the measure mode,
                // queued under HEART_RATE_SMART with the same Promise.
                if (IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel)
                        || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)
                        || IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel)) {
                    HeartRateSmartMode heartRateSmartMode = new HeartRateSmartMode();
                    // The smart window has its own defaults, 00:01 to 23:59, unlike the 08:00 to
                    // 22:00 defaults of the V3 branch.
                    if (startHour.isEmpty()) startHour = "00:01";
                    if (endHour.isEmpty()) endHour = "23:59";
                    String[] startHoursAndMinutes = startHour.split(":");
                    String[] endHoursAndMinutes = endHour.split(":");
                    heartRateSmartMode.start_hour = Integer.parseInt(startHoursAndMinutes[0]);
                    heartRateSmartMode.start_minute = Integer.parseInt(startHoursAndMinutes[1]);
                    heartRateSmartMode.end_hour = Integer.parseInt(endHoursAndMinutes[0]);
                    heartRateSmartMode.end_minute = Integer.parseInt(endHoursAndMinutes[1]);
                    // The high alert, low alert and notify fields are all given the same fixed
                    // 0x55 value whatever the enabled flag; only mode follows the flag.
                    heartRateSmartMode.high_heart_mode = 0x55;
                    heartRateSmartMode.low_heart_mode = 0x55;
                    heartRateSmartMode.notify_flag = 0x55;
                    if (enabled)
                        heartRateSmartMode.mode = 0xAA;
                    else
                        heartRateSmartMode.mode = 0x55;
                    TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.HEART_RATE_SMART));
                    BLEManager.setHeartRateSmart(heartRateSmartMode);
                }
            }
        } catch (Exception ex) {
            // Any parse, null or BLE exception in either branch ends here and rejects the Promise
            // directly, without a queue entry.
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends stress (pressure) monitoring settings, but only for the listed model sets; other
    // models are rejected at once. Reads the keys enabled, excessiveStressEnabled, interval,
    // startHour, endHour and repeat from the map; a missing key throws and rejects.
    public void setStressAutomaticCheck(ReadableMap data, Promise promise) {
        try {
            if (IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel)
                    || IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel)
                    || IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel)
                    || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)
                    || IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel))
            {
                String startHour = data.getString("startHour");
                String endHour = data.getString("endHour");
                // Empty hours default to an 08:00 to 22:00 window; minutes come from parseToInt,
                // so "08:xx" gives a minute of 0.
                if (startHour.isEmpty()) startHour = "08:00";
                if (endHour.isEmpty()) endHour = "22:00";
                String[] startHoursAndMinutes = startHour.split(":");
                String[] endHoursAndMinutes = endHour.split(":");
                PressureParam param = new PressureParam();
                boolean enabled = data.getBoolean("enabled");
                boolean stressExcessiveAlert = data.getBoolean("excessiveStressEnabled");
                int interval = data.getInt("interval");
                // The main switch and the excessive-stress alert switch are set separately; the
                // watch can monitor without alerting.
                param.onOff = enabled ? 0xAA : 0x55;
                param.startHour = parseToInt(startHoursAndMinutes[0]);
                param.startMinute = parseToInt(startHoursAndMinutes[1]);
                param.endHour = parseToInt(endHoursAndMinutes[0]);
                param.endMinute = parseToInt(endHoursAndMinutes[1]);
                // The alert switch also picks notifyFlag on the next lines: alert on gives
                // remindOnOff 0xAA with notifyFlag 1, alert off gives 0x55 with 3.
                param.remindOnOff = (!stressExcessiveAlert) ? 0x55 : 0xAA;
                // An interval of 0 falls back to 15. Example: interval 0 sends 15, interval 30
                // sends 30.
                param.interval = (interval != 0) ? interval : 15;
                param.notifyFlag = (!stressExcessiveAlert) ? 3 : 1;
                // Threshold is fixed at 60 and not taken from the map.
                param.highThreshold = 60;
                // The repeat map must carry all seven day keys, because weekDayToBoolByDay reads
                // each one.
                HashMap<String, Object> hash = data.getMap("repeat").toHashMap();
                param.setWeekRepeat(weekDayToBoolByDay(hash));
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, OtherProtocolCallBack.SettingType.PRESSURE));
                BLEManager.setPressureParam(param);
            } else {
                // Unsupported models are rejected immediately with no BLE command sent.
                TechnosQueueManager.rejectPromiseDirectly(promise, "Error - Feature is supported?");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Gated on the support info stored by LocalDataManager rather than on model lists: missing
    // support info or an unset all-day SpO2 flag rejects at once.
    public void setSpo2AutomaticCheck(ReadableMap map, Promise promise) {
        try {
            SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
            // The null check comes first so a missing support info object rejects instead of
            // throwing.
            if (supportFunctionInfo != null && supportFunctionInfo.V3_support_set_spo2_all_day_on_off) {
                SPO2Param param = new SPO2Param();
                boolean spo2automaticEnabled = map.getBoolean("automaticSpo2Enabled");
                boolean notifyFlag = map.getBoolean("spo2AlertEnabled");
                int warnValue = map.getInt("spo2Value");
                param.onOff = spo2automaticEnabled ? 0xAA : 0x55;
                param.startHour = 0;
                param.startMinute = 0;
                param.endHour = 23;
                param.endMinute = 59;
                // The alert switch drives two fields: alert on gives lowSpo2OnOff 1 with
                // notifyFlag 1, and alert off gives 0 with 3. The monitoring window is always
                // 00:00 to 23:59.
                param.lowSpo2OnOff = notifyFlag ? 0x1 : 0x0;
                param.notifyFlag = notifyFlag ? 0x01 : 0x03;
                param.lowSpo2OnValue = warnValue;
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, OtherProtocolCallBack.SettingType.SPO2));
                BLEManager.setSPO2Param(param);
            } else {
                TechnosQueueManager.rejectPromiseDirectly(promise, "Error - Feature is supported?");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends the walk (movement) reminder for the listed model sets. Unsupported models are
    // rejected through promise.reject with code "-1" rather than through the queue manager, and
    // nothing is sent.
    public void setWalkReminder(ReadableMap configMap, Promise promise) {
        if (IDODeviceList.SPORTS_MAX.contains(Shared.lastPairedModel)
                || IDODeviceList.MORMAII_LIFE_GPS.contains(Shared.lastPairedModel)
                || IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel)
                || IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel)
                || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)
                || IDODeviceList.TECHNOS_MAX_PRO.contains(Shared.lastPairedModel))
        {
            try {
                // Missing notifyType defaults to 2 and missing stepPerHour to 100; both keys are
                // optional, while startHour, endHour and onOff are required.
                int notifyFlag = configMap.hasKey("notifyType") ? configMap.getInt("notifyType") : 2; // 1 => Use repeat, 2 => interval || Default is interval
                int stepPerHour = configMap.hasKey("stepPerHour") ? configMap.getInt("stepPerHour") : 100;
                // requireNonNull makes a null hour string throw here, inside the try, so the
                // Promise is rejected instead of failing later at split.
                String startHour = Objects.requireNonNull(configMap.getString("startHour"));
                String endHour = Objects.requireNonNull(configMap.getString("endHour"));
                String[] startTime = startHour.split(":");
                String[] endTime = endHour.split(":");
                WalkReminder data = new WalkReminder();
                data.setOnOff(configMap.getBoolean("onOff") ? 0x01 : 0x00);
                data.setStartHour(parseToInt(startTime[0]));
                data.setStartMinute(parseToInt(startTime[1]));
                data.setEndHour(parseToInt(endTime[0]));
                data.setEndMinute(parseToInt(endTime[1]));
                data.setGoalStep(stepPerHour);
                data.setNotifyFlag(notifyFlag);

                // The goal time is only set when the key is present; otherwise the model keeps its
                // own default.
                if (configMap.hasKey("movementHourTimeGoal")) {
                    int movementHourTimeGoal = configMap.getInt("movementHourTimeGoal");
                    data.setGoalTime(movementHourTimeGoal);
                }

                boolean[] weeks = new boolean[7];
                Arrays.fill(weeks, Boolean.FALSE);

                // Only notifyType 1 reads the repeat map; for any other value all seven days are
                // sent as false and repeat may be absent.
                if (notifyFlag == 1) { // use day/weeks
                    ReadableMap repeatMap = configMap.getMap("repeat");
                    HashMap<String, Object> hash = repeatMap.toHashMap();
                    weeks = weekDayToBoolByDay(hash);
                }

                // The week array is always set, so the model never carries an unset array.
                data.setWeeks(weeks);
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.WALK_REMINDER));
                BLEManager.setWalkReminder(data);
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
                TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
            }
        } else {
            // Rejected with a fixed message and code "-1"; no queue entry exists for this case.
            promise.reject("-1", "Relógio não suportado.");
        }
    }

    // The notification access dialog is shown only when asked for and the service is not yet enabled
    public void manageNotifications(UserNotificationConfigRepository userNotificationConfigRepository, ReadableMap notificationMaps, boolean showConflictNotificationDialog, Promise promise) {
        // Stores the per-app notification settings locally and resolves straight away; no BLE
        // command is sent, so the Promise is not queued.
        Context context = Shared.getContext();
        Activity activity = Shared.getActivity();
        // The dialog is skipped when the package name contains the fixed substring, when the
        // caller did not ask for it, when access is already granted, or when there is no Activity.
        if (
            !this.application.getPackageName().contains("mormaii")
            && showConflictNotificationDialog
            && !SDKUtils.isNotificationServiceEnabled(context)
            && activity != null
        ) {
            try {
                // Dialogs must be shown on the UI thread, so the show call is posted there. A
                // failure only logs and does not affect the Promise.
                activity.runOnUiThread(() -> SDKUtils.buildNotificationServiceAlertDialog(activity).show());
            } catch (Exception ex) {
                Log.i("Dialog Error ", ex.toString());
            }
        }

        // The null check comes after the dialog step, so the dialog can still appear even when the
        // call ends in rejection.
        if (userNotificationConfigRepository == null) {
            TechnosQueueManager.rejectPromiseDirectly(promise, "userNotificationConfigRepository is null");
            return;
        }

        // The bridge map is converted by TechnosNotificationMappers before being stored; a mapping
        // exception here is not caught by this method.
        userNotificationConfigRepository.storeUserNotificationConfig(TechnosNotificationMappers.getNotificationMap(notificationMaps));

        // Resolves with null once the store call returns; the watch is not contacted.
        promise.resolve(null);
    }

    // Sends the sedentary (long sit) reminder. minutes is either "never" or a numeric interval;
    // days is a digit string such as "1111100" for weekdays. A non-numeric minutes value throws
    // and rejects.
    public void setSedentaryMode(String minutes, String days, Promise promise) {
        try {
            LongSit longSit = new LongSit();
            // "never" only turns the switch off and leaves the window, interval and days unset;
            // the command is still sent and queued.
            if (minutes.equals("never"))
                longSit.setOnOff(false);
            else {
                longSit.setOnOff(true);
                longSit.setStartHour(8);
                longSit.setStartMinute(0);
                longSit.setEndHour(22);
                longSit.setEndMinute(0);
                // The window is fixed at 08:00 to 22:00; only the interval and days come from the
                // caller.
                longSit.setInterval(Integer.parseInt(minutes));
                // Empty or null days turns the reminder off even though the interval was filled.
                // Example: minutes "60" with days "" sends an off switch with interval 60.
                if (days == null || days.equals(""))
                    longSit.setOnOff(false);
                else {
                    longSit.setWeeks(weekDayToBool(days));
                }
            }
            // Both the on and off cases reach this point, so the Promise always waits for the
            // LONG_SIT reply.
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.LONG_SIT));
            BLEManager.setLongSit(longSit);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends raise-to-wake settings with no time range and a fixed showSecond of 5; only the on/off
    // value comes from the caller.
    public void setGestureControl(boolean enabled, Promise promise) {
        try {
            UpHandGesture gesture = new UpHandGesture();
            // The enabled flag selects 0xAA and disabled 0x55; the same pairing is used by the
            // other switches in this class.
            gesture.onOff = enabled ? 0xAA : 0x55;
            gesture.hasTimeRange = 0;
            gesture.showSecond = 5;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.UP_HAND_GESTURE));
            BLEManager.setUpHandGesture(gesture);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends the drink water reminder to any model, with no model check. Reads enabled, startHour,
    // endHour, repeat and interval; a missing key throws and rejects.
    public void setWaterReminderV2(ReadableMap data, Promise promise) {
        try {
            String startHour = data.getString("startHour");
            String endHour = data.getString("endHour");
            // Empty hours default to 08:00 to 22:00; null hours throw on isEmpty and reject.
            if (startHour.isEmpty()) startHour = "08:00";
            if (endHour.isEmpty()) endHour = "22:00";
            String[] startHoursAndMinutes = startHour.split(":");
            String[] endHoursAndMinutes = endHour.split(":");
            DrinkWaterReminder drinkWaterReminder = new DrinkWaterReminder();
            boolean enabled = data.getBoolean("enabled");
            drinkWaterReminder.setOnOff(enabled);
            drinkWaterReminder.setStartHour(parseToInt(startHoursAndMinutes[0]));
            drinkWaterReminder.setStartMinute(parseToInt(startHoursAndMinutes[1]));
            drinkWaterReminder.setEndHour(parseToInt(endHoursAndMinutes[0]));
            drinkWaterReminder.setEndMinute(parseToInt(endHoursAndMinutes[1]));
            // The repeat map must contain all seven day keys.
            HashMap<String, Object> hash = data.getMap("repeat").toHashMap();
            drinkWaterReminder.setWeeks(weekDayToBoolByDay(hash));
            drinkWaterReminder.setInterval(data.getInt("interval"));
            // notifyFlag follows the enabled flag, 1 when on and 3 when off; it is written
            // straight to the field after the setter calls.
            drinkWaterReminder.notifyFlag = (!enabled) ? 3 : 1;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.DRINK_WATER_REMINDER));
            BLEManager.setDrinkWaterReminder(drinkWaterReminder);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends the hand washing reminder for three model sets only; others are rejected without
    // sending. The end hour defaults to 20:00 here, unlike the 22:00 default of the other
    // reminders.
    public void setHandWashingReminder(ReadableMap data, Promise promise) {
        try {
            if (IDODeviceList.MORMAII_LIFE_ULTRA.contains(Shared.lastPairedModel)
                    || IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel)
                    || IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel))
            {
                WashHandReminder handWashingReminder = new WashHandReminder();
                String startHour = data.getString("startHour");
                String endHour = data.getString("endHour");
                if (startHour.isEmpty()) startHour = "08:00";
                if (endHour.isEmpty()) endHour = "20:00";
                String[] startHoursAndMinutes = startHour.split(":");
                String[] endHoursAndMinutes = endHour.split(":");
                // The on/off value here is 1/0, not the 0xAA/0x55 pair used by the monitoring
                // switches.
                handWashingReminder.onOff = (data.getBoolean("enabled")) ? 0x01 : 0x00;
                handWashingReminder.startHour = parseToInt(startHoursAndMinutes[0]);
                handWashingReminder.startMinute = parseToInt(startHoursAndMinutes[1]);
                handWashingReminder.endHour = parseToInt(endHoursAndMinutes[0]);
                handWashingReminder.endMinute = parseToInt(endHoursAndMinutes[1]);
                HashMap<String, Object> hash = data.getMap("repeat").toHashMap();
                handWashingReminder.setWeeks(weekDayToBoolByDay(hash));
                handWashingReminder.interval = data.getInt("interval");
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.WASH_HAND_REMINDER));
                BLEManager.setWashHandReminder(handWashingReminder);
            } else {
                TechnosQueueManager.rejectPromiseDirectly(promise, "Error - Feature is supported?");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends a Units model with only the language and time mode filled; every other unit field
    // keeps the model's default value in this command.
    public void set12HourFormat(boolean timeFormatValue, Promise promise) {
        try {
            Units units = new Units();
            units.language = 23;
            // true selects time mode 2 and false selects 1.
            if (timeFormatValue)
                units.timeMode = 2;
            else
                units.timeMode = 1;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.UNIT));
            BLEManager.setUnit(units);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends every unit field in one command, so missing keys fall back to defaults instead of
    // keeping the watch's current value. Example: a map with only distance_unit "mi" also sends
    // weight 1, temperature 1, time mode 1 and both strides 71.
    public void setDeviceUnits(ReadableMap data, Promise promise) {
        try {
            // A null map is rejected directly with code "-1" and no queue entry.
            if (data == null) {
                promise.reject("-1", "deviceUnits is null");
                return;
            }

            // Missing unit keys become null, and the comparisons below treat null as the first
            // option (value 1).
            String weightUnitValue = data.hasKey("weight_unit") ? data.getString("weight_unit") : null; // kg or lb
            String distanceUnitValue = data.hasKey("distance_unit") ? data.getString("distance_unit") : null; // km or mi
            String temperatureUnitValue = data.hasKey("temperature_unit") ? data.getString("temperature_unit") : null; // c or f
            // A missing am_pm_format key counts as false, giving time mode 1.
            boolean timeFormatValue = data.hasKey("am_pm_format") && data.getBoolean("am_pm_format"); // true or false
            // Stride values default to 71 when absent; they are sent as given, with no range
            // check.
            int strideRunValue = data.hasKey("stride_run") ? data.getInt("stride_run") : 71;
            int strideWalkValue = data.hasKey("stride_walk") ? data.getInt("stride_walk") : 71;

            Units units = new Units();
            units.language = 23;
            units.weekStartDate = 1;

            // Lowercased substring match: "LB" or "lbs" give 2, anything else (including "kg" or
            // null) gives 1.
            units.weight = weightUnitValue != null && weightUnitValue.toLowerCase().contains("lb") ? 2 : 1;

            // One match drives all three distance fields. Example: "Miles" lowercases to "miles",
            // which contains "mi", so distance, cycling and walking/running units all become 2.
            boolean isMi = distanceUnitValue != null && distanceUnitValue.toLowerCase().contains("mi");
            units.dist = isMi ? 2 : 1;
            units.cyclingUnit = isMi ? 2 : 1;
            units.walkingRunningUnit = isMi ? 2 : 1;

            // Any text containing "f" after lowercasing, such as "F" or "fahrenheit", gives 2;
            // otherwise 1.
            units.temp = temperatureUnitValue != null && temperatureUnitValue.toLowerCase().contains("f") ? 2 : 1;
            units.timeMode = timeFormatValue ? 2 : 1;

            units.strideRun = strideRunValue;
            units.stride = strideWalkValue;

            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.UNIT));
            BLEManager.setUnit(units);

        } catch (Exception ex) {
            String msg = ex.getMessage() != null ? ex.getMessage() : "Unknown error in setDeviceUnits";
            Log.e(TAG, "setDeviceUnits error: " + msg, ex);
            TechnosQueueManager.rejectPromiseDirectly(promise, msg);
        }
    }

    // Sends a Units model with only language and distance filled. The match is case sensitive:
    // "km" gives 1, and any other text, "KM" included, gives 2.
    public void setDistanceUnit(ReadableMap data, Promise promise) {
        try {
            String unitValue = data.getString("distance_unit");
            Units units = new Units();
            units.language = 23;
            // A missing or null distance_unit throws on contains and rejects through the catch.
            if (unitValue.contains("km"))
                units.dist = 1;
            else
                units.dist = 2;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.UNIT));
            BLEManager.setUnit(units);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends the sport shortcut list ("plates"). ActivityTypeService builds a model whose type
    // depends on the paired model, and that runtime type picks both the BLE command and the
    // callback type to wait on.
    public void setSportPlate(ReadableMap data, Promise promise) {
        try {
            // A null plates array returns without touching the Promise or the queue.
            ReadableArray deviceShortcuts = data.getArray("plates");
            if (deviceShortcuts == null)
                return;
            // The returned object's class decides the branch below; an unrecognized or null result
            // goes to the rejection branch.
            Object responseObject = ActivityTypeService.getSportsPlatesByModel(Shared.lastPairedModel, deviceShortcuts);
            // Each model type has its own reply family: QUICK_SPORT_MODE and SPORT_SORT_V3 are
            // setting replies, SPORT_MODE_SORT is an other-protocol reply and the List case is an
            // operate reply.
            if (responseObject instanceof QuickSportMode) {
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.QUICK_SPORT_MODE));
                BLEManager.setQuickSportMode((QuickSportMode) responseObject);
            } else if (responseObject instanceof SportModeSort) {
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, OtherProtocolCallBack.SettingType.SPORT_MODE_SORT));
                BLEManager.setSportModeSortInfo((SportModeSort) responseObject);
            } else if (responseObject instanceof SportModeSortV3) {
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.SPORT_SORT_V3));
                BLEManager.setSportModeSortInfoV3((SportModeSortV3) responseObject);
            } else if (responseObject instanceof List) {
                // For the List form the Promise is settled by the operate listener's onSetResult.
                TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, OperateCallBack.OperateType.SPORT_100_TYPE_SORT));
                List quickSportModes = (List) responseObject;
                // The list and its size are passed together; the size is taken from the same list,
                // so they always agree.
                BLEManager.setSport100TypeSort(quickSportModes, quickSportModes.size());
            } else {
                Log.d(TAG, "Response Object Error!");
                TechnosQueueManager.rejectPromiseDirectly(promise, "Response Object Error. Check lastPairedDeviceModel and sent plates");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Delegates to the shared activity properties helper with the current paired model; that
    // helper owns the Promise handling.
    public void setSportParameter(ReadableMap data, Promise promise) {
        mActivityPropertiesManager.setSportParameter(data, Shared.lastPairedModel, promise);
    }

    // Starts a sport parameter query with no Promise. The reply arrives through onQueryResult of
    // the operate listener, which forwards it to the same helper.
    public void getSportParameters(int requestedSportId, boolean mixedModes) {
        mActivityPropertiesManager.getSportParameters(requestedSportId, Shared.lastPairedModel, mixedModes);
    }

    // Sends the watch menu order as integer item ids, in array order.
    public void setDeviceShortcuts(ReadableArray device_shortcuts, Promise promise) {
        try {
            MenuList menuList = new MenuList();
            // toArrayList returns bridge numbers as Double, so each is cast to Double and
            // truncated to int. Example: 3.0 becomes 3. A non-number entry throws
            // ClassCastException and rejects.
            for (Object object : device_shortcuts.toArrayList()) {
                menuList.items.add(((Double) object).intValue());
            }
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.MENU_LIST_SET));
            BLEManager.setMenuList(menuList);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends the user profile. year, month, day, weight, height and gender are all required keys;
    // any missing one throws and rejects before anything is sent.
    public void setUserInfo(ReadableMap data, Promise promise) {
        try {
            UserInfo userInfo = new UserInfo();
            userInfo.year = data.getInt("year");
            userInfo.month = data.getInt("month");
            userInfo.day = data.getInt("day");
            userInfo.weight = data.getInt("weight");
            userInfo.height = data.getInt("height");
            String gender = Objects.requireNonNull(data.getString("gender"));
            // Any gender text starting with "m" maps to 0, everything else to 1. A null value throws
            // and rejects.
            userInfo.gender = (gender.startsWith("m")) ? 0 : 1;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.USER_INFO));
            // setUserInfoPending is called before setUserInfo with the same object; the Promise
            // waits on the USER_INFO reply.
            BLEManager.setUserInfoPending(userInfo);
            BLEManager.setUserInfo(userInfo);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends the maximum heart rate alert. Only the max value and the alert switch come from the
    // caller; minimum fields are 0 and the alert window is fixed at 00:01 to 23:59.
    public void setHeartRateMax(ReadableMap data, Promise promise) {
        try {
            HeartRateInterval heartRateInterval = new HeartRateInterval();
            heartRateInterval.setUserMaxHR(data.getInt("max"));
            heartRateInterval.setMinHr(0);
            heartRateInterval.setMinHrRemind(0);
            heartRateInterval.setRemindStartHour(0);
            // The window starts at minute 1, not 0, matching the 00:01 start used by the other
            // fixed windows here.
            heartRateInterval.setRemindStartMinute(1);
            heartRateInterval.setRemindStopHour(23);
            heartRateInterval.setRemindStopMinute(59);
            heartRateInterval.setMaxHrRemind(data.getBoolean("enable") ? 1 : 0);
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.HEART_RATE_INTERVAL));
            BLEManager.setHeartRateInterval(heartRateInterval);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends automatic activity detection switches, reading from the map only the keys that the
    // paired model supports. Example: for a model on the default list, only walk, run and bicycle
    // are read, so elliptical or rowing may be absent without causing an error.
    public void setAutomaticActivity(ReadableMap data, Promise promise) {
        try {
            // The allowed list comes from getAutomaticActivityTypesForDevice, which matches
            // AvailableDevices entries rather than the IDODeviceList sets used elsewhere.
            List<AUTOMATIC_ACTIVITY_TYPE> allowedTypes = getAutomaticActivityTypesForDevice(Shared.lastPairedModel);
            final ActivitySwitch activitySwitch = new ActivitySwitch();
            // Pause and end reminders are zeroed first so models without them always send 0. The
            // other switches keep the model's own defaults when not allowed.
            activitySwitch.autoPauseOnOff = 0;
            activitySwitch.autoEndRemindOnOffOnOff = 0;
            if (allowedTypes.contains(AUTOMATIC_ACTIVITY_TYPE.WALK)) activitySwitch.autoIdentifySportWalk = (data.getBoolean("walk")) ? 0x1 : 0x0;
            if (allowedTypes.contains(AUTOMATIC_ACTIVITY_TYPE.RUN)) activitySwitch.autoIdentifySportRun = (data.getBoolean("run")) ? 0x1 : 0x0;
            if (allowedTypes.contains(AUTOMATIC_ACTIVITY_TYPE.BICYCLE)) activitySwitch.autoIdentifySportBicycle = (data.getBoolean("bicycle")) ? 0x1 : 0x0;
            if (allowedTypes.contains(AUTOMATIC_ACTIVITY_TYPE.ELLIPTICAL)) activitySwitch.autoIdentifySportElliptical = (data.getBoolean("elliptical")) ? 0x1 : 0x0;
            if (allowedTypes.contains(AUTOMATIC_ACTIVITY_TYPE.ROWING)) activitySwitch.autoIdentifySportRowing = (data.getBoolean("rowing")) ? 0x1 : 0x0;
            if (allowedTypes.contains(AUTOMATIC_ACTIVITY_TYPE.PAUSE)) activitySwitch.autoPauseOnOff = (data.getBoolean("pause")) ? 0x1 : 0x0;
            if (allowedTypes.contains(AUTOMATIC_ACTIVITY_TYPE.END)) activitySwitch.autoEndRemindOnOffOnOff = (data.getBoolean("end")) ? 0x1 : 0x0;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.ACTIVITY_SWITCH));
            BLEManager.setActivitySwitch(activitySwitch);
        } catch (Exception ex) {
            // A null exception message is replaced for the log line only; the Promise is still
            // rejected with the original, possibly null, message.
            String logMessage = ex.getMessage() == null ? "unknown error" : ex.getMessage();
            Log.e(TAG, logMessage);
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Starts a query with no Promise attached; no reply handling for it appears in the listeners
    // of this class.
    public void getAutomaticActivity() {
        BLEManager.getActivitySwitch();
    }

    // Same as getAutomaticActivity: a query with no Promise and no handling in these listeners.
    public void getDoNotDisturb() {
        BLEManager.getDoNotDisturbPara();
    }

    // Sends two commands: the cycle model without a queue entry, then the reminder model, whose
    // reply settles the Promise. Both models are built from the same map, so a bad map can fail
    // after the first command has already been sent.
    public void setMenstrual(ReadableMap data, Promise promise) {
        try {
            Log.d(TAG, "Saving menstrual cycle...");
            // save menstrual cycle
            MenstrualModel menstrualModel = new MenstrualModel(data);
            int notifyFlag = data.getBoolean("enabled") ? 1 : 0;
            menstrualModel.notify_flag = notifyFlag;
            // The cycle command is not queued, so its own reply cannot resolve or reject this
            // Promise.
            BLEManager.setMenstrual(menstrualModel);
            Log.d(TAG, "Saving menstrual reminder...");
            // save menstrual remind
            MenstrualReminderModel menstrualReminderModel = new MenstrualReminderModel(data);
            // Only the MENSTRUAL_REMIND reply settles the Promise.
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, OtherProtocolCallBack.SettingType.MENSTRUAL_REMIND));
            BLEManager.setMenstrualRemind(menstrualReminderModel);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Adds (state 1) or deletes (any other state) up to 20 calendar reminders. The Promise is
    // resolved right after the call returns, without waiting for a watch reply.
    public void setEventReminder(ReadableArray data, int state, Promise promise) {
        try {
            int MAX_REMINDERS = 20;
            List<ScheduleReminderV3> newEvents = new ArrayList<>();
            // Entries past the first 20 are dropped silently. Example: 25 items send 20.
            int listSize = Math.min(MAX_REMINDERS, data.size());
            for (int i = 0; i < listSize; i++) {
                ReadableMap item = data.getMap(i);
                ScheduleReminderV3 event = new ScheduleReminderV3();
                // Each item needs remindId, year, month, day, hour, min, sec, title, note and
                // repeatDateValue; a missing key throws and rejects the whole batch before
                // anything is sent.
                event.setId(item.getInt("remindId"));
                event.setYear(item.getInt("year"));
                event.setMon(item.getInt("month"));
                event.setDay(item.getInt("day"));
                event.setHour(item.getInt("hour"));
                event.setMin(item.getInt("min"));
                event.setSec(item.getInt("sec"));
                event.setRemind_on_off(1);
                event.setTitle(item.getString("title"));
                event.setNote(item.getString("note"));

                // A repeat map, when present, must hold all seven day booleans; a repeat value of
                // any other type, or none, sends no repeat days.
                if (item.hasKey("repeat") && item.getType("repeat") == ReadableType.Map) {
                    ReadableMap repeat = item.getMap("repeat");
                    boolean[] repeatBoolArray = new boolean[7];
                    repeatBoolArray[0] = repeat.getBoolean("monday"); // Monday
                    repeatBoolArray[1] = repeat.getBoolean("tuesday"); // Tuesday
                    repeatBoolArray[2] = repeat.getBoolean("wednesday"); // Wednesday
                    repeatBoolArray[3] = repeat.getBoolean("thursday"); // Thursday
                    repeatBoolArray[4] = repeat.getBoolean("friday"); // Friday
                    repeatBoolArray[5] = repeat.getBoolean("saturday"); // Saturday
                    repeatBoolArray[6] = repeat.getBoolean("sunday"); // Sunday
                    event.setWeekRepeat(repeatBoolArray);
                    event.setRepeat_type(item.getInt("repeatDateValue"));
                } else {
                    // No repeat map means all seven days false.
                    boolean repeatBoolArray[] = new boolean[7];
                    repeatBoolArray[0] = false; // Monday
                    repeatBoolArray[1] = false; // Tuesday
                    repeatBoolArray[2] = false; // Wednesday
                    repeatBoolArray[3] = false; // Thursday
                    repeatBoolArray[4] = false; // Friday
                    repeatBoolArray[5] = false; // Saturday
                    repeatBoolArray[6] = false; // Sunday
                    event.setWeekRepeat(repeatBoolArray);
                }
                // The repeat type is set for every item from repeatDateValue, so that key is
                // required even when repeat is absent.
                event.setRepeat_type(item.getInt("repeatDateValue"));
                event.setState(state);
                newEvents.add(event);
            }
            // The same built list is passed to add or delete; the state value is also stored on
            // each event.
            if (state == 1) {
                BLEManager.addScheduleReminderV3(newEvents);
            } else {
                BLEManager.deleteScheduleReminderV3(newEvents);
            }
            // Resolves without a queue entry; a failure reported later by the watch does not reach
            // this Promise.
            promise.resolve(null);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            promise.reject("-1", ex.getMessage());
        }
    }

    // Sends do-not-disturb settings. Disabling sends only the off values; enabling also reads the
    // window and days.
    public void setNotDisturb(ReadableMap data, Promise promise) {
        try {
            NotDisturbPara notDisturbPara = new NotDisturbPara();
            boolean enabled = data.getBoolean("enabled");
            // Only the enabled case reads startHour, endHour and repeat, so a disable request
            // needs just the enabled key.
            if (enabled) {
                // weekRepeat and start/end hours/minutes
                String startHour = data.getString("startHour");
                String endHour = data.getString("endHour");
                ReadableMap repeat = data.getMap("repeat");

                // Unlike most setters here, null hours are handled too, defaulting to 00:01 to
                // 23:59.
                if (startHour == null || startHour.isEmpty()) startHour = "00:01";
                if (endHour == null || endHour.isEmpty()) endHour = "23:59";

                String[] startTime = startHour.split(":");
                String[] endTime = endHour.split(":");

                notDisturbPara.onOFf = 0xAA;
                notDisturbPara.startHour = parseToInt(startTime[0]);
                notDisturbPara.startMinute = parseToInt(startTime[1]);
                notDisturbPara.endHour = parseToInt(endTime[0]);
                notDisturbPara.endMinute = parseToInt(endTime[1]);

                // A missing repeat map means every day is on, whereas the other reminders in this
                // class need the map.
                if (repeat != null) {
                    HashMap<String, Object> hash = repeat.toHashMap();
                    boolean[] weeks = weekDayToBoolByDay(hash);
                    notDisturbPara.setWeeks(weeks);
                } else {
                    notDisturbPara.setWeeks(new boolean[] { true, true, true, true, true, true, true });
                }
            } else {
                // Off sets both the main switch and the all-day switch to 0x55.
                notDisturbPara.onOFf = 0x55;
                notDisturbPara.allDayOnOff = 0x55;
            }

            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.NOT_DISTURB));
            BLEManager.setNotDisturbPara(notDisturbPara);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends screen brightness settings with a fixed level of 50 in both cases. Enabling adds a
    // night window from the caller's hours.
    public void setAutomaticScreenBrightness(ReadableMap data, Promise promise) {
        try {
            ScreenBrightness screenBrightness = new ScreenBrightness();
            boolean enabled = data.getBoolean("enabled");
            if (enabled) {
                // start/end hours/minutes
                String startHour = data.getString("startHour");
                String endHour = data.getString("endHour");
                // Empty hours default to 00:01 to 23:59; null hours throw and reject.
                if (startHour.isEmpty()) startHour = "00:01";
                if (endHour.isEmpty()) endHour = "23:59";

                String[] startTime = startHour.split(":");
                String[] endTime = endHour.split(":");

                // Enabled uses mode 1, autoAdjustNight 3 and night level 1 together; these are
                // fixed values, not taken from the map.
                screenBrightness.mode = 1;
                screenBrightness.autoAdjustNight = 3;
                screenBrightness.nightLevel = 1;

                screenBrightness.startHour = parseToInt(startTime[0]);
                screenBrightness.startMinute = parseToInt(startTime[1]);
                screenBrightness.endHour = parseToInt(endTime[0]);
                screenBrightness.endMinute = parseToInt(endTime[1]);
            } else {
                // Disabled uses mode 0 and autoAdjustNight 1, and leaves the window fields unset.
                screenBrightness.mode = 0;
                screenBrightness.autoAdjustNight = 1;
            }

            // Set after both branches, so the level is 50 whatever the enabled state.
            screenBrightness.level = 50;

            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.SCREEN_BRIGHTNESS));
            BLEManager.setSCreenBrightnessConfig(screenBrightness);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Switches music control on the watch and starts or stops the phone-side controller. The
    // Promise waits on the MUSIC_SWITCH reply, while the local controller call runs right after
    // the command is sent.
    public void manageMusicOption(ReadableMap data, Promise promise) {
        // Asks the user to enable notification access, which music control relies on
        boolean enabled = data.getBoolean("enable");
        Context context = Shared.getContext();
        Activity activity = Shared.getActivity();
        // Same dialog conditions as manageNotifications, with the enable flag in place of the
        // caller's request to show the dialog.
        if (
            !this.application.getPackageName().contains("mormaii")
            && enabled
            && !SDKUtils.isNotificationServiceEnabled(context)
            && activity != null
        ) {
            try {
                // Posted to the UI thread because a dialog must be shown there; a failure is
                // logged only.
                activity.runOnUiThread(() -> SDKUtils.buildNotificationServiceAlertDialog(activity).show());
            } catch (Exception ex) {
                Log.i("Dialog Error ", ex.toString());
            }
        }

        try {
            // The controller needs an Activity, so it can only be created once one exists. After
            // that the cached instance is reused even if the current Activity is null.
            if (this.musicController == null && activity != null) {
                this.musicController = new IDOMusicController(activity);
            }
            // With no Activity on the first call the request is rejected and no BLE command is
            // sent.
            if (this.musicController == null) {
                TechnosQueueManager.rejectPromiseDirectly(promise, "musicController is null");
                return;
            }
            // Queued before the switch command so the reply can find this Promise.
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.MUSIC_SWITCH));
            BLEManager.setMusicSwitch(enabled);
            
            // A controller exception after the command has been sent goes to the catch, which
            // rejects directly while the queued entry is still waiting for its reply.
            if (enabled) {
                musicController.startMusic();
            } else {
                musicController.exitMusic();
            }

            Log.d(TAG, "MUSIC CONTROLE");

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Sends the find-phone switch. No try/catch is present, so an exception from the queue or BLE
    // call reaches the caller instead of the Promise.
    public void setFindTelephoneControl(boolean enabled, Promise promise) {
        TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.FIND_PHONE_SWITCH));
        BLEManager.setFindPhoneSwitch(enabled);
        Log.i(TAG, "LOCALIZAR TELEFONE: " + enabled);
    }

    // Sends the calorie and distance goal without a queue entry, then the step goal, whose GOAL
    // reply settles the Promise.
    public void setGoals(int calories, int distance, int steps, Promise promise) {
        try {
            Log.d(TAG, "SETCALORIESANDISTANCEGOAL");
            CalorieAndDistanceGoal calorieAndDistanceGoal = new CalorieAndDistanceGoal();
            calorieAndDistanceGoal.calorie = calories;
            calorieAndDistanceGoal.distance = distance;
            // This command's reply is not tied to the Promise; a failure here only surfaces if it
            // throws.
            BLEManager.setCalorieAndDistanceGoal(calorieAndDistanceGoal);
            Log.d(TAG, "SETSTEPSGOAL");
            Goal goal = new Goal();
            goal.sport_step = steps;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.GOAL));
            BLEManager.setGoal(goal);
        } catch (Exception ex) {
            // Rejects with code "-1" and the exception itself rather than through the queue
            // manager.
            promise.reject("-1", ex);
        }
    }

    // Like setGoals, but with calorie bounds and time goals; all five keys are required and a
    // missing one rejects before anything is sent.
    public void setGoalsV2(ReadableMap data, Promise promise) {
        try {
            int calories = data.getInt("calories");
            int distance = data.getInt("distance");
            int steps = data.getInt("steps");
            // Movement time is read in hours and exercise time in minutes; they are converted
            // differently below.
            int movementTimeInHours = data.getInt("movementTimeInHours");
            int exerciseTimeInMinutes = data.getInt("exerciseTimeInMinutes");

            CalorieAndDistanceGoal calorieAndDistanceGoal = new CalorieAndDistanceGoal();
            calorieAndDistanceGoal.calorie = calories;
            calorieAndDistanceGoal.calorie_min = 5;
            calorieAndDistanceGoal.calorie_max = 2320;
            calorieAndDistanceGoal.distance = distance;
            // Minutes are turned into seconds with a long multiply. Example: 45 minutes gives
            // 2700.
            calorieAndDistanceGoal.mid_high_time_goal = exerciseTimeInMinutes * 60L;
            // Movement hours are passed through unchanged.
            calorieAndDistanceGoal.walk_goal_time = movementTimeInHours;
            // Sent without a queue entry; only the step goal below settles the Promise.
            BLEManager.setCalorieAndDistanceGoal(calorieAndDistanceGoal);

            Goal goal = new Goal();
            goal.sport_step = steps;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.GOAL));
            BLEManager.setGoal(goal);
        } catch (Exception ex) {
            promise.reject("-1", ex);
        }
    }

    // Sends the respiratory rate switch. No try/catch is present: a missing enabled key throws to
    // the caller and leaves the Promise unsettled.
    public void setAutomaticRespiratoryRateCheck(ReadableMap data, Promise promise) {
        boolean enabled = data.getBoolean("enabled");
        RespiratoryRate respiratoryRate = new RespiratoryRate();
        // The enabled flag selects 0xAA and disabled 0x55.
        respiratoryRate.on_off = (enabled) ? 0xAA : 0x55;
        TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.RESPIRETORY_RATE));
        BLEManager.setRespiratoryRate(respiratoryRate);
    }

    // Sends up to 20 frequent contacts in array order. No try/catch is present, so a bad entry
    // throws to the caller before anything is queued.
    public void setAddressBook(ReadableArray deviceContacts, Promise promise) {
        int MAX_CONTACTS = 20;
        List<FrequentContactsV3> newFrequentContacts = new ArrayList<>();
        // Entries past the first 20 are ignored.
        int listSize = Math.min(MAX_CONTACTS, deviceContacts.size());

        for (int i = 0; i < listSize; i++) {
            ReadableMap contact = deviceContacts.getMap(i);
            String contactName = contact.getString("name");
            // Every non-digit character is removed from the number. Example: "(12) 345-678"
            // becomes "12345678". A null number throws here.
            String contactPhone = Objects.requireNonNull(contact.getString("phoneNumber")).replaceAll("\\D", "");
            FrequentContactsV3 contactsModel = new FrequentContactsV3();
            contactsModel.name = contactName;
            contactsModel.phone = contactPhone;
            newFrequentContacts.add(contactsModel);
        }
        // Settled by the operate listener's onSetResult for FREQUENT_CONTACTS.
        TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, OperateCallBack.OperateType.FREQUENT_CONTACTS));
        BLEManager.setFrequentContactsV3(newFrequentContacts);
    }

    // Sends the body energy switch with the same 0xAA/0x55 pairing and, like the respiratory rate
    // setter, no exception handling.
    public void setAutomaticBodyEnergy(ReadableMap data, Promise promise) {
        boolean enabled = data.getBoolean("enabled");
        BodyPowerSwitch bodyPowerSwitch = new BodyPowerSwitch();
        bodyPowerSwitch.on_off = (enabled) ? 0xAA : 0x55;
        TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.BODYPOWERSWITCH));
        BLEManager.setBodyPowerSwitch(bodyPowerSwitch);
    }

    // Sends a Units model with only language and temperature filled. The match is case sensitive:
    // text containing a lowercase "f" gives 2, anything else, "F" included, gives 1.
    public void setTemperatureUnit(String unitValue, Promise promise) {
        try {
            Units units = new Units();
            units.language = 23;
            // A null unitValue throws on contains and rejects through the catch.
            if (unitValue.contains("f"))
                units.temp = 2;
            else
                units.temp = 1;
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.UNIT));
            BLEManager.setUnit(units);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // Returns the automatic activity types allowed for a model. The checks run in order and the
    // first match wins; any model not matched gets walk, run and bicycle.
    private List<AUTOMATIC_ACTIVITY_TYPE> getAutomaticActivityTypesForDevice(String device) {
        // This model gets elliptical and rowing but not bicycle.
        if (AvailableDevices.TECHNOS_MAX_PRO.checkIsDevice(device)) return Arrays.asList(
            AUTOMATIC_ACTIVITY_TYPE.WALK,
            AUTOMATIC_ACTIVITY_TYPE.RUN,
            AUTOMATIC_ACTIVITY_TYPE.ELLIPTICAL,
            AUTOMATIC_ACTIVITY_TYPE.ROWING,
            AUTOMATIC_ACTIVITY_TYPE.PAUSE,
            AUTOMATIC_ACTIVITY_TYPE.END
        );

        // These two models get all seven types.
        if (
            AvailableDevices.MORMAII_LIFE_ULTRA_GPS.checkIsDevice(device)
            || AvailableDevices.TECHNOS_MAX_CALL.checkIsDevice(device)
        ) return Arrays.asList(
            AUTOMATIC_ACTIVITY_TYPE.WALK,
            AUTOMATIC_ACTIVITY_TYPE.RUN,
            AUTOMATIC_ACTIVITY_TYPE.BICYCLE,
            AUTOMATIC_ACTIVITY_TYPE.ELLIPTICAL,
            AUTOMATIC_ACTIVITY_TYPE.ROWING,
            AUTOMATIC_ACTIVITY_TYPE.PAUSE,
            AUTOMATIC_ACTIVITY_TYPE.END
        );

        // This model gets bicycle plus pause and end, but not elliptical or rowing.
        if (AvailableDevices.MORMAII_LIFE_ULTRA.checkIsDevice(device)) return Arrays.asList(
            AUTOMATIC_ACTIVITY_TYPE.WALK,
            AUTOMATIC_ACTIVITY_TYPE.RUN,
            AUTOMATIC_ACTIVITY_TYPE.BICYCLE,
            AUTOMATIC_ACTIVITY_TYPE.PAUSE,
            AUTOMATIC_ACTIVITY_TYPE.END
        );

        // Default list, also used when device is null or unknown; pause and end stay 0 for these
        // models.
        return Arrays.asList(
            AUTOMATIC_ACTIVITY_TYPE.WALK,
            AUTOMATIC_ACTIVITY_TYPE.RUN,
            AUTOMATIC_ACTIVITY_TYPE.BICYCLE
        );
    }

    // Sends up to 10 world clocks. Each item needs name, utcOffsetMinutes, latitude and longitude;
    // a missing key rejects the whole list before sending.
    public void setWorldClock(ReadableArray deviceWorldClockList, Promise promise) {
        try {
            List<WorldTime.Item> worldClockList = new ArrayList<>();
            int MAX_WORLD_CLOCKS = 10;
            // Entries past the first 10 are dropped. Example: 12 items send 10 with ids 0 to 9.
            int listSize = Math.min(MAX_WORLD_CLOCKS, deviceWorldClockList.size());
            for (int i = 0; i < listSize; i++) {
                ReadableMap deviceWorldClock = deviceWorldClockList.getMap(i);
                WorldTime.Item worldClock = new WorldTime.Item();
                worldClock.city_name = deviceWorldClock.getString("name");
                worldClock.min_offset = deviceWorldClock.getInt("utcOffsetMinutes");
                worldClock.latitude = deviceWorldClock.getInt("latitude");
                worldClock.longitude = deviceWorldClock.getInt("longitude");
                // The id is the position in the sent list, so reordering the input changes the
                // ids.
                worldClock.id = i;
                worldClockList.add(worldClock);
            }
            // Settled by the WORLD_TIME setting reply. The catch here rejects without logging.
            TechnosQueueManager.addRequestToQueue(new TechnosRequestQueueModel(promise, SettingCallBack.SettingType.WORLD_TIME));
            BLEManager.setWorldTime(worldClockList);
        } catch (Exception ex) {
            TechnosQueueManager.rejectPromiseDirectly(promise, ex.getMessage());
        }
    }

    // The switch kinds used to filter setAutomaticActivity input. Each constant maps to one
    // ActivitySwitch field and one map key of the same lowercase name.
    private enum AUTOMATIC_ACTIVITY_TYPE {
        WALK,
        RUN,
        ELLIPTICAL,
        BICYCLE,
        ROWING,
        PAUSE,
        END
    }
}
