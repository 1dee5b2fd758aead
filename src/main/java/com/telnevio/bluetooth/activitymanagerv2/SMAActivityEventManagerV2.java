/*
 * Turns the activity model into a React Native map that can be sent to JavaScript as an event, and
 * caches a progress interval read from the device. formatEvent copies the model's scalar fields
 * one by one. It then adds an accuracy taken from the last location and, when present, the list of
 * recorded locations.
 */
package com.telnevio.bluetooth.activitymanagerv2;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.Shared;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.locationmanager.TechnosLocationModel;

public class SMAActivityEventManagerV2 {
    /**
     * Stays zero until init loads it, and any value above zero is kept from then on.
     */
    private static long progressInterval;

    public static void init() {
        Context context = Shared.getContext();

        // Fetches only while the interval is still unset and a context exists, so repeated calls
        // at each activity start do not fetch it again. With no context it stays zero, and a later
        // call tries again.
        if( progressInterval <= 0 && context != null ) {
            progressInterval = ProgressIntervalAdjust.getActivityDataSendIntervalByDevice(context);
        }
    }

    public static WritableMap formatEvent(SMAActivityModelV2 activityData) {
        WritableMap map = Arguments.createMap();

        map.putInt("type", activityData.technosType);
        map.putInt("status", activityData.status);
        map.putInt("day", activityData.day);
        map.putInt("month", activityData.month);
        map.putInt("year", activityData.year);
        map.putInt("hour", activityData.hour);
        map.putInt("minute", activityData.minute);
        map.putInt("second", activityData.second);
        map.putDouble("watchDistanceInMeters", activityData.watchDistanceInMeters);
        map.putDouble("gpsDistanceInMeters", activityData.gpsDistanceInMeters);
        map.putDouble("altitudeInMeters", activityData.altitudeInMeters);
        map.putInt("steps", activityData.steps);
        map.putInt("calories", activityData.calories);
        map.putInt("averageBpm", activityData.averageBpm);
        map.putInt("secondsDuration", activityData.secondsDuration);
        map.putBoolean("locationEnabled", activityData.locationEnabled);
        map.putString("startDate", DateHelpers.formatDateISO(activityData.startDate));
        // A value of -1 marks that no location fix has arrived yet.
        map.putDouble("accuracy", activityData.lastLocation != null? activityData.lastLocation.getAccuracy() : -1);
        map.putDouble("gpsSpeedKmH", activityData.gpsSpeedKmH);
        map.putDouble("watchSpeedKmH", activityData.watchSpeedKmH);
        map.putInt("minAveragePace", activityData.minAveragePace);
        map.putInt("secondsAveragePace", activityData.secondsAveragePace);

        // The locations key is left out entirely when the list is null. Each point keeps only
        // latitude, longitude and speed, in recorded order.
        if (activityData.locations != null) {
            WritableArray locs = Arguments.createArray();
            for (TechnosLocationModel l : activityData.locations) {
                WritableMap item = Arguments.createMap();

                item.putDouble("latitude", l.getLatitude());
                item.putDouble("longitude", l.getLongitude());
                item.putDouble("speed", l.getSpeed());

                locs.pushMap(item);
            }

            map.putArray("locations", locs);
        }

        return map;
    }
}
