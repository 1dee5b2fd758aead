package com.galtavex.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.SDKServiceManager;
import com.reactlibrary.events.EventData;
import com.reactlibrary.events.EventSafetyManager;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import watch.SimulatedWatch;

/**
 * The UTE jobs through UTEService as SDKServiceManager.initUTESDK joins it, on the simulated watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UTEServiceTest.ProfilesStayShadow.class)
public class UTEServiceTest {
    private static final String MAC = "C1:D2:E3:F4:A5:01";
    /** EventData's callbacks in its constructor's order (NativeCoreSpec's emit methods). */
    private static final String[] EVENTS = {"ScannedDevice", "ConnectStateChanged", "HeartRate", "Pedometer", "Calories",
            "Distance", "Time", "OpenCameraMode", "TakeAPicture", "UpdateFirmwareProgressChange", "UpdateFirmwareSuccess",
            "UpdateFirmwareFail", "FirmwareStatusV2", "ActivityStartedV2", "ActivityError", "ActivitySync", "ActivityCompletedV2",
            "ActivityCompletedV2Less60Seconds", "HistoryActivityV2", "HistoryActivityMonitor", "HistoryCalorie", "HistoryPedometer",
            "HistoryHeartRate", "HistoryStress", "TodayResumeStress", "HistorySleep", "HistoryBodyEnergy", "HistorySpo2",
            "FirmwareInfo", "BatteryStatus", "AutomaticActivity", "AutomaticNotDisturb", "FindPhone", "BloodPressure",
            "ActivityStatusV2", "SyncStarted", "SyncProgress", "SyncFinished", "FaceInfo", "ActivityUpdateV2",
            "ActivityRealTimeSpeed", "AgpsUpdateSuccess", "AgpsUpdateFail", "AgpsUpdateStart", "AgpsUpdateProgress",
            "AgpsUpdateUserSuccess", "HistoryReminders", "DeviceRequestedCameraMode", "SportParameters",
            "RunningPlanActivityError", "RunningPlanActivityStarted", "RunningPlanActivityCompleted", "RunningPlanActionStatus",
            "RunningPlanActivityUpdate", "NotificationV2Status", "HitGoal"};

    private static final String READINGS = "{\"devices\":[{\"name\":\"TSports_Call-7A01\",\"mac\":\"" + MAC + "\",\"rssi\":-61},"
            + "{\"name\":\"Other Band\",\"mac\":\"C1:D2:E3:F4:A5:02\",\"rssi\":-70}],"
            + "\"battery\":{\"level\":64,\"charging\":true},\"firmware\":{\"version\":\"V1.0.12345\"},"
            + "\"watchFaces\":{\"faces\":[{\"id\":\"101\",\"type\":1},{\"id\":\"102\",\"type\":0},{\"id\":\"900\",\"type\":32}],"
            + "\"galleryMax\":2,\"screenType\":1,\"imageMax\":3,\"positionIndex\":2}}";

    private final List<String> names = new ArrayList<>();
    private final List<ReadableMap> payloads = new ArrayList<>();
    private Application app;
    private UTEService ute;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's start initializes WorkManager (manifest merge would have); here with an in-memory database.
        Configuration config = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).setDefaultProcessName(app.getPackageName()).build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        EventSafetyManager.INSTANCE.setEventData(recorder(new ReactApplicationContext(app)));
        SimulatedWatch.load(READINGS);
        // What the user grants and the phone has: Bluetooth on, its permissions, the headset and A2DP profiles.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, Shadow.newInstanceOf(BluetoothHeadset.class));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        // Android's part: it creates the foreground service and binds it.
        TechnosForegroundService service = Robolectric.setupService(TechnosForegroundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TechnosForegroundService.class), service.onBind(null));
        TechnosForegroundServiceManager.startCoreForegroundService(service);
        RecordingPromise init = new RecordingPromise();
        SDKServiceManager.INSTANCE.initUTESDK(init);
        assertTrue(init.resolved);
        ute = (UTEService) service.getCurrentSdk();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (ute.isConnected(MAC)) {
            ute.forceUnbind();
            Thread.sleep(2100); // its BLE disconnect runs 2 s later
        }
        idle();
        EventSafetyManager.INSTANCE.clearEventData();
    }

    @Test
    public void scanReportsOnlyTheModelsOfThisService() {
        ute.scan();
        idle();
        assertEquals(1, count("ScannedDevice"));
        assertEquals(MAC, last("ScannedDevice").getString("deviceId"));
        assertEquals("Sports Call", last("ScannedDevice").getString("name"));
    }

    @Test
    public void pairConnectsAndSetsTheWatchUp() {
        pair();
        assertEquals(2, last("ConnectStateChanged").getInt("state"));
        assertTrue(ute.isConnected(MAC));
        assertNotNull(SimulatedWatch.kept("timeClock"));
        assertEquals(Boolean.TRUE, SimulatedWatch.kept("findPhoneSwitch"));
    }

    private void pair() {
        ute.pairDevice(MAC, "Sports Call");
        idle();
    }

    private void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JS promise: what it was settled with. */
    private static final class RecordingPromise implements Promise {
        boolean resolved;
        Object value;
        String rejected;

        public void resolve(Object value) {
            resolved = true;
            this.value = value;
        }

        public void reject(String code, String message) {
            rejected = code + ": " + message;
        }

        public void reject(String code, Throwable throwable) {
            rejected = code + ": " + throwable;
        }

        public void reject(String code, String message, Throwable throwable) {
            rejected = code + ": " + message;
        }

        public void reject(Throwable throwable) {
            rejected = String.valueOf(throwable);
        }
    }

    private int count(String event) {
        int n = 0;
        for (String name : names) if (name.equals(event)) n++;
        return n;
    }

    private ReadableMap last(String event) {
        for (int i = names.size() - 1; i >= 0; i--) if (names.get(i).equals(event)) return payloads.get(i);
        throw new AssertionError("no " + event + " in " + names);
    }

    private ReadableMap await(String event) {
        for (int i = 0; i < 100 && count(event) == 0; i++) idle();
        return last(event);
    }

    private static String text(ReadableMap map) {
        return String.valueOf(map.toHashMap());
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Android keeps serving a profile after an app closes its proxy; Robolectric's adapter drops it. */
    @Implements(BluetoothAdapter.class)
    public static class ProfilesStayShadow extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected void closeProfileProxy(int profile, BluetoothProfile proxy) {
        }
    }

    private EventData recorder(ReactApplicationContext react) throws Exception {
        Constructor<?> constructor = EventData.class.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length - 1; i++) {
            String name = EVENTS[i];
            args[i] = (Function1<ReadableMap, Unit>) payload -> {
                names.add(name);
                payloads.add(payload);
                return Unit.INSTANCE;
            };
        }
        args[args.length - 1] = react;
        return (EventData) constructor.newInstance(args);
    }
}
