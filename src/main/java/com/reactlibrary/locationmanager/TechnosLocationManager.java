/*
 * Runs continuous location tracking through one set of static state shared by the whole process.
 * init must come first: it stores the activity and client and builds the high-accuracy request
 * that the settings check, the start method and the one-shot lookup all reuse. registerCallbacks
 * sets the single listener that the settings check, start, stop and every update report to. Each
 * fix passes through the shared locationCallback, which attaches a GPS speed taken from the
 * current activity object and then notifies the listener, optionally emits a real-time speed event
 * and extends the map path. getCurrentLocation is a separate one-shot path that reports to a
 * caller-supplied LocationCallback.
 */
package com.reactlibrary.locationmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;
import com.reactlibrary.activityManager.TechnosActivityDataV2;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.locationmanager.callbacks.TechnosLocationCallback;
import com.reactlibrary.nativeviews.maps.GoogleMapView;
import com.reactlibrary.nativeviews.maps.GoogleMapViewInstanceManager;
import com.telnevio.bluetooth.activitymanagerv2.SMAActivityManagerV2;

import java.util.Collections;

public class TechnosLocationManager {

    private static final String TAG = TechnosLocationManager.class.getSimpleName();

    /**
     * Static fields are dereferenced without checks by most methods, so init and registerCallbacks
     * must run before them.
     */
    private static Activity androidActivity;
    private static TechnosLocationCallback callback;

    private static LocationRequest locationRequest;
    private static FusedLocationProviderClient client;

    /**
     * Held as Object and checked by type in locationCallback; only the two recognised activity
     * types supply a speed.
     */
    private static Object currentActivity;
    private static boolean sendRealTimeSpeedEvent;

    /**
     * Set when updates are requested or removed, not when a fix arrives.
     */
    public static boolean isRunning = false;

    public static void init(Activity androidActivity) {
        TechnosLocationManager.androidActivity = androidActivity;
        client = LocationServices.getFusedLocationProviderClient(androidActivity);

        // High accuracy with a 5000 ms desired interval, updates no closer than 3000 ms apart and
        // a 1000 ms maximum delivery delay; the first fix is not held back waiting for better
        // accuracy.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000)
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(3000)
            .setMaxUpdateDelayMillis(1000)
            .build();
    }

    /**
     * Also stores the activity object that locationCallback reads speed from.
     */
    public static void init(Activity androidActivity, Object currentActivity) {
        init(androidActivity);

        TechnosLocationManager.currentActivity = currentActivity;
    }

    public static void registerCallbacks(TechnosLocationCallback callback) {
        // Real-time speed events stay off with this overload.
        registerCallbacks(callback, false);
    }

    /**
     * Only one listener is held; a later call replaces the previous one.
     */
    public static void registerCallbacks(TechnosLocationCallback callback, boolean sendRealTimeSpeedEvent) {
        TechnosLocationManager.callback = callback;
        TechnosLocationManager.sendRealTimeSpeedEvent = sendRealTimeSpeedEvent;
    }

    /*
        Device Google Play service availability
    */
    public static int googlePlayServicesAvailable() {
        // Returns the raw ConnectionResult code; SUCCESS, SERVICE_MISSING,
        // SERVICE_VERSION_UPDATE_REQUIRED and SERVICE_DISABLED equal 0 to 3, matching
        // TechnosLocationCodes.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(androidActivity);

        // Every branch returns the same code; the switch only picks the log line, and unlisted
        // codes return without logging.
        switch(code) {
            case ConnectionResult.SUCCESS:
                break;
            case ConnectionResult.SERVICE_DISABLED:
                // Fall-through
            case ConnectionResult.SERVICE_MISSING:
                // Fall-through
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Log.i(TAG, "Google Play Services Unavailable");
                return code;
            default:
                return code;
        }

        Log.i(TAG, "Google Play Services available");
        return code;
    }

    /**
     * Checks the device location settings against the shared request; the outcome arrives later
     * through onConfigCreated or onConfigError.
     */
    public static void setLocationBehavior() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(androidActivity).checkLocationSettings(builder.build());

        task.addOnSuccessListener((LocationSettingsResponse response) -> {
            Log.d(TAG, "TechnosLocation has configured the location service correctly");
            callback.onConfigCreated();
        });
        task.addOnFailureListener((Exception e) -> {
            callback.onConfigError(e);
        });
    }

    /**
     * The lint warning is suppressed because permissions are checked by hand at the start of the
     * method.
     */
    @SuppressLint("MissingPermission")
    public static void startLocationRequests() {
        // Stops only when both fine and coarse are denied, so either one is enough to start; the
        // listener gets code 999.
        if (ActivityCompat.checkSelfPermission(androidActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(androidActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onError(TechnosLocationCodes.PERMISSIONS_NOT_GRANTED);
            return;
        }

        // Without init the client is null and the call does nothing, with no callback fired.
        if (client != null) {
            // Cleaning previous request
            client.removeLocationUpdates(locationCallback);

            client.requestLocationUpdates(locationRequest, locationCallback, null);
            // Marked running as soon as updates are requested, before any fix arrives.
            isRunning = true;

            callback.onLocationServiceStarted();
        }
    }

    public static void stopLocationRequests() {
        if (client != null) {
            client.removeLocationUpdates(locationCallback);
            isRunning = false;

            // The listener is told the service finished even if it was never started.
            callback.onLocationServiceFinished();
        }
    }

    /**
     * Uses the static client, so init must have run; the Activity scopes the success listener to
     * its lifecycle, and on missing permissions the given callback is never called.
     */
    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(Activity context, LocationCallback locationCallback) {
        // Check if permissions are granted
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Location permissions are not granted.");
            return;
        }

        // Get the last known location if available
        client.getLastLocation().addOnSuccessListener(context, location -> {
            if (location != null) {
                // Use the last known location
                LocationResult locationResult = LocationResult.create(Collections.singletonList(location));
                locationCallback.onLocationResult(locationResult);
            } else {
                // If no last known location is available, request location updates
                LocationCallback newLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(@NonNull LocationResult locationResult) {
                        // Stop location updates after receiving the first location
                        locationCallback.onLocationResult(locationResult);
                        // Removes itself after the first batch, so the caller gets exactly one
                        // live result; it reuses the shared request and its 5000 ms interval.
                        client.removeLocationUpdates(this);
                    }
                };

                // Request location updates
                client.requestLocationUpdates(locationRequest, newLocationCallback, null);
            }
        }).addOnFailureListener(e -> {
            // Failures are only logged; the caller's callback hears nothing.
            Log.e(TAG, "Failed to get location", e);
        });
    }

    /**
     * The single listener that start and stop register and remove; because it is static, repeated
     * starts reuse the same registration target.
     */
    static LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            if(locationResult != null) {
                Location rawLocation = locationResult.getLastLocation();
                TechnosLocationModel location;
                // Stays 0.0 when currentActivity is of an unrecognised type.
                double gpsSpeedKmH = 0.0;
                // currentActivity takes priority over SMAActivityManagerV2.currentActivity; when
                // both are null the fix is dropped, with no listener call, event or map update.
                if(currentActivity != null){
                    // Obtener velocidad desde currentActivity
                    if(currentActivity instanceof TechnosActivityDataV2){
                        gpsSpeedKmH = ((TechnosActivityDataV2) currentActivity).gpsSpeedKmH;
                        location = new TechnosLocationModel(rawLocation,gpsSpeedKmH);
                    } else if(currentActivity instanceof IDOActivityModelV2) {
                        gpsSpeedKmH = ((IDOActivityModelV2) currentActivity).gpsSpeedKmH;
                        location = new TechnosLocationModel(rawLocation,gpsSpeedKmH);
                    }else{
                        location = new TechnosLocationModel(rawLocation, gpsSpeedKmH);
                    }
                }else if(SMAActivityManagerV2.currentActivity != null){
                    // Actividad de SMA
                    gpsSpeedKmH = SMAActivityManagerV2.currentActivity.gpsSpeedKmH;
                    location = new TechnosLocationModel(rawLocation, gpsSpeedKmH);
                } else {
                    return;
                }

                // Emitir callback principal
                callback.onLocationUpdate(location);

                // Emitir evento real-time si está habilitado
                if(sendRealTimeSpeedEvent && rawLocation.hasSpeed()){
                    // Convertir de m/s a km/h
                    float realTimeSpeed = rawLocation.getSpeed() * 3.6f;
                    // For example 5 m/s becomes 18.0 km/h; fixes without a speed emit nothing even
                    // when the flag is on.
                    EventHandler.emitOnActivityRealTimeSpeed(realTimeSpeed);
                }

                // Update map path
                GoogleMapView googleMapView = GoogleMapViewInstanceManager.INSTANCE.getGoogleMapView();
                // The path is extended only while a map view instance is registered.
                if (googleMapView != null) {
                    googleMapView.addPolyline(location, true);
                }
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            // Availability changes are not passed on to the listener.
            super.onLocationAvailability(locationAvailability);
        }
    };

}
