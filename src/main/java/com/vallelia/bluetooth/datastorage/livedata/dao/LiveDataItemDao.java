/*
 * Declares the operations on the LiveDataItem table. Insert takes any number of rows and
 * overwrites a row whose key clashes. Delete works from an entity. Rows can be read all at once or
 * by an exact match on the date text. Rows can be cleared entirely or by itemId, and
 * consumptionDate can be updated on a single row.
 */
package com.vallelia.bluetooth.datastorage.livedata.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vallelia.bluetooth.datastorage.livedata.entity.LiveDataItem;

import java.util.List;

/**
 * 实时数据Dao
 */
@Dao
public interface LiveDataItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LiveDataItem... items);

    @Delete()
    void delete(LiveDataItem item);

    @Query("SELECT * FROM LiveDataItem")
    List<LiveDataItem> getAll();

    @Query("SELECT * FROM LiveDataItem WHERE date = :pedometerDate")
    List<LiveDataItem> getItemsByDate(String pedometerDate);

    @Query("DELETE FROM LiveDataItem")
    void deleteAll();

    @Query("DELETE FROM LiveDataItem WHERE itemId = :itemId")
    void deleteAllByAppId(int itemId);

    @Query("UPDATE LiveDataItem SET consumptionDate = :consumptionDate WHERE itemId = :itemId")
    void addConsumptionDate(String consumptionDate, int itemId);
}
