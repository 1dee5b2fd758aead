/*
 * Declares the CalorieHistoryData queries: replacing inserts, updates matched by key, reads by
 * date list, by period or of all live rows, pruning by cut-off dates, and setting a consumption
 * date on a set of dates.
 */
package com.reactlibrary.dataStorage.DAOs.calorie;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RewriteQueriesToDropUnusedColumns;
import androidx.room.Update;

import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData;

import java.util.List;

@Dao
public interface CalorieHistoryDao {

    /**
     * REPLACE overwrites a row that conflicts on a key instead of failing.
     */
    @Insert(onConflict = REPLACE)
    void insert(CalorieHistoryData... calories);

    @Update
    void update(CalorieHistoryData... calories);

    // Get calorie data by date List
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM CalorieHistoryData WHERE date in (:dateList)")
    List<CalorieHistoryData> getDataByDateList(List<String> dateList);

    /**
     * Unlike the date-list and period queries, this one drops soft-deleted rows and sorts by the
     * text date.
     */
    @Query("SELECT * FROM CalorieHistoryData WHERE deleted = 0 ORDER BY date")
    List<CalorieHistoryData> getHistory();

    @Query("SELECT * FROM CalorieHistoryData WHERE date >= :startDate AND date <= :endDate")
    List<CalorieHistoryData> getHistoryOfPeriod(String startDate, String endDate);

    @Query("DELETE FROM CalorieHistoryData WHERE consumptionDate < :minConsumptionDate OR date < :minDate")
    void deleteOldHistory(String minConsumptionDate, String minDate);

    @Query("UPDATE CalorieHistoryData SET consumptionDate = :consumptionDate WHERE date IN (:dateId)")
    void addConsumptionDate(String consumptionDate, List<String> dateId);
}
