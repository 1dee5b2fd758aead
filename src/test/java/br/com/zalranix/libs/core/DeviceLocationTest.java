/*
 * Robolectric tests of how watch locations are stored and listed. The first test asks
 * DeviceLocationRepository to save a watch's location and then delivers a simulated GPS fix. It
 * then reads the database from a worker thread, polling until the entry appears. The second test
 * marks a watch as connected through Shared's static fields and hands LastDeviceLocationCallback a
 * fix directly. It checks that the fix replaces that watch's stored entry, which then comes last
 * and is flagged as current.
 */
package br.com.zalranix.libs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData;
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DeviceLocationTest {

    /**
     * Builds a GPS-provider Location with the given coordinates, stamped with the current
     * wall-clock time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** What getLastDeviceLocation resolves when the watch is not connected (read off the main thread, as RN calls it). */
    private static ReadableArray readBack(DeviceLocationRepository repository) throws Exception {
        // Uses a new single-thread executor on every call. get() blocks until the read finishes
        // and rethrows any failure.
        return Executors.newSingleThreadExecutor().submit(() ->
                repository.formatDeviceLocations(repository.getLastLocationDeviceList(), "")).get();
    }

    /** A vendor stores the watch's location when it disconnects; JS reads it back. */
    @Test
    public void locationStoredOnDisconnectIsReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and GPS is enabled, so the fix simulated below is
        // delivered to the save.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // DataStorage is initialised with the application before the repository is created or
        // used.
        DataStorage.getInstance().init(app);
        DeviceLocationRepository repository = new DeviceLocationRepository();

        // The save is requested before any fix exists. The fix arrives afterwards, when the main
        // looper is idled.
        repository.saveLastDeviceLocation(app, "Mormaii Life", "BB:02");
        shadowOf(locationManager).simulateLocation(fix(-22.9, -43.2));
        shadowOf(Looper.getMainLooper()).idle();

        ReadableArray devices = readBack(repository);
        // Storing may finish later on another thread, so the read is retried up to 50 times, 20 ms
        // apart, which is about one second at most, before the size is asserted.
        for (int i = 0; i < 50 && devices.size() == 0; i++) {
            Thread.sleep(20);
            devices = readBack(repository);
        }
        assertEquals(1, devices.size());
        ReadableMap device = devices.getMap(0);
        assertEquals("BB:02", device.getString("macAddress"));
        assertEquals("Mormaii Life", device.getString("name"));
        // A delta of 0.0 demands exactly the coordinates of the simulated fix.
        assertEquals(-22.9, device.getDouble("latitude"), 0.0);
        assertEquals(-43.2, device.getDouble("longitude"), 0.0);
    }

    /** With the watch connected, the current fix replaces the paired watch's stored entry. */
    @Test
    public void currentFixReplacesThePairedWatchEntry() {
        List<DeviceLocationData> stored = new ArrayList<>();
        for (String mac : new String[]{"AA:01", "BB:02"}) {
            DeviceLocationData data = new DeviceLocationData();
            data.mac = mac;
            data.latitude = -23.0;
            data.longitude = -46.6;
            stored.add(data);
        }
        // Shared holds the connected watch as static state. Setting it makes AA:01 the current
        // device and gives the callback the model name for that entry.
        Shared.lastMacAddress = "AA:01";
        Shared.lastPairedModel = "Technos Max";
        // A one-slot array lets the promise lambdas store what they receive. Resolve and reject
        // both write args[0], so the cast below fails if the callback rejected.
        Object[] result = new Object[1];
        TechnosForegroundService service = Robolectric.buildService(TechnosForegroundService.class).get();

        // The callback is driven directly with a fix, without going through LocationManager.
        new LastDeviceLocationCallback(service, stored, new DeviceLocationRepository(),
                new PromiseImpl(args -> result[0] = args[0], args -> result[0] = args[0]))
                .onCurrentLocation(fix(-23.5, -46.7));

        ReadableArray devices = (ReadableArray) result[0];
        // Both entries remain: BB:02 first and unchanged, then AA:01 rebuilt from the fix and
        // carrying the paired model's name.
        assertEquals(2, devices.size());
        assertEquals("BB:02", devices.getMap(0).getString("macAddress"));
        assertFalse(devices.getMap(0).getBoolean("isCurrentDevice"));
        ReadableMap current = devices.getMap(1);
        assertEquals("AA:01", current.getString("macAddress"));
        assertTrue(current.getBoolean("isCurrentDevice"));
        assertEquals(-23.5, current.getDouble("latitude"), 0.0);
        assertEquals("Technos Max", current.getString("name"));
    }
}
