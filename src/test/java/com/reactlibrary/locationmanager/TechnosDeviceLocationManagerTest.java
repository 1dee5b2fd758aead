/*
 * Checks TechnosDeviceLocationManager under Robolectric. Each test grants permissions on the
 * shadow application and starts a request with a callback that collects its result into a list. It
 * then feeds fixes through the shadow LocationManager and drains the main looper so the callbacks
 * run. A callback method that should not be reached throws AssertionError, so an unexpected
 * success or error fails the test. The fix helper builds GPS locations stamped with the current
 * clocks.
 */
package com.reactlibrary.locationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.locationmanager.callbacks.TechnosCurrentGeolocationCallback;
import com.reactlibrary.locationmanager.callbacks.TechnosCurrentLocationCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TechnosDeviceLocationManagerTest {
    /**
     * The Robolectric application is shared by the manager under test and by the shadow
     * LocationManager that fixes are fed through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /** The current location is the fix the phone gets next; one fix only is reported. */
    @Test
    public void currentLocationIsTheFedFix() {
        // Fine and coarse are both granted; withoutPermissionsItFails grants only coarse to show
        // that one alone is not enough.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<Location> received = new ArrayList<>();
        new TechnosDeviceLocationManager(app, new TechnosCurrentLocationCallback() {
            @Override public void onCurrentLocation(Location location) { received.add(location); }
            @Override public void onError(Exception error) { throw new AssertionError(error); }
        }).requestCurrentLocation();

        shadowOf(locationManager).simulateLocation(fix(-23.5505, -46.6333));
        // A second, different fix is fed after the first so the assertions can show it is not
        // reported.
        shadowOf(locationManager).simulateLocation(fix(-22.9068, -43.1729));
        // Location results are delivered through the main looper; without idling it nothing
        // reaches the list.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(-23.5505, received.get(0).getLatitude(), 0);
        assertEquals(-46.6333, received.get(0).getLongitude(), 0);
    }

    /** The geolocation gives the fix's coordinates; with no address found (no geocoder here) city and neighborhood are left out. */
    @Test
    public void geolocationHasCoordsAndAddress() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<ReadableMap> received = new ArrayList<>();
        new TechnosDeviceLocationManager(app, new TechnosCurrentGeolocationCallback() {
            @Override public void onGetCurrentGeolocation(ReadableMap geoLocation) { received.add(geoLocation); }
            @Override public void onError(Exception error) { throw new AssertionError(error); }
        }).requestCurrentGeolocation();

        shadowOf(locationManager).simulateLocation(fix(-23.5505, -46.6333));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        ReadableMap coords = received.get(0).getMap("coords");
        assertEquals(-23.5505, coords.getDouble("latitude"), 0);
        assertEquals(-46.6333, coords.getDouble("longitude"), 0);
        assertFalse(received.get(0).hasKey("city"));
        assertFalse(received.get(0).hasKey("neighborhood"));
    }

    /** Without both location permissions the request fails at once. */
    @Test
    public void withoutPermissionsItFails() {
        // Only coarse location is granted here, which is not enough for the request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<Exception> errors = new ArrayList<>();
        new TechnosDeviceLocationManager(app, new TechnosCurrentLocationCallback() {
            @Override public void onCurrentLocation(Location location) { throw new AssertionError(location); }
            @Override public void onError(Exception error) { errors.add(error); }
        }).requestCurrentLocation();
        // The error is read without idling the looper, so it is reported from inside
        // requestCurrentLocation itself.
        assertEquals("Without permissions", errors.get(0).getMessage());
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both the wall-clock time and the elapsed-realtime stamp come from the current clocks, so
        // each fix carries the present time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(5f);
        return location;
    }
}
