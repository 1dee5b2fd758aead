/*
 * Declares the Room queries for stored heart rate history. Rows can be inserted or replaced and
 * updated by id. They can be read all at once with soft-deleted rows excluded, or read for one day
 * or a date range. Old rows can be purged, and a consumption date can be stamped on chosen ids.
 */
package com.reactlibrary.dataStorage.DAOs.heartRate;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory;

import java.util.List;

@Dao
public interface HeartRateHistoryDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HeartRateHistory... entryData);

    @Update
    void update(HeartRateHistory... entryData);

    @Query("SELECT * FROM HeartRateHistory WHERE deleted = 0")
    List<HeartRateHistory> getHistory();

    /**
     * The day query excludes its upper bound, while the period query includes both ends.
     */
    @Query("SELECT * FROM HeartRateHistory WHERE date >= :dayDate AND date < :nextDayDate")
    List<HeartRateHistory> getHistoryOfDay(String dayDate, String nextDayDate);

    @Query("SELECT * FROM HeartRateHistory WHERE date >= :startDate AND date <= :endDate")
    List<HeartRateHistory> getHistoryOfPeriod(String startDate, String endDate);

    /**
     * A row is removed when either cutoff is passed.
     */
    @Query("DELETE FROM HeartRateHistory WHERE consumptionDate < :minConsumptionDate OR date < :minDate")
    void deleteOldHistory(String minConsumptionDate, String minDate);

    @Query("UPDATE HeartRateHistory SET consumptionDate = :consumptionDate WHERE id IN (:ids)")
    void addConsumptionDate(String consumptionDate,  List<Integer> ids);

}
