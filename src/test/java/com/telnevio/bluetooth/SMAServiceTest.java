/*
 * Drives SMAService end to end against SimulatedWatch, a scripted watch loaded from READINGS.
 * setUp fixes the zone to UTC and loads the readings. It installs an EventData whose every
 * callback records the event name and payload in events, starts and binds
 * TechnosForegroundService, then runs initSMASDK and takes the SMA service the host now holds.
 * Tests pair the watch, act through watch events or service calls, and advance the main looper.
 * They then read what JS received through payloads and last, and what reached the watch through
 * SimulatedWatch.kept. tearDown disconnects, clears the event data and restores the zone.
 */
package com.telnevio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.AlarmModel;
import com.reactlibrary.SDKServiceManager;
import com.reactlibrary.callmanager.CallManager;
import com.reactlibrary.events.EventData;
import com.reactlibrary.events.EventSafetyManager;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager;
import com.telnevio.bluetooth.activitymanagerv2.SMAActivityModelV2;
import com.telnevio.bluetooth.repository.SMADataDeleted;
import com.telnevio.bluetooth.repository.SMADataRepository;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import no.nordicsemi.android.dfu.DfuBaseService;
import watch.SimulatedWatch;

/** SMAService on the simulated watch, joined by SDKServiceManager.initSMASDK to the foreground service. */
@RunWith(RobolectricTestRunner.class)
public class SMAServiceTest {
    /**
     * Address of the one supported watch in READINGS; the other scanned device differs only in its
     * last byte.
     */
    private static final String WATCH = "C0:00:00:00:00:01";
    /**
     * Scripted watch contents: two scan results, battery, firmware, and histories of steps, heart
     * rate, blood pressure and one 30-minute ride, with local time texts that UTC pins to exact
     * instants.
     */
    private static final String READINGS = "{\"devices\":["
            + "{\"name\":\"Mormaii_fitGPS\",\"mac\":\"" + WATCH + "\",\"rssi\":-60},"
            + "{\"name\":\"Other\",\"mac\":\"C0:00:00:00:00:09\",\"rssi\":-70}],"
            + "\"battery\":{\"level\":87,\"charging\":false},\"firmware\":{\"version\":\"2.1.0\"},"
            + "\"history\":{\"steps\":[{\"time\":\"2026-12-14T10:00:00\",\"steps\":1200},"
            + "{\"time\":\"2026-12-14T11:00:00\",\"steps\":800},{\"time\":\"2026-12-15T09:00:00\",\"steps\":500}],"
            + "\"heartRate\":[{\"time\":\"2026-12-15T09:00:00\",\"bpm\":72},{\"time\":\"2026-12-15T09:10:00\",\"bpm\":80}],"
            + "\"bloodPressure\":[{\"time\":\"2026-12-15T08:00:00\",\"systolic\":120,\"diastolic\":80}],"
            + "\"workouts\":[{\"start\":\"2026-12-15T07:00:00\",\"end\":\"2026-12-15T07:30:00\",\"type\":\"cycling\","
            + "\"calories\":150,\"avgHeartRate\":110}]}}";

    /**
     * Each entry is {event name, payload} as recorded by the eventData callbacks; copy-on-write
     * lets a test walk the list while callbacks add to it.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    /**
     * Promise outcomes in the order they settle, each "resolve" or "reject".
     */
    private final List<String> settled = new CopyOnWriteArrayList<>();
    /**
     * Captured when the instance is built, before setUp switches to UTC, so tearDown can restore
     * it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private SMAService sma;

    @Before
    public void setUp() throws Exception {
        // In UTC the history texts and the +0000 dates asserted later line up.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SimulatedWatch.load(READINGS);
        Application app = RuntimeEnvironment.getApplication();
        // The recorder is installed before the host starts, so it is in place for anything the
        // service sends.
        EventSafetyManager.INSTANCE.setEventData(eventData(new ReactApplicationContext(app)));
        TechnosForegroundService host = Robolectric.setupService(TechnosForegroundService.class);
        // Binding to the host's component returns its binder, so code that binds to the service
        // reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TechnosForegroundService.class), host.mBinder);
        TechnosForegroundServiceManager.startCoreForegroundService(host);
        initSMASDK();
        // initSMASDK made SMAService the host's current SDK; the cast relies on that.
        sma = (SMAService) host.getCurrentSdk();
        idle();
        // Start-up events are dropped so each test sees only the events it causes.
        events.clear();
    }

    @After
    public void tearDown() {
        // Disconnecting also clears stored data, as disconnectClearsStorageForGood shows, so no
        // test sees another's history.
        sma.disconnectCurrentDevice();
        idle();
        EventSafetyManager.INSTANCE.clearEventData();
        TimeZone.setDefault(zone);
    }

    @Test
    public void scanReportsOnlyTheSupportedWatch() {
        sma.scan();
        idle();
        List<Map<String, Object>> found = payloads("emitOnScannedDevice");
        assertEquals(1, found.size());
        // The advertised name Mormaii_fitGPS reaches JS shortened to fitGPS, and the Other device
        // is left out.
        assertEquals("fitGPS", found.get(0).get("name"));
        assertEquals(WATCH, found.get(0).get("deviceId"));
        assertEquals(-60.0, ((Number) found.get(0).get("rssi")).doubleValue(), 0);
    }

    @Test
    public void pairingLogsInSetsTheClockAndDisconnectForgetsTheWatch() throws Exception {
        pair();
        // The first state reported is 1 and the last, after login, is 2; disconnecting ends on 0,
        // and bluetoothSwitchedOffIsReported shows 4 for Bluetooth off.
        assertEquals(1, (int) states().get(0));
        assertEquals(2, (int) states().get(states().size() - 1));
        assertTrue(sma.isConnected(WATCH));
        assertFalse(sma.isConnected("C0:00:00:00:00:09"));
        // The clock is written some time after pairing; 3 s of looper time lets that happen.
        idleFor(3000);
        JSONObject time = SimulatedWatch.kept("clock");
        // The watch keeps a two-digit year (2026 becomes 26) and a 1-based month, against
        // Calendar's 0-based month.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, time.getInt("year"));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, time.getInt("month"));

        events.clear();
        sma.disconnectCurrentDevice();
        idle();
        assertFalse(SimulatedWatch.isConnected());
        assertFalse(sma.isConnected(null));
        assertEquals(0, (int) states().get(states().size() - 1));
    }

    /** One poll (10 s after login) fills the live values and every history the service keeps. */
    @Test
    public void pollReadsLiveValuesAndHistories() throws Exception {
        pair();
        sma.startActivityByTypeV2(Arguments.createMap()); // a run kept now, later than the ride
        // The watch's start and stop complete the armed activity, so a run sits in the history
        // beside the ride.
        SimulatedWatch.fire("exercise", json("{\"start\":true}"));
        SimulatedWatch.fire("exercise", json("{\"start\":false}"));
        idleFor(3000);
        // This is real time, not looper time: the poll 10 s after login waits on a wall clock, so
        // the test sleeps past it and then idles to deliver the results.
        Thread.sleep(11_500);
        idleFor(5000);
        // The live values are the latest records: 500 steps at 09:00 on 15 December and 80 bpm at
        // 09:10.
        assertEquals(500.0, number(last("emitOnPedometer"), "pedometer"), 0);
        assertEquals(80.0, number(last("emitOnHeartRate"), "heartRate"), 0);

        sma.getHistoryPedometer(7);
        idle();
        List<Object> days = list(last("emitOnHistoryPedometer"), "historypedometer");
        // Steps are summed per day: 1200 + 800 = 2000 on 14 December and 500 on 15 December, and
        // each day's date is its first record's time.
        assertEquals(2, days.size());
        assertEquals(2000.0, number(map(days.get(0)), "pedometer"), 0);
        assertEquals("2026-12-14T10:00:00+0000", map(days.get(0)).get("date"));
        assertEquals(500.0, number(map(days.get(1)), "pedometer"), 0);

        sma.getHistoryHeartRate(7);
        idle();
        List<Object> hrDays = list(last("emitOnHistoryHeartRate"), "historyheartrate");
        // First day, first hourly average: 72 and 80 bpm at 09:00 and 09:10 give a mean of 76, a
        // minimum of 72 and a maximum of 80.
        Map<String, Object> hour = map(list(map(map(hrDays.get(0)).get("items")), "avgValues").get(0));
        assertEquals(76.0, number(hour, "value"), 0);
        assertEquals(72.0, number(hour, "min"), 0);
        assertEquals(80.0, number(hour, "max"), 0);

        sma.getBloodPressure();
        idle();
        Map<String, Object> bp = map(list(last("emitOnBloodPressure"), "historybloodpressure").get(0));
        assertEquals(120.0, number(bp, "systolic"), 0);
        // Blood-pressure dates use slashes and no offset, unlike the pedometer's ISO text with
        // +0000.
        assertEquals("2026/12/15 08:00:00", bp.get("date"));

        // The cycling ride, though older than the run: its duration runs from the first record to
        // the last, not backwards.
        sma.getHistoryActivityV2();
        idle();
        Map<String, Object> ride = null;
        for (Object a : list(last("emitOnHistoryActivityV2"), "historyactivity")) {
            if (number(map(a), "type") == SMAActivityModelV2.ACTIVITY_TYPE_CYCLING) ride = map(a);
        }
        assertNotNull("the ride is kept", ride);
        assertEquals(150.0, number(ride, "calories"), 0);
        // 07:00 to 07:30 is 1800 seconds.
        assertEquals(1800.0, number(ride, "secondsDuration"), 0);

        // A day marked deleted (category 5, pedometer) is no longer sent.
        SimpleDateFormat deleted = new SimpleDateFormat(SMADataDeleted.DELETED_DATE_PATTERN);
        // The day is formatted in SMADataDeleted's pattern before it is passed with category 5.
        sma.deletedSavedData(List.of(deleted.format(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-14"))), 5);
        sma.getHistoryPedometer(7);
        idle();
        days = list(last("emitOnHistoryPedometer"), "historypedometer");
        // Only 15 December remains after the deletion.
        assertEquals(1, days.size());
        assertEquals(500.0, number(map(days.get(0)), "pedometer"), 0);
    }

    @Test
    public void watchEventsAndQueriesReachJs() {
        pair();
        SimulatedWatch.fire("findPhone", json("{\"on\":true}"));
        SimulatedWatch.fire("camera", json("{\"action\":\"shutter\"}"));
        sma.getBatteryStatus();
        sma.getFirmwareInfo();
        idle();
        // The find-phone status reaches JS as the string "1" for on.
        assertEquals("1", last("emitOnFindPhone").get("status"));
        assertEquals(1, payloads("emitOnTakeAPicture").size());
        assertEquals(87.0, number(last("emitOnBatteryStatus"), "percentage"), 0);
        assertEquals("2.1.0", last("emitOnFirmwareInfo").get("version"));

        // With the reading changed, a battery event with no payload makes the service send the new
        // level without a query.
        SimulatedWatch.setReading("battery", "level", 40);
        SimulatedWatch.fire("battery", null);
        idle();
        assertEquals(40.0, number(last("emitOnBatteryStatus"), "percentage"), 0);
    }

    @Test
    public void bluetoothSwitchedOffIsReported() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        // The STATE_OFF broadcast alone, with no pairing, yields the single state 4.
        assertEquals(List.of(4), states());
    }

    /** initSMASDK run again (JS reloads) must not make every watch event arrive twice. */
    @Test
    public void initAgainKeepsOneCallback() {
        // A second init on top of the one in setUp.
        initSMASDK();
        pair();
        SimulatedWatch.fire("findPhone", json("{\"on\":true}"));
        idle();
        // One event, despite the two inits.
        assertEquals(1, payloads("emitOnFindPhone").size());
    }

    @Test
    public void settingsReachTheWatch() throws Exception {
        pair();
        // Times are written as whole hours, so 08:30 becomes start 8.
        sma.setHeartRateAutomaticCheck(true, "08:30", "22:00", 30, promise());
        sma.setSedentaryMode("60", "1100000", promise());
        sma.setGestureControl(true, promise());
        sma.set12HourFormat(true, promise());
        sma.syncGPSCycling("812.9", "2.5", "18.0");
        sma.openCameraMode();
        sma.sendNotification(1, "Ana", "Hi", "com.chat");
        CallManager.sendGSMNotification("Bia");
        WritableArray weather = Arguments.createArray();
        for (int i = 0; i < 2; i++) {
            WritableMap day = Arguments.createMap();
            for (String k : new String[]{"temperature", "rain", "humidity", "visibility", "wind", "max", "min", "uvi"}) {
                day.putInt(k, 20 + i);
            }
            day.putInt("icon", 19);
            day.putString("datetime", "2026-12-15T16:00:00");
            weather.pushMap(day);
        }
        sma.syncWeather(weather);
        sma.setAlarm(List.of(new AlarmModel(true, 7, 30, "1111100", 0, 0, "Wake", "2", 15, 12, 2026, 0)), promise());
        idle();

        // Five calls take a promise and all of them resolve; the other calls take none.
        assertEquals(List.of("resolve", "resolve", "resolve", "resolve", "resolve"), settled);
        JSONObject hr = SimulatedWatch.kept("heartRateCheck");
        assertEquals(1, hr.getInt("enabled"));
        assertEquals(8, hr.getInt("start"));
        assertEquals(22, hr.getInt("end"));
        JSONObject sedentary = SimulatedWatch.kept("sedentary");
        assertEquals(60, sedentary.getInt("interval"));
        // The mask 1100000 read backwards is 0000011, which is 3 in binary.
        assertEquals(3, sedentary.getInt("repeat")); // weekday bits reversed
        assertEquals(true, SimulatedWatch.kept("gesture"));
        assertEquals(true, SimulatedWatch.kept("hourFormat12"));
        assertEquals(true, SimulatedWatch.kept("camera"));
        assertEquals(1, payloads("emitOnOpenCameraMode").size());
        assertEquals(812, ((JSONObject) SimulatedWatch.kept("cyclingExtra")).getInt("altitude"));
        List<?> messages = SimulatedWatch.kept("notifications");
        // The app message is written first, then the incoming call from CallManager, titled with
        // the caller and given a fixed body.
        assertEquals("Hi", ((JSONObject) messages.get(0)).getString("body"));
        assertEquals("Bia", ((JSONObject) messages.get(1)).getString("title"));
        assertEquals("Incoming Call", ((JSONObject) messages.get(1)).getString("body"));
        JSONObject now = SimulatedWatch.kept("weather");
        assertEquals(20, now.getInt("temperature"));
        // The first day becomes the current weather: icon 19 is written as code 8, and the hour,
        // 16, is taken from its datetime text.
        assertEquals(8, now.getInt("weatherCode"));
        assertEquals(16, now.getJSONObject("time").getInt("hour"));
        assertEquals(2, ((JSONArray) SimulatedWatch.kept("forecast")).length());
        JSONObject alarm = ((JSONArray) SimulatedWatch.kept("alarms")).getJSONObject(0);
        // Unlike the sedentary mask, the alarm mask is read as it stands: 1111100 in binary is
        // 64+32+16+8+4 = 124.
        assertEquals(124, alarm.getInt("repeat"));
        assertEquals("2", alarm.getString("tag"));
        // The alarm's fields give 07:30 on 15 December 2026, written as epoch millis in the UTC
        // default zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-15 07:30").getTime(), alarm.getLong("time"));

        sma.setSedentaryMode("never", "", promise());
        // "never" writes interval 0 straight away, with no looper idle needed.
        assertEquals(0, ((JSONObject) SimulatedWatch.kept("sedentary")).getInt("interval"));
    }

    /** Call alerts are written at once; the all-apps flag only once it has stayed 5 s unchanged. */
    @Test
    public void notificationSwitchesDebounceAppAlerts() throws Exception {
        pair();
        sma.manageNotifications(switches(true, true), false, promise());
        // The second call changes ALL_APPS to false before the first value has been written.
        sma.manageNotifications(switches(true, false), false, promise());
        assertEquals(true, SimulatedWatch.kept("callAlerts"));
        // Right after the calls no app-alert value has reached the watch yet.
        assertNull(SimulatedWatch.kept("appAlerts"));
        // Real time past the 5 s quiet period, since the debounce runs on a wall clock.
        Thread.sleep(6_500);
        // Only the last value, false, is written.
        assertEquals(false, SimulatedWatch.kept("appAlerts"));
        assertEquals(List.of("resolve", "resolve"), settled);
    }

    /** An armed activity starts and stops with the watch; it is kept and read back after a restart. */
    @Test
    public void activityFollowsTheWatchAndIsKept() {
        pair();
        SimulatedWatch.fire("exercise", json("{\"start\":true}"));
        idle();
        assertTrue(payloads("emitOnActivityStartedV2").isEmpty()); // nothing armed: ignored

        sma.startActivityByTypeV2(Arguments.createMap());
        SimulatedWatch.fire("exercise", json("{\"start\":true}"));
        idle();
        // Arming and then a start from the watch each send one sync event and one started event.
        assertEquals(1, payloads("emitOnActivitySync").size());
        assertEquals(1, payloads("emitOnActivityStartedV2").size());
        SimulatedWatch.fire("exercise", json("{\"start\":false}"));
        // A second of looper time lets the completion through after the stop.
        idleFor(1000);
        assertEquals(1, payloads("emitOnActivityCompletedV2").size());

        initSMASDK(); // a new repository, read back from storage
        sma.getHistoryActivityV2();
        idle();
        Map<String, Object> run = map(list(last("emitOnHistoryActivityV2"), "historyactivity").get(0));
        // The entry read back has the running type that was armed above.
        assertEquals((double) SMAActivityModelV2.ACTIVITY_TYPE_RUNNING, number(run, "type"), 0);
    }

    /** Two rides read together are kept apart, each timed from its own start. */
    @Test
    public void ridesAreTimedFromTheirOwnStart() {
        // Puts a 20-minute ride from 14 December first in the workouts list.
        SimulatedWatch.load(READINGS.replace("\"workouts\":[", "\"workouts\":[{\"start\":\"2026-12-14T07:00:00\","
                + "\"end\":\"2026-12-14T07:20:00\",\"type\":\"cycling\",\"calories\":90,\"avgHeartRate\":100},"));
        pair();
        // Triggers a data read through the shared manager directly instead of waiting for the
        // poll.
        SMAService.mSmaManager.readData(new byte[]{0x4C});
        idle();
        sma.getHistoryActivityV2();
        idle();
        List<Double> durations = new ArrayList<>();
        for (Object a : list(last("emitOnHistoryActivityV2"), "historyactivity")) durations.add(number(map(a), "secondsDuration"));
        Collections.sort(durations);
        // 1200 and 1800 seconds: each ride is timed from its own start and end.
        assertEquals(List.of(1200.0, 1800.0), durations);
    }

    /** Data read just before a disconnect does not come back into storage after it. */
    @Test
    public void disconnectClearsStorageForGood() {
        pair();
        // A read is started just before the disconnect; what it returns must not land in storage
        // afterwards.
        SMAService.mSmaManager.readData(new byte[]{0x41});
        idle();
        sma.disconnectCurrentDevice();
        idleFor(1000);
        // A fresh repository reads storage directly, showing that nothing was written back.
        assertTrue(new SMADataRepository(RuntimeEnvironment.getApplication()).getPedometerHistory().isEmpty());
    }

    /**
     * The watch restarts in DFU mode at its address plus one; the DFU service is started for it and
     * its failure (no such file) reaches JS, after which watch events are heard again.
     */
    @Test
    public void firmwareUpdateStartsTheDfuServiceAndReportsItsEnd() throws Exception {
        // Adds a DfuTarg device at the watch address plus one for the update to find.
        SimulatedWatch.load(READINGS.replace("\"devices\":[", "\"devices\":[{\"name\":\"DfuTarg\",\"mac\":\"C0:00:00:00:00:02\",\"rssi\":-50},"));
        pair();
        sma.updateFirmware("/no/such/firmware.zip");
        idle();
        // Robolectric only queues the started service; the test takes its intent from that queue
        // to check and then run it.
        Intent dfu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SMADfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals("C0:00:00:00:00:02", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals("/no/such/firmware.zip", dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));

        // Running the DFU service by hand with a path that does not exist makes it fail.
        Robolectric.buildIntentService(SMADfuService.class, dfu).create().handleIntent();
        idle();
        assertEquals(1, payloads("emitOnUpdateFirmwareFail").size());
        SimulatedWatch.fire("findPhone", json("{\"on\":true}"));
        idle();
        // Watch events are heard again after the failed update.
        assertEquals(1, payloads("emitOnFindPhone").size());
    }

    // ---- helpers

    private void initSMASDK() {
        SDKServiceManager.INSTANCE.initSMASDK(promise());
        // initSMASDK settles its promise before returning; the resolve is removed so tests count
        // only their own promises.
        assertEquals("resolve", settled.remove(settled.size() - 1));
    }

    private void pair() {
        sma.pairDevice(WATCH, "Mormaii_fitGPS");
        idle();
    }

    private Promise promise() {
        // Both callbacks ignore their arguments and record only which way the promise settled.
        return new PromiseImpl(a -> settled.add("resolve"), a -> settled.add("reject"));
    }

    private static ReadableMap switches(boolean calls, boolean allApps) {
        WritableMap m = Arguments.createMap();
        m.putBoolean("CALLS", calls);
        m.putBoolean("ALL_APPS", allApps);
        return m;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static JSONObject json(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private List<Integer> states() {
        List<Integer> out = new ArrayList<>();
        // Connection states, in the order they were sent.
        for (Map<String, Object> p : payloads("emitOnConnectStateChanged")) out.add((int) number(p, "state"));
        return out;
    }

    private List<Map<String, Object>> payloads(String event) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] e : events) {
            // A null payload counts as an empty map, so events without data are still counted.
            if (e[0].equals(event)) out.add(e[1] == null ? Collections.emptyMap() : ((ReadableMap) e[1]).toHashMap());
        }
        return out;
    }

    private Map<String, Object> last(String event) {
        List<Map<String, Object>> all = payloads(event);
        // Fails with the event's name instead of an index error when it was never sent.
        assertFalse(event + " not sent", all.isEmpty());
        return all.get(all.size() - 1);
    }

    private static double number(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        return (List<Object>) m.get(key);
    }

    /** The event data NativeCoreModule would set, each callback recording its event by name. */
    @SuppressWarnings("unchecked")
    private EventData eventData(ReactApplicationContext context) throws Exception {
        List<String> names = new ArrayList<>();
        // The Function1 fields name the callbacks; the coreEmit prefix becomes emit to match the
        // names the tests look up.
        for (Field f : EventData.class.getDeclaredFields()) {
            if (Function1.class.isAssignableFrom(f.getType())) names.add(f.getName().replace("coreEmit", "emit"));
        }
        // Takes the first public constructor and gives its i-th Function1 parameter the i-th field
        // name, which relies on parameters and fields sharing an order.
        Constructor<?> c = EventData.class.getConstructors()[0];
        Object[] args = new Object[c.getParameterCount()];
        int i = 0;
        for (int p = 0; p < args.length; p++) {
            // Any parameter that is not a callback gets the React context.
            if (c.getParameterTypes()[p] != Function1.class) {
                args[p] = context;
                continue;
            }
            String name = names.get(i++);
            // Each callback records its name with the payload and returns Unit, as Kotlin's
            // Function1 requires.
            args[p] = (Function1<Object, Unit>) payload -> {
                events.add(new Object[]{name, payload});
                return Unit.INSTANCE;
            };
        }
        return (EventData) c.newInstance(args);
    }
}
