/*
 * Builds what the CRP tests run against and drives them. start loads the simulated watch, grants
 * Bluetooth permissions, enables the adapter, installs a RecordingEventData as the event sink and
 * joins the CRPService singleton to a Robolectric-built foreground service. js runs a module call
 * on its own thread, and await, settle and awaitEvent poll a condition; all three keep advancing
 * the main looper so work the service posts there keeps running. heard maps recorded callback
 * positions back to event names, and stop disconnects and clears the sink.
 */
package com.lorsalio.bluetooth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.lorsalio.bluetooth.connectionmanager.CRPBleConnectHelper;
import com.reactlibrary.Shared;
import com.reactlibrary.events.EventData;
import com.reactlibrary.events.EventSafetyManager;
import com.reactlibrary.events.RecordingEventData;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import watch.SimulatedWatch;

/**
 * Plays the host's part for the CRP tests: the foreground service as Android creates it, the JS
 * side hearing every event (EventData as NativeCoreModule hands it over), CRPService joined as
 * SDKServiceManager.initCRPSDK and pairDevice join it, and a simulated watch fed with readings.
 */
final class CRPTestHost {
    /**
     * MAC addresses matching the P109 and Mormaii Force entries in readings().
     */
    static final String LIFE_PLUS = "C0:11:22:33:01:09";
    static final String FORCE = "C0:11:22:33:00:20";
    /**
     * Both dates are fixed when the class loads, and readings() builds its timestamps from them,
     * so stored history lines up with the days tests look up.
     */
    static final String TODAY = LocalDate.now().toString();
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /** A promise as JS holds it. */
    static final class JsPromise implements Promise {
        /**
         * Volatile because the service settles the promise on another thread while the test thread
         * polls settled.
         */
        volatile Object value;
        volatile String rejected;
        volatile boolean settled;

        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        /**
         * Keeps only "code: message". settled is written last, so a poller that sees it set also
         * sees the reason or value.
         */
        public void reject(String code, String message) {
            rejected = code + ": " + message;
            settled = true;
        }

        public void reject(String code, String message, Throwable e) {
            reject(code, message);
        }

        public void reject(String code, Throwable e) {
            reject(code, e.getMessage());
        }

        public void reject(Throwable e) {
            // A throwable alone is rejected with code "-1" and its message.
            reject("-1", e.getMessage());
        }
    }

    /**
     * Replaced in each start, and read by heard through its parallel positions and payloads lists.
     */
    RecordingEventData events;
    final Application app = RuntimeEnvironment.getApplication();
    TechnosForegroundService service;
    CRPService crp;

    /**
     * JSON the simulated watch answers from: three devices, battery, firmware, live counters and a
     * history of samples dated TODAY and YESTERDAY. P109 alone sets maxWorldClocks and screen
     * sizes, and Band X is not among the scan results the tests expect.
     */
    static String readings() {
        return "{\"devices\":["
                + "{\"name\":\"P109\",\"mac\":\"" + LIFE_PLUS + "\",\"rssi\":-58,\"maxWorldClocks\":1,"
                + "\"screen\":{\"width\":240,\"height\":280,\"thumbWidth\":120,\"thumbHeight\":140}},"
                + "{\"name\":\"Mormaii Force\",\"mac\":\"" + FORCE + "\",\"rssi\":-70},"
                + "{\"name\":\"Band X\",\"mac\":\"C0:11:22:33:00:99\",\"rssi\":-40}],"
                + "\"battery\":{\"level\":87,\"charging\":false},\"firmware\":{\"version\":\"1.2.3\"},"
                + "\"live\":{\"steps\":1200,\"heartRate\":72,\"calories\":50,\"distance\":900},"
                + "\"history\":{"
                + "\"steps\":[{\"time\":\"" + TODAY + "T00:05:00\",\"steps\":1200,\"calories\":50,\"distance\":900},"
                + "{\"time\":\"" + YESTERDAY + "T09:40:00\",\"steps\":800,\"calories\":30,\"distance\":600}],"
                + "\"heartRate\":[{\"time\":\"" + TODAY + "T00:10:00\",\"bpm\":61},{\"time\":\"" + YESTERDAY + "T12:00:00\",\"bpm\":70}],"
                + "\"stress\":[{\"time\":\"" + TODAY + "T00:00:00\",\"value\":40},{\"time\":\"" + TODAY + "T00:30:00\",\"value\":55}],"
                + "\"spo2\":[{\"time\":\"" + TODAY + "T00:20:00\",\"value\":97}],"
                + "\"sleep\":[{\"start\":\"" + YESTERDAY + "T23:00:00\",\"end\":\"" + TODAY + "T06:30:00\",\"stages\":["
                + "{\"start\":\"" + YESTERDAY + "T23:00:00\",\"end\":\"" + TODAY + "T01:00:00\",\"stage\":\"light\"},"
                + "{\"start\":\"" + TODAY + "T01:00:00\",\"end\":\"" + TODAY + "T03:00:00\",\"stage\":\"deep\"},"
                + "{\"start\":\"" + TODAY + "T03:00:00\",\"end\":\"" + TODAY + "T04:00:00\",\"stage\":\"rem\"},"
                + "{\"start\":\"" + TODAY + "T04:00:00\",\"end\":\"" + TODAY + "T04:15:00\",\"stage\":\"awake\"},"
                + "{\"start\":\"" + TODAY + "T04:15:00\",\"end\":\"" + TODAY + "T06:30:00\",\"stage\":\"light\"}]}],"
                + "\"workouts\":[{\"start\":\"" + TODAY + "T00:00:00\",\"end\":\"" + TODAY + "T00:30:00\",\"type\":1,"
                + "\"steps\":3000,\"calories\":150,\"distance\":2500,\"avgHeartRate\":130}]}}";
    }

    /** Android's and the host's part, then CRPService joined as initCRPSDK joins it. */
    CRPTestHost start() throws Exception {
        // Readings are loaded before anything connects, so the watch answers from this test's
        // data.
        SimulatedWatch.load(readings());
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // Drops any sink and queued actions left by an earlier test before the new recording sink
        // is installed.
        EventSafetyManager.INSTANCE.clearEventData();
        EventSafetyManager.INSTANCE.clearPendingActions();
        events = new RecordingEventData(new ReactApplicationContext(app));
        EventSafetyManager.INSTANCE.setEventData(events.eventData);
        // Robolectric runs the service's onCreate as Android would.
        service = Robolectric.buildService(TechnosForegroundService.class).create().get();
        crp = CRPService.getInstance();
        // CRPService is a singleton, so init joins the same instance to this test's service, which
        // is then told that CRPService is its current SDK.
        crp.init(service, service.getApplication());
        service.setCurrentSdk(crp);
        return this;
    }

    /** SDKServiceManager.pairDevice's part, then the watch answers. */
    void pair(String mac, String name) {
        // The shared last-paired fields are set before pairDevice is called.
        Shared.lastPairedModel = name;
        Shared.lastMacAddress = mac;
        js(() -> crp.pairDevice(mac, name));
        // 3100 ms of looper time passes before polling for the connection.
        advance(3100);
        await(() -> CRPBleConnectHelper.getInstance().isConnected());
    }

    void stop() {
        // Looper time after disconnecting lets the drop be handled. The sink is cleared only once
        // the watch reports no connection.
        CRPBleConnectHelper.getInstance().disconnect(false);
        advance(100);
        await(() -> !SimulatedWatch.isConnected());
        EventSafetyManager.INSTANCE.clearEventData();
    }

    /** Lets the main looper run for the given time. */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (its clock 10 times faster) while background work goes on, up to 5 s. */
    static void await(BooleanSupplier condition) {
        await(condition, 5000);
    }

    /** The same for up to 15 s, for what waits on real-time timers too (reconnection). */
    static void awaitLong(BooleanSupplier condition) {
        await(condition, 15000);
    }

    /**
     * Each round moves the looper clock 100 ms per 10 ms of real sleep. The timeout is real time,
     * and a miss fails with "timed out". Once the condition holds, a final idle runs whatever was
     * posted for the current looper time.
     */
    private static void await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            advance(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JS call as React Native makes it, on the native modules' thread, while the main looper runs. */
    void js(Runnable call) {
        // A one-element array hands back what the thread threw. Reading it after isAlive returns
        // false is ordered after the thread's last write by the Java memory model.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "native-modules");
        thread.start();
        // The call may block on main-looper work, so the thread is waited on by polling; a plain
        // join would leave the looper still.
        await(() -> !thread.isAlive());
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    void settle(JsPromise promise) {
        // Polls the volatile settled flag while advancing the looper. A rejection still counts as
        // settled, so callers check rejected themselves.
        await(() -> promise.settled);
    }

    /** The payloads of one event, named as EventData's callback without "coreEmitOn". */
    List<ReadableMap> heard(String name) {
        // Each recorded position is taken as an index into EventData's declared fields, and that
        // field's name, without "coreEmitOn", is the event name. Payloads come back in recording
        // order.
        Field[] callbacks = EventData.class.getDeclaredFields();
        List<ReadableMap> out = new ArrayList<>();
        for (int i = 0; i < events.positions.size(); i++) {
            if (callbacks[events.positions.get(i)].getName().equals("coreEmitOn" + name)) out.add(events.payloads.get(i));
        }
        return out;
    }

    ReadableMap awaitEvent(String name) {
        // Waits for at least one payload and returns the latest, so after repeated events (as in
        // the battery test) it gives the most recent.
        await(() -> !heard(name).isEmpty());
        List<ReadableMap> all = heard(name);
        return all.get(all.size() - 1);
    }
}
