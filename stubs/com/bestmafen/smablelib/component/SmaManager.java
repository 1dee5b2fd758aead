/*
 * Stand-in for the SMA watch SDK's SmaManager (com.bestmafen.smablelib): binds to the simulated
 * watch (watch.SimulatedWatch), logs in, writes commands to it and reads its records, and tells
 * the added SmaCallbacks on the main thread. Settings written are kept on the watch as JSON under
 * the names in KEPT; the watch's record times reach callbacks as its wall clock read as UTC.
 */
package com.bestmafen.smablelib.component;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bestmafen.smablelib.entity.SmaBloodPressure;
import com.bestmafen.smablelib.entity.SmaCycling;
import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import watch.SimulatedWatch;

public class SmaManager {
    /** Where each (cmd << 8 | key) setting written is kept on the watch. */
    private static final Map<Integer, String> KEPT = new HashMap<>();

    static {
        KEPT.put(0x0201, "clock");
        KEPT.put(0x0226, "callAlerts");
        KEPT.put(0x0227, "appAlerts");
        KEPT.put(0x022A, "sedentary");
        KEPT.put(0x022C, "alarms");
        KEPT.put(0x0235, "gesture");
        KEPT.put(0x023B, "hourFormat12");
        KEPT.put(0x0242, "camera");
        KEPT.put(0x0244, "heartRateCheck");
        KEPT.put(0x0249, "weather");
        KEPT.put(0x024A, "cyclingExtra");
        KEPT.put(0x024B, "forecast");
    }

    private static final SmaManager instance = new SmaManager();
    private final List<SmaCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String savedAddress;
    private volatile boolean loggedIn;
    private final SimulatedWatch.Listener listener = this::onWatchEvent;

    public static SmaManager getInstance() {
        return instance;
    }

    /** Starts listening to the watch; the stand-in needs no context of its own. */
    public void init(Context context) {
        SimulatedWatch.addListener(listener);
    }

    public SmaManager addSmaCallback(SmaCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
        return this;
    }

    public void removeSmaCallback(SmaCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isLoggedIn() {
        JSONObject d = SimulatedWatch.connectedDevice();
        return loggedIn && d != null && d.optString("mac").equalsIgnoreCase(savedAddress);
    }

    /** The address of the bound watch, "" when none is bound. */
    public String getSavedAddress() {
        return savedAddress == null ? "" : savedAddress;
    }

    /** Saves the device as the bound watch, connects and logs in; tells the callbacks. */
    public void bindWithDevice(BluetoothDevice device) {
        savedAddress = device.getAddress();
        handler.post(() -> {
            if (!SimulatedWatch.connect(device.getAddress())) {
                tell(c -> c.onBleConnectState(false));
                return;
            }
            loggedIn = true;
            tell(c -> c.onDeviceConnected(device));
            tell(c -> c.onBleConnectState(true));
            tell(c -> c.onLogin(true));
        });
    }

    /** Closes the connection to the bound watch; the stand-in never reconnects on its own. */
    public void close(boolean stopReconnect) {
        boolean ours = isLoggedIn();
        loggedIn = false;
        if (ours) SimulatedWatch.disconnect();
    }

    /** Forgets the bound watch. */
    public void unbind() {
        loggedIn = false;
        savedAddress = null;
    }

    /** A command without data: a query or an order. */
    public void write(byte cmd, byte key) {
        if (!isLoggedIn()) return;
        if (cmd == 0x01 && key == 0x01) { // OTA: the watch restarts in its DFU mode
            tell(c -> c.onOTA(true));
        } else if (cmd == 0x02 && key == 0x08) {
            JSONObject battery = SimulatedWatch.reading("battery");
            if (battery.has("level")) tell(c -> c.onReadBattery(battery.optInt("level")));
        } else if (cmd == 0x02 && key == 0x0A) {
            JSONObject firmware = SimulatedWatch.reading("firmware");
            if (firmware.has("version")) {
                tell(c -> c.onReadVersion(firmware.optString("version"), firmware.optString("ble")));
            }
        }
    }

    /** A message shown on the watch (cmd 0x04, key 0x52): kept in the watch's "notifications". */
    public void write(byte cmd, byte key, String title, String body) {
        if (!isLoggedIn()) return;
        try {
            SimulatedWatch.receive("notifications", new JSONObject().put("title", title).put("body", body));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A setting (a flag, an entity or a list of them), kept on the watch as JSON. */
    public void write(byte cmd, byte key, Object value) {
        keep(cmd, key, json(value));
    }

    /** Reads the watch's records: 0x41 sport, 0x43 heart rate, 0x4C cycling, 0x49 blood pressure. */
    public void readData(byte[] keys) {
        if (!isLoggedIn()) return;
        for (byte key : keys) {
            if (key == 0x41) {
                List<SmaSport> sport = new ArrayList<>();
                for (JSONObject r : SimulatedWatch.records("steps")) {
                    sport.add(sport(time(r, "time"), r.optInt("steps"), 0));
                }
                for (JSONObject w : SimulatedWatch.records("workouts")) {
                    if ("cycling".equals(w.optString("type"))) continue;
                    sport.add(sport(time(w, "start"), 0, 32));
                    sport.add(sport(time(w, "end"), w.optInt("steps"), 47));
                }
                if (!sport.isEmpty()) tell(c -> c.onReadSportData(sport));
            } else if (key == 0x43) {
                List<SmaHeartRate> rates = new ArrayList<>();
                for (JSONObject r : SimulatedWatch.records("heartRate")) {
                    SmaHeartRate h = new SmaHeartRate();
                    h.time = time(r, "time");
                    h.value = r.optInt("bpm");
                    rates.add(h);
                }
                if (!rates.isEmpty()) tell(c -> c.onReadHeartRateData(rates));
            } else if (key == 0x4C) {
                List<SmaCycling> rides = new ArrayList<>();
                for (JSONObject w : SimulatedWatch.records("workouts")) {
                    if (!"cycling".equals(w.optString("type"))) continue;
                    rides.add(cycling(w, "start", 0, 0));
                    rides.add(cycling(w, "end", w.optInt("avgHeartRate"), w.optInt("calories")));
                }
                if (!rides.isEmpty()) tell(c -> c.onReadCycling(rides));
            } else if (key == 0x49) {
                List<SmaBloodPressure> pressures = new ArrayList<>();
                for (JSONObject r : SimulatedWatch.records("bloodPressure")) {
                    SmaBloodPressure p = new SmaBloodPressure();
                    p.time = time(r, "time");
                    p.systolic = r.optInt("systolic");
                    p.diastolic = r.optInt("diastolic");
                    pressures.add(p);
                }
                if (!pressures.isEmpty()) tell(c -> c.onReadBloodPressure(pressures));
            }
        }
        tell(c -> c.onReadDataFinished(true));
    }

    /** What the bound watch does on its own. */
    private void onWatchEvent(String event, JSONObject data) {
        JSONObject d = SimulatedWatch.connectedDevice();
        boolean ours = savedAddress != null && (d == null ? data.optString("mac") : d.optString("mac")).equalsIgnoreCase(savedAddress);
        if (!ours) return;
        switch (event) {
            case "disconnected":
                loggedIn = false;
                tell(c -> c.onBleConnectState(false));
                break;
            case "findPhone":
                tell(c -> c.onFindPhone(data.optBoolean("on")));
                break;
            case "camera":
                if ("shutter".equals(data.optString("action"))) tell(c -> c.onKeyDown((byte) 0x01));
                break;
            case "battery":
                tell(c -> c.onReadBattery(SimulatedWatch.reading("battery").optInt("level")));
                break;
            case "exercise": // {"start":true|false}
                tell(c -> c.onStartExercise(data.optBoolean("start")));
                break;
            case "cycling": // {"status":0|1 start, 2 stop}
                tell(c -> c.onCycling(data.optInt("status")));
                break;
            default:
        }
    }

    private void keep(byte cmd, byte key, Object value) {
        if (!isLoggedIn()) return;
        int id = (cmd & 0xFF) << 8 | (key & 0xFF);
        String name = KEPT.get(id);
        SimulatedWatch.keep(name != null ? name : String.format("%04X", id), value);
    }

    private void tell(Consumer<SmaCallback> call) {
        handler.post(() -> {
            for (SmaCallback c : callbacks) call.accept(c);
        });
    }

    /** A record's time as the watch keeps it: its wall clock read as UTC epoch ms. */
    private static long time(JSONObject record, String field) {
        return LocalDateTime.parse(record.optString(field)).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static SmaSport sport(long time, int step, int mode) {
        SmaSport s = new SmaSport();
        s.time = time;
        s.step = step;
        s.mode = mode;
        return s;
    }

    private static SmaCycling cycling(JSONObject workout, String field, int rate, int cal) {
        SmaCycling c = new SmaCycling();
        c.time = time(workout, field);
        c.date = workout.optString(field).replace('T', ' ');
        c.rate = rate;
        c.cal = cal;
        return c;
    }

    /** An entity (or a list of them) as JSON: its fields by name. */
    private static Object json(Object value) {
        try {
            if (value instanceof List) {
                JSONArray a = new JSONArray();
                for (Object o : (List<?>) value) a.put(json(o));
                return a;
            }
            if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
                return value;
            }
            JSONObject o = new JSONObject();
            for (Field f : value.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                o.put(f.getName(), json(f.get(value)));
            }
            return o;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
