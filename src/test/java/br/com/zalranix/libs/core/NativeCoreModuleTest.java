/*
 * Robolectric tests of NativeCoreModule, obtained the way React Native obtains it and run against
 * a host set up in startHost. Setup grants every permission the manifest requests and switches
 * Bluetooth on. It installs a test WorkManager and records each event the module emits. It then
 * starts and binds TechnosForegroundService and resumes an activity. Tests pass RecordingPromise
 * objects and wait on them with await, or wait for emitted events with awaitEvent. Both helpers
 * repeatedly idle the main looper and sleep, so main-thread and background work can run. Watch
 * behaviour comes from JSON loaded into SimulatedWatch.
 */
package br.com.zalranix.libs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager;
import com.reactlibrary.notificationmanager.NotificationListener;
import com.reactlibrary.pairing.AutomaticPairingManager;
import com.reactlibrary.screens.HealthPermissionsActivity;
import com.vallelia.ble.protocol.model.MessageNotifyState;
import com.vallelia.bluetooth.IDOService;
import com.vallelia.bluetooth.notificationsv2.sync.model.IDONotificationV2TranBeanApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import watch.SimulatedWatch;

/**
 * The jobs NativeCoreModule serves itself, through the module as NativeCorePackage hands it to React Native,
 * with the host played as the start plays it: service bound, host resumed, events going to JS.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCoreModuleTest {
    /**
     * MAC of the simulated watch. The pairing helpers load it into SimulatedWatch and the tests
     * assert it back.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Copy-on-write, so awaitEvent can iterate the list while the emitter keeps adding events
     * without hitting a concurrent modification.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    private Application app;
    private ReactApplicationContext context;
    private NativeCoreModule module;
    private TechnosForegroundService service;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the app requests is granted, so any test that needs one missing must
        // call denyPermissions itself.
        shadowOf(app).grantPermissions(self.requestedPermissions);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // What the app's start does for WorkManager (as the start example), a fresh instance for each test.
        Configuration config = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).setDefaultProcessName(app.getPackageName()).build();
        // setDelegate swaps the process-wide WorkManagerImpl instance, so code that asks
        // WorkManager for its instance gets this test one.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        context = new ReactApplicationContext(app);
        // The module is looked up through the package by the name React Native uses, so the test
        // goes through the same lookup.
        module = (NativeCoreModule) new NativeCorePackage().getModule("NativeCore", context);
        // Each recorded entry is the emitter's argument array: [0] is the event name and [1] its
        // payload, which is how awaitEvent reads them.
        module.setEventEmitterCallback(args -> events.add(args));
        // startCommand(0, 1) passes flags 0 and startId 1.
        service = Robolectric.buildService(TechnosForegroundService.class).create().startCommand(0, 1).get();
        // Any bindService call for this component now receives this running service's binder, so
        // the module binds to this exact instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TechnosForegroundService.class),
                service.onBind(new Intent(app, TechnosForegroundService.class)));
        // Resuming with a set-up activity gives the module a current activity to start screens
        // from.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        // Runs whatever the resume and the bind posted to the main looper before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopHost() {
        // IDOService is a singleton, so it is unbound here to keep one test's connection out of
        // the next test.
        if (service.getCurrentSdk() instanceof IDOService) IDOService.getInstance().forceUnbind();
        module.onHostDestroy();
    }

    /** Apps with a launcher entry are listed by package, each with its label and a saved icon; with no service it rejects. */
    @Test
    public void installedAppsAreTheLauncherApps() {
        // Installs one app with a launcher entry and one package without one. The assertions below
        // expect only the first to be listed.
        launcherApp("com.example.chat", "Chat");
        PackageInfo hidden = new PackageInfo();
        hidden.packageName = "com.example.hidden";
        shadowOf(app.getPackageManager()).installPackage(hidden);

        RecordingPromise apps = new RecordingPromise();
        module.getApplicationInstalled(apps);
        ReadableMap list = (ReadableMap) apps.await();
        // toHashMap().size() counts top-level keys, so exactly one package is listed.
        assertEquals(1, list.toHashMap().size());
        ReadableMap app = list.getMap("com.example.chat");
        assertEquals("Chat", app.getString("appName"));
        assertTrue(new File(app.getString("iconSrc")).isFile());
        // No watch is connected here, so no entry carries an enabled key. The connected-watch test
        // shows that key appearing.
        assertFalse(app.hasKey("enabled"));

        // After this call the module no longer reaches a service, and the next call rejects with
        // -1 mainService is null.
        TechnosForegroundServiceManager.startCoreForegroundService(null);
        RecordingPromise noService = new RecordingPromise();
        module.getApplicationInstalled(noService);
        // await also returns once the promise is rejected, in which case its value stays null.
        noService.await();
        assertEquals("-1 mainService is null", noService.rejected);
    }

    /** Health Connect: not yet requested, the request opens the permission screen, the status lists what is granted. */
    @Test
    public void healthConnectPermissions() {
        RecordingPromise requested = new RecordingPromise();
        module.haveHCpermissionsBeenRequested(requested);
        // Read without await, so this check relies on the call settling before it returns.
        assertFalse(((ReadableMap) requested.value).getBoolean("requested"));

        module.requestHCpermissions(new RecordingPromise());
        // The request is checked only through the target class of the started activity, not
        // through any grant.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HealthPermissionsActivity.class.getName(), started.getComponent().getClassName());

        // Denies one of the granted permissions so that the status list contains a false row.
        shadowOf(app).denyPermissions("android.permission.health.WRITE_STEPS");
        RecordingPromise status = new RecordingPromise();
        module.getHCpermissionsStatus(status);
        ReadableArray rows = (ReadableArray) status.await();
        // Expects 14 rows: row 0 authorized, and row 2, labelled Passos, now unauthorized because
        // of the denial above.
        assertEquals(14, rows.size());
        assertTrue(rows.getMap(0).getBoolean("authorized"));
        assertEquals("Passos", rows.getMap(2).getString("permissionLabel"));
        assertFalse(rows.getMap(2).getBoolean("authorized"));
    }

    /** The current geolocation resolves the phone's next fix; without location permission it rejects "-1". */
    @Test
    public void currentGeolocationIsThePhonesFix() {
        RecordingPromise here = new RecordingPromise();
        // The promise is created before any fix exists. It settles only after the simulated fix
        // arrives, which the idling inside await allows.
        module.getCurrentGeolocation(here);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix(-23.5505, -46.6333));
        ReadableMap coords = ((ReadableMap) here.await()).getMap("coords");
        assertEquals(-23.5505, coords.getDouble("latitude"), 0);
        assertEquals(-46.6333, coords.getDouble("longitude"), 0);

        // Denying fine location alone makes the second call reject, and that rejection is read at
        // once without await.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecordingPromise denied = new RecordingPromise();
        module.getCurrentGeolocation(denied);
        assertEquals("-1 Erro ao obter a localização", denied.rejected);
    }

    /** Without a connected watch the stored locations are resolved as they are; deleting one, then all, empties them. */
    @Test
    public void storedDeviceLocationsAreListedAndDeleted() throws Exception {
        DataStorage.getInstance().init(app);
        // Database work runs on a worker thread, as the React Native calls do.
        offMain(() -> {
            DataStorage.getInstance().getDatabase().DeviceLocationDAO().insert(stored("AA:01", -23.0), stored("BB:02", -22.9));
            return null;
        });

        ReadableArray devices = lastDeviceLocations();
        assertEquals(2, devices.size());
        // The stored entries come back in insertion order, so BB:02 is second and not flagged as
        // current.
        assertEquals("BB:02", devices.getMap(1).getString("macAddress"));
        assertEquals(-22.9, devices.getMap(1).getDouble("latitude"), 0);
        assertFalse(devices.getMap(1).getBoolean("isCurrentDevice"));

        offMain(() -> {
            // Deletion runs off the main thread too, and the list is read again after each delete.
            module.deleteDeviceLocation("AA:01");
            return null;
        });
        devices = lastDeviceLocations();
        assertEquals(1, devices.size());
        assertEquals("BB:02", devices.getMap(0).getString("macAddress"));

        offMain(() -> {
            module.deleteAllDeviceLocation();
            return null;
        });
        assertEquals(0, lastDeviceLocations().size());
    }

    /** A known model resolves its notification apps, an unknown one rejects "-1" "Device not found"; notification access is the user's grant. */
    @Test
    public void notificationListByModel() {
        RecordingPromise known = new RecordingPromise();
        module.getNotificationListByModel(AvailableDevices.TECHNOS_SPORTS_MAX.appName, known);
        assertTrue(((ReadableArray) known.value).toArrayList().contains("Technos Connect"));

        RecordingPromise unknown = new RecordingPromise();
        module.getNotificationListByModel("Unknown watch", unknown);
        assertEquals("-1 Device not found", unknown.rejected);

        RecordingPromise access = new RecordingPromise();
        module.checkIsNotificationServiceEnabled(access);
        assertEquals(false, access.value);
        // Writes the secure setting that lists enabled notification listeners, which
        // NotificationManagerCompat reads. The same check then finds the app's listener and
        // answers true.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        access = new RecordingPromise();
        module.checkIsNotificationServiceEnabled(access);
        assertEquals(true, access.value);
    }

    /** The settings helpers answer from the phone's state; auto-start is Xiaomi's only; the iOS one always rejects. */
    @Test
    public void batteryOverlayAndAutoStartHelpers() {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Marks the app as exempt from battery optimisation in the shadow PowerManager before the
        // module is asked.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        RecordingPromise battery = new RecordingPromise();
        module.isIgnoringBatteryOptimizations(battery);
        assertTrue(((ReadableMap) battery.value).getBoolean("isIgnoringBatteryOptimizations"));

        RecordingPromise overlay = new RecordingPromise();
        module.checkDrawOverlaysPermission(overlay);
        assertEquals(false, overlay.value);
        // setCanDrawOverlays sets global shadow state, which flips the answer for the second call.
        ShadowSettings.setCanDrawOverlays(true);
        overlay = new RecordingPromise();
        module.checkDrawOverlaysPermission(overlay);
        assertEquals(true, overlay.value);

        // The manufacturer string alone decides the answers. With this value auto-start is
        // reported as unsupported and opening it rejects with code 0. With the second value it is
        // supported and an activity in the security-center package is started.
        ShadowBuild.setManufacturer("samsung");
        RecordingPromise blocks = new RecordingPromise();
        module.manufacturerBlocksAutoStart(blocks);
        assertEquals(false, blocks.value);
        RecordingPromise open = new RecordingPromise();
        module.openAutoStartPermission(open);
        assertEquals("0 Não implementado para o fabricante samsung", open.rejected);

        ShadowBuild.setManufacturer("Xiaomi");
        blocks = new RecordingPromise();
        module.manufacturerBlocksAutoStart(blocks);
        assertEquals(true, blocks.value);
        open = new RecordingPromise();
        module.openAutoStartPermission(open);
        assertTrue(open.resolved);
        assertEquals("com.miui.securitycenter", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        RecordingPromise ios = new RecordingPromise();
        module.checkIosBackgroundLocationPermission(ios);
        // This helper rejects on Android no matter what state the phone is in.
        assertEquals("-1 Feature available only on iOS.", ios.rejected);
    }

    /** A toast shows the message given; a map without one shows none. */
    @Test
    public void toastShowsTheMessage() {
        WritableMap message = Arguments.createMap();
        // showToast reads the text from the message key of the given map.
        message.putString("message", "Relógio conectado");
        module.showToast(message);
        assertEquals("Relógio conectado", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast so the assertNull below can only see a toast shown by the
        // second call.
        ShadowToast.reset();
        module.showToast(Arguments.createMap());
        assertNull(ShadowToast.getLatestToast());
    }

    /** initIDOSDK makes IDO the vendor; the watch's battery reading then reaches JS as onBatteryStatus. */
    @Test
    public void initSelectsTheVendorWhoseEventsReachJs() {
        pairMaxPro();
        assertTrue(service.getCurrentSdk() instanceof IDOService);
        // getBatteryStatus returns nothing. The reading arrives as an event instead, and its 64
        // percent and not-charging values come from the JSON loaded in pairMaxPro.
        module.getBatteryStatus();
        ReadableMap battery = (ReadableMap) awaitEvent("onBatteryStatus", null);
        assertEquals(64, battery.getInt("percentage"));
        assertFalse(battery.getBoolean("charging"));

        // With the service reference gone, a later SDK init rejects instead of choosing a vendor.
        TechnosForegroundServiceManager.startCoreForegroundService(null);
        RecordingPromise noService = new RecordingPromise();
        module.initCRPSDK(noService);
        assertEquals("-1 mainService is null", noService.rejected);
    }

    /** Once the resumed host has the service bound, the watch paired in an earlier run is paired again, its vendor chosen by its model; disconnecting forgets it. */
    @Test
    public void lastPairedWatchIsPairedAgainAfterResume() {
        // Only a device list is loaded, with no battery entry, and nothing is paired yet.
        SimulatedWatch.load("{\"devices\":[{\"name\":\"Max Pro\",\"mac\":\"" + MAC + "\",\"rssi\":-60}]}");
        // Saves the watch as last paired, as an earlier run would have, before any vendor has been
        // chosen.
        AutomaticPairingManager.saveLastPairedDevice(app, "Max Pro", MAC);
        assertNull(service.getCurrentSdk());

        // Advances the main looper's clock by three seconds, so pairing work posted with a delay
        // up to that long can run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The test treats state 2 as connected, as pairMaxPro does, and waits for state 0 after
        // the disconnect.
        awaitEvent("onConnectStateChanged", 2);
        assertTrue(service.getCurrentSdk() instanceof IDOService);
        assertTrue(service.getCurrentSdk().isConnected(MAC));

        // Clearing the list ensures the wait for state 0 is answered only by an event from the
        // disconnect.
        events.clear();
        module.disconnectCurrentDevice();
        awaitEvent("onConnectStateChanged", 0);
        // Disconnecting also removes the saved last-paired device.
        assertFalse(AutomaticPairingManager.checkExistsLastPairedDevice(app));
    }

    /** JS's alarms (numbers as Double, enable as a number) reach the watch, which gives them back; a field of the wrong type rejects. */
    @Test
    public void alarmsAreSentAsJsGivesThem() {
        pairMaxPro();
        WritableMap alarm = Arguments.createMap();
        // JS numbers arrive as Double, so hour, minute and enable are put as doubles. repeat is a
        // seven-character string.
        alarm.putDouble("hour", 7);
        alarm.putDouble("minute", 30);
        alarm.putDouble("enable", 1);
        alarm.putString("repeat", "1111100");
        alarm.putString("alarmName", "Work");
        WritableArray alarms = Arguments.createArray();
        alarms.pushMap(alarm);
        RecordingPromise set = new RecordingPromise();
        module.setAlarm(alarms, set);
        set.await();
        assertTrue(set.resolved);
        // IDO resolves once the request is out; the watch's reply, which writes the alarms, comes after.
        for (int i = 0; i < 10; i++) idle();
        // Cleared so that the history event awaited next can only come from getAlarmV3.
        events.clear();
        module.getAlarmV3();
        // Alarms come back in an array under the key lembretes, and the first entry is the one
        // that was sent.
        ReadableMap back = ((ReadableMap) awaitEvent("onHistoryReminders", null)).getArray("lembretes").getMap(0);
        assertEquals(7, back.getInt("hour"));
        assertEquals(30, back.getInt("minute"));
        // enable went out as the number 1 and comes back as a boolean.
        assertTrue(back.getBoolean("enable"));
        assertEquals("Work", back.getString("alarmName"));

        // The same map, already pushed into alarms, now holds hour as a string. The test relies on
        // the array seeing this change, so the resend carries the wrong type.
        alarm.putString("hour", "7");
        RecordingPromise bad = new RecordingPromise();
        module.setAlarm(alarms, bad);
        // Read without await: the rejection text, which includes the exception, is expected
        // immediately.
        assertTrue(bad.rejected.contains("ClassCastException"));
    }

    /** With a Max Pro connected, each app says whether the watch has its notifications on. */
    @Test
    public void maxProAppsSayWhetherTheWatchNotifiesThem() {
        pairMaxPro();
        launcherApp("com.whatsapp", "WhatsApp");
        launcherApp("com.example.chat", "Chat");
        MessageNotifyState on = new MessageNotifyState();
        // The first app's package is converted to the watch's notification type and marked open.
        // The second app gets no state entry, and the test expects it to read as off.
        on.evt_type = IDONotificationV2TranBeanApp.Companion.convertPkg2Type("com.whatsapp");
        on.notify_state = IDONotificationV2TranBeanApp.NOTIFY_STATE_OPEN;
        // Stores the state list that the simulated watch reports when it is asked for
        // messageNotifyState.
        SimulatedWatch.keep("messageNotifyState", new ArrayList<>(List.of(on)));

        RecordingPromise apps = new RecordingPromise();
        module.getApplicationInstalled(apps);
        ReadableMap list = (ReadableMap) apps.await();
        assertTrue(list.getMap("com.whatsapp").getBoolean("enabled"));
        assertFalse(list.getMap("com.example.chat").getBoolean("enabled"));
    }

    /** With the watch connected, the phone's fix is added as the paired watch's location, beside the stored ones. */
    @Test
    public void connectedWatchGetsThePhonesFix() throws Exception {
        pairMaxPro();
        offMain(() -> {
            DataStorage.getInstance().getDatabase().DeviceLocationDAO().insert(stored("BB:02", -22.9));
            return null;
        });
        RecordingPromise promise = new RecordingPromise();
        // Called off the main thread. The promise waits for a fix that only arrives with the
        // simulateLocation call below.
        offMain(() -> {
            module.getLastDeviceLocation(promise);
            return null;
        });
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix(-23.5505, -46.6333));
        ReadableArray devices = (ReadableArray) promise.await();
        assertEquals(2, devices.size());
        // The connected watch comes after the stored entry, carrying the simulated fix and its
        // paired name.
        ReadableMap current = devices.getMap(1);
        assertEquals(MAC, current.getString("macAddress"));
        assertEquals("Max Pro", current.getString("name"));
        assertTrue(current.getBoolean("isCurrentDevice"));
        assertEquals(-23.5505, current.getDouble("latitude"), 0);
    }

    /** JS's start with a watch: IDO chosen, the watch the readings list paired through the module. */
    private void pairMaxPro() {
        // The battery entry supplies the 64 percent reading that the vendor test asserts.
        SimulatedWatch.load("{\"devices\":[{\"name\":\"Max Pro\",\"mac\":\"" + MAC + "\",\"rssi\":-60}],"
                + "\"battery\":{\"level\":64,\"charging\":false}}");
        RecordingPromise init = new RecordingPromise();
        module.initIDOSDK(init);
        // Checked without await, so IDO must be chosen before initIDOSDK returns.
        assertTrue(init.resolved);
        module.pairDevice(MAC, "Max Pro");
        // Returns only after the connected state has been emitted, so tests can use the watch
        // right away.
        awaitEvent("onConnectStateChanged", 2);
    }

    /** An installed app with a launcher activity, as a user's phone has it. */
    private void launcherApp(String packageName, String label) {
        PackageManager pm = app.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        // A launcher component under the package, with a MAIN/LAUNCHER intent filter, is what
        // getApplicationInstalled lists. The hidden package in the first test has no such
        // component.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
    }

    private ReadableArray lastDeviceLocations() throws Exception {
        RecordingPromise promise = new RecordingPromise();
        offMain(() -> {
            module.getLastDeviceLocation(promise);
            return null;
        });
        // value is read right after offMain returns, without await, so this relies on the promise
        // being settled by then.
        return (ReadableArray) promise.value;
    }

    /** React Native calls a module's methods on its own thread, where Room may read. */
    private static void offMain(Callable<Void> call) throws Exception {
        // A new single-thread executor per call. get() blocks, and a failure inside the call is
        // rethrown wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The payload of the first event of that name (with that state, if given), letting the watch's work run meanwhile. */
    private Object awaitEvent(String name, Integer state) {
        // Up to 200 rounds of idle, each sleeping 20 ms, which is about four seconds of sleeping
        // before the assertion error.
        for (int i = 0; i < 200; i++) {
            for (Object[] event : events) {
                if (!event[0].equals(name)) continue;
                // When state is given, the payload must be a map with an int state key. An event
                // with the right name but another state is skipped, and the waiting continues.
                if (state == null || ((ReadableMap) event[1]).getInt("state") == state) return event[1];
            }
            idle();
        }
        throw new AssertionError("no " + name + " in " + events.size() + " events");
    }

    private static void idle() {
        // Idles the main looper both before and after a short sleep, so work that background
        // threads post to main during the sleep also runs.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt during the sleep becomes a test failure.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DeviceLocationData stored(String mac, double latitude) {
        DeviceLocationData data = new DeviceLocationData();
        data.mac = mac;
        // Stored entries share one device name and a longitude of -43.2, so only the MAC and the
        // latitude tell them apart.
        data.deviceName = "Mormaii Life";
        data.latitude = latitude;
        data.longitude = -43.2;
        return data;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Unlike the fix in DeviceLocationTest, this one also carries an elapsed-realtime
        // timestamp and an accuracy of 5 metres.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(5f);
        return location;
    }

    /** A JS promise: what it was settled with. */
    private static final class RecordingPromise implements Promise {
        /**
         * Volatile because the promise may be settled on a worker thread while the test thread
         * polls these fields.
         */
        volatile boolean resolved;
        volatile Object value;
        volatile String rejected;

        /** The resolved value once settled, letting the main looper and background work run meanwhile. */
        Object await() {
            // Up to 250 idle rounds, stopping early on either outcome. A rejection returns null,
            // so callers that cast the result must first know the promise resolved.
            for (int i = 0; i < 250 && !resolved && rejected == null; i++) idle();
            assertTrue("never settled", resolved || rejected != null);
            return value;
        }

        @Override public void resolve(Object value) {
            this.value = value;
            resolved = true;
        }
        /**
         * Each reject form stores one comparable string: the code followed by the message, or by
         * the throwable's text.
         */
        @Override public void reject(String code, String message) { rejected = code + " " + message; }
        @Override public void reject(String code, Throwable throwable) { rejected = code + " " + throwable; }
        /**
         * The three-argument form keeps the message and drops the throwable.
         */
        @Override public void reject(String code, String message, Throwable throwable) { rejected = code + " " + message; }
        /**
         * Without a code, only the throwable's text is recorded.
         */
        @Override public void reject(Throwable throwable) { rejected = String.valueOf(throwable); }
    }
}
