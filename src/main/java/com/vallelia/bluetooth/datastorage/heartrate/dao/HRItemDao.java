/*
 * Room DAO over the HRItem table: replacing inserts, delete by entity, reads of every row or of
 * rows with an exact date string, a bulk delete, a single-row delete by itemId, and an update that
 * stamps consumptionDate on one row.
 */
package com.vallelia.bluetooth.datastorage.heartrate.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.vallelia.bluetooth.datastorage.heartrate.entity.HRItem;

import java.util.List;

@Dao
public interface HRItemDao {
    @Insert(onConflict = REPLACE)
    void insert(HRItem... hrItems);

    @Delete
    void delete(HRItem hrItem);

    @Query("SELECT * FROM HRItem")
    List<HRItem> getAll();

    @Query("SELECT * FROM HRItem WHERE date = :hrDate")
    List<HRItem> getItemsByDate(String hrDate);

    @Query("DELETE FROM HRItem")
    void deleteAll();

    /**
     * Removes at most one row, the one whose primary key equals itemId.
     */
    @Query("DELETE FROM HRItem WHERE itemId = :itemId")
    void deleteAllByAppId(int itemId);

    @Query("UPDATE HRItem SET consumptionDate = :consumptionDate WHERE itemId = :itemId")
    void addConsumptionDate(String consumptionDate, int itemId);

}
