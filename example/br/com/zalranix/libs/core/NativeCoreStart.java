/*
 * The start: plays React Native's part, and no more, under Robolectric (React Native's host can't
 * run here). It creates the application and a ReactApplicationContext, gets "NativeCore" and the
 * view managers from NativeCorePackage, prints every event the module emits, grants what a user
 * would grant, does Android's part of creating and binding TechnosForegroundService, resumes the
 * host, then runs the JS calls of the calls file on the simulated watch that the watch file feeds.
 *
 *   mvn -B -q test -Dtest=NativeCoreStart -Dcalls=CALLS_FILE -Dwatch=WATCH_FILE
 *
 * Calls file, one line each: `METHOD [json array of its arguments]`, `watch EVENT {json}`,
 * `wait MS`. Prints `METHOD resolve <json>`, `METHOD reject <code> <message>`, `event <name> <json>`.
 */
package br.com.zalranix.libs.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.uimanager.ViewManager;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import watch.SimulatedWatch;

@RunWith(RobolectricTestRunner.class)
public class NativeCoreStart {
    private static Handler nativeModules;

    @Test
    public void start() throws Exception {
        String calls = System.getProperty("calls");
        if (calls == null) throw new IllegalArgumentException("no calls file: -Dcalls=FILE");
        String watchFile = System.getProperty("watch");
        SimulatedWatch.load(watchFile == null ? "{}" : new String(Files.readAllBytes(Paths.get(watchFile))));

        Application app = RuntimeEnvironment.getApplication();
        HandlerThread thread = new HandlerThread("mqt_native_modules");
        thread.start();
        nativeModules = new Handler(thread.getLooper());
        grantRequestedPermissions(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // What androidx.work's manifest entry does when an app starts (this library has no manifest merge).
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        ReactApplicationContext context = new ReactApplicationContext(app);
        NativeCorePackage corePackage = new NativeCorePackage();
        NativeModule module = corePackage.getModule("NativeCore", context);
        List<ViewManager<?, ?>> viewManagers = corePackage.createViewManagers(context);
        StringBuilder names = new StringBuilder();
        for (ViewManager<?, ?> manager : viewManagers) names.append(' ').append(manager.getName());
        System.out.println("started " + module.getName() + ", view managers:" + names);
        ((BaseJavaModule) module).setEventEmitterCallback(args ->
                System.out.println("event " + args[0] + " " + json(args.length > 1 ? args[1] : null)));

        // Android's part: the service is created, started and handed to whoever binds it.
        ServiceController<TechnosForegroundService> service =
                Robolectric.buildService(TechnosForegroundService.class).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TechnosForegroundService.class),
                service.get().onBind(new Intent(app, TechnosForegroundService.class)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
        idle(100);

        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                run(module, line);
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("bad line: " + line + " (" + cause + ")");
            }
        }
        idle(100);
    }

    private static void run(NativeModule module, String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1].trim() : "";
        if (parts[0].equals("wait")) {
            idle(Long.parseLong(rest));
            return;
        }
        if (parts[0].equals("watch")) {
            String[] event = rest.split("\\s+", 2);
            SimulatedWatch.fire(event[0], new JSONObject(event.length > 1 ? event[1] : "{}"));
            idle(10);
            return;
        }
        String name = parts[0];
        JSONArray args = new JSONArray(rest.isEmpty() ? "[]" : rest);
        Method method = null;
        for (Class<?> c = module.getClass(); c != null && method == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(ReactMethod.class)) method = m;
            }
        }
        if (method == null) throw new IllegalArgumentException("unknown method " + name);
        Class<?>[] types = method.getParameterTypes();
        boolean withPromise = types.length > 0 && types[types.length - 1] == Promise.class;
        int expected = types.length - (withPromise ? 1 : 0);
        if (args.length() != expected) {
            throw new IllegalArgumentException(name + " takes " + expected + " arguments, got " + args.length());
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < expected; i++) values[i] = fromJson(args.isNull(i) ? null : args.get(i), types[i]);
        if (withPromise) {
            values[expected] = new PromiseImpl(
                    r -> System.out.println(name + " resolve " + json(r.length > 0 ? r[0] : null)),
                    r -> {
                        ReadableMap error = (ReadableMap) r[0];
                        System.out.println(name + " reject " + error.getString("code") + " " + error.getString("message"));
                    });
        }
        // React Native calls module methods on its own native-modules thread (a looper), not the main one.
        Method target = method;
        FutureTask<Object> call = new FutureTask<>(() -> target.invoke(module, values));
        nativeModules.post(call);
        while (!call.isDone()) idle(10);
        try {
            call.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** Lets the main looper and background work run for the given milliseconds. */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantRequestedPermissions(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** A JSON value as JS hands it to a method of the given parameter type. */
    private static Object fromJson(Object value, Class<?> type) throws Exception {
        if (value == null) return null;
        if (type == ReadableMap.class) return toBridge(value, true);
        if (type == ReadableArray.class) return toBridge(value, false);
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == boolean.class || type == Boolean.class) return value;
        if (type == String.class) return value.toString();
        throw new IllegalArgumentException("no JS value for " + type.getSimpleName());
    }

    private static Object toBridge(Object value, boolean map) throws Exception {
        List<Object> one = new ArrayList<>();
        one.add(toJava(value));
        WritableArray holder = Arguments.makeNativeArray(one);
        return map ? holder.getMap(0) : holder.getArray(0);
    }

    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject o = (JSONObject) value;
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, o.isNull(key) ? null : toJava(o.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) list.add(a.isNull(i) ? null : toJava(a.get(i)));
            return list;
        }
        return value;
    }

    private static String json(Object value) {
        if (value instanceof ReadableMap) value = ((ReadableMap) value).toHashMap();
        if (value instanceof ReadableArray) value = ((ReadableArray) value).toArrayList();
        return value == null ? "null" : String.valueOf(JSONObject.wrap(value));
    }
}
