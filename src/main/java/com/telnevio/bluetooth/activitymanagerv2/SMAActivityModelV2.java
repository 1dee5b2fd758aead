/*
 * Holds the mutable state of one workout: start time, watch and GPS totals, pace and the recorded
 * GPS points. The activity manager and its location callback read and write these fields directly.
 */
package com.telnevio.bluetooth.activitymanagerv2;

import com.reactlibrary.locationmanager.TechnosLocationModel;
import com.telnevio.bluetooth.repository.SMAData;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SMAActivityModelV2 extends SMAData {
    public int technosType;
    /**
     * New models start stopped, and onStartActivity marks them started.
     */
    public int status = SMAActivityStatusV2.STOPPED;
    public int day;
    /**
     * Stored 1-based, because onStartActivity adds 1 to Calendar.MONTH.
     */
    public int month;
    public int year;
    public int hour;
    public int minute;
    public int second;
    public Date startDate;
    public double watchDistanceInMeters;
    public double gpsDistanceInMeters;
    public double altitudeInMeters;
    public int steps;
    public int calories;
    public int averageBpm;
    public int secondsDuration;
    public boolean locationEnabled;
    public TechnosLocationModel lastLocation;
    /**
     * Starts as an empty list so location updates can append without a null check.
     */
    public List<TechnosLocationModel> locations = new LinkedList<TechnosLocationModel>();
    public double gpsSpeedKmH;
    public double watchSpeedKmH;
    public int minAveragePace;
    public int secondsAveragePace;

    public static int ACTIVITY_TYPE_RUNNING = 0;
    public static int ACTIVITY_TYPE_CYCLING = 1;
}
