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
     * The trailing % makes this a prefix match on startDate. Any % or _ inside the key also acts
     * as a wildcard.
     */
    @Query("SELECT * FROM ActivityV2 WHERE startDate LIKE :dateSearchKey || '%'")
    List<ActivityV2> getActivityByDate(String dateSearchKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ActivityV2... activity);

    @Delete
    void delete(ActivityV2 activity);

    /**
     * LIKE without a wildcard matches the whole id, but ignores ASCII case, unlike =.
     */
    @Query("UPDATE ActivityV2 SET locationEnabled = :locationEnabledStatus WHERE dateId LIKE :appDataId")
    void updateLocationEnabledStatus(String appDataId, boolean locationEnabledStatus);

    /**
     * This is a prefix match, so one call can update every activity whose dateId starts with
     * appDataId.
     */
    @Query("UPDATE ActivityV2 SET consumptionDate = :date WHERE dateId LIKE :appDataId ||'%'")
    void addConsumptionDate(String appDataId, int date);

    /**
     * dataDouble goes to watchDistanceInMeters and dataInt goes to calories. Keep the argument
     * order aligned with these names.
     */
    @Query("UPDATE ActivityV2 SET watchDistanceInMeters = :dataDouble, poolSize = :poolSize, swimmingStrokeCount = :allStrokes, swimmingStrokeStyle = :mainStrokeStyle, avgSwolf = :allAvgSwolf, calories = :dataInt, secondsDuration = :secondsDuration, averageBpm = :averageHR, minBpm = :minBpm, maxBpm = :maxBpm WHERE dateId LIKE :dateId ||'%'")
    void updateSwimmingAttributes(String dateId, double dataDouble, int poolSize, int allStrokes, int mainStrokeStyle, int allAvgSwolf, int dataInt, int secondsDuration, int averageHR, int minBpm, int maxBpm);
}
