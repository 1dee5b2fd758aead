package com.reactlibrary.locationmanager;

import android.location.Location;

/**
 * One point of an activity's route. speed is in km/h: the activity's GPS speed when the point
 * comes from a fix, or the stored speed when a route is drawn again.
 */
public class TechnosLocationModel {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final double speed;
    private final float accuracy;

    public TechnosLocationModel(Location raw, double gpsSpeedKmH) {
        this.latitude = raw.getLatitude();
        this.longitude = raw.getLongitude();
        this.altitude = raw.getAltitude();
        this.accuracy = raw.getAccuracy();
        this.speed = gpsSpeedKmH;
    }

    public TechnosLocationModel(double latitude, double longitude, float accuracy, double speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = 0.0;
        this.accuracy = accuracy;
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getSpeed() {
        return speed;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
