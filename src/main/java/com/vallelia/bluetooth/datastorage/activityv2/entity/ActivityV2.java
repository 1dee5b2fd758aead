/*
 * Room entity holding one recorded activity per row, keyed by dateId; location points in
 * LocationV2 refer back to it through that key. Boxed fields may be stored as NULL, while the
 * three lists are kept only in memory.
 */
package com.vallelia.bluetooth.datastorage.activityv2.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.vallelia.bluetooth.activitymanagerv2.models.IDOSportPlanActionsResume;
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin;
import com.reactlibrary.dataStorage.models.entities.activity.PaceByKmModel;
import com.reactlibrary.goalValidator.models.TechnosExerciseGoal;

import java.util.ArrayList;
import java.util.List;

@Entity
public class ActivityV2 {

    /**
     * Primary key and the parent column for LocationV2.activityId, so it must be non-null and
     * unique per activity.
     */
    @PrimaryKey()
    @NonNull
    public String dateId;
    /**
     * Not unique: the consumption-date update keyed on it changes every row with the same value.
     */
    public int activityId;
    public String startDate;
    public int status;
    public int activityBpmControl;
    public String recoveryTimeDate;
    public double gpsDistanceInMeters;
    public int day;
    public int month;
    public int year;
    public int hour;
    public int minute;
    public int second;
    /**
     * Boxed Integer and Double fields map to nullable columns, letting "not measured" differ from
     * zero, unlike the primitive fields that read back as 0.
     */
    public Integer minutesMaxPace;
    public Integer secondsMaxPace;
    public int steps;
    public int calories;
    public int secondsDuration;
    public int secondsAveragePace;
    public int planType;
    public int minAveragePace;
    public double elevationGainInMeters;
    public int averageBpm;
    public int cadence;
    public double watchSpeedKmH;
    public Double maxSpeedKmH;
    public int avgFrequency;
    public int vo2Max;
    public int fatBurningTime;
    public int aerobicExerciseTime;
    public int anaerobicExerciseTime;
    public int extremeExerciseTime;
    public double aerobicTrainingEffect;
    public boolean isV3Activity;
    public boolean locationEnabled;
    /**
     * Stored in one column as JSON through ExerciseGoalToJsonTypeConverter.
     */
    public TechnosExerciseGoal exerciseGoal;
    public int tripsNumber;
    public int technosType;
    public double gpsSpeedKmH;
    public Integer maxBpm;
    public Integer minBpm;
    public Integer stepSize;
    public int warmUpTime;
    public ActivityOrigin activityOrigin;
    public String consumptionDate;
    public int poolSize;
    public int swimmingStrokeCount;
    public int swimmingStrokeStyle;
    public int avgSwolf;
    public double watchDistanceInMeters;

    @Ignore
    public List<Integer> bpmList = new ArrayList<>();

    @Ignore
    public List<PaceByKmModel> paceByKm = new ArrayList<>();

    @Ignore
    public List<IDOSportPlanActionsResume> sportPlanActionsResume = new ArrayList<>();

}
