/*
 * Room data-access contract for the heart-rate zone rows of an activity. It offers a batch insert
 * and a read that returns every zone row carrying a given activity id.
 */
package com.reactlibrary.dataStorage.DAOs.activity;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.reactlibrary.dataStorage.models.entities.activity.ActivityHeartRateZones;

import java.util.List;

@Dao
public interface ActivityHeartRateZonesDAO {
    @Insert
    void insert(ActivityHeartRateZones... locationHistoryData);

    @Query("SELECT * FROM ActivityHeartRateZones WHERE activityId = :activityId")
    @NonNull List<ActivityHeartRateZones> getByActivityId(Long activityId);
}
