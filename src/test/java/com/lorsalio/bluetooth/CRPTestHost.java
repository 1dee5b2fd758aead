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
import com.reactlibrary.mainServiceManager.TechnosForegroundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function1;
import watch.SimulatedWatch;

/**
 * Plays the host's part for the CRP tests: the foreground service as Android creates it, the JS
 * side hearing every event (EventData as NativeCoreModule hands it over), CRPService joined as
 * SDKServiceManager.initCRPSDK and pairDevice join it, and a simulated watch fed with readings.
 */
final class CRPTestHost {
    static final String LIFE_PLUS = "C0:11:22:33:01:09";
    static final String FORCE = "C0:11:22:33:00:20";
    static final String TODAY = LocalDate.now().toString();
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /** One event heard by JS: its name (as NativeCoreSpec's emitOnX without "emit") and payload. */
    static final class Event {
        final String name;
        final ReadableMap body;

        Event(String name, ReadableMap body) {
            this.name = name;
            this.body = body;
        }
    }

    /** A promise as JS holds it. */
    static final class JsPromise implements Promise {
        volatile Object value;
        volatile String rejected;
        volatile boolean settled;

        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        public void reject(String code, String message) {
            rejected = code + ": " + message;
            settled = true;
        }

        public void reject(String code, String message, Throwable e) {
            reject(code, message);
        }
    }

    final List<Event> events = new CopyOnWriteArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    TechnosForegroundService service;
    CRPService crp;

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
        SimulatedWatch.load(readings());
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        EventSafetyManager.INSTANCE.setEventData(eventData(new ReactApplicationContext(app)));
        service = Robolectric.buildService(TechnosForegroundService.class).create().get();
        crp = CRPService.getInstance();
        crp.init(service, service.getApplication());
        service.setCurrentSdk(crp);
        return this;
    }

    /** SDKServiceManager.pairDevice's part, then the watch answers. */
    void pair(String mac, String name) {
        Shared.lastPairedModel = name;
        Shared.lastMacAddress = mac;
        crp.pairDevice(mac, name);
        advance(3100);
        await(() -> CRPBleConnectHelper.getInstance().isConnected());
    }

    void stop() {
        CRPBleConnectHelper.getInstance().disconnect(false);
        advance(100);
        await(() -> !SimulatedWatch.isConnected());
        EventSafetyManager.INSTANCE.clearEventData();
    }

    /** Lets the main looper run for the given time. */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper while background work (the watch's Bluetooth thread) goes on. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void settle(JsPromise promise) {
        await(() -> promise.settled);
    }

    List<ReadableMap> heard(String name) {
        List<ReadableMap> out = new ArrayList<>();
        for (Event e : events) if (e.name.equals(name)) out.add(e.body);
        return out;
    }

    ReadableMap awaitEvent(String name) {
        await(() -> !heard(name).isEmpty());
        List<ReadableMap> all = heard(name);
        return all.get(all.size() - 1);
    }

    private EventData eventData(ReactApplicationContext context) throws Exception {
        Constructor<?> ctor = EventData.class.getConstructors()[0];
        Field[] fields = EventData.class.getDeclaredFields();
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length - 1; i++) {
            String name = fields[i].getName().replace("coreEmit", "");
            args[i] = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Function1.class},
                    (proxy, method, a) -> {
                        if (!method.getName().equals("invoke")) return method.invoke(this, a);
                        events.add(new Event(name, (ReadableMap) a[0]));
                        return kotlin.Unit.INSTANCE;
                    });
        }
        args[args.length - 1] = context;
        return (EventData) ctor.newInstance(args);
    }
}
