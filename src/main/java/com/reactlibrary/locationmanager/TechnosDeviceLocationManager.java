/*
 * Gets a single device location from the fused location provider and hands it to one of two
 * callback interfaces. Each constructor stores the shared client and context plus only its own
 * callback, and each request method calls only its own callback field. requestCurrentLocation
 * registers this object for updates and takes the first fix in onLocationResult.
 * requestCurrentGeolocation asks for one high-accuracy fix and turns it into a React map, adding
 * city and neighborhood from reverse geocoding when available. The static helpers reverse-geocode
 * a location to its first matching address.
 */
package com.reactlibrary.locationmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationToken;
import com.reactlibrary.locationmanager.callbacks.TechnosCurrentGeolocationCallback;
import com.reactlibrary.locationmanager.callbacks.TechnosCurrentLocationCallback;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Extending LocationCallback lets the instance register itself as the update listener, so results
 * arrive in onLocationResult below.
 */
public class TechnosDeviceLocationManager extends LocationCallback {

    private FusedLocationProviderClient client;
    private Context context;

    private TechnosCurrentLocationCallback callbacks;
    private TechnosCurrentGeolocationCallback geolocationCallback;

    /**
     * Shared by both constructors; the stored context is later used for the permission check and
     * for building the Geocoder.
     */
    private void initClient(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context);
        this.context = context;
    }

    public TechnosDeviceLocationManager(Context context, TechnosCurrentLocationCallback callback) {
        initClient(context);

        this.callbacks = callback;
    }

    public TechnosDeviceLocationManager(Context context, TechnosCurrentGeolocationCallback callback) {
        initClient(context);

        this.geolocationCallback = callback;
    }

    /**
     * Permission failures are reported through onError and nothing is requested; otherwise the
     * result comes back asynchronously in onLocationResult.
     */
    public void requestCurrentLocation() {
        if (isWithoutLocationPermission()) {
            callbacks.onError(new Exception("Without permissions"));
            return;
        }

        LocationRequest locationRequest = LocationRequest.create();
        // Passing the main looper makes onLocationResult run on the main thread.
        client.requestLocationUpdates(locationRequest, this, Looper.getMainLooper());
    }

    public void requestCurrentGeolocation() {
        if (isWithoutLocationPermission()) {
            geolocationCallback.onError(new Exception("Without location permissions"));
            return;
        }

        CancellationToken token = null;
        // A null token means this request cannot be cancelled once issued.
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, token)
            .addOnSuccessListener((Location location) -> {
                // getCurrentLocation can succeed with no fix available; that case goes to onError
                // instead of producing an empty map.
                if (location == null) {
                    geolocationCallback.onError(new Exception("Received null location"));
                    return;
                }

                // The resulting map looks like {coords: {latitude, longitude}, city,
                // neighborhood}, e.g. a fix at 40.4, -3.7 gives coords {latitude: 40.4, longitude:
                // -3.7}.
                WritableMap coords = Arguments.createMap();
                coords.putDouble("latitude", location.getLatitude());
                coords.putDouble("longitude", location.getLongitude());

                WritableMap geoloc = Arguments.createMap();
                geoloc.putMap("coords", coords);

                // When geocoding finds nothing or fails, the city and neighborhood keys are left
                // out entirely rather than set to empty strings; city is filled from the admin
                // area.
                Address address = getAddressFromLocation(context, location);
                if (address != null) {
                    geoloc.putString("city", address.getAdminArea());
                    geoloc.putString("neighborhood", address.getSubLocality());
                }

                geolocationCallback.onGetCurrentGeolocation(geoloc);
            })
            .addOnFailureListener((Exception e) -> {
                geolocationCallback.onError(e);
            });
    }

    /**
     * Forwards only the newest location of the batch, then unregisters, so the callback receives
     * one location per requestCurrentLocation call.
     */
    @Override
    public void onLocationResult(@NonNull LocationResult locationResult) {
        callbacks.onCurrentLocation(locationResult.getLastLocation());
        client.removeLocationUpdates(this);
    }

    // --------------------------
    // Utils

    public static String[] getPrettyAddress(Context context, Location location) {
        // Returns {first address line, admin area}, or {"", ""} when no address can be found, so
        // callers always get two elements.
        Address address = getAddressFromLocation(context, location);
        if (address == null) return new String[] { "", "" };

        return new String[] {
                address.getAddressLine(0),
                address.getAdminArea()
        };
    }

    /**
     * Asks for at most one result and turns an empty list, a null list or an IOException into
     * null; the lookup runs on the caller's thread.
     */
    private static Address getAddressFromLocation(Context context, Location location) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) return null;
            return addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * True if either fine or coarse location is missing, so both must be granted before a request
     * is made.
     */
    private boolean isWithoutLocationPermission() {
        return ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }
}
