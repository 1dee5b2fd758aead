/*
 * Room data-access interface for the ActivityV2 table: it reads all rows or rows matched by a
 * dateId pattern, inserts or replaces whole rows, deletes one row, and patches selected columns in
 * place. Updates that key on dateId touch at most one row, since dateId is the primary key.
 */
package com.vallelia.bluetooth.datastorage.activityv2.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vallelia.bluetooth.datastorage.activityv2.entity.ActivityV2;

import java.util.List;

@Dao
public interface ActivityV2Dao {
    @Query("SELECT * FROM ActivityV2")
    List<ActivityV2> getAll();

    /**
     * Matches dateId with LIKE, so any % or _ inside the key acts as a wildcard.
     */
    @Query("SELECT * FROM ActivityV2 WHERE dateId LIKE :dateSearchKey")
    List<ActivityV2> getActivityByDate(String dateSearchKey);

    /**
     * With REPLACE, inserting an activity whose dateId already exists overwrites that stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ActivityV2... activity);

    @Delete
    void delete(ActivityV2 activity);

    @Query("UPDATE ActivityV2 SET locationEnabled = :locationEnabled WHERE dateId = :dateId")
    void updateLocationEnabledStatus(String dateId, boolean locationEnabled);

    /**
     * This update matches on activityId, which is not the primary key, so every row sharing that
     * activityId receives the same consumptionDate.
     */
    @Query("UPDATE ActivityV2 SET consumptionDate = :consumptionDate WHERE activityId = :activityId")
    void addConsumptionDate(String consumptionDate, int activityId);

    /**
     * Only the listed distance, calorie, swimming and pace columns change; every other column of
     * the matching row keeps its stored value.
     */
    @Query("UPDATE ActivityV2 SET watchDistanceInMeters = :watchDistanceInMeters, calories = :calories, swimmingStrokeStyle = :swimmingStrokeStyle, swimmingStrokeCount = :swimmingStrokeCount, poolSize = :poolSize, tripsNumber = :tripsNumber, avgFrequency = :avgFrequency, avgSwolf = :avgSwolf, minAveragePace = :minAveragePace, secondsAveragePace = :secondsAveragePace WHERE dateId = :dateId")
    void updateSwimmingAttributes(String dateId, double watchDistanceInMeters, int calories, int swimmingStrokeStyle, int swimmingStrokeCount, int poolSize, int tripsNumber, int avgFrequency, int avgSwolf, int minAveragePace, int secondsAveragePace);
}
