/*
 * Drives CRPService end to end against the simulated watch. Each test starts a fresh CRPTestHost,
 * and every test except the scan test pairs a watch first. It then calls the module from a JS-like
 * thread and checks two things: the events recorded on the JS side and the values SimulatedWatch
 * kept from what the SDK wrote. Calls go through host.js so that main-looper work they post runs
 * while they block, and later results are waited for with settle, awaitEvent or CRPTestHost.await,
 * all of which keep the looper moving. The static helpers build React Native arguments and read
 * results back, and tearDown disconnects so the next test pairs from a dropped link.
 */
package com.lorsalio.bluetooth;

import static com.lorsalio.bluetooth.CRPTestHost.FORCE;
import static com.lorsalio.bluetooth.CRPTestHost.LIFE_PLUS;
import static com.lorsalio.bluetooth.CRPTestHost.TODAY;
import static com.lorsalio.bluetooth.CRPTestHost.YESTERDAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPBeachFeatureInfo;
import com.caltenex.ble.conn.bean.CRPContactInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPMessageInfo;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceBackgroundInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lorsalio.bluetooth.CRPTestHost.JsPromise;
import com.lorsalio.bluetooth.findphone.screens.CRPFindPhoneActivity;
import com.reactlibrary.AlarmModel;
import com.reactlibrary.music.MusicControlHandler;
import com.reactlibrary.notificationmanager.TechnosSbNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watch.SimulatedWatch;

/** One test per CRP job, through CRPService as initCRPSDK joins it, on the simulated watch. */
@RunWith(RobolectricTestRunner.class)
public class CRPServiceTest {
    /**
     * A new host for each test: newly loaded watch readings, a new recording event sink and a
     * newly created foreground service.
     */
    private CRPTestHost host;

    @Before
    public void setUp() throws Exception {
        // start() loads the readings and joins CRPService to the service before returning the
        // host, so construction and start fit one line.
        host = new CRPTestHost().start();
    }

    @After
    public void tearDown() {
        // Disconnects and waits until the watch reports no connection, then clears the event sink.
        host.stop();
    }

    /**
     * Builds a React Native map from alternating keys and values, and the value's runtime type
     * picks the put method, so a literal 70 goes in as an int and 1.5 as a double. Anything
     * unmatched is cast to String, so a null value is stored as a null string. An odd argument
     * count fails with an index error on the last key.
     */
    static WritableMap map(Object... keysAndValues) {
        WritableMap m = Arguments.createMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String k = (String) keysAndValues[i];
            Object v = keysAndValues[i + 1];
            if (v instanceof Boolean) m.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) m.putInt(k, (Integer) v);
            else if (v instanceof Double) m.putDouble(k, (Double) v);
            else if (v instanceof ReadableMap) m.putMap(k, (ReadableMap) v);
            else if (v instanceof ReadableArray) m.putArray(k, (ReadableArray) v);
            else m.putString(k, (String) v);
        }
        return m;
    }

    /**
     * Wraps the maps in a React Native array in argument order, the shape a JS array of objects
     * arrives in.
     */
    static WritableArray array(ReadableMap... maps) {
        WritableArray a = Arguments.createArray();
        for (ReadableMap m : maps) a.pushMap(m);
        return a;
    }

    /**
     * Returns the first entry whose date string starts with the given day, so a YYYY-MM-DD prefix
     * matches a full timestamp of that day. A missing day fails the test instead of returning
     * null.
     */
    static ReadableMap dayOf(ReadableArray days, String day) {
        for (int i = 0; i < days.size(); i++) {
            if (days.getMap(i).getString("date").startsWith(day)) return days.getMap(i);
        }
        throw new AssertionError("no entry for " + day);
    }

    /**
     * A file: URI string, so the watch-face and firmware jobs read the local temp file through the
     * same URL argument they take.
     */
    static String fileUrl(File f) {
        return f.toURI().toString();
    }

    /**
     * Lowercase hex of the MD5 digest, two digits per byte (32 characters). It is passed with the
     * firmware so the checksum matches the file the test wrote.
     */
    static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void scanReportsTheCrpModelsTheWatchesAdvertise() {
        // readings() lists three devices (P109, Mormaii Force and Band X), and 100 ms of looper
        // time lets the scan callbacks reach the recorded events.
        host.js(() -> host.crp.scan());
        CRPTestHost.advance(100);

        List<ReadableMap> found = host.heard("ScannedDevice");
        // Only two are expected back. P109 is reported under the name "Life Plus" with its
        // advertised rssi of -58.
        assertEquals(2, found.size());
        assertEquals("Life Plus", found.get(0).getString("name"));
        assertEquals(LIFE_PLUS, found.get(0).getString("deviceId"));
        assertEquals(-58, found.get(0).getInt("rssi"));
        assertEquals("Mormaii Force", found.get(1).getString("name"));
    }

    @Test
    public void pairingConnectsAndReconnectsWhenTheWatchDrops() {
        // pair returns once the connect helper reports a connection.
        host.pair(LIFE_PLUS, "P109");

        // States 1 and 2 must both have been emitted while pairing, and the watch must by then
        // hold a time and a language value of 12.
        assertTrue(states().containsAll(Arrays.asList(1, 2)));
        assertTrue(SimulatedWatch.kept("time") != null);
        assertEquals(12, (int) SimulatedWatch.<Integer>kept("language"));

        // After a forced drop the test first waits for state 0. It then uses the longer timeout,
        // because reconnection waits on real-time timers, until the watch is connected and a state
        // 2 was emitted after that first 0.
        SimulatedWatch.disconnect();
        CRPTestHost.await(() -> states().contains(0));
        CRPTestHost.awaitLong(() -> SimulatedWatch.isConnected() && states().lastIndexOf(2) > states().indexOf(0));
    }

    /**
     * Every ConnectStateChanged state in recording order. indexOf and lastIndexOf on this list
     * order the drop against the reconnection.
     */
    private List<Integer> states() {
        List<Integer> states = new ArrayList<>();
        for (ReadableMap m : host.heard("ConnectStateChanged")) states.add(m.getInt("state"));
        return states;
    }

    @Test
    public void batteryAndFirmwareComeFromTheWatch() {
        host.pair(LIFE_PLUS, "P109");

        host.js(() -> host.crp.getBatteryStatus());
        ReadableMap battery = host.awaitEvent("BatteryStatus");
        // 87 and not charging come from the battery entry in readings().
        assertEquals(87, battery.getInt("percentage"));
        assertEquals(false, battery.getBoolean("charging"));

        // Changing the reading and firing the battery callback acts as the watch pushing a change.
        // The test waits for a charging payload, and the level must still be 87.
        SimulatedWatch.setReading("battery", "charging", true);
        SimulatedWatch.fire("battery", null);
        CRPTestHost.await(() -> host.heard("BatteryStatus").stream().anyMatch(m -> m.getBoolean("charging")));
        assertEquals(87, host.awaitEvent("BatteryStatus").getInt("percentage"));

        host.js(() -> host.crp.getFirmwareInfo());
        // The version comes from the firmware entry in readings().
        assertEquals("1.2.3", host.awaitEvent("FirmwareInfo").getString("version"));
    }

    @Test
    public void settingsResolveAndTheWatchKeepsThem() {
        host.pair(LIFE_PLUS, "P109");

        // Six setters are called back to back, each with its own promise, and only then are they
        // settled in turn. Each must resolve, not reject.
        JsPromise user = new JsPromise();
        // Gender "f" is expected to reach the watch as 1.
        host.js(() -> host.crp.setUserInfo(map("weight", 70, "height", 175, "year", 1990, "month", 5, "day", 20, "gender", "f"), user));
        JsPromise hours = new JsPromise();
        // Turning on 12-hour format is expected to store timeSystem 0.
        host.js(() -> host.crp.set12HourFormat(true, hours));
        JsPromise goals = new JsPromise();
        host.js(() -> host.crp.setGoalsV2(map("calories", 400, "steps", 9000, "exerciseTimeInMinutes", 30), goals));
        JsPromise walk = new JsPromise();
        host.js(() -> host.crp.setWalkReminder(map("onOff", true), walk));
        JsPromise gesture = new JsPromise();
        // The gesture window is stored as quickViewTime, and its end minute 30 comes from "22:30".
        host.js(() -> host.crp.setGestureControlV2(map("enabled", true, "startHour", "08:00", "endHour", "22:30"), gesture));
        JsPromise stress = new JsPromise();
        host.js(() -> host.crp.setStressAutomaticCheck(map("enabled", true), stress));
        for (JsPromise p : Arrays.asList(user, hours, goals, walk, gesture, stress)) {
            host.settle(p);
            assertNull(p.rejected);
        }

        CRPUserInfo kept = SimulatedWatch.kept("userInfo");
        assertEquals(70, kept.getWeight());
        assertEquals(1, kept.getGender());
        assertEquals(0, (int) SimulatedWatch.<Integer>kept("timeSystem"));
        assertEquals(9000, SimulatedWatch.<CRPDailyGoalsInfo>kept("dailyGoals").getSteps());
        assertEquals(true, SimulatedWatch.kept("sedentaryReminder"));
        assertEquals(30, SimulatedWatch.<CRPPeriodTimeInfo>kept("quickViewTime").getEndMinute());
        assertEquals(true, SimulatedWatch.kept("timingStress"));
    }

    @Test
    public void worldClocksAndAlarmsReplaceWhatTheWatchHeld() {
        host.pair(LIFE_PLUS, "P109");

        JsPromise clocks = new JsPromise();
        // Two clocks are sent, but P109's readings set maxWorldClocks to 1, so the watch keeps
        // only one.
        host.js(() -> host.crp.setWorldClock(array(
                map("name", "Tokyo", "utcOffsetMinutes", 540, "latitude", 35, "longitude", 139),
                map("name", "Lisbon", "utcOffsetMinutes", 0, "latitude", 38, "longitude", -9)), clocks));
        host.settle(clocks);
        assertNull(clocks.rejected);
        List<Object> kept = SimulatedWatch.kept("worldClocks");
        assertEquals(1, kept.size());

        JsPromise alarms = new JsPromise();
        // Both alarms reach the watch. The first, with repeat pattern "1000001", is expected as
        // repeat mode 3, and the second must carry a date.
        host.js(() -> host.crp.setAlarm(Arrays.asList(
                new AlarmModel(true, 7, 30, "1000001", 0, 0, "a", "0", 1, 1, 2021, 1),
                new AlarmModel(false, 9, 0, "0000000", 0, 0, "b", "1", 1, 1, 2021, 1)), alarms));
        host.settle(alarms);
        List<Object> sent = SimulatedWatch.kept("alarms");
        assertEquals(2, sent.size());
        CRPAlarmInfo first = (CRPAlarmInfo) sent.get(0);
        assertEquals(3, first.getRepeatMode());
        assertEquals(30, first.getMinute());
        assertTrue(((CRPAlarmInfo) sent.get(1)).getDate() != null);
    }

    @Test
    public void historySyncStoresTheWatchDaysAndEmitsThem() {
        host.pair(LIFE_PLUS, "P109");

        host.js(() -> host.crp.syncDataHistory());
        // Waiting for both start and finish means the history is stored before any of it is read.
        host.awaitEvent("SyncStarted");
        host.awaitEvent("SyncFinished");

        // Today's entry holds the readings' 1200 steps, 900 distance and 50 calories, and
        // yesterday's 800 comes from the second steps sample.
        host.js(() -> host.crp.getHistoryPedometer(0));
        ReadableArray pedometer = host.awaitEvent("HistoryPedometer").getArray("historypedometer");
        ReadableMap today = dayOf(pedometer, TODAY);
        assertEquals(1200, today.getInt("pedometer"));
        assertEquals(900.0, today.getDouble("distance"), 0.0);
        assertEquals(50, today.getInt("calorie"));
        assertEquals(800, dayOf(pedometer, YESTERDAY).getInt("pedometer"));

        host.js(() -> host.crp.getHistoryHeartRate(0));
        // readings() has two heart-rate samples, one per day, and both come back.
        assertEquals(2, host.awaitEvent("HistoryHeartRate").getArray("historyheartrate").size());

        // The stages in readings() give deep 01:00–03:00 = 120 min, light 23:00–01:00 plus
        // 04:15–06:30 = 120 + 135 = 255, rem 03:00–04:00 = 60 and awake 04:00–04:15 = 15.
        host.js(() -> host.crp.getHistorySleep());
        ReadableMap sleep = host.awaitEvent("HistorySleep").getArray("historysleep").getMap(0).getMap("sleep");
        assertEquals(120, sleep.getInt("deepSleepMinutes"));
        assertEquals(255, sleep.getInt("lightSleepMinutes"));
        assertEquals(60, sleep.getInt("remSleepMinutes"));
        assertEquals(15, sleep.getInt("wakeUpMinutes"));

        host.js(() -> host.crp.getHistoryStress(0));
        assertEquals(1, host.awaitEvent("HistoryStress").getArray("historystress").size());

        host.js(() -> host.crp.getHistoryActivityV2());
        ReadableMap workout = host.awaitEvent("HistoryActivityV2").getArray("historyactivity").getMap(0);
        // The 3000 steps are those of the single workout in readings().
        assertEquals(3000, workout.getInt("steps"));
    }

    @Test
    public void anActivityRunsOnTheWatchAndEndsWithItsTotals() {
        host.pair(LIFE_PLUS, "P109");
        // Starting a type-2 activity must leave the watch holding a movement. At that moment the
        // live steps are the readings' 1200.
        host.js(() -> host.crp.startActivityByTypeV2(map("type", 2, "locationEnabled", false, "hasSpeedometer", false)));
        host.awaitEvent("ActivityStartedV2");
        assertTrue(SimulatedWatch.kept("movement") != null);

        // Live steps rise to 1700 before stopping. The completed activity reports the difference,
        // 1700 − 1200 = 500, and the watch's movement is cleared.
        SimulatedWatch.setReading("live", "steps", 1700);
        SimulatedWatch.setReading("live", "distance", 1300);
        host.js(() -> host.crp.stopActivityV2(null));
        ReadableMap done = host.awaitEvent("ActivityCompletedV2");
        assertEquals(500, done.getInt("steps"));
        assertNull(SimulatedWatch.kept("movement"));
    }

    @Test
    public void notificationsAndTheCallHangUpReachTheWatch() {
        host.pair(LIFE_PLUS, "P109");
        JsPromise config = new JsPromise();
        // Turns forwarding on for the two given categories before any notification is sent.
        host.js(() -> host.crp.manageNotifications(map("Mensagens", true, "CALLS", true), false, config));
        host.settle(config);

        // The title's colon is expected to become "-", and title and body are joined by ":",
        // giving "Ana- casa:Oi".
        host.js(() -> host.crp.sendNotification(new TechnosSbNotification(4, "Ana: casa", "Oi", "com.android.messaging", "msg", "0")));
        // The call has an empty body, so it goes as just the caller's name with message type 0.
        host.js(() -> host.crp.sendNotification(new TechnosSbNotification(0, "Bruno", "", "com.android.dialer", "call", "0")));
        List<Object> messages = SimulatedWatch.kept("messages");
        assertEquals(2, messages.size());
        assertEquals("Ana- casa:Oi", ((CRPMessageInfo) messages.get(0)).getMessage());
        assertEquals("Bruno", ((CRPMessageInfo) messages.get(1)).getMessage());
        assertEquals(0, ((CRPMessageInfo) messages.get(1)).getType());

        // Called on the test thread directly. Ending call watching must record one hang-up on the
        // watch.
        host.crp.stopCallMessageWatch();
        assertEquals(1, SimulatedWatch.<List<Object>>kept("callsEnded").size());
    }

    @Test
    public void weatherGoesToTheWatchInItsTemperatureUnit() {
        host.pair(LIFE_PLUS, "P109");
        JsPromise unit = new JsPromise();
        // Fahrenheit is set first, so today's 20 °C must reach the watch as 20 × 9/5 + 32 = 68.
        host.js(() -> host.crp.setTemperatureUnit("f", unit));
        host.settle(unit);

        host.js(() -> host.crp.syncWeather(array(map("temperature", 20, "max", 25, "min", 15, "icon", 0, "locationName", "Recife"),
                map("temperature", 22, "max", 30, "min", 20, "icon", 0, "locationName", "Recife"))));
        // Waits until the forecast is stored too, and only then reads today's entry.
        CRPTestHost.await(() -> SimulatedWatch.kept("futureWeather") != null);

        CRPTodayWeatherInfo today = SimulatedWatch.kept("todayWeather");
        assertEquals(68, today.getTemp());
        assertEquals("Recife", today.getCity());
    }

    @Test
    public void tidesReachTheWatchWithHighAndLowInPlace() throws Exception {
        host.pair(LIFE_PLUS, "P109");
        // One hourly tide for beach 7 with its next high and low. Beach 8 has no tidesByHour.
        ReadableMap hour = map("time", TODAY + "T06:00:00", "tideHeight", 1.5, "tideType", "HIGH",
                "nextTides", map("closerHighTideDate", TODAY + "T18:00:00", "closerLowTideDate", TODAY + "T12:00:00",
                        "closerHighTide", 1.6, "closerLowTide", 0.2));
        JsPromise sync = new JsPromise();
        host.js(() -> host.crp.syncTideInfo(array(map("beachId", 7, "beachName", "Boa Viagem", "date", TODAY, "tidesByHour", array(hour)),
                map("beachId", 8, "beachName", "Piedade", "date", TODAY)), sync));
        host.settle(sync);
        assertNull(sync.rejected);

        List<Object> features = SimulatedWatch.kept("beachFeatures");
        // The next-tide heights, 1.6 and 0.2, and the 18:00 high-tide hour must survive into the
        // first beach's first hour feature.
        CRPBeachFeatureInfo.NextTides next = ((CRPBeachFeatureInfo) features.get(0)).getHourFeatureInfos().get(0).getNextTides();
        assertEquals(1.6f, next.getCloserHighTide(), 0.001);
        assertEquals(0.2f, next.getCloserLowTide(), 0.001);
        assertEquals(18, next.getCloserHighTideDate().getHours());

        JsPromise delete = new JsPromise();
        // The id goes as a double, as JS numbers arrive. Deleting beach 7 leaves one beach and one
        // feature entry on the watch.
        host.js(() -> host.crp.deleteBeachTideInfo(7.0, delete));
        host.settle(delete);
        assertEquals(1, SimulatedWatch.<List<Object>>kept("beaches").size());
        assertEquals(1, SimulatedWatch.<List<Object>>kept("beachFeatures").size());
    }

    @Test
    public void cameraFindPhoneAndMusicKeysOfTheWatch() throws Exception {
        host.pair(LIFE_PLUS, "P109");

        // A shutter press before camera mode is open only asks the app to open it. Once
        // openCameraMode has set the watch's camera view, the same press is reported as a picture.
        SimulatedWatch.fire("camera", map2("action", "shutter"));
        host.awaitEvent("DeviceRequestedCameraMode");
        host.js(() -> host.crp.openCameraMode());
        assertEquals(true, SimulatedWatch.kept("cameraView"));
        SimulatedWatch.fire("camera", map2("action", "shutter"));
        host.awaitEvent("TakeAPicture");

        JsPromise find = new JsPromise();
        host.js(() -> host.crp.setFindTelephoneControl(true, find));
        host.settle(find);
        assertEquals(true, SimulatedWatch.kept("findPhone"));
        // Overlay permission, a ringtone setting and a MediaInfo for that ringtone are set up
        // before the watch asks. Robolectric's ShadowMediaPlayer rejects a data source that has no
        // registered MediaInfo.
        ShadowSettings.setCanDrawOverlays(true);
        Uri ringtone = Uri.parse("content://media/internal/audio/media/1");
        Settings.System.putString(host.app.getContentResolver(), Settings.System.RINGTONE, ringtone.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SimulatedWatch.fire("findPhone", map2("on", true));
        // Turning find-phone on from the watch must start CRPFindPhoneActivity, and turning it off
        // must bring the watch's findPhone value back to false.
        CRPTestHost.await(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        assertEquals(CRPFindPhoneActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        SimulatedWatch.fire("findPhone", map2("on", false));
        CRPTestHost.await(() -> Boolean.FALSE.equals(SimulatedWatch.kept("findPhone")));

        // The AudioManager held by the MusicControlHandler singleton is read by reflection, so the
        // test inspects the same shadow that a "next" key from the watch must dispatch
        // KEYCODE_MEDIA_NEXT through.
        Field audioField = MusicControlHandler.class.getDeclaredField("audioManager");
        audioField.setAccessible(true);
        AudioManager audio = (AudioManager) audioField.get(MusicControlHandler.getInstance());
        SimulatedWatch.fire("music", map2("key", "next"));
        CRPTestHost.await(() -> shadowOf(audio).getDispatchedMediaKeyEvents().stream()
                .anyMatch(k -> k.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT));
    }

    /**
     * Builds the JSONObject payload that SimulatedWatch.fire takes. JSONException is checked, so
     * it is rethrown as a test failure.
     */
    private static org.json.JSONObject map2(String key, Object value) {
        try {
            return new org.json.JSONObject().put(key, value);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void watchFacesAreChosenAndSent() throws Exception {
        host.pair(LIFE_PLUS, "P109");
        JsPromise fixed = new JsPromise();
        // "time_plate3" is expected to select face 3 on the watch.
        host.js(() -> host.crp.setWatchFaceByName("time_plate3", fixed));
        host.settle(fixed);
        assertEquals(3, (int) SimulatedWatch.<Integer>kept("watchFace"));

        // A 3000-byte file of zeros is offered by file URL. The job is done when a FaceInfo
        // payload has status 2, and by then the watch must hold the file name and face id 100.
        File face = File.createTempFile("face", ".bin");
        Files.write(face.toPath(), new byte[3000]);
        host.js(() -> host.crp.changeWatchFace(map("imageUrl", fileUrl(face), "fileName", "face.bin")));
        CRPTestHost.await(() -> host.heard("FaceInfo").stream().anyMatch(m -> m.getInt("status") == 2));
        assertEquals(Arrays.asList("face.bin"), SimulatedWatch.kept("faces"));
        assertEquals(Integer.valueOf(100), SimulatedWatch.kept("jieliWatchFaceId"));
    }

    @Test
    public void aPhotoBecomesTheCustomFaceWithItsLayout() throws Exception {
        host.pair(LIFE_PLUS, "P109");
        // A 480 × 560 PNG is written. The background kept on the watch is expected to be 240 wide,
        // the screen width in P109's readings.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(480, 560, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // "top", "step" and "#FF0000" are expected to arrive as time position 0, bottom content 4
        // and Color.RED.
        host.js(() -> host.crp.changeWatchPhotoV2(map("userImageUrl", fileUrl(photo), "timePosition", "top",
                "topContent", "date", "bottomContent", "step", "timeColor", "#FF0000")));
        CRPTestHost.await(() -> host.heard("FaceInfo").stream().anyMatch(m -> m.getInt("status") == 2));

        CRPWatchFaceBackgroundInfo background = SimulatedWatch.kept("faceBackground");
        assertEquals(240, background.getBackground().getWidth());
        CRPWatchFaceLayoutInfo layout = SimulatedWatch.kept("faceLayout");
        assertEquals(0, layout.getTimePosition());
        assertEquals(4, layout.getTimeBottomContent());
        assertEquals(Color.RED, layout.getTextColor());
    }

    @Test
    public void firmwareUpdateReportsProgressThenSuccess() throws Exception {
        // The firmware update runs against the Force watch instead of P109.
        host.pair(FORCE, "Mormaii Force");
        // 5000 bytes of 7 go to a temp file, and their MD5 is sent along. Success is an info
        // containing "successfully", and an info of "30" must also have been reported.
        byte[] firmware = new byte[5000];
        Arrays.fill(firmware, (byte) 7);
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), firmware);

        ReadableMap ota = map("fileUrl", fileUrl(file), "md5", md5(firmware));
        host.js(() -> host.crp.updateFirmwareV2(ota));
        CRPTestHost.await(() -> host.heard("FirmwareStatusV2").stream().anyMatch(m -> m.getString("info").contains("successfully")));

        assertEquals(Arrays.asList("firmware.bin"), SimulatedWatch.kept("firmwareUpdates"));
        assertTrue(host.heard("FirmwareStatusV2").stream().anyMatch(m -> m.getString("info").equals("30")));
    }

    @Test
    public void contactsReplaceTheWatchAddressBook() {
        host.pair(LIFE_PLUS, "P109");
        JsPromise book = new JsPromise();
        // The entry without a phone number is dropped, leaving two. "(81) 9999-0000" is kept as
        // digits only, and the second kept contact must carry id 2.
        host.js(() -> host.crp.setAddressBook(array(map("name", "Ana", "phoneNumber", "(81) 9999-0000"), map("name", "No number"),
                map("name", "Bia", "phoneNumber", "+55 81 3333")), book));
        host.settle(book);
        assertNull(book.rejected);

        List<Object> contacts = SimulatedWatch.kept("contacts");
        assertEquals(2, contacts.size());
        assertEquals("8199990000", ((CRPContactInfo) contacts.get(0)).getNumber());
        assertEquals(2, ((CRPContactInfo) contacts.get(1)).getId());
    }

    @Test
    public void disconnectingResetsTheWatchAndErasesTheHistory() {
        host.pair(LIFE_PLUS, "P109");
        // History sync and goals come first, so disconnecting has stored data and a watch setting
        // to clear.
        host.js(() -> host.crp.syncDataHistory());
        host.awaitEvent("SyncFinished");
        JsPromise goals = new JsPromise();
        host.js(() -> host.crp.setGoalsV2(map("calories", 400, "steps", 9000, "exerciseTimeInMinutes", 30), goals));
        host.settle(goals);

        host.js(() -> host.crp.disconnectCurrentDevice());
        // Advances 1100 ms of looper time, then waits for the link to drop.
        CRPTestHost.advance(1100);
        CRPTestHost.await(() -> !SimulatedWatch.isConnected());

        // Afterwards the watch no longer holds daily goals, the pedometer history comes back empty
        // and the address is not connected.
        assertNull(SimulatedWatch.kept("dailyGoals"));
        host.js(() -> host.crp.getHistoryPedometer(0));
        assertEquals(0, host.awaitEvent("HistoryPedometer").getArray("historypedometer").size());
        assertTrue(!host.crp.isConnected(LIFE_PLUS));
    }
}
