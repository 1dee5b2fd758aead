/*
 * Room data-access interface for the LocationV2 table, whose activityId column points at an
 * ActivityV2 dateId; it reads, inserts, replaces and deletes location points singly or by parent.
 */
package com.vallelia.bluetooth.datastorage.activityv2.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2;

import java.util.List;

@Dao
public interface LocationV2Dao {
    @Query("SELECT * FROM LocationV2")
    List<LocationV2> getAll();

    /**
     * The key is compared with LIKE against activityId, so % or _ in it match several parent
     * activities.
     */
    @Query("SELECT * FROM LocationV2 WHERE activityId LIKE :dateSearchKey")
    List<LocationV2> getLocationsByDateId(String dateSearchKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocationV2... repos);

    // delete

    @Delete
    void delete(LocationV2 locationV2);

    /**
     * Exact match, unlike the LIKE lookup, so wildcard characters here are taken literally.
     */
    @Query("DELETE FROM LocationV2 WHERE activityId = :appDataId")
    void deleteAllByAppId(String appDataId);
}
