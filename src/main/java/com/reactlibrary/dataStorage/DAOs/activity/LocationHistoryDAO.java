/*
 * Room data-access contract for the location samples of an activity. It offers a batch insert and
 * a read that returns every sample stored under a given activity id.
 */
package com.reactlibrary.dataStorage.DAOs.activity;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;

import java.util.List;

@Dao
public interface LocationHistoryDAO {
    @Insert
    void insert(LocationHistoryData... locationHistoryData);

    @Query("SELECT * FROM LocationHistoryData WHERE activityId = :activityId")
    @NonNull List<LocationHistoryData> getByActivityId(Long activityId);
}
