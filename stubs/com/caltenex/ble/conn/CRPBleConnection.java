/*
 * Stand-in for the CRP (com.caltenex) SDK's CRPBleConnection: the link to one watch, acting on
 * watch.SimulatedWatch. What the phone sends is kept by the watch (SimulatedWatch.keep/receive,
 * under the keys below) and only while the watch is connected; queries answer from what the watch
 * holds: its readings ("battery", "firmware", "live"), its history records turned into the SDK's
 * beans (today/yesterday per half hour, heart rate every 5 minutes, the last night of sleep, the
 * newest 15 workouts with ids 0-14, 14 the newest) and what it was sent. A device entry of the
 * readings may also give "maxWorldClocks", "mtu" and "screen" {"width","height","thumbWidth",
 * "thumbHeight","compression"} for the custom face. Watch events ("disconnected", "findPhone",
 * "camera", "music", "battery") reach the listeners; data and setting callbacks arrive on the
 * Bluetooth worker thread, connection states on the main looper.
 */
package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPBeachFeatureInfo;
import com.caltenex.ble.conn.bean.CRPBeachInfo;
import com.caltenex.ble.conn.bean.CRPCaloriesCategoryInfo;
import com.caltenex.ble.conn.bean.CRPContactInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPDistanceCategoryInfo;
import com.caltenex.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.caltenex.ble.conn.bean.CRPFutureWeatherInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPMessageInfo;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;
import com.caltenex.ble.conn.bean.CRPPhoneTrainingInfo;
import com.caltenex.ble.conn.bean.CRPPhysiologcalPeriodInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.bean.CRPStepsCategoryInfo;
import com.caltenex.ble.conn.bean.CRPSupportWorldClockInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingRealtimeInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceBackgroundInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.bean.CRPWorldClockInfo;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewTimeCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSedentaryReminderCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFaceLayoutCallback;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPCaloriesCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPCameraOperationListener;
import com.caltenex.ble.conn.listener.CRPContactListener;
import com.caltenex.ble.conn.listener.CRPDeviceBatteryListener;
import com.caltenex.ble.conn.listener.CRPDistanceCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPFileTransListener;
import com.caltenex.ble.conn.listener.CRPFindPhoneListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPMovementStateListener;
import com.caltenex.ble.conn.listener.CRPPhoneOperationListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepsCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPStressListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;
import com.caltenex.ble.conn.listener.CRPWeatherChangeListener;
import com.caltenex.ble.conn.listener.CRPWorldClockListener;
import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPStressDate;
import com.caltenex.watchface.transfer.TransferManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;
import java.util.function.Predicate;

import watch.SimulatedWatch;

/**
 * open() files the link under its upper-cased MAC in a static map, subscribes to watch events,
 * then on the main looper reports state 1 and, depending on whether SimulatedWatch.connect
 * succeeds, state 2 or 0; onWatchEvent drops every event unless this link is still the one the map
 * holds for its MAC. Query methods build their beans on the calling thread and post them through
 * answer(), which skips a null listener. A workout started from the phone reports values once a
 * second as the difference from the live reading taken at its start, and ending it appends a
 * record to the watch's history "workouts".
 */
public class CRPBleConnection {
    /** Settings a reset() clears from the watch. */
    private static final List<String> SETTINGS = Arrays.asList("userInfo", "maxHeartRate", "heartRateAlarm",
            "sedentaryReminder", "metricSystem", "timeSystem", "tempUnit", "timingStress", "dailyGoals", "drinkWater",
            "displayTime", "doNotDisturb", "worldClocks", "physiologcalPeriod", "quickView", "quickViewTime", "sos",
            "batterySaving", "todayWeather", "futureWeather", "timingHeartRate", "alarms", "contacts", "watchFace",
            "faceLayout", "faceBackground", "beaches", "beachFeatures", "language");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final int WORKOUT_SLOTS = 15;
    /** The live link of each device: a newer connect replaces an older link, which then hears nothing. */
    private static final Map<String, CRPBleConnection> LINKS = new ConcurrentHashMap<>();

    private final CRPBleDevice device;
    private final SimulatedWatch.Listener watchListener = this::onWatchEvent;
    private volatile CRPBleConnectionStateListener stateListener;
    private volatile CRPWeatherChangeListener weatherListener;
    private volatile CRPStepChangeListener stepListener;
    private volatile CRPStepsCategoryChangeListener stepsCategoryListener;
    private volatile CRPCaloriesCategoryChangeListener caloriesCategoryListener;
    private volatile CRPDistanceCategoryChangeListener distanceCategoryListener;
    private volatile CRPTrainingChangeListener trainingListener;
    private volatile CRPMovementStateListener movementStateListener;
    private volatile CRPSleepChangeListener sleepListener;
    private volatile CRPHeartRateChangeListener heartRateListener;
    private volatile CRPDeviceBatteryListener batteryListener;
    private volatile CRPBloodOxygenChangeListener bloodOxygenListener;
    private volatile CRPStressListener stressListener;
    private volatile CRPPhoneOperationListener phoneOperationListener;
    private volatile CRPFindPhoneListener findPhoneListener;
    private volatile CRPCameraOperationListener cameraListener;
    private volatile CRPWorldClockListener worldClockListener;
    private volatile CRPContactListener contactListener;
    private volatile Movement movement;

    /** A workout started from the phone: the live values at its start, and whether it is paused. */
    private static final class Movement {
        final int type;
        final LocalDateTime start = LocalDateTime.now();
        final JSONObject startLive = copy(SimulatedWatch.reading("live"));
        volatile boolean paused;
        ScheduledFuture<?> ticks;

        Movement(int type) {
            this.type = type;
        }

        int delta(String field) {
            return Math.max(0, SimulatedWatch.reading("live").optInt(field) - startLive.optInt(field));
        }
    }

    CRPBleConnection(CRPBleDevice device) {
        this.device = device;
    }

    void open() {
        LINKS.put(device.getMacAddress().toUpperCase(), this);
        SimulatedWatch.addListener(watchListener);
        BleThread.main(() -> {
            state(1);
            state(SimulatedWatch.connect(device.getMacAddress()) ? 2 : 0);
        });
    }

    // ---- lifecycle

    public void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        stateListener = listener;
    }

    /** Drops the link's listeners; the link itself stays as it is. */
    public void close() {
        SimulatedWatch.removeListener(watchListener);
        stateListener = null;
        stopMovement();
    }

    /** Factory reset: the watch forgets every setting it was sent. */
    public void reset() {
        if (!connected()) return;
        for (String key : SETTINGS) SimulatedWatch.keep(key, null);
    }

    /** Drops the classic-Bluetooth bond of the device (null: this link's device). */
    public void removeBond(BluetoothDevice bluetoothDevice) {
        String mac = bluetoothDevice != null ? bluetoothDevice.getAddress() : device.getMacAddress();
        if (mac.equalsIgnoreCase(SimulatedWatch.kept("classicBond"))) SimulatedWatch.keep("classicBond", null);
    }

    public void syncTime() {
        write("time", LocalDateTime.now().format(TIME));
    }

    public void sendDeviceLanguage(byte language) {
        write("language", (int) language);
    }

    // ---- listeners

    public void setWeatherChangeListener(CRPWeatherChangeListener l) {
        weatherListener = l;
    }

    public void setStepChangeListener(CRPStepChangeListener l) {
        stepListener = l;
    }

    public void setStepsCategoryListener(CRPStepsCategoryChangeListener l) {
        stepsCategoryListener = l;
    }

    public void setCaloriesCategoryListener(CRPCaloriesCategoryChangeListener l) {
        caloriesCategoryListener = l;
    }

    public void setDistanceCategoryListener(CRPDistanceCategoryChangeListener l) {
        distanceCategoryListener = l;
    }

    public void setTrainingListener(CRPTrainingChangeListener l) {
        trainingListener = l;
    }

    public void setMovementStateListener(CRPMovementStateListener l) {
        movementStateListener = l;
    }

    public void setSleepChangeListener(CRPSleepChangeListener l) {
        sleepListener = l;
    }

    public void setHeartRateChangeListener(CRPHeartRateChangeListener l) {
        heartRateListener = l;
    }

    public void setDeviceBatteryListener(CRPDeviceBatteryListener l) {
        batteryListener = l;
    }

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener l) {
        bloodOxygenListener = l;
    }

    public void setStressListener(CRPStressListener l) {
        stressListener = l;
    }

    public void setPhoneOperationListener(CRPPhoneOperationListener l) {
        phoneOperationListener = l;
    }

    public void setFindPhoneListener(CRPFindPhoneListener l) {
        findPhoneListener = l;
    }

    public void setCameraOperationListener(CRPCameraOperationListener l) {
        cameraListener = l;
    }

    public void setWorldClockListener(CRPWorldClockListener l) {
        worldClockListener = l;
    }

    public void setContactListener(CRPContactListener l) {
        contactListener = l;
    }

    // ---- readings and history

    public void queryDeviceBattery() {
        if (connected()) battery();
    }

    public void queryFrimwareVersion(CRPDeviceFirmwareVersionCallback callback) {
        if (connected()) answer(callback, c -> c.onDeviceFirmwareVersion(SimulatedWatch.reading("firmware").optString("version")));
    }

    public void syncStep() {
        if (!connected()) return;
        JSONObject live = SimulatedWatch.reading("live");
        CRPStepInfo info = new CRPStepInfo(live.optInt("steps"), live.optInt("distance"), live.optInt("calories"));
        answer(stepListener, l -> l.onStepChange(info));
    }

    public void queryStepsCategory(CRPCategoryHistoryDay day) {
        if (connected()) answer(stepsCategoryListener, l -> l.onStepsCategoryChange(
                new CRPStepsCategoryInfo(day, slots("steps", "steps", day(day.name()), 30, true))));
    }

    public void queryDistanceCategory(CRPCategoryHistoryDay day) {
        if (connected()) answer(distanceCategoryListener, l -> l.onDistanceCategoryChange(
                new CRPDistanceCategoryInfo(day, slots("steps", "distance", day(day.name()), 30, true))));
    }

    public void queryCaloriesCategory(CRPCategoryHistoryDay day) {
        if (connected()) answer(caloriesCategoryListener, l -> l.onCaloriesCategoryChange(
                new CRPCaloriesCategoryInfo(day, slots("steps", "calories", day(day.name()), 30, true))));
    }

    /** The day's heart rate every 5 minutes; the argument is the query's kind, always the timed one here. */
    public void queryTodayHeartRate(int kind) {
        queryHeartRate(CRPHistoryDay.TODAY);
    }

    public void queryHistoryTimingHeartRate(CRPHistoryDay day) {
        queryHeartRate(day);
    }

    private void queryHeartRate(CRPHistoryDay day) {
        if (connected()) answer(heartRateListener, l -> l.on24HourMeasureResult(
                new CRPHeartRateInfo(day, slots("heartRate", "bpm", day(day.name()), 5, false), 5)));
    }

    public void queryHistoryBloodOxygen() {
        if (!connected()) return;
        List<CRPHistoryBloodOxygenInfo> list = new ArrayList<>();
        for (JSONObject r : SimulatedWatch.records("spo2")) {
            list.add(new CRPHistoryBloodOxygenInfo(new Date(SimulatedWatch.epochMillis(r, "time")), r.optInt("value")));
        }
        answer(bloodOxygenListener, l -> l.onHistoryBloodOxygen(list));
    }

    public void queryTimingStress(CRPStressDate date) {
        if (connected()) answer(stressListener, l -> l.onTimingStressChange(
                new CRPTimingStressInfo(date, slots("stress", "value", day(date.name()), 30, false))));
    }

    /** The night that ended today, or an empty night. */
    public void syncSleep() {
        if (!connected()) return;
        JSONObject night = null;
        for (JSONObject r : SimulatedWatch.records("sleep")) {
            if (time(r, "end").toLocalDate().equals(LocalDate.now())
                    && (night == null || time(r, "end").isAfter(time(night, "end")))) night = r;
        }
        CRPSleepInfo info = night == null ? new CRPSleepInfo() : sleep(night);
        answer(sleepListener, l -> l.onSleepChange(info));
    }

    public void queryHistoryTraining() {
        if (!connected()) return;
        List<JSONObject> workouts = workouts();
        List<CRPHistoryTrainingInfo> list = new ArrayList<>();
        for (int i = 0; i < workouts.size(); i++) {
            list.add(new CRPHistoryTrainingInfo(WORKOUT_SLOTS - workouts.size() + i, SimulatedWatch.epochMillis(workouts.get(i), "start")));
        }
        answer(trainingListener, l -> l.onHistoryTrainingChange(list));
    }

    public void queryTraining(int id) {
        if (!connected()) return;
        List<JSONObject> workouts = workouts();
        int index = id - (WORKOUT_SLOTS - workouts.size());
        if (index < 0 || index >= workouts.size()) return;
        CRPTrainingInfo info = training(workouts.get(index));
        answer(trainingListener, l -> l.onTrainingChange(info));
    }

    // ---- workouts started from the phone

    public void startMovement(byte type) {
        if (!connected() || movement != null) {
            answer(movementStateListener, CRPMovementStateListener::onStartFailed);
            return;
        }
        Movement m = new Movement(type & 0xFF);
        movement = m;
        SimulatedWatch.keep("movement", m.type);
        answer(movementStateListener, l -> l.onStartSuccess(m.type));
        m.ticks = BleThread.every(this::realtime, 1000);
    }

    /** 0xFD resumes, 0xFE pauses, 0xFF ends the workout, which the watch then keeps in its history. */
    public void setMovementState(byte state) {
        Movement m = movement;
        int s = state & 0xFF;
        if (m == null || !connected()) return;
        if (s == 0xFE) m.paused = true;
        else if (s == 0xFD) m.paused = false;
        else if (s == 0xFF) {
            stopMovement();
            addWorkout(m);
        } else return;
        answer(movementStateListener, l -> l.onMeasureState(s));
    }

    public void sendPhoneTrainingInfo(CRPPhoneTrainingInfo info) {
        write("phoneTraining", info);
    }

    private void realtime() {
        Movement m = movement;
        if (m == null || m.paused || !device.isConnected()) return;
        CRPTrainingRealtimeInfo info = new CRPTrainingRealtimeInfo(millis(m.start), m.delta("steps"), m.delta("calories"),
                SimulatedWatch.reading("live").optInt("heartRate"), m.delta("distance"),
                (int) Duration.between(m.start, LocalDateTime.now()).getSeconds());
        CRPTrainingChangeListener l = trainingListener;
        if (l != null) l.onRealtimeTrainingChange(info);
    }

    private void stopMovement() {
        Movement m = movement;
        movement = null;
        if (m != null && m.ticks != null) m.ticks.cancel(false);
        SimulatedWatch.keep("movement", null);
    }

    private static void addWorkout(Movement m) {
        try {
            JSONArray all = SimulatedWatch.reading("history").optJSONArray("workouts");
            JSONArray workouts = all == null ? new JSONArray() : new JSONArray(all.toString());
            workouts.put(new JSONObject().put("start", m.start.format(TIME)).put("end", LocalDateTime.now().format(TIME))
                    .put("type", m.type).put("steps", m.delta("steps")).put("calories", m.delta("calories"))
                    .put("distance", m.delta("distance"))
                    .put("avgHeartRate", SimulatedWatch.reading("live").optInt("heartRate")));
            SimulatedWatch.setReading("history", "workouts", workouts);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- settings

    public void sendUserInfo(CRPUserInfo info) {
        write("userInfo", info);
    }

    public void setMaxHeartRate(byte max, boolean enabled) {
        write("maxHeartRate", max & 0xFF);
        write("heartRateAlarm", enabled);
    }

    public void sendSedentaryReminder(boolean enabled) {
        write("sedentaryReminder", enabled);
    }

    public void querySedentaryReminder(CRPDeviceSedentaryReminderCallback callback) {
        if (connected()) answer(callback, c -> c.onSedentaryReminder(kept("sedentaryReminder", false)));
    }

    public void sendMetricSystem(byte system) {
        write("metricSystem", (int) system);
    }

    public void sendTimeSystem(byte system) {
        write("timeSystem", (int) system);
    }

    public void sendTempUnit(byte unit) {
        write("tempUnit", (int) unit);
    }

    public void queryTempUnit() {
        if (connected()) answer(weatherListener, l -> l.onTempUnitChange(kept("tempUnit", 0)));
    }

    public void enableTimingStress() {
        write("timingStress", true);
    }

    public void disableTimingStress() {
        write("timingStress", false);
    }

    public void queryTimingStressState() {
        if (connected()) answer(stressListener, l -> l.onTimingStressStateChange(kept("timingStress", false)));
    }

    public void enableTimingMeasureHeartRate(int interval) {
        write("timingHeartRate", interval);
    }

    public void disableTimingMeasureHeartRate() {
        write("timingHeartRate", 0);
    }

    public void sendDailyGoals(CRPDailyGoalsInfo goals) {
        write("dailyGoals", goals);
    }

    public void sendDrinkWaterReminder(CRPDrinkWaterPeriodInfo info) {
        write("drinkWater", info);
    }

    public void sendDisplayTime(int seconds) {
        write("displayTime", seconds);
    }

    public void sendDoNotDistrubTime(CRPPeriodTimeInfo period) {
        write("doNotDisturb", period);
    }

    public void sendPhysiologcalPeriod(CRPPhysiologcalPeriodInfo info) {
        write("physiologcalPeriod", info);
    }

    public void sendQuickView(boolean enabled) {
        write("quickView", enabled);
    }

    public void sendQuickViewTime(CRPPeriodTimeInfo period) {
        write("quickViewTime", period);
    }

    public void queryQuickView(CRPDeviceQuickViewCallback callback) {
        if (connected()) answer(callback, c -> c.onQuickView(kept("quickView", false)));
    }

    public void queryQuickViewTime(CRPDeviceQuickViewTimeCallback callback) {
        if (connected()) answer(callback, c -> c.onQuickViewTime(kept("quickView", false),
                kept("quickViewTime", new CRPPeriodTimeInfo())));
    }

    public void enableSos(boolean enabled) {
        write("sos", enabled);
    }

    public void sendBatterySaving(boolean enabled) {
        write("batterySaving", enabled);
    }

    public void sendTodayWeather(CRPTodayWeatherInfo info) {
        write("todayWeather", info);
    }

    public void sendFutureWeather(CRPFutureWeatherInfo info) {
        write("futureWeather", info);
    }

    public void deleteAllNewAlarm() {
        write("alarms", null);
    }

    public void sendNewAlarm(CRPAlarmInfo alarm) {
        replace("alarms", alarm, o -> ((CRPAlarmInfo) o).getId() == alarm.getId());
    }

    /** Keeps only the world clocks whose ids are listed (none: all are deleted). */
    public void resetWorldClockList(byte[] ids) {
        if (!connected()) return;
        List<Object> clocks = SimulatedWatch.kept("worldClocks");
        if (clocks == null) return;
        clocks.removeIf(o -> {
            for (byte id : ids) if (((CRPWorldClockInfo) o).getId() == id) return false;
            return true;
        });
    }

    public void sendWorldClock(CRPWorldClockInfo info) {
        replace("worldClocks", info, o -> ((CRPWorldClockInfo) o).getId() == info.getId());
    }

    public void querySupportWorldClock() {
        if (connected()) answer(worldClockListener, l -> l.onSupportWorldClock(
                new CRPSupportWorldClockInfo(SimulatedWatch.connectedDevice().optInt("maxWorldClocks"))));
    }

    // ---- messages, phone, camera

    public void sendMessage(CRPMessageInfo message) {
        if (connected()) SimulatedWatch.receive("messages", message);
    }

    public void sendCall0ffHook() {
        if (connected()) SimulatedWatch.receive("callsEnded", LocalDateTime.now().format(TIME));
    }

    /** The watch vibrates to be found. */
    public void findDevice() {
        if (connected()) SimulatedWatch.receive("vibrations", LocalDateTime.now().format(TIME));
    }

    public void startFindPhone() {
        write("findPhone", true);
    }

    public void stopFindPhone() {
        write("findPhone", false);
    }

    public void enterCameraView() {
        write("cameraView", true);
    }

    public void exitCameraView() {
        write("cameraView", false);
    }

    public void clearContact() {
        boolean ok = connected();
        if (ok) SimulatedWatch.keep("contacts", null);
        saved(-1, ok);
    }

    public void sendContact(CRPContactInfo contact) {
        boolean ok = connected();
        if (ok) replace("contacts", contact, o -> ((CRPContactInfo) o).getId() == contact.getId());
        saved(contact.getId(), ok);
    }

    private void saved(int id, boolean ok) {
        answer(contactListener, l -> {
            if (ok) l.onSavedSuccess(id);
            else l.onSavedFail(id);
        });
    }

    // ---- music

    public void sendSongTitle(String title) {
        write("songTitle", title);
    }

    public void sendLyrics(String lyrics) {
        write("lyrics", lyrics);
    }

    public void sendCurrentVolume(int volume) {
        write("volume", volume);
    }

    public void sendMaxVolume(int volume) {
        write("maxVolume", volume);
    }

    /** 1 playing, 0 paused. */
    public void setMusicPlayerState(byte state) {
        write("musicState", (int) state);
    }

    // ---- watch faces

    public void sendDisplayWatchFace(byte index) {
        write("watchFace", (int) index);
    }

    /** The face file goes through the SDK's TransferManager (the type picks the chip's transfer). */
    public void sendWatchFace(CRPWatchFaceInfo info, CRPWatchFaceTransListener listener, int timeoutMs) {
        if (!connected()) {
            answer(listener, l -> l.onError(3));
            return;
        }
        BleThread.run(() -> TransferManager.startTransfer(info, listener, timeoutMs));
    }

    /** The id under which a Jieli watch installs the face just sent (the flag is passed through unread). */
    public void sendJieliWatchFaceId(int id, boolean flag) {
        write("jieliWatchFaceId", id);
    }

    public void queryWatchFaceLayout(CRPDeviceWatchFaceLayoutCallback callback) {
        if (!connected()) return;
        CRPWatchFaceLayoutInfo kept = SimulatedWatch.kept("faceLayout");
        JSONObject screen = SimulatedWatch.connectedDevice().optJSONObject("screen");
        if (screen == null) screen = new JSONObject();
        CRPWatchFaceLayoutInfo layout = kept != null ? kept : new CRPWatchFaceLayoutInfo(screen.optInt("width"),
                screen.optInt("height"), screen.optInt("thumbWidth"), screen.optInt("thumbHeight"), screen.optInt("compression"));
        answer(callback, c -> c.onWatchFaceLayout(layout));
    }

    public void sendWatchFaceBackground(CRPWatchFaceBackgroundInfo background, CRPFileTransListener listener) {
        if (!connected()) {
            answer(listener, l -> l.onError(3));
            return;
        }
        BleThread.run(() -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            background.getBackground().compress(Bitmap.CompressFormat.PNG, 100, bytes);
            listener.onTransProgressStarting();
            BleThread.sendInPackets(bytes.size(), packet(), listener::onTransProgressChanged);
            SimulatedWatch.keep("faceBackground", background);
            listener.onTransCompleted();
        });
    }

    public void sendWatchFaceLayout(CRPWatchFaceLayoutInfo layout) {
        write("faceLayout", layout);
    }

    // ---- tides

    public void sendBeach(CRPBeachInfo beach) {
        replace("beaches", beach, o -> ((CRPBeachInfo) o).getId() == beach.getId());
    }

    public void sendBeachFeatureInfo(List<CRPBeachFeatureInfo> features) {
        if (!connected()) return;
        for (CRPBeachFeatureInfo f : features) removeIf("beachFeatures", o -> ((CRPBeachFeatureInfo) o).getBeachId() == f.getBeachId());
        for (CRPBeachFeatureInfo f : features) SimulatedWatch.receive("beachFeatures", f);
    }

    public void deleteBeach(int id) {
        if (!connected()) return;
        removeIf("beaches", o -> ((CRPBeachInfo) o).getId() == id);
        removeIf("beachFeatures", o -> ((CRPBeachFeatureInfo) o).getBeachId() == id);
    }

    public void deleteAllBeach() {
        write("beaches", null);
        write("beachFeatures", null);
    }

    // ---- the watch's own acts

    private void onWatchEvent(String event, JSONObject data) {
        if (LINKS.get(device.getMacAddress().toUpperCase()) != this) return;
        if ("disconnected".equals(event)) {
            if (data.optString("mac").equalsIgnoreCase(device.getMacAddress())) {
                stopMovement();
                BleThread.main(() -> state(0));
            }
            return;
        }
        if (!device.isConnected()) return;
        switch (event) {
            case "findPhone":
                answer(findPhoneListener, l -> {
                    if (data.optBoolean("on")) l.onFindPhone();
                    else l.onFindPhoneComplete();
                });
                break;
            case "camera":
                answer(cameraListener, l -> {
                    if ("close".equals(data.optString("action"))) l.onExitCamera();
                    else l.onTakePhoto();
                });
                break;
            case "music":
                int op = Arrays.asList("", "previous", "next", "", "volumeUp", "volumeDown", "play", "pause")
                        .indexOf(data.optString("key"));
                if (op > 0) answer(phoneOperationListener, l -> l.onOperation(op));
                break;
            case "battery":
                battery();
                break;
            default:
                break;
        }
    }

    private void battery() {
        JSONObject b = SimulatedWatch.reading("battery");
        int value = b.optInt("level") + (b.optBoolean("charging") ? 100 : 0);
        answer(batteryListener, l -> l.onDeviceBattery(value));
    }

    private void state(int state) {
        CRPBleConnectionStateListener l = stateListener;
        if (l != null) l.onConnectionStateChange(state);
    }

    // ---- helpers

    private boolean connected() {
        return device.isConnected();
    }

    private static <T> void answer(T listener, Consumer<T> call) {
        if (listener != null) BleThread.run(() -> call.accept(listener));
    }

    private void write(String key, Object value) {
        if (connected()) SimulatedWatch.keep(key, value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T kept(String key, T otherwise) {
        Object v = SimulatedWatch.kept(key);
        return v == null ? otherwise : (T) v;
    }

    private void replace(String key, Object item, Predicate<Object> same) {
        if (!connected()) return;
        removeIf(key, same);
        SimulatedWatch.receive(key, item);
    }

    private static void removeIf(String key, Predicate<Object> which) {
        List<Object> list = SimulatedWatch.kept(key);
        if (list != null) list.removeIf(which);
    }

    private static int packet() {
        JSONObject d = SimulatedWatch.connectedDevice();
        return (d == null ? 23 : d.optInt("mtu", 23)) - 3;
    }

    private static LocalDate day(String todayOrYesterday) {
        return "YESTERDAY".equals(todayOrYesterday) ? LocalDate.now().minusDays(1) : LocalDate.now();
    }

    private static LocalDateTime time(JSONObject record, String field) {
        return LocalDateTime.parse(record.optString(field));
    }

    private static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A day of one record field in slots of the given minutes from midnight, summed or the last value. */
    private static List<Integer> slots(String kind, String field, LocalDate day, int minutes, boolean sum) {
        Integer[] values = new Integer[24 * 60 / minutes];
        Arrays.fill(values, 0);
        for (JSONObject r : SimulatedWatch.records(kind)) {
            LocalDateTime t = time(r, "time");
            if (!t.toLocalDate().equals(day)) continue;
            int slot = (t.getHour() * 60 + t.getMinute()) / minutes;
            values[slot] = (sum ? values[slot] : 0) + r.optInt(field);
        }
        return new ArrayList<>(Arrays.asList(values));
    }

    private static CRPSleepInfo sleep(JSONObject night) {
        LocalDateTime midnight = time(night, "start").toLocalDate().atStartOfDay();
        CRPSleepInfo info = new CRPSleepInfo();
        info.setDate(new Date(SimulatedWatch.epochMillis(night, "start")));
        int[] byType = new int[4];
        JSONArray stages = night.optJSONArray("stages");
        for (int i = 0; stages != null && i < stages.length(); i++) {
            JSONObject s = stages.optJSONObject(i);
            CRPSleepInfo.DetailBean d = new CRPSleepInfo.DetailBean();
            d.setStartTime((int) Duration.between(midnight, time(s, "start")).toMinutes());
            d.setEndTime((int) Duration.between(midnight, time(s, "end")).toMinutes());
            d.setTotalTime(d.getEndTime() - d.getStartTime());
            d.setType(Math.max(0, Arrays.asList("awake", "light", "deep", "rem").indexOf(s.optString("stage"))));
            byType[d.getType()] += d.getTotalTime();
            info.getDetails().add(d);
        }
        info.setSoberTime(byType[0]);
        info.setLightTime(byType[1]);
        info.setRestfulTime(byType[2]);
        info.setRemTime(byType[3]);
        info.setTotalTime(byType[1] + byType[2] + byType[3]);
        return info;
    }

    /** The newest workouts the watch holds, oldest first. */
    private static List<JSONObject> workouts() {
        List<JSONObject> all = SimulatedWatch.records("workouts");
        all.sort(Comparator.comparing(r -> time(r, "start")));
        return all.subList(Math.max(0, all.size() - WORKOUT_SLOTS), all.size());
    }

    private static CRPTrainingInfo training(JSONObject w) {
        long start = SimulatedWatch.epochMillis(w, "start");
        long end = SimulatedWatch.epochMillis(w, "end");
        int heartRate = w.optInt("avgHeartRate");
        return new CRPTrainingInfo(w.optInt("type"), start, end, (int) ((end - start) / 1000), w.optInt("steps"),
                w.optInt("distance"), w.optInt("calories"),
                heartRate > 0 ? new ArrayList<>(Collections.singletonList(heartRate)) : new ArrayList<>());
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
