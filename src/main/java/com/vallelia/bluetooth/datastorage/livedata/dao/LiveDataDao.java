/*
 * Declares the operations on the LiveData table. Insert takes any number of rows and replaces a
 * row whose key clashes. Delete works from an entity. Rows can be read all at once or by an exact
 * date string. Rows can also be cleared all at once or by itemId, and consumptionDate can be set
 * on one row.
 */
package com.vallelia.bluetooth.datastorage.livedata.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vallelia.bluetooth.datastorage.livedata.entity.LiveData;

import java.util.List;

/**
 * 实时数据Dao
 */
@Dao
public interface LiveDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LiveData... items);

    @Delete()
    void delete(LiveData item);

    @Query("SELECT * FROM LiveData")
    List<LiveData> getAll();

    @Query("SELECT * FROM LiveData WHERE date = :liveDataDate")
    List<LiveData> getItemsByDate(String liveDataDate);

    @Query("DELETE FROM LiveData")
    void deleteAll();

    @Query("DELETE FROM LiveData WHERE itemId = :itemId")
    void deleteAllByAppId(int itemId);

    @Query("UPDATE LiveData SET consumptionDate = :consumptionDate WHERE itemId = :itemId")
    void addConsumptionDate(String consumptionDate, int itemId);
}
