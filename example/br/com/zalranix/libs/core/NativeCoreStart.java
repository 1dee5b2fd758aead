/*
 * The start: plays React Native's part under Robolectric (React Native's host can't run here), and
 * Android's part where Robolectric leaves out what a phone does by itself. It creates the
 * application and a ReactApplicationContext, gets "NativeCore" and the view managers from
 * NativeCorePackage, prints every event the module emits, grants what a user would grant, gives
 * the phone what a phone has (mounted storage, a default ringtone, a locked screen), creates and
 * binds TechnosForegroundService, connects the notification listener, resumes the host, then runs
 * the JS calls of the calls file on the simulated watch that the watch file feeds. Every service
 * and screen of the app that is started runs, as Android runs them; the app's own notifications
 * reach its listener too; the three native views are created and given props as React Native does.
 *
 *   mvn -B -q test -Dtest=NativeCoreStart -Dcalls=CALLS_FILE -Dwatch=WATCH_FILE
 *
 * Calls file, one line each: `METHOD [json array of its arguments]`, `watch EVENT {json}`,
 * `phone EVENT {json}` (notification, call, location, app, music), `view NAME TAG {props}`,
 * `props TAG {props}`, `show TAG`, `wait MS`. Prints `METHOD resolve <json>`, `METHOD reject <code> <message>`,
 * `event <name> <json>`, what the watch is sent, `watch got <key> <json>`, and what a view shows, `view TAG shows ...`.
 */
package br.com.zalranix.libs.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadata;
import android.media.RingtoneManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.notificationmanager.NotificationListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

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
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import watch.SimulatedWatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCoreStart.PhoneTelephony.class, NativeCoreStart.PhoneNotifications.class})
public class NativeCoreStart {
    private static Handler nativeModules;
    private static ReactApplicationContext context;
    private static Activity host;
    /** The view managers by JS name, and the views React Native created, by tag. */
    private static final Map<String, ViewManager<?, ?>> viewManagers = new HashMap<>();
    private static final Map<Integer, View> views = new HashMap<>();
    private static final Map<Integer, ViewManager<?, ?>> managerOfView = new HashMap<>();
    /** The app's services and screens that run, by class name, as Android keeps them. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final Map<String, ActivityController<? extends Activity>> screens = new HashMap<>();
    private static final Map<String, MediaController> songs = new HashMap<>();
    private static NotificationListener notificationListener;
    private static int startId = 1;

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
        // What a phone has: mounted storage, a default ringtone, a screen locked in a pocket; and what
        // its user allows: drawing over other apps, notification access for the app's listener.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri ringtone = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 1);
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ringtone);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // What androidx.work's manifest entry does when an app starts (this library has no manifest merge).
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        context = new ReactApplicationContext(app);
        NativeCorePackage corePackage = new NativeCorePackage();
        NativeModule module = corePackage.getModule("NativeCore", context);
        StringBuilder names = new StringBuilder();
        for (ViewManager<?, ?> manager : corePackage.createViewManagers(context)) {
            names.append(' ').append(manager.getName());
            viewManagers.put(manager.getName(), manager);
        }
        System.out.println("started " + module.getName() + ", view managers:" + names);
        ((BaseJavaModule) module).setEventEmitterCallback(args ->
                System.out.println("event " + args[0] + " " + json(args.length > 1 ? args[1] : null)));
        SimulatedWatch.sent = (key, value) -> System.out.println("watch got " + key + " " + shown(value));

        // Android's part: the service is created, started and handed to whoever binds it.
        ServiceController<TechnosForegroundService> service =
                Robolectric.buildService(TechnosForegroundService.class).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TechnosForegroundService.class),
                service.get().onBind(new Intent(app, TechnosForegroundService.class)));
        services.put(TechnosForegroundService.class.getName(), service);
        // Notification access is on, so Android binds the app's listener and connects it.
        // A listener hears what is posted once it is connected, the app's own notifications too.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        notificationListener = listener;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(host);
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
        if (parts[0].equals("view") || parts[0].equals("props") || parts[0].equals("show")) {
            view(parts[0], rest);
            idle(10);
            return;
        }
        if (parts[0].equals("watch") || parts[0].equals("phone")) {
            String[] event = rest.split("\\s+", 2);
            JSONObject data = new JSONObject(event.length > 1 ? event[1] : "{}");
            if (parts[0].equals("watch")) SimulatedWatch.fire(event[0], data);
            else phone(event[0], data);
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
    private static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            runStarted();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Android's part that Robolectric only records: each service of the app that is started is
     * created once and handed every start intent; each screen of the app that is started opens, or
     * gets the intent when it is open. Intents for other apps are left to them.
     */
    @SuppressWarnings("unchecked")
    private static void runStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<?> type = ownClass(intent);
            if (type == null) continue;
            ServiceController<? extends Service> service = services.get(type.getName());
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) type, intent).create();
                services.put(type.getName(), service);
            }
            service.withIntent(intent).startCommand(0, startId++);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            Class<?> type = ownClass(intent);
            if (type == null) continue;
            ActivityController<? extends Activity> screen = screens.get(type.getName());
            if (screen != null && !screen.get().isFinishing()) {
                screen.newIntent(intent);
            } else {
                screen = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
                screens.put(type.getName(), screen);
                // The user answers the screen's permission request as they answered the app's.
                ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
                if (asked == null) continue;
                int[] results = new int[asked.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
                screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
        }
    }

    private static Class<?> ownClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) return null;
        try {
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The phone acts as Android delivers it: another app's notification, the call state, a location fix, an installed app, a song. */
    private static void phone(String event, JSONObject data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = data.optString("package");
        switch (event) {
            case "notification":
                Notification notification = new Notification.Builder(app, "phone")
                        .setContentTitle(data.optString("title")).setContentText(data.optString("text"))
                        .setCategory(data.optString("category", null)).build();
                notificationListener.onNotificationPosted(new StatusBarNotification(pkg, pkg, startId++, null,
                        0, 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis()));
                break;
            case "call":
                String state = data.optString("state");
                ((ShadowTelephonyManager) shadowOf(app.getSystemService(TelephonyManager.class))).setCallState(
                        state.equals("ringing") ? TelephonyManager.CALL_STATE_RINGING
                                : state.equals("offhook") ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE,
                        data.optString("number", null));
                break;
            case "location":
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(data.getDouble("latitude"));
                fix.setLongitude(data.getDouble("longitude"));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
                break;
            case "app":
                PackageInfo info = new PackageInfo();
                info.packageName = pkg;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = pkg;
                info.applicationInfo.nonLocalizedLabel = data.optString("label");
                shadowOf(app.getPackageManager()).installPackage(info);
                ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
                shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
                break;
            case "music":
                MediaMetadata song = new MediaMetadata.Builder()
                        .putString(MediaMetadata.METADATA_KEY_TITLE, data.optString("title"))
                        .putString(MediaMetadata.METADATA_KEY_ARTIST, data.optString("artist")).build();
                PlaybackState playback = new PlaybackState.Builder()
                        .setState(data.optBoolean("playing", true) ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, 0, 1).build();
                MediaController player = songs.get(pkg);
                if (player == null) {
                    player = new MediaController(app, new MediaSession(app, pkg).getSessionToken());
                    shadowOf(player).setPackageName(pkg);
                    shadowOf(player).setMetadata(song);
                    shadowOf(player).setPlaybackState(playback);
                    songs.put(pkg, player);
                    shadowOf(app.getSystemService(MediaSessionManager.class)).addController(player);
                } else {
                    shadowOf(player).executeOnMetadataChanged(song);
                    shadowOf(player).executeOnPlaybackStateChanged(playback);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown phone event " + event);
        }
    }

    /**
     * React Native's part for the native views, on the main thread: `view NAME TAG {props}` creates
     * the view through its manager and adds it to the open screen, `props TAG {props}` applies
     * changed props, `show TAG` prints what the view shows.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void view(String command, String rest) throws Exception {
        String[] args = rest.split("\\s+", command.equals("view") ? 3 : 2);
        if (command.equals("view")) {
            ViewManager manager = viewManagers.get(args[0]);
            if (manager == null) throw new IllegalArgumentException("unknown view " + args[0]);
            int tag = Integer.parseInt(args[1]);
            ReadableMap props = args.length > 2 ? (ReadableMap) toBridge(new JSONObject(args[2]), true) : null;
            View view = manager.createView(tag, new ThemedReactContext(context, host), props);
            host.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.put(tag, view);
            managerOfView.put(tag, manager);
            return;
        }
        View view = views.get(Integer.parseInt(args[0]));
        if (view == null) throw new IllegalArgumentException("no view " + args[0]);
        if (command.equals("props")) {
            ((ViewManager) managerOfView.get(Integer.parseInt(args[0]))).updateProperties(view, (ReadableMap) toBridge(new JSONObject(args[1]), true));
            return;
        }
        if (view instanceof TextView) {
            System.out.println("view " + args[0] + " shows " + JSONObject.quote(((TextView) view).getText().toString()));
            return;
        }
        MapView map = null;
        for (ViewGroup group = (ViewGroup) view; map == null && group.getChildCount() > 0; ) {
            View child = group.getChildAt(0);
            if (child instanceof MapView) map = (MapView) child;
            else if (child instanceof ViewGroup) group = (ViewGroup) child;
            else break;
        }
        if (map == null) throw new IllegalArgumentException("view " + args[0] + " shows no text or map");
        map.getMapAsync(googleMap -> {
            try {
                JSONArray markers = new JSONArray();
                for (Marker marker : googleMap.getMarkers()) {
                    JSONObject shown = new JSONObject().put("at", point(marker.getPosition())).putOpt("title", marker.getTitle());
                    if (marker.getIcon() != null && marker.getIcon().resourceId != 0) {
                        shown.put("icon", host.getResources().getResourceEntryName(marker.getIcon().resourceId));
                    }
                    markers.put(shown);
                }
                JSONArray route = new JSONArray();
                for (Polyline line : googleMap.getPolylines()) {
                    JSONArray points = new JSONArray();
                    for (LatLng each : line.getPoints()) points.put(point(each));
                    route.put(new JSONObject().put("points", points).put("color", String.format("#%08X", line.getColor())));
                }
                System.out.println("view " + args[0] + " shows markers " + markers + " route " + route
                        + " camera " + point(googleMap.getCameraPosition().target));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        idle(10);
    }

    private static JSONArray point(LatLng at) throws Exception {
        return new JSONArray().put(at.latitude).put(at.longitude);
    }

    /** Android hands a telephony callback the current call state later, through its executor, not while it registers. */
    @Implements(TelephonyManager.class)
    public static class PhoneTelephony extends ShadowTelephonyManager {
        @Override
        @Implementation(minSdk = Build.VERSION_CODES.S)
        public void registerTelephonyCallback(Executor executor, @ClassName("android.telephony.TelephonyCallback") Object callback) {
            executor.execute(() -> super.registerTelephonyCallback(executor, callback));
        }
    }

    /**
     * Android hands each notification that the app posts or cancels, as it does every app's, to the
     * connected notification listener, on the listener's main thread.
     */
    @Implements(NotificationManager.class)
    public static class PhoneNotifications extends ShadowNotificationManager {
        @Override
        @Implementation
        protected void notify(String tag, int id, Notification notification) {
            super.notify(tag, id, notification);
            hand(tag, id, notification, true);
        }

        @Override
        @Implementation
        protected void cancel(String tag, int id) {
            Notification posted = getNotification(tag, id);
            super.cancel(tag, id);
            if (posted != null) hand(tag, id, posted, false);
        }

        private static void hand(String tag, int id, Notification notification, boolean posted) {
            NotificationListener listener = notificationListener;
            if (listener == null) return;
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, tag, Process.myUid(), Process.myPid(), 0,
                    notification, Process.myUserHandle(), System.currentTimeMillis());
            new Handler(Looper.getMainLooper()).post(() -> {
                if (posted) listener.onNotificationPosted(sbn);
                else listener.onNotificationRemoved(sbn);
            });
        }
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

    /** What the watch got, as JSON where it can be read so. */
    private static String shown(Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) return value.toString();
        try {
            return new Gson().toJson(value);
        } catch (RuntimeException | StackOverflowError e) {
            return String.valueOf(value);
        }
    }

    private static String json(Object value) {
        if (value instanceof ReadableMap) value = ((ReadableMap) value).toHashMap();
        if (value instanceof ReadableArray) value = ((ReadableArray) value).toArrayList();
        return value == null ? "null" : String.valueOf(JSONObject.wrap(value));
    }
}
