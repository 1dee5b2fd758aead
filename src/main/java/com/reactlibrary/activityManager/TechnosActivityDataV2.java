/*
 * Holds one activity session's figures as a mutable record: timing, pace, heart rate, distance and
 * speed from GPS and from the watch, jump rope and swimming counters, and an optional goal. All
 * fields are public and there are no methods. Callers therefore read and write them directly, and
 * keeping related fields consistent, such as startDate and the separate year to second parts, is
 * left to them.
 */
package com.reactlibrary.activityManager;

import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin;
import com.reactlibrary.dataStorage.models.entities.activity.PaceByKmModel;
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal;
import com.reactlibrary.locationmanager.TechnosLocationModel;

import java.util.Date;
import java.util.List;

public class TechnosActivityDataV2 {

    public int technosType;

    //Base variables
    public int steps;
    public int secondsDuration;
    public int secondsAveragePace;
    public int minAveragePace;
    public int averageBpm;
    public int calories;
    public int cadence;
    public int vo2Max;
    public int stepSize;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public Date startDate;
    public List<Integer> bpmList;
    /**
     * Distance and speed are each kept twice, once per source, so a value from one source never
     * overwrites the other.
     */
    public double gpsDistanceInMeters;
    public double watchDistanceInMeters;
    public double gpsSpeedKmH;
    public double watchSpeedKmH;
    public String recoveryTimeDate;
    /**
     * Stays null until a caller assigns an id, so readers must handle the unset case.
     */
    public Long dbActivityId = null;
    public int status = 0;
    public ActivityOrigin activityOrigin = ActivityOrigin.PHONE;
    public double elevationGainInMeters;

    //GPS
    public TechnosLocationModel lastLocation;
    public List<PaceByKmModel> paceByKm;

    //JUMP ROPE
    public int jumpRopeMaxConsecutiveJumps;
    public int tripsNumber;
    public int jumpRopeTotalJumps;
    public int jumpRopeLatestConsecutiveJumps;
    public int avgFrequency;
    public int jumpRopeTripped;

    //Swimming
    public int poolSize;
    public int swimmingStrokeStyle;
    public int swimmingStrokeCount;
    public int avgSwolf;

    public boolean locationEnabled;
    /**
     * Null unless a caller attaches a goal.
     */
    public TechnosExerciseGoal exerciseGoal = null;

}
