/*
 * Tracks one workout at a time in the shared currentActivity model, merging watch readings with
 * phone GPS and pushing each change to JavaScript as an event. onStartActivity replaces the model,
 * stamps the start time, starts the on-screen timer and location requests, then emits a started
 * event. GPS fixes arrive through locationCallback and add to distance and speed.
 * onReceiveActivityUpdate takes the watch's heart rate, steps, calories and distance, recomputes
 * duration and pace, and emits an update. onStopActivity emits the final state, marks it stopped
 * and halts the timer and location.
 */
package com.telnevio.bluetooth.activitymanagerv2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bestmafen.smablelib.entity.SmaCyclingExtra2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.reactlibrary.Shared;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.locationmanager.TechnosLocationManager;
import com.reactlibrary.locationmanager.TechnosLocationModel;
import com.reactlibrary.locationmanager.callbacks.TechnosLocationCallback;
import com.reactlibrary.nativeviews.chronometer.Chronometer;
import com.telnevio.bluetooth.SMAService;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class SMAActivityManagerV2 {
    static String TAG = "SMAActivityManagerV2";
    public static SMAActivityModelV2 currentActivity = new SMAActivityModelV2();
    /**
     * Receives location service events; only config creation and location updates act on them.
     */
    private static final TechnosLocationCallback locationCallback = new TechnosLocationCallback() {
        @Override
        public void onError(int errorCode) {

        }

        @Override
        public void onLocationServiceStarted() {

        }

        @Override
        public void onLocationServiceFinished() {

        }

        @Override
        public void onConfigCreated() {
            // Location requests begin here, once a configuration exists, and not in
            // startLocationRequests below.
            TechnosLocationManager.startLocationRequests();
        }

        @Override
        public void onConfigError(Exception exception) {

        }

        @Override
        public void onLocationUpdate(TechnosLocationModel currentLocation) {
            if (currentActivity != null) {
                currentActivity.altitudeInMeters = currentLocation.getAltitude();
                // On the first fix lastLocation is null, so getGpsDistance adds 0 and only later
                // fixes grow the total.
                currentActivity.gpsDistanceInMeters += SMAActivityUtilsV2.getGpsDistance(currentLocation, currentActivity.lastLocation);
                // Speed uses secondsDuration, which only onReceiveActivityUpdate advances, so
                // speed stays 0 until the first watch update. For example, 500 m over 100 s is 5
                // m/s, which times 3.6 gives 18 km/h. The distance is truncated to whole meters
                // first.
                currentActivity.gpsSpeedKmH = SMAActivityUtilsV2.getSpeedInKmH((int) currentActivity.gpsDistanceInMeters, currentActivity.secondsDuration);
                currentActivity.lastLocation = currentLocation;
                currentActivity.locations.add(currentLocation);
            }

            Log.i(TAG,"Recebi essa localização: " + currentLocation.getLatitude());
        }
    };

    public static void onStartActivity(int activityType) {
        try {
            // The start is skipped when the model is null; it begins non-null and this class never
            // assigns null to it.
            if (currentActivity == null) return;

            // A fresh model drops the previous run's distance, locations and pace.
            currentActivity = new SMAActivityModelV2();
            SMAActivityEventManagerV2.init();
            currentActivity.technosType = activityType;
            currentActivity.locationEnabled = true;
            Calendar now = Calendar.getInstance();
            currentActivity.day = now.get(Calendar.DAY_OF_MONTH);
            // Calendar months count from 0, so January is stored as 1.
            currentActivity.month = now.get(Calendar.MONTH) + 1;
            currentActivity.year = now.get(Calendar.YEAR);
            currentActivity.hour = now.get(Calendar.HOUR_OF_DAY);
            currentActivity.minute = now.get(Calendar.MINUTE);
            currentActivity.second = now.get(Calendar.SECOND);
            currentActivity.startDate = now.getTime();
            currentActivity.status = SMAActivityStatusV2.STARTED;

            startChronometer();
            startLocationRequests();

            // This runs only if nothing above threw. On a failure the catch logs it and no started
            // event is sent.
            EventHandler.emitOnActivityStartedV2(SMAActivityEventManagerV2.formatEvent(currentActivity));
        } catch (Exception ex) {
            Log.e(TAG, "Erro ao iniciar a atividade: " + ex.getMessage());
        }
    }

    public static void onStopActivity() {
        if(currentActivity != null) {
            // The completed event is formatted before the status changes, so it still carries the
            // status held during the run.
            EventHandler.emitOnActivityCompletedV2(SMAActivityEventManagerV2.formatEvent(currentActivity));
            currentActivity.status = SMAActivityStatusV2.STOPPED;
        }

        stopChronometer();
        stopLocationRequests();
    }

    /**
     * The timer is started and stopped on the main thread, in the order asked, whose Looper runs its
     * ticks and the views they update.
     */
    private static void startChronometer() {
        new Handler(Looper.getMainLooper()).post(() -> Chronometer.startTimer(null, 0));
    }

    private static void stopChronometer() {
        // Posted to the main looper like the start, so a stop issued right after a start runs
        // after it.
        new Handler(Looper.getMainLooper()).post(() -> Chronometer.pauseTimer(null));
    }

    private static void startLocationRequests() {
        Activity activity = Shared.getActivity();

        // Without an Activity neither the location manager nor the error dialog can be set up, so
        // nothing starts.
        if (Shared.getActivity() == null) {
            Log.e(TAG,"Não é possível iniciar o serviço de localização. Activity está nula.");
            return;
        }

        TechnosLocationManager.init(activity);
        TechnosLocationManager.registerCallbacks(locationCallback);
        // Google Play services availability decides the path. Success configures location
        // behavior, three recoverable errors show Google's dialog, and any other code leaves
        // location off.
        int result = TechnosLocationManager.googlePlayServicesAvailable();

        switch (result) {
            case ConnectionResult.SUCCESS:
                TechnosLocationManager.setLocationBehavior();
                break;
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
                // requireNonNull throws if no dialog is returned, and because this is called from
                // onStartActivity, that skips the started event. The lambda only logs when the
                // user cancels.
                Objects.requireNonNull(GoogleApiAvailability.getInstance()
                        .getErrorDialog(activity, result, 0, (DialogInterface dialog) -> {
                            Log.e(TAG, "User cancelou a ação. Não é possível iniciar o serviço de localização");
                        })).show();
                break;
            default:
        }
    }

    public static void stopLocationRequests() {
        TechnosLocationManager.stopLocationRequests();
    }

    public static void onReceiveActivityUpdate(Integer heartRate,
                                               Integer steps,
                                               Integer calories,
                                               Float distanceInKm) {
        // Updates that arrive before the first start, while startDate is still null, are ignored.
        if (currentActivity.startDate != null) {
            if (heartRate != null) currentActivity.averageBpm = heartRate;
            if (steps != null) currentActivity.steps = steps;
            if (calories != null) currentActivity.calories = calories;
            // The watch reports distance in kilometers, so 1.5 km is stored as 1500 m.
            if (distanceInKm != null) currentActivity.watchDistanceInMeters = distanceInKm * 1000;
            // For cycling with a manager present, GPS distance and speed replace the watch values
            // and are written back to the watch.
            if (SMAService.mSmaManager != null
                    && currentActivity.technosType == SMAActivityModelV2.ACTIVITY_TYPE_CYCLING) {
                currentActivity.watchDistanceInMeters = currentActivity.gpsDistanceInMeters;
                currentActivity.watchSpeedKmH = currentActivity.gpsSpeedKmH;

                SmaCyclingExtra2 cyclingInfo = new SmaCyclingExtra2();
                // Converted back to kilometers for the watch, so 2500 m becomes 2.5.
                cyclingInfo.distance = (float) currentActivity.watchDistanceInMeters / 1000;
                cyclingInfo.speed = (float) currentActivity.watchSpeedKmH;
                cyclingInfo.altitude = (int) currentActivity.altitudeInMeters;

                SMAService.mSmaManager.write((byte) 2, (byte) 74, cyclingInfo);
            }

            // Duration is wall-clock seconds since startDate, not a count of updates.
            currentActivity.secondsDuration = DateHelpers.getSecondsDifferenceByEpoch(new Date().getTime(), currentActivity.startDate.getTime());
            // For example, 650 s over 2000 m is 5.42 minutes per kilometer, giving 5 here. It is
            // also 325 s per kilometer, whose remainder after 60 is 5, so the pace reads 5:05.
            currentActivity.minAveragePace = SMAActivityUtilsV2.getPaceMin(currentActivity.secondsDuration, (int) currentActivity.watchDistanceInMeters);
            currentActivity.secondsAveragePace = SMAActivityUtilsV2.getPaceSeconds(currentActivity.secondsDuration, (int) currentActivity.watchDistanceInMeters);
            EventHandler.emitOnActivityUpdateV2(SMAActivityEventManagerV2.formatEvent(currentActivity));
        }
    }
}
