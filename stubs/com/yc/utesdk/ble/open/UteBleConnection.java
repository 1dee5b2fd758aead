/*
 * Stand-in for the UTE (utesdk) SDK's UteBleConnection: every command the phone sends to the watch,
 * turned into acts on the simulated watch (stubs/watch/SimulatedWatch), and the watch's answers and
 * own events turned into this SDK's beans and listener calls, delivered in order on the SDK's own
 * thread ("UteSdk"), as a Bluetooth stack delivers them (callers post to their own threads).
 * Settings are kept on the watch under plain keys ("sedentary", "units", "doNotDisturb", ...), and
 * answered through the listener the SDK uses for them, with the command's status number; a watch
 * that is not connected answers false (or "fail"). History comes from the watch's records, in this
 * SDK's shapes: days "yyyyMMdd", samples "yyyyMMddHHmm", workouts "yyyyMMddHHmmss", distances of a
 * day in km. A sport run from the phone is recorded on the watch (under "sports") when it stops.
 */
package com.yc.utesdk.ble.open;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.yc.utesdk.bean.AlarmClockInfo;
import com.yc.utesdk.bean.DeviceParametersInfo;
import com.yc.utesdk.bean.DoNotDisturbInfo;
import com.yc.utesdk.bean.HeartRateInfo;
import com.yc.utesdk.bean.MoodPressureFatigueInfo;
import com.yc.utesdk.bean.MultiSportHeartRateWarningInfo;
import com.yc.utesdk.bean.MusicPushInfo;
import com.yc.utesdk.bean.OxygenInfo;
import com.yc.utesdk.bean.SedentaryRemindInfo;
import com.yc.utesdk.bean.SevenDayWeatherInfo;
import com.yc.utesdk.bean.SleepInfo;
import com.yc.utesdk.bean.SleepStateInfo;
import com.yc.utesdk.bean.SportsDataInfo;
import com.yc.utesdk.bean.SportsModeControlInfo;
import com.yc.utesdk.bean.SportsRealDataInfo;
import com.yc.utesdk.bean.StepOneDayAllInfo;
import com.yc.utesdk.bean.UnitHourFormatInfo;
import com.yc.utesdk.listener.BleConnectStateListener;
import com.yc.utesdk.listener.CallSmsAppRemindListener;
import com.yc.utesdk.listener.DeviceAlarmListener;
import com.yc.utesdk.listener.DeviceBatteryListener;
import com.yc.utesdk.listener.DeviceCameraListener;
import com.yc.utesdk.listener.DeviceFirmwareVersionListener;
import com.yc.utesdk.listener.DeviceMusicListener;
import com.yc.utesdk.listener.HeartRateChangeListener;
import com.yc.utesdk.listener.MoodPressureListener;
import com.yc.utesdk.listener.MultiSportTargetListener;
import com.yc.utesdk.listener.MultiSportsListener;
import com.yc.utesdk.listener.OxygenChangeListener;
import com.yc.utesdk.listener.SimpleCallbackListener;
import com.yc.utesdk.listener.SleepChangeListener;
import com.yc.utesdk.listener.StepChangeListener;
import com.yc.utesdk.listener.TodayTargetListener;
import com.yc.utesdk.listener.WatchFaceCustomListener;
import com.yc.utesdk.listener.WatchFaceOnlineListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import watch.SimulatedWatch;

/**
 * Unlike the SDK, which talks to a watch over Bluetooth, this class applies each command directly
 * to the in-process SimulatedWatch. A setting is kept under a plain key only while the watch is
 * connected, and the result reaches the matching listener through post, on one "UteSdk" handler
 * thread, in the order of the calls. Each history sync rebuilds this SDK's beans from the
 * simulated watch's records. Watch events heard through the SimulatedWatch listener are passed on
 * only for the address last given to connect.
 */
public class UteBleConnection {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private static HandlerThread sdkThread;
    private static Handler sdk;
    private final SimulatedWatch.Listener watchListener = this::onWatchEvent;

    private BleConnectStateListener connectStateListener;
    private SimpleCallbackListener simpleCallbackListener;
    private TodayTargetListener todayTargetListener;
    private HeartRateChangeListener heartRateListener;
    private SleepChangeListener sleepListener;
    private StepChangeListener stepListener;
    private OxygenChangeListener oxygenListener;
    private MoodPressureListener moodPressureListener;
    private DeviceMusicListener musicListener;
    private MultiSportsListener multiSportsListener;
    private MultiSportTargetListener multiSportTargetListener;
    private DeviceAlarmListener alarmListener;
    private DeviceCameraListener cameraListener;
    private CallSmsAppRemindListener callSmsAppRemindListener;
    private DeviceBatteryListener batteryListener;
    private WatchFaceOnlineListener watchFaceOnlineListener;
    private WatchFaceCustomListener watchFaceCustomListener;

    /** The device this connection was asked to connect to. */
    volatile String address;
    private volatile int watchFaceMode;
    private volatile int transfer;

    UteBleConnection() {
        SimulatedWatch.addListener(watchListener);
    }

    // region listeners

    public void setConnectStateListener(BleConnectStateListener l) {
        connectStateListener = l;
    }

    public void setSimpleCallbackListener(SimpleCallbackListener l) {
        simpleCallbackListener = l;
    }

    public void setTodayTargetListener(TodayTargetListener l) {
        todayTargetListener = l;
    }

    public void setHeartRateChangeListener(HeartRateChangeListener l) {
        heartRateListener = l;
    }

    public void setSleepChangeListener(SleepChangeListener l) {
        sleepListener = l;
    }

    public void setStepChangeListener(StepChangeListener l) {
        stepListener = l;
    }

    public void setOxygenChangeListener(OxygenChangeListener l) {
        oxygenListener = l;
    }

    public void setMoodPressureListener(MoodPressureListener l) {
        moodPressureListener = l;
    }

    public void setDeviceMusicListener(DeviceMusicListener l) {
        musicListener = l;
    }

    public void setMultiSportsListener(MultiSportsListener l) {
        multiSportsListener = l;
    }

    public void setMultiSportTargetListener(MultiSportTargetListener l) {
        multiSportTargetListener = l;
    }

    public void setDeviceAlarmListener(DeviceAlarmListener l) {
        alarmListener = l;
    }

    public void setDeviceCameraListener(DeviceCameraListener l) {
        cameraListener = l;
    }

    public void setCallSmsAppRemindListener(CallSmsAppRemindListener l) {
        callSmsAppRemindListener = l;
    }

    public void setDeviceBatteryListener(DeviceBatteryListener l) {
        batteryListener = l;
    }

    public void setWatchFaceOnlineListener(WatchFaceOnlineListener l) {
        watchFaceOnlineListener = l;
    }

    public void setWatchFaceCustomListener(WatchFaceCustomListener l) {
        watchFaceCustomListener = l;
    }

    /** Runs on the SDK's thread (started again if it was ended). */
    static synchronized void post(Runnable r) {
        // A thread that was never started or has ended is replaced, so callbacks posted afterwards
        // still run, on a new "UteSdk" thread, in the order they were posted.
        if (sdkThread == null || !sdkThread.isAlive()) {
            sdkThread = new HandlerThread("UteSdk");
            sdkThread.start();
            sdk = new Handler(sdkThread.getLooper());
        }
        sdk.post(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                // A failing listener is logged, as the SDK's own thread goes on serving the others.
                Log.e("UteSdk", "listener failed", e);
            }
        });
    }

    void notifyConnectState(int state) {
        post(() -> {
            if (connectStateListener != null) connectStateListener.onConnecteStateChange(state);
        });
    }

    /** The watch acts: connection changes, find phone, camera, music keys, battery, call keys. */
    private void onWatchEvent(String event, JSONObject data) {
        // Only this SDK's own device is heard: its link changes, and events while it is the one connected.
        JSONObject device = event.endsWith("connected") ? data : SimulatedWatch.connectedDevice();
        // For "connected" and "disconnected" the event's own device is compared; for any other
        // event the currently connected one is. So events of another simulated device, or any
        // event before connect set an address, are dropped.
        if (address == null || device == null || !address.equalsIgnoreCase(device.optString("mac"))) return;
        switch (event) {
            case "connected":
                notifyConnectState(2);
                break;
            case "disconnected":
                notifyConnectState(0);
                break;
            case "findPhone":
                simple(true, data.optBoolean("on") ? 8 : 17);
                break;
            case "camera": {
                String action = data.optString("action");
                int status = "open".equals(action) ? 4 : "shutter".equals(action) ? 5 : "close".equals(action) ? 3 : 0;
                if (status != 0) post(() -> {
                    if (cameraListener != null) cameraListener.onDeviceCameraStatus(true, status);
                });
                break;
            }
            case "music":
                post(() -> music(data.optString("key")));
                break;
            case "battery": {
                JSONObject battery = SimulatedWatch.reading("battery");
                post(() -> {
                    if (batteryListener != null) {
                        batteryListener.onBatteryChange(battery.optInt("level"), battery.optBoolean("charging") ? 1 : 0);
                    }
                });
                break;
            }
            case "call":
                // Only the watch's hang-up key has a code here (1004); answering is done on the phone.
                if ("reject".equals(data.optString("action"))) post(() -> {
                    if (callSmsAppRemindListener != null) callSmsAppRemindListener.onCallRemindStatus(true, 1004);
                });
                break;
            default:
                break;
        }
    }

    private void music(String key) {
        if (musicListener == null) return;
        switch (key) {
            case "play":
            case "pause":
                musicListener.onDeviceMusicPlayStop();
                break;
            case "next":
                musicListener.onDeviceMusicNext();
                break;
            case "previous":
                musicListener.onDeviceMusicPrevious();
                break;
            case "volumeUp":
                musicListener.onDeviceMusicVolumeUp();
                break;
            case "volumeDown":
                musicListener.onDeviceMusicVolumeDown();
                break;
            default:
                break;
        }
    }

    // endregion

    // region settings

    public void syncDeviceTime() {
        send("time", LocalDateTime.now().toString());
    }

    public void deviceFactoryDataReset() {
        send("factoryReset", true);
    }

    public void sendAccountId(int accountId) {
        send("accountId", accountId);
    }

    public void syncDeviceParameters(DeviceParametersInfo info) {
        simple(send("userInfo", json("gender", info.bodyGender, "height", info.bodyHeight,
                "weight", info.bodyWeight, "age", info.bodyAge)), 13);
    }

    public void openDeviceFindPhone(boolean enabled) {
        simple(send("findPhone", enabled), 15);
    }

    public void sedentaryRemind(SedentaryRemindInfo info) {
        simple(send("sedentary", json("on", info.onOff == 1, "from", hhmm(info.fromHour, info.fromMinute),
                "to", hhmm(info.toHour, info.toMinute), "intervalMinutes", info.intervalMinutes,
                "option", info.option)), 18);
    }

    public void doNotDisturb(DoNotDisturbInfo info) {
        simple(send("doNotDisturb", json("call", info.callSwitch, "message", info.messageSwitch,
                "motor", info.motorSwitch, "on", info.disturbTimeSwitch == 1,
                "from", hhmm(info.fromTimeHour, info.fromTimeMinute), "to", hhmm(info.toTimeHour, info.toTimeMinute))), 21);
    }

    /** -1 leaves the unit or the hour format as the watch had it. */
    public void setDeviceUnitHourFormat(UnitHourFormatInfo info) {
        // If the watch has no "units" kept yet, a -1 is stored as given, because nothing earlier
        // can replace it.
        JSONObject was = SimulatedWatch.kept("units");
        JSONObject units = json("unit", info.unit, "hourFormat", info.hourFormat);
        if (was != null) {
            if (info.unit == -1) put(units, "unit", was.opt("unit"));
            if (info.hourFormat == -1) put(units, "hourFormat", was.opt("hourFormat"));
        }
        simple(send("units", units), 22);
    }

    public void femaleMenstrualCycle(boolean onOff, String lastMenstrualDate, int menstrualLength, int menstrualCycle) {
        simple(send("menstrual", json("on", onOff, "lastDate", lastMenstrualDate,
                "length", menstrualLength, "cycle", menstrualCycle)), 23);
    }

    public void deviceOnScreenDuration(boolean enabled, int seconds) {
        simple(send("screenOnDuration", json("on", enabled, "seconds", seconds)), 30);
    }

    public void setTodayTarget(int type, boolean enabled, int value) {
        boolean ok = send("todayTarget." + type, json("on", enabled, "value", value));
        post(() -> {
            if (todayTargetListener != null) todayTargetListener.onTodayTargetStatus(ok, type);
        });
    }

    public void setMultiSportTarget(int type, boolean enabled, int value) {
        sportTarget(send("sportTarget." + type, json("on", enabled, "value", value)), type);
    }

    public void setMultiSportHeartRateWarning(MultiSportHeartRateWarningInfo info) {
        sportTarget(send("heartRateWarning", json("on", info.highestSwitch == 1, "max", info.highestHeartRate)), 1);
    }

    public void setDeviceAlarmClock(AlarmClockInfo info) {
        boolean ok = send("alarm." + info.alarmId, json("on", info.alarmStatus == 1,
                "time", hhmm(info.alarmHour, info.alarmMinute), "cycle", info.alarmCycle));
        post(() -> {
            if (alarmListener != null) alarmListener.onDeviceAlarmStatus(ok, info.alarmId);
        });
    }

    public void autoTestHeartRate(boolean enabled) {
        boolean ok = send("autoHeartRate", enabled);
        post(() -> {
            if (heartRateListener != null) heartRateListener.onHeartRateStatus(ok, 1);
        });
    }

    public void oxygenAutomaticTest(boolean enabled, int intervalMinutes) {
        boolean ok = send("autoSpo2", json("on", enabled, "intervalMinutes", intervalMinutes));
        post(() -> {
            if (oxygenListener != null) oxygenListener.onOxygenStatus(ok, 6);
        });
    }

    /** Answers 108, true when the stress algorithm was activated before. */
    public void queryMoodAlgorithmActiveState() {
        mood(SimulatedWatch.isConnected() && Boolean.TRUE.equals(SimulatedWatch.kept("moodAlgorithm")), 108);
    }

    public void activeMoodAlgorithm() {
        send("moodAlgorithm", true);
    }

    public void moodPressureFatigueAutoTest(boolean enabled, int intervalMinutes) {
        mood(send("autoStress", json("on", enabled, "intervalMinutes", intervalMinutes)), 102);
    }

    public void moodPressureFatigueTimePeriod(boolean enabled, int fromMinute, int toMinute) {
        mood(send("stressPeriod", json("on", enabled, "from", fromMinute, "to", toMinute)), 103);
    }

    public void setDeviceWeather(SevenDayWeatherInfo info) {
        List<JSONObject> days = new ArrayList<>();
        for (int[] d : info.days) days.add(json("code", d[0], "max", d[1], "min", d[2]));
        put(days.get(0), "current", info.days[0][3]);
        send("weather", json("city", info.cityName, "days", new org.json.JSONArray(days)));
    }

    public void setSongInformationToDevice(MusicPushInfo info) {
        send("song", json("name", info.songName, "playing", info.playStatus == 1, "volume", info.volumePer));
    }

    public void openDeviceCameraMode(boolean open) {
        boolean ok = send("cameraMode", open);
        post(() -> {
            if (cameraListener != null) cameraListener.onDeviceCameraStatus(ok, open ? 2 : 1);
        });
    }

    public void setAppRingStatusToDevice(boolean ringing) {
        send("phoneRinging", ringing);
    }

    // endregion

    // region reminders

    public void callRemind(String caller) {
        if (!send("incomingCall", caller)) return;
        SimulatedWatch.receive("notifications", json("type", "call", "title", caller));
    }

    public void callerInterfaceDisappears() {
        // Keeping null under "incomingCall" is how the simulated watch drops the call screen set
        // by callRemind.
        if (SimulatedWatch.isConnected()) SimulatedWatch.keep("incomingCall", null);
    }

    public void smsRemind(String sender, String text) {
        if (SimulatedWatch.isConnected()) {
            SimulatedWatch.receive("notifications", json("type", "sms", "title", sender, "text", text));
        }
    }

    public void appRemind(int appType, String text) {
        if (SimulatedWatch.isConnected()) {
            SimulatedWatch.receive("notifications", json("type", "app", "app", appType, "text", text));
        }
    }

    public void makeDeviceVibration(int times) {
        if (SimulatedWatch.isConnected()) SimulatedWatch.receive("vibrations", times);
    }

    // endregion

    // region queries

    public void queryFirmwareVersion(DeviceFirmwareVersionListener l) {
        String version = SimulatedWatch.reading("firmware").optString("version");
        boolean ok = SimulatedWatch.isConnected() && !version.isEmpty();
        post(() -> {
            if (ok) l.queryFirmwareVersionSuccess(version);
            else l.queryFirmwareVersionFail();
        });
    }

    /** The listener given also hears the battery changes from then on. */
    public void queryDeviceBattery(DeviceBatteryListener l) {
        batteryListener = l;
        JSONObject battery = SimulatedWatch.reading("battery");
        boolean ok = SimulatedWatch.isConnected() && battery.has("level");
        post(() -> {
            if (ok) l.queryDeviceBatterySuccess(battery.optInt("level"));
            else l.queryDeviceBatteryFail();
        });
    }

    // endregion

    // region history (the date argument is not used: the watch sends all it holds)

    public void syncStepData(String date) {
        post(() -> {
            if (stepListener == null) return;
            if (!SimulatedWatch.isConnected()) {
                stepListener.onStepSyncFail();
                return;
            }
            stepListener.onStepSyncing();
            stepListener.onStepSyncSuccess(stepDays());
        });
    }

    public void syncSleepData(String date) {
        post(() -> {
            if (sleepListener == null) return;
            if (!SimulatedWatch.isConnected()) {
                sleepListener.onSleepSyncFail();
                return;
            }
            sleepListener.onSleepSyncing();
            List<SleepInfo> nights = new ArrayList<>();
            for (JSONObject r : SimulatedWatch.records("sleep")) nights.add(night(r));
            sleepListener.onSleepSyncSuccess(nights);
        });
    }

    public void syncHeartRateData(String date) {
        post(() -> {
            if (heartRateListener == null) return;
            if (!SimulatedWatch.isConnected()) {
                heartRateListener.onHeartRateSyncFail();
                return;
            }
            heartRateListener.onHeartRateSyncing();
            List<HeartRateInfo> list = new ArrayList<>();
            for (JSONObject r : SimulatedWatch.records("heartRate")) {
                list.add(new HeartRateInfo(r.optInt("bpm"), time(r, "time").format(MINUTE)));
            }
            heartRateListener.onHeartRateSyncSuccess(list);
        });
    }

    public void syncOxygenData(String date) {
        post(() -> {
            if (oxygenListener == null) return;
            if (!SimulatedWatch.isConnected()) {
                oxygenListener.onOxygenSyncFail();
                return;
            }
            oxygenListener.onOxygenSyncing();
            List<OxygenInfo> list = new ArrayList<>();
            for (JSONObject r : SimulatedWatch.records("spo2")) {
                list.add(new OxygenInfo(r.optInt("value"), time(r, "time").format(MINUTE)));
            }
            oxygenListener.onOxygenSyncSuccess(list);
        });
    }

    public void syncMoodPressureData(String date) {
        post(() -> {
            if (moodPressureListener == null) return;
            if (!SimulatedWatch.isConnected()) {
                moodPressureListener.onMoodPressureSyncFail();
                return;
            }
            moodPressureListener.onMoodPressureSyncing();
            List<MoodPressureFatigueInfo> list = new ArrayList<>();
            for (JSONObject r : SimulatedWatch.records("stress")) {
                list.add(new MoodPressureFatigueInfo(r.optInt("value"), time(r, "time").format(MINUTE)));
            }
            moodPressureListener.onMoodPressureSyncSuccess(list);
        });
    }

    /** The watch's workouts and the sports recorded from the phone, oldest first. */
    public void syncMultipleSportsData(String date) {
        post(() -> {
            if (multiSportsListener == null) return;
            MultiSportsListener l = multiSportsListener;
            if (!SimulatedWatch.isConnected()) {
                l.onMultiSportsSyncFail();
                return;
            }
            l.onMultiSportsSyncing();
            List<JSONObject> all = new ArrayList<>(SimulatedWatch.records("workouts"));
            List<Object> recorded = SimulatedWatch.kept("sports");
            if (recorded != null) for (Object o : recorded) all.add((JSONObject) o);
            all.sort(Comparator.comparing(r -> time(r, "start")));
            List<SportsDataInfo> list = new ArrayList<>();
            for (JSONObject r : all) list.add(workout(r));
            l.onMultiSportsSyncSuccess(list);
        });
    }

    /**
     * Sums the simulated step records per day, ordered by the TreeMap's "yyyyMMdd" keys. A
     * record's distance is read as meters and stored as km, so records of 1200 and 1300 on one day
     * give 2.5. walkCalories is whatever part of calories the runCalories do not account for.
     */
    private static List<StepOneDayAllInfo> stepDays() {
        Map<String, StepOneDayAllInfo> days = new TreeMap<>();
        for (JSONObject r : SimulatedWatch.records("steps")) {
            String day = time(r, "time").format(DAY);
            StepOneDayAllInfo info = days.get(day);
            if (info == null) {
                info = new StepOneDayAllInfo();
                info.calendar = day;
                days.put(day, info);
            }
            info.step += r.optInt("steps");
            info.distance += (float) (r.optDouble("distance", 0) / 1000.0);
            info.calories += (float) r.optDouble("calories", 0);
            info.runCalories += (float) r.optDouble("runCalories", 0);
        }
        for (StepOneDayAllInfo info : days.values()) info.walkCalories = info.calories - info.runCalories;
        return new ArrayList<>(days.values());
    }

    /**
     * Stage times count minutes from midnight of the day sleep began, so a stage that crosses
     * midnight runs past 1440. For example, 23:30 to 00:30 gives 1410 to 1470. totalSleepTime
     * leaves awake minutes out.
     */
    private static SleepInfo night(JSONObject r) {
        LocalDateTime start = time(r, "start");
        LocalDateTime dayStart = start.toLocalDate().atStartOfDay();
        SleepInfo info = new SleepInfo();
        info.calendar = start.format(DAY);
        info.startSleepTime = minutes(dayStart, start);
        org.json.JSONArray stages = r.optJSONArray("stages");
        for (int i = 0; stages != null && i < stages.length(); i++) {
            JSONObject s = stages.optJSONObject(i);
            SleepStateInfo stage = new SleepStateInfo();
            stage.calendar = info.calendar;
            stage.startTime = minutes(dayStart, time(s, "start"));
            stage.endTime = minutes(dayStart, time(s, "end"));
            stage.durationTime = stage.endTime - stage.startTime;
            switch (s.optString("stage")) {
                case "deep":
                    stage.sleepStatus = 1;
                    info.totalDeepSleepTime += stage.durationTime;
                    break;
                case "awake":
                    stage.sleepStatus = 3;
                    info.totalAwakeSleepTime += stage.durationTime;
                    break;
                case "rem":
                    stage.sleepStatus = 4;
                    info.totalRemSleepTime += stage.durationTime;
                    break;
                default:
                    stage.sleepStatus = 2;
                    info.totalLightSleepTime += stage.durationTime;
                    break;
            }
            info.sleepStateInfoList.add(stage);
        }
        info.totalSleepTime = info.totalDeepSleepTime + info.totalLightSleepTime + info.totalRemSleepTime;
        return info;
    }

    /** A workout record; "type" is this watch's sport number (or "sportsMode"). */
    private static SportsDataInfo workout(JSONObject r) {
        LocalDateTime start = time(r, "start");
        LocalDateTime end = time(r, "end");
        SportsDataInfo info = new SportsDataInfo();
        info.startDate = start.format(SECOND);
        info.sportsMode = r.optInt("type", r.optInt("sportsMode"));
        info.durationTime = (int) Duration.between(start, end).getSeconds();
        info.stepCount = r.optInt("steps");
        info.calories = (float) r.optDouble("calories", 0);
        info.distance = r.optDouble("distance", 0);
        info.verHeartRate = r.optInt("avgHeartRate");
        info.verPace = pace(info.durationTime, info.distance);
        for (JSONObject h : SimulatedWatch.records("heartRate")) {
            LocalDateTime t = time(h, "time");
            if (!t.isBefore(start) && !t.isAfter(end)) {
                info.heartRateInfoList.add(new HeartRateInfo(h.optInt("bpm"), t.format(MINUTE)));
            }
        }
        return info;
    }

    // endregion

    // region sports (watch state kept under "sportStatus": 0 none, 1 started, 2 paused, 3 resumed)

    public void queryCurrentSports() {
        int status = sportStatus();
        int mode = sportMode();
        boolean ok = SimulatedWatch.isConnected();
        sports(l -> l.onQuerySportsMode(ok, ok ? status : -1, mode));
    }

    public void startSports(int mode, int operation) {
        // A start is accepted only when no sport is running. A refused start still answers with
        // status 1 and the mode given, with ok false.
        boolean ok = SimulatedWatch.isConnected() && sportStatus() == 0;
        if (ok) {
            SimulatedWatch.keep("sportMode", mode);
            SimulatedWatch.keep("sportStart", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            SimulatedWatch.keep("sportStatus", 1);
        }
        sports(l -> l.onMultiSportsStatus(ok, 1, mode));
    }

    public void pauseSports(SportsModeControlInfo info) {
        boolean ok = SimulatedWatch.isConnected() && (sportStatus() == 1 || sportStatus() == 3);
        if (ok) {
            SimulatedWatch.keep("sportStatus", 2);
            SimulatedWatch.keep("sportPhoneData", phoneData(info));
        }
        sports(l -> l.onMultiSportsStatus(ok, 2, sportMode()));
    }

    public void continueSports(SportsModeControlInfo info) {
        boolean ok = SimulatedWatch.isConnected() && sportStatus() == 2;
        if (ok) SimulatedWatch.keep("sportStatus", 3);
        sports(l -> l.onMultiSportsStatus(ok, 3, sportMode()));
    }

    /** The watch records the sport with its live values, then stops it. */
    public void stopSports(int mode) {
        boolean ok = SimulatedWatch.isConnected() && sportStatus() != 0;
        if (ok) {
            // The recorded workout takes its steps, calories, distance and heart rate from the
            // simulated "live" reading at the moment of stopping, not from what the phone sent.
            JSONObject live = SimulatedWatch.reading("live");
            SimulatedWatch.receive("sports", json("start", SimulatedWatch.kept("sportStart"),
                    "end", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString(), "type", mode,
                    "steps", live.optInt("steps"), "calories", live.optDouble("calories", 0),
                    "distance", live.optDouble("distance", 0), "avgHeartRate", live.optInt("heartRate")));
            SimulatedWatch.keep("sportStatus", 0);
        }
        sports(l -> l.onMultiSportsStatus(ok, 0, mode));
    }

    /** The phone's values reach the watch, which answers with its live values while the sport runs. */
    public void sendSportsDataToBle(SportsModeControlInfo info) {
        if (!SimulatedWatch.isConnected()) return;
        SimulatedWatch.keep("sportPhoneData", phoneData(info));
        // The phone's values are kept even while the sport is paused, but live data is answered
        // only while the status is 1 or 3.
        if (sportStatus() != 1 && sportStatus() != 3) return;
        JSONObject live = SimulatedWatch.reading("live");
        SportsRealDataInfo data = new SportsRealDataInfo();
        data.stepCount = live.optInt("steps");
        data.calories = (float) live.optDouble("calories", 0);
        data.distance = live.optDouble("distance", 0);
        data.currentHeartRate = live.optInt("heartRate");
        data.verPace = pace(info.sportsDurationTime, data.distance);
        sports(l -> l.onMultiSportsRealData(data));
    }

    private static int sportStatus() {
        Integer status = SimulatedWatch.kept("sportStatus");
        return status == null ? 0 : status;
    }

    private static int sportMode() {
        Integer mode = SimulatedWatch.kept("sportMode");
        return mode == null ? 0 : mode;
    }

    private static JSONObject phoneData(SportsModeControlInfo info) {
        return json("calories", info.sportsCalories, "distance", info.sportsDistance, "pace", info.sportsPace,
                "seconds", info.sportsDurationTime, "gps", info.gpsMode);
    }

    private interface SportsCall {
        void on(MultiSportsListener l);
    }

    private void sports(SportsCall call) {
        post(() -> {
            if (multiSportsListener != null) call.on(multiSportsListener);
        });
    }

    // endregion

    // region watch faces (mode 0: a gallery face, through the online listener; 1: a custom face)

    public void setWatchFaceMode(int mode) {
        watchFaceMode = mode;
    }

    public void setWhichWatchFace(int which) {
        send("watchFaceSlot", which);
    }

    public void readDeviceWatchFaceConfiguration() {
        boolean ok = SimulatedWatch.isConnected();
        if (ok) com.yc.utesdk.utils.open.SPUtil.getInstance().setWatchFaceConfigurationSuccess(true);
        faceStatus(ok ? 0 : 1);
    }

    public void prepareSyncWatchFaceData() {
        faceStatus(SimulatedWatch.isConnected() ? 2 : 1);
    }

    public void syncWatchFaceOnlineData(String path) {
        File file = new File(path);
        if (!SimulatedWatch.isConnected() || !file.isFile()) {
            faceStatus(3);
            return;
        }
        sendFace(json("kind", "gallery", "name", file.getName(), "bytes", file.length()), file.length());
    }

    /** Sends a custom face built by WatchFaceUtil. */
    public void syncWatchFaceCustomData(JSONObject face, long bytes) {
        if (!SimulatedWatch.isConnected()) {
            faceStatus(3);
            return;
        }
        sendFace(face, bytes);
    }

    /** Cancels a transfer under way. */
    public void stopSyncWatchFaceData() {
        // Raising transfer makes every runnable already posted for the running transfer return
        // without effect: its remaining progress, the storing of the face and its status 5.
        transfer++;
    }

    private void sendFace(JSONObject face, long bytes) {
        int id = ++transfer;
        // No file bytes are sent; the transfer is only reported in roughly ten steps. For 25 bytes
        // the chunk is 3, so sent goes 3, 6, … 24, 25 and progress goes 12, 24, … 96, 100. With 0
        // bytes there is a single 100.
        long chunk = Math.max(1, (bytes + 9) / 10);
        for (long sent = Math.min(chunk, bytes); ; sent = Math.min(sent + chunk, bytes)) {
            int progress = bytes == 0 ? 100 : (int) (sent * 100 / bytes);
            post(() -> {
                if (id != transfer) return;
                if (watchFaceMode == 1) {
                    if (watchFaceCustomListener != null) watchFaceCustomListener.onWatchFaceCustomProgress(progress);
                } else if (watchFaceOnlineListener != null) {
                    watchFaceOnlineListener.onWatchFaceOnlineProgress(progress);
                }
            });
            if (sent >= bytes) break;
        }
        post(() -> {
            if (id != transfer) return;
            SimulatedWatch.receive("faces", face);
            SimulatedWatch.keep("currentFace", face);
        });
        faceStatus(5, id);
    }

    private void faceStatus(int status) {
        faceStatus(status, -1);
    }

    private void faceStatus(int status, int id) {
        post(() -> {
            if (id != -1 && id != transfer) return;
            if (watchFaceMode == 1) {
                if (watchFaceCustomListener != null) watchFaceCustomListener.onWatchFaceCustomStatus(status);
            } else if (watchFaceOnlineListener != null) {
                watchFaceOnlineListener.onWatchFaceOnlineStatus(status);
            }
        });
    }

    // endregion

    // region helpers

    /** Keeps a value on the watch when it is connected; false when it is not. */
    private static boolean send(String key, Object value) {
        if (!SimulatedWatch.isConnected()) return false;
        SimulatedWatch.keep(key, value);
        return true;
    }

    private void simple(boolean result, int status) {
        post(() -> {
            if (simpleCallbackListener != null) simpleCallbackListener.onSimpleCallback(result, status);
        });
    }

    private void sportTarget(boolean result, int type) {
        post(() -> {
            if (multiSportTargetListener != null) multiSportTargetListener.onMultiSportTargetStatus(result, type);
        });
    }

    private void mood(boolean result, int type) {
        post(() -> {
            if (moodPressureListener != null) moodPressureListener.onMoodPressureStatus(result, type);
        });
    }

    /** Minutes per km as minutes plus a fraction of a minute (5.5 = 5:30), 0 without distance. */
    private static float pace(int seconds, double meters) {
        return meters <= 0 ? 0f : (float) (seconds / 60.0 / (meters / 1000.0));
    }

    private static int minutes(LocalDateTime from, LocalDateTime to) {
        return (int) Duration.between(from, to).toMinutes();
    }

    private static LocalDateTime time(JSONObject record, String field) {
        return LocalDateTime.parse(record.optString(field));
    }

    private static String hhmm(int hour, int minute) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d", hour, minute);
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) put(o, (String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // endregion
}
