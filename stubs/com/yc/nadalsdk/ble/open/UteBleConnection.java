/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) UteBleConnection: the link to the watch. Each
 * device call acts on the simulated watch and answers with a Response (TIMEOUT when the watch is
 * not connected): settings are kept on the watch, queries answer from its readings and from what
 * it kept, uploads are received by it, a workout the app starts joins its records when it ends.
 * Device-initiated events of the watch reach the listeners as Notify beans, and link changes as
 * states 0/1/2, on the SDK's own thread ("UteSdk"), as do the scan, contacts and upload callbacks
 * (the callers block and use the database there).
 */
package com.yc.nadalsdk.ble.open;

import android.util.Log;

import com.yc.nadalsdk.bean.Alarm;
import com.yc.nadalsdk.bean.ActivityRemind;
import com.yc.nadalsdk.bean.AutoStressConfig;
import com.yc.nadalsdk.bean.BatteryInfo;
import com.yc.nadalsdk.bean.CameraControl;
import com.yc.nadalsdk.bean.ContactsInfo;
import com.yc.nadalsdk.bean.DeviceInfo;
import com.yc.nadalsdk.bean.DeviceInfoRequest;
import com.yc.nadalsdk.bean.DeviceOperator;
import com.yc.nadalsdk.bean.DeviceOperatorConfig;
import com.yc.nadalsdk.bean.DeviceOperatorReport;
import com.yc.nadalsdk.bean.DevicePairedState;
import com.yc.nadalsdk.bean.DoNotDisturbInfo;
import com.yc.nadalsdk.bean.FindMyPhoneNotify;
import com.yc.nadalsdk.bean.FitnessData;
import com.yc.nadalsdk.bean.FitnessHeartRateData;
import com.yc.nadalsdk.bean.FitnessOxygenData;
import com.yc.nadalsdk.bean.FitnessStepData;
import com.yc.nadalsdk.bean.FutureWeatherConfig;
import com.yc.nadalsdk.bean.GpsDeviceParam;
import com.yc.nadalsdk.bean.GpsParamsConfig;
import com.yc.nadalsdk.bean.HonorAccountConfig;
import com.yc.nadalsdk.bean.MenstrualCycleData;
import com.yc.nadalsdk.bean.MessageInfo;
import com.yc.nadalsdk.bean.MotionGoalConfig;
import com.yc.nadalsdk.bean.MusicAppPlayInfo;
import com.yc.nadalsdk.bean.MusicDeviceControl;
import com.yc.nadalsdk.bean.NotificationConfig;
import com.yc.nadalsdk.bean.Notify;
import com.yc.nadalsdk.bean.Response;
import com.yc.nadalsdk.bean.SleepData;
import com.yc.nadalsdk.bean.SosCallInfo;
import com.yc.nadalsdk.bean.StressData;
import com.yc.nadalsdk.bean.TimeClock;
import com.yc.nadalsdk.bean.TimeDisplay;
import com.yc.nadalsdk.bean.TodayWeatherConfig;
import com.yc.nadalsdk.bean.UserPhysicalInfo;
import com.yc.nadalsdk.bean.WorkoutData;
import com.yc.nadalsdk.bean.WorkoutRealTimeData;
import com.yc.nadalsdk.bean.WorkoutRealTimeDataReport;
import com.yc.nadalsdk.listener.BleConnectStateListener;
import com.yc.nadalsdk.listener.ContactsSyncListener;
import com.yc.nadalsdk.listener.DeviceNotifyListener;
import com.yc.nadalsdk.listener.FileService;
import com.yc.nadalsdk.watchface.bean.ApplyWatchFace;
import com.yc.nadalsdk.watchface.bean.ImageWatchFace;
import com.yc.nadalsdk.watchface.bean.ImageWatchFaceConfig;
import com.yc.nadalsdk.watchface.bean.SingleFileRequired;
import com.yc.nadalsdk.watchface.bean.WatchFaceFile;
import com.yc.nadalsdk.watchface.bean.WatchFaceInfo;
import com.yc.nadalsdk.watchface.bean.WatchFaceParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import watch.SimulatedWatch;

/**
 * Every call here is answered in-process from the state of SimulatedWatch, and no Bluetooth
 * traffic takes place, whereas a real UteBleConnection exchanges each command with the paired
 * watch over a Bluetooth LE link.
 */
public class UteBleConnection {
    private static final int CHUNK = 4096;
    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "UteSdk");
        t.setDaemon(true);
        return t;
    });
    /** Sport codes of the watch for the workout types its records name. */
    private static final Map<String, Integer> SPORTS = Map.of("running", 1, "cycling", 2, "jumpRope", 3,
            "swimming", 4, "tennis", 7, "basketball", 10, "soccer", 11, "yoga", 19, "treadmill", 21, "walking", 26);

    private volatile BleConnectStateListener connectStateListener;
    private volatile DeviceNotifyListener deviceNotifyListener;
    private volatile String mac;
    private volatile String name;

    UteBleConnection() {
        SimulatedWatch.addListener(this::onWatchEvent);
    }

    // ---- link -------------------------------------------------------------------------------

    void open(String address) {
        mac = address;
        name = null;
        for (JSONObject d : SimulatedWatch.devices()) {
            if (d.optString("mac").equalsIgnoreCase(address)) name = d.optString("name");
        }
        state(1);
        if (!SimulatedWatch.connect(address)) state(0);
    }

    boolean isConnected() {
        JSONObject d = SimulatedWatch.connectedDevice();
        return d != null && mac != null && d.optString("mac").equalsIgnoreCase(mac);
    }

    String mac() {
        return mac;
    }

    String deviceName() {
        return name;
    }

    public void setConnectStateListener(BleConnectStateListener listener) {
        connectStateListener = listener;
    }

    public void setDeviceNotifyListener(DeviceNotifyListener listener) {
        deviceNotifyListener = listener;
    }

    private void state(int state) {
        post(() -> {
            BleConnectStateListener l = connectStateListener;
            if (l != null) l.onConnectStateChange(state);
        });
    }

    private void notify(int type, Object data) {
        post(() -> {
            DeviceNotifyListener l = deviceNotifyListener;
            if (l != null) l.onNotify(new UteBleDevice(mac), new Notify(type, data));
        });
    }

    /** Runs a callback on the SDK's thread, in the order given. */
    static void post(Runnable r) {
        SDK_THREAD.execute(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                Log.e("UteSdk", "listener failed", e); // the SDK thread serves on
            }
        });
    }

    /** The watch's events, turned into the SDK's states and Notify beans. */
    private void onWatchEvent(String event, JSONObject data) {
        if (mac == null) return;
        switch (event) {
            case "connected":
                if (data.optString("mac").equalsIgnoreCase(mac)) state(2);
                return;
            case "disconnected":
                if (data.optString("mac").equalsIgnoreCase(mac)) state(0);
                return;
            case "workout": // {"operator": 2 pause, 3 resume, 4 stop} pressed on the watch, linked or not
                operator(data.optInt("operator"));
                return;
        }
        if (!isConnected()) return;
        switch (event) {
            case "battery":
                notify(Notify.BATTERY_INFO, battery());
                break;
            case "findPhone": {
                FindMyPhoneNotify n = new FindMyPhoneNotify();
                n.setRingRequired(data.optBoolean("on"));
                notify(Notify.FIND_MY_PHONE, n);
                break;
            }
            case "camera": {
                CameraControl c = new CameraControl();
                c.setInstruction(Arrays.asList("open", "shutter", "close").indexOf(data.optString("action")) + 1);
                notify(Notify.CAMERA_CONTROL, c);
                break;
            }
            case "music": { // {"key": ...}, or {"key":"volume","volume": n} set on the watch
                MusicDeviceControl m = new MusicDeviceControl();
                String key = data.optString("key");
                m.setControl("volume".equals(key) ? 100
                        : Arrays.asList("play", "pause", "previous", "next", "volumeUp", "volumeDown").indexOf(key) + 1);
                m.setVolume(data.optInt("volume"));
                notify(Notify.MUSIC_DEVICE_CONTROL, m);
                break;
            }
            case "workoutData": { // {"steps","calories" (kcal),"distance","heartRate","stride","pace", jump rope: "tripped","maxRopeCombo","currRopeCombo"}
                WorkoutRealTimeDataReport r = new WorkoutRealTimeDataReport();
                r.setStep(data.optInt("steps"));
                r.setCalorie((int) Math.round(data.optDouble("calories", 0) * 1000));
                r.setDistance((float) data.optDouble("distance", 0));
                r.setHeartRate(data.optInt("heartRate"));
                r.setStride(data.optInt("stride"));
                r.setPace(data.optInt("pace"));
                r.setTripped(data.optInt("tripped"));
                r.setMaxRopeCombo(data.optInt("maxRopeCombo"));
                r.setCurrRopeCombo(data.optInt("currRopeCombo"));
                notify(Notify.WORKOUT_REAL_TIME_DATA, r);
                appWorkout(data, false);
                break;
            }
            case "gps": { // {"on": true|false}: the watch asks for the phone's GPS
                GpsDeviceParam g = new GpsDeviceParam();
                g.setGpsEnable(data.optBoolean("on"));
                notify(Notify.GPS_DEVICE_PARAM, g);
                break;
            }
            case "paired": { // {"state": n}
                DevicePairedState p = new DevicePairedState();
                p.setPairedState(data.optInt("state"));
                notify(Notify.DEVICE_PAIRED_STATE, p);
                break;
            }
            default:
                break;
        }
    }

    // ---- answers ----------------------------------------------------------------------------

    private <T> Response<T> answer(T data) {
        return isConnected() ? new Response<>(Response.SUCCESS, data) : new Response<>(Response.TIMEOUT);
    }

    private <T> Response<T> keep(String key, T value) {
        if (!isConnected()) return new Response<>(Response.TIMEOUT);
        SimulatedWatch.keep(key, value);
        return new Response<>(Response.SUCCESS, value);
    }

    private static BatteryInfo battery() {
        JSONObject b = SimulatedWatch.reading("battery");
        BatteryInfo info = new BatteryInfo();
        info.setPercents(b.optInt("level"));
        info.setStatus(!b.optBoolean("charging") ? 0 : b.optInt("level") >= 100 ? 2 : 1);
        return info;
    }

    private static int seconds(JSONObject record, String field) {
        return (int) (SimulatedWatch.epochMillis(record, field) / 1000);
    }

    private static String calendar(int seconds, String pattern) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern));
    }

    // ---- connection and notify ----------------------------------------------------------------

    public Response<Integer> resetFactory(int mode) {
        return keep("factoryReset", mode);
    }

    public Response<Boolean> sendFindPhoneSwitchStatus(boolean on) {
        return keep("findPhoneSwitch", on);
    }

    public Response<Boolean> sendCameraPermission(boolean granted) {
        return keep("cameraPermission", granted);
    }

    public Response<TimeClock> setTimeClock(TimeClock clock) {
        return keep("timeClock", clock);
    }

    public Response<HonorAccountConfig> setHonorAccount(HonorAccountConfig account) {
        return keep("account", account);
    }

    public Response<List<GpsParamsConfig>> setGpsParams(List<GpsParamsConfig> fixes) {
        if (isConnected()) for (GpsParamsConfig fix : fixes) SimulatedWatch.receive("gpsParams", fix);
        return answer(fixes);
    }

    public Response<Boolean> setResponseMusicControl() {
        return keep("musicControlAnswered", true);
    }

    // ---- queries ------------------------------------------------------------------------------

    public Response<DeviceInfo> getDeviceInfo(DeviceInfoRequest request) {
        DeviceInfo info = new DeviceInfo();
        if (request.getSystemVersion()) info.setSystemVersion(SimulatedWatch.reading("firmware").optString("version", null));
        return answer(info);
    }

    public Response<BatteryInfo> getBatteryInfo() {
        return answer(battery());
    }

    public Response<DeviceOperator> getDeviceOperatorState() {
        DeviceOperator operator = new DeviceOperator();
        operator.setMonitorState(Boolean.TRUE.equals(SimulatedWatch.kept("workoutRunning")) ? 1 : 0);
        return answer(operator);
    }

    public Response<List<Alarm>> getAlarmList() {
        List<Alarm> alarms = SimulatedWatch.kept("alarms");
        return answer(alarms == null ? new ArrayList<>() : new ArrayList<>(alarms));
    }

    // ---- history (epoch seconds, both ends included) ------------------------------------------

    public Response<FitnessData> syncFitnessHistoryData(int start, int end) {
        List<FitnessStepData> steps = new ArrayList<>();
        for (JSONObject r : SimulatedWatch.records("steps")) {
            int t = seconds(r, "time");
            if (t < start || t > end) continue;
            FitnessStepData s = new FitnessStepData();
            s.setStartTime(t);
            s.setStep(r.optInt("steps"));
            s.setCalories((float) r.optDouble("calories", 0));
            s.setDistance((float) r.optDouble("distance", 0));
            steps.add(s);
        }
        List<FitnessHeartRateData> heartRates = new ArrayList<>();
        for (JSONObject r : SimulatedWatch.records("heartRate")) {
            int t = seconds(r, "time");
            if (t < start || t > end) continue;
            FitnessHeartRateData h = new FitnessHeartRateData();
            h.setStartTime(t);
            h.setHeartRateAvg(r.optInt("bpm"));
            h.setHeartRateMin(r.optInt("bpm"));
            h.setHeartRateMax(r.optInt("bpm"));
            heartRates.add(h);
        }
        List<FitnessOxygenData> oxygen = new ArrayList<>();
        for (JSONObject r : SimulatedWatch.records("spo2")) {
            int t = seconds(r, "time");
            if (t < start || t > end) continue;
            FitnessOxygenData o = new FitnessOxygenData();
            o.setOxygenValue(r.optInt("value"));
            o.setCalendarTime(calendar(t, "yyyy-MM-dd HH:mm"));
            oxygen.add(o);
        }
        FitnessData data = new FitnessData();
        data.setStepData(steps);
        data.setHeartRateData(heartRates);
        data.setOxygenData(oxygen);
        return answer(data);
    }

    public Response<List<StressData>> syncStressHistoryData(int start, int end) {
        List<StressData> out = new ArrayList<>();
        for (JSONObject r : SimulatedWatch.records("stress")) {
            int t = seconds(r, "time");
            if (t < start || t > end) continue;
            StressData s = new StressData();
            s.setCalendarTime(calendar(t, "yyyy-MM-dd HH:mm"));
            s.setPressureValue(r.optInt("value"));
            out.add(s);
        }
        return answer(out);
    }

    /** One SleepData per stage of the nights that start in the period. */
    public Response<List<SleepData>> syncSleepHistoryData(int start, int end) {
        List<SleepData> out = new ArrayList<>();
        for (JSONObject night : SimulatedWatch.records("sleep")) {
            int t = seconds(night, "start");
            if (t < start || t > end) continue;
            JSONArray stages = night.optJSONArray("stages");
            for (int i = 0; stages != null && i < stages.length(); i++) {
                JSONObject stage = stages.optJSONObject(i);
                SleepData s = new SleepData();
                s.setSleepType(Arrays.asList("deep", "light", "awake", "rem").indexOf(stage.optString("stage")) + 1);
                s.setStartTime(seconds(stage, "start"));
                s.setEndTime(seconds(stage, "end"));
                s.setSleepTime((s.getEndTime() - s.getStartTime()) / 60);
                out.add(s);
            }
        }
        return answer(out);
    }

    public Response<List<WorkoutData>> syncWorkoutHistoryData(int start, int end) {
        List<WorkoutData> out = new ArrayList<>();
        for (JSONObject r : SimulatedWatch.records("workouts")) {
            int t = seconds(r, "start");
            if (t < start || t > end) continue;
            WorkoutData w = new WorkoutData();
            w.setStartTime(calendar(t, "yyyyMMddHHmmss"));
            w.setDuration(seconds(r, "end") - t);
            w.setStep(r.optInt("steps"));
            w.setCalories((float) r.optDouble("calories", 0));
            w.setDistance((float) r.optDouble("distance", 0));
            w.setHeart(r.optInt("avgHeartRate"));
            w.setSportsType(SPORTS.getOrDefault(r.optString("type"), r.optInt("type")));
            if (w.getDuration() > 0) w.setVerSpeed(w.getDistance() * 10 / w.getDuration());
            if (w.getDistance() > 0) w.setPace(Math.round(w.getDuration() * 1000f / w.getDistance()));
            w.setRecordDetailDataList(heartRates(t, seconds(r, "end")));
            // swimming and jump rope figures, when the record has them (under the SDK's names)
            w.setCount(r.optInt("count"));
            w.setSwimType(r.optInt("swimType"));
            w.setFrequency(r.optInt("frequency"));
            w.setSwimAverageSwolf(r.optInt("swimAverageSwolf"));
            w.setTripTimes(r.optInt("tripTimes"));
            w.setSwimPoolLength(r.optInt("swimPoolLength"));
            w.setStride(r.optInt("stride"));
            w.setTripped(r.optInt("tripped"));
            w.setLongestStreak(r.optInt("longestStreak"));
            out.add(w);
        }
        return answer(out);
    }

    /** The watch's heart rate records in the period, as the SDK's detail list [{"heartRate": bpm}]. */
    private static String heartRates(int start, int end) {
        JSONArray list = new JSONArray();
        for (JSONObject h : SimulatedWatch.records("heartRate")) {
            int t = seconds(h, "time");
            if (t >= start && t <= end) list.put(new JSONObject(Map.of("heartRate", h.optInt("bpm"))));
        }
        return list.toString();
    }

    // ---- workout ------------------------------------------------------------------------------

    /** The watch runs the command and reports its operator back (a start is reported as 5). */
    public Response<DeviceOperatorConfig> setDeviceOperator(DeviceOperatorConfig config) {
        Response<DeviceOperatorConfig> r = keep("workout", config);
        if (r.isSuccess() && config.getOperatorType() == 1) {
            SimulatedWatch.keep("appWorkout", new JSONObject(Map.of("start", calendar(config.getStartTime(), TIME), "type", config.getWorkoutType())));
        }
        if (r.isSuccess()) operator(config.getOperatorType() == 1 ? 5 : config.getOperatorType());
        return r;
    }

    /** The watch's workout changes; the app hears it over the link. */
    private void operator(int type) {
        SimulatedWatch.keep("workoutRunning", type != 4);
        if (type == 4) appWorkout(null, true);
        if (!isConnected()) return;
        DeviceOperatorReport report = new DeviceOperatorReport();
        report.setOperatorType(type);
        notify(Notify.DEVICE_OPERATOR, report);
    }

    /**
     * The workout the app started, as the watch keeps it: its start and type, the totals of its last
     * real-time report and, once it ends, its end, when it joins the watch's workout records.
     */
    private static void appWorkout(JSONObject report, boolean ended) {
        JSONObject w = SimulatedWatch.kept("appWorkout");
        if (w == null) return;
        try {
            if (report != null) w.put("steps", report.optInt("steps")).put("calories", report.optDouble("calories", 0))
                    .put("distance", report.optDouble("distance", 0)).put("avgHeartRate", report.optInt("heartRate"));
            if (!ended) return;
            SimulatedWatch.keep("appWorkout", null);
            JSONArray all = SimulatedWatch.reading("history").optJSONArray("workouts");
            w.put("end", calendar((int) (System.currentTimeMillis() / 1000), TIME));
            SimulatedWatch.setReading("history", "workouts", (all == null ? new JSONArray() : all).put(w));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Response<WorkoutRealTimeData> setWorkoutRealTimeData(WorkoutRealTimeData data) {
        return keep("workoutRealTimeData", data);
    }

    // ---- settings -----------------------------------------------------------------------------

    public Response<Boolean> setContinuousHeartRate(boolean on) {
        return keep("continuousHeartRate", on);
    }

    public Response<Boolean> setContinuousBloodOxygen(boolean on) {
        return keep("continuousBloodOxygen", on);
    }

    public Response<AutoStressConfig> setAutoStress(AutoStressConfig config) {
        return keep("autoStress", config);
    }

    public Response<ActivityRemind> setActivityRemind(ActivityRemind remind) {
        return keep("activityRemind", remind);
    }

    public Response<Boolean> setScreenAutoLight(boolean on) {
        return keep("screenAutoLight", on);
    }

    public Response<TimeDisplay> setTimeDisplay(TimeDisplay display) {
        return keep("timeDisplay", display);
    }

    /** 0 metric (km, kg), 1 imperial. */
    public Response<Integer> setLengthUnits(int unit) {
        return keep("lengthUnit", unit);
    }

    /** 0 Celsius, 1 Fahrenheit. */
    public Response<Integer> setTemperatureUnit(int unit) {
        return keep("temperatureUnit", unit);
    }

    public Response<UserPhysicalInfo> setUserPhysicalInfo(UserPhysicalInfo info) {
        return keep("userInfo", info);
    }

    public Response<MenstrualCycleData> setMenstrualCycleData(MenstrualCycleData data) {
        return keep("menstrual", data);
    }

    public Response<DoNotDisturbInfo> setDoNotDisturb(DoNotDisturbInfo info) {
        return keep("doNotDisturb", info);
    }

    public Response<MotionGoalConfig> setMotionGoal(MotionGoalConfig goal) {
        return keep("goals", goal);
    }

    public Response<Integer> setScreenOnDuration(int seconds) {
        return keep("screenOnDuration", seconds);
    }

    public Response<NotificationConfig> setNotificationConfig(NotificationConfig config) {
        return keep("notificationConfig", config);
    }

    public Response<List<Alarm>> setAlarmList(List<Alarm> alarms) {
        return keep("alarms", new ArrayList<>(alarms));
    }

    public Response<TodayWeatherConfig> setTodayWeather(TodayWeatherConfig weather) {
        return keep("todayWeather", weather);
    }

    public Response<FutureWeatherConfig> setFutureWeather(FutureWeatherConfig weather) {
        return keep("futureWeather", weather);
    }

    // ---- actions ------------------------------------------------------------------------------

    /** 1 starts the watch's vibration, 0 stops it. */
    public Response<Integer> setFindWearCmd(int command) {
        return keep("findWear", command);
    }

    /** 1 open, 0 ready, 2 close. */
    public Response<Integer> setCameraStatus(int status) {
        return keep("cameraStatus", status);
    }

    public Response<List<String>> notifyIncomingCall(String name, String number) {
        return keep("incomingCall", Arrays.asList(name, number));
    }

    public Response<List<String>> notifyHangup() {
        return keep("incomingCall", null);
    }

    public Response<MessageInfo> sendMessage(MessageInfo message) {
        if (isConnected()) SimulatedWatch.receive("notifications", message);
        return answer(message);
    }

    public Response<MusicAppPlayInfo> setMusicAppPlayInfo(MusicAppPlayInfo info) {
        return keep("musicPlayInfo", info);
    }

    /** Replaces the watch's address book, one contact at a time. */
    public void syncContactsInfoToDevice(List<ContactsInfo> contacts, ContactsSyncListener listener) {
        if (!isConnected()) {
            post(() -> listener.onContactsSyncState(3));
            return;
        }
        SimulatedWatch.keep("contacts", null);
        for (int i = 0; i < contacts.size(); i++) {
            SimulatedWatch.receive("contacts", contacts.get(i));
            int progress = (i + 1) * 100 / contacts.size();
            post(() -> listener.onContactsSyncProgress(progress));
        }
        post(() -> listener.onContactsSyncState(2));
    }

    public Response<List<SosCallInfo>> syncSosCallInfo(List<SosCallInfo> contacts) {
        return keep("sosContacts", new ArrayList<>(contacts));
    }

    // ---- watch faces ----------------------------------------------------------------------------
    // The faces are the "watchFaces" reading ({"faces":[{"id","type"}],"galleryMax","screenType",
    // "imageMax","positionIndex"}), plus the faces uploaded, less those deleted; the face shown is
    // the one last applied.

    private List<WatchFaceInfo.WatchFace> faces() {
        List<WatchFaceInfo.WatchFace> faces = new ArrayList<>();
        JSONArray given = SimulatedWatch.reading("watchFaces").optJSONArray("faces");
        for (int i = 0; given != null && i < given.length(); i++) {
            faces.add(face(given.optJSONObject(i).optString("id"), given.optJSONObject(i).optInt("type")));
        }
        List<WatchFaceFile> uploaded = SimulatedWatch.kept("faces");
        if (uploaded != null) for (WatchFaceFile f : uploaded) faces.add(face(f.getWatchFaceId(), 0x04));
        List<String> deleted = SimulatedWatch.kept("deletedFaces");
        if (deleted != null) faces.removeIf(f -> deleted.contains(f.getId()));
        String current = SimulatedWatch.kept("currentFace");
        if (current != null) {
            for (WatchFaceInfo.WatchFace f : faces) f.setType(f.getId().equals(current) ? f.getType() | 0x01 : f.getType() & ~0x01);
        }
        return faces;
    }

    private static WatchFaceInfo.WatchFace face(String id, int type) {
        WatchFaceInfo.WatchFace f = new WatchFaceInfo.WatchFace();
        f.setId(id);
        f.setType(type);
        return f;
    }

    public Response<WatchFaceInfo> getWatchFaceInfo(int type) {
        WatchFaceInfo info = new WatchFaceInfo();
        info.setWorkFaceList(faces());
        return answer(info);
    }

    public Response<WatchFaceParams> getWatchFaceParams() {
        WatchFaceParams params = new WatchFaceParams();
        params.setWatchFaceCount(SimulatedWatch.reading("watchFaces").optInt("galleryMax"));
        params.screenType = SimulatedWatch.reading("watchFaces").optInt("screenType");
        return answer(params);
    }

    /** Operate 1 shows a face the watch holds, 2 deletes it; an unknown face fails. */
    public Response<ApplyWatchFace> applyWatchFace(ApplyWatchFace apply) {
        if (!isConnected() || faces().stream().noneMatch(f -> f.getId().equals(apply.getId()))) {
            return new Response<>(Response.TIMEOUT);
        }
        if (apply.getOperate() == 1) SimulatedWatch.keep("currentFace", apply.getId());
        if (apply.getOperate() == 2) SimulatedWatch.receive("deletedFaces", apply.getId());
        return answer(apply);
    }

    public Response<ImageWatchFace> getImageWatchFace() {
        JSONObject reading = SimulatedWatch.reading("watchFaces");
        ImageWatchFaceConfig config = SimulatedWatch.kept("imageWatchFace");
        List<ImageWatchFace.ImageInfo> images = new ArrayList<>();
        if (config != null) {
            for (ImageWatchFaceConfig.ImageInfoConfig c : config.getImageInfoConfigList()) {
                ImageWatchFace.ImageInfo image = new ImageWatchFace.ImageInfo();
                image.setName(c.getName());
                images.add(image);
            }
        }
        ImageWatchFace face = new ImageWatchFace();
        face.setImageInfoList(images);
        face.setPositionIndex(config != null ? config.getPositionIndex() : reading.optInt("positionIndex"));
        face.setMaxCount(reading.optInt("imageMax"));
        return answer(face);
    }

    /** The watch keeps the photo face and then asks for the file of each of its images. */
    public Response<ImageWatchFaceConfig> setImageWatchFace(ImageWatchFaceConfig config) {
        Response<ImageWatchFaceConfig> r = keep("imageWatchFace", config);
        if (r.isSuccess()) {
            for (ImageWatchFaceConfig.ImageInfoConfig image : config.getImageInfoConfigList()) {
                SingleFileRequired required = new SingleFileRequired();
                required.setIndex(image.getIndex());
                notify(Notify.SINGLE_FILE_REQUIRED, required);
            }
        }
        return r;
    }

    public void uploadWatchFace(WatchFaceFile file, FileService.Callback callback) {
        upload(file.getFile(), callback, () -> SimulatedWatch.receive("faces", file));
    }

    public void uploadImageWatchFace(File file, int index, FileService.Callback callback) {
        upload(file, callback, () -> SimulatedWatch.keep("imageWatchFaceFile" + index, file.getName()));
    }

    /** Sends the file in chunks on the SDK's thread; the watch takes it once all has arrived. */
    private void upload(File file, FileService.Callback callback, Runnable received) {
        post(() -> {
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                callback.onFail(1, e);
                return;
            }
            // Nothing is transmitted in this stub: the loop only moves the progress count forward
            // by CHUNK bytes per step. A real upload carries the file's bytes over the link to the
            // watch.
            for (int sent = 0; sent < bytes.length; ) {
                if (!isConnected()) {
                    callback.onFail(Response.TIMEOUT, new IOException("watch disconnected"));
                    return;
                }
                sent = Math.min(bytes.length, sent + CHUNK);
                callback.onProgress(sent, bytes.length);
            }
            if (!isConnected()) {
                callback.onFail(Response.TIMEOUT, new IOException("watch disconnected"));
                return;
            }
            received.run();
            callback.onCompleted();
        });
    }
}
