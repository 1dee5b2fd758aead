/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) GpsParamsConfig: one GPS fix sent to the watch.
 */
package com.yc.nadalsdk.bean;

public class GpsParamsConfig {
    private int speed;
    private int distance;
    private int altitude;
    private int totalDistance;
    private int startTime;
    private int endTime;
    private double gpsLatitude;
    private double gpsLongitude;
    private double gcj02Latitude;
    private double gcj02Longitude;
    private double bearing;
    private double accuracy;

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public void setGcj02Latitude(double gcj02Latitude) {
        this.gcj02Latitude = gcj02Latitude;
    }

    public void setGcj02Longitude(double gcj02Longitude) {
        this.gcj02Longitude = gcj02Longitude;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }
}
