/*
 * Stand-in for the smartwatch itself (a device, not rebuilt): the one simulated watch that every
 * vendor SDK stand-in in stubs/ acts on. It holds the readings given to it as JSON (devices that a
 * scan finds, battery, firmware, live values, history records), keeps what it is sent (settings,
 * alarms, goals, faces, contacts, weather, files...), answers from what it holds, and fires
 * device-initiated events (find phone, shutter, music keys...) when asked to.
 *
 * Readings file shape (every key optional; times "yyyy-MM-dd'T'HH:mm:ss" in the phone's zone,
 * distance in metres, calories in kcal):
 *   {"devices":[{"name":"..","mac":"..","rssi":-60}], "battery":{"level":87,"charging":false},
 *    "firmware":{"version":"1.0.0"}, "live":{"steps":0,"heartRate":0,"calories":0,"distance":0},
 *    "history":{"steps":[{"time":..,"steps":..,"calories":..,"distance":..}],
 *      "heartRate":[{"time":..,"bpm":..}], "spo2":[{"time":..,"value":..}], "stress":[{"time":..,"value":..}],
 *      "sleep":[{"start":..,"end":..,"stages":[{"start":..,"end":..,"stage":"deep|light|rem|awake"}]}],
 *      "workouts":[{"start":..,"end":..,"type":"running","steps":..,"calories":..,"distance":..,"avgHeartRate":..}]}}
 */
package watch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public final class SimulatedWatch {

    /** Hears what the watch does: "connected", "disconnected" and every event fired on request. */
    public interface Listener {
        void onEvent(String event, JSONObject data);
    }

    private static JSONObject readings = new JSONObject();
    private static final Map<String, Object> kept = new ConcurrentHashMap<>();
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static volatile JSONObject connected;
    /** Hears what the phone sends the watch (the key and what it keeps or receives); null when none does. */
    public static volatile BiConsumer<String, Object> sent;

    private SimulatedWatch() {
    }

    /** Replaces the readings with the given JSON text and forgets what was kept. */
    public static synchronized void load(String json) {
        try {
            readings = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("watch readings: " + e.getMessage(), e);
        }
        kept.clear();
        connected = null;
    }

    /** The devices a scan finds. */
    public static List<JSONObject> devices() {
        return objects(readings.optJSONArray("devices"));
    }

    /** A top-level reading ("battery", "firmware", "live", ...), empty when the watch has none. */
    public static JSONObject reading(String key) {
        JSONObject o = readings.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    /** Changes one value of a reading, as the watch's own sensors would. */
    public static synchronized void setReading(String key, String field, Object value) {
        try {
            JSONObject o = readings.optJSONObject(key);
            if (o == null) readings.put(key, o = new JSONObject());
            o.put(field, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The history records of one kind ("steps", "heartRate", "sleep", "spo2", "stress", "workouts"...). */
    public static List<JSONObject> records(String kind) {
        return objects(reading("history").optJSONArray(kind));
    }

    /** Connects to a device that a scan finds; false when no such device is there. */
    public static boolean connect(String mac) {
        for (JSONObject d : devices()) {
            if (d.optString("mac").equalsIgnoreCase(mac)) {
                connected = d;
                fire("connected", d);
                return true;
            }
        }
        return false;
    }

    public static void disconnect() {
        JSONObject d = connected;
        connected = null;
        if (d != null) fire("disconnected", d);
    }

    public static boolean isConnected() {
        return connected != null;
    }

    /** The connected device, or null. */
    public static JSONObject connectedDevice() {
        return connected;
    }

    /** Keeps what the phone sent under a key (a setting, the alarms, the goals, a face...). */
    public static void keep(String key, Object value) {
        if (sent != null) sent.accept(key, value);
        if (value == null) kept.remove(key);
        else kept.put(key, value);
    }

    /** What was kept under the key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T kept(String key) {
        return (T) kept.get(key);
    }

    /** Adds one item to the list kept under the key (contacts, files, notifications...). */
    @SuppressWarnings("unchecked")
    public static synchronized void receive(String key, Object item) {
        if (sent != null) sent.accept(key, item);
        ((List<Object>) kept.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>())).add(item);
    }

    public static void addListener(Listener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public static void removeListener(Listener l) {
        listeners.remove(l);
    }

    /** The watch acts: every listener hears the event with its data. */
    public static void fire(String event, JSONObject data) {
        JSONObject d = data == null ? new JSONObject() : data;
        for (Listener l : listeners) l.onEvent(event, d);
    }

    /** A record's time field as epoch milliseconds (0 when absent). */
    public static long epochMillis(JSONObject record, String field) {
        String t = record.optString(field, "");
        if (t.isEmpty()) return 0;
        return LocalDateTime.parse(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a == null) return out;
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) out.add(o);
        }
        return out;
    }
}
