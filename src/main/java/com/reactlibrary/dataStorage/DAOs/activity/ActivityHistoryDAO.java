/*
 * Declares Room queries over activity history rows: lookups by id, by day or by period, single and
 * batch inserts, updates, stamping a consumption date, and purging old rows. The
 * completed-activity reads share one filter. A row must not be deleted, must have both
 * metActivityTypeId and deviceAllocationActivityId set, and must not be a waiting-time activity.
 */
package com.reactlibrary.dataStorage.DAOs.activity;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryExtendedData;

import java.util.List;

@Dao
public interface ActivityHistoryDAO {
    @Transaction
    @Query("SELECT * FROM ActivityHistoryData WHERE deleted = 0 AND metActivityTypeId IS NOT NULL AND deviceAllocationActivityId IS NOT NULL AND isWaitingTimeActivity = 0 ORDER BY date")
    @NonNull List<ActivityHistoryData> getHistoryCompletedActivities();

    /**
     * Same SQL as the query above; only the result type differs.
     */
    @Transaction
    @Query("SELECT * FROM ActivityHistoryData WHERE deleted = 0 AND metActivityTypeId IS NOT NULL AND deviceAllocationActivityId IS NOT NULL AND isWaitingTimeActivity = 0 ORDER BY date")
    @NonNull List<ActivityHistoryExtendedData> getExtendedHistoryCompletedActivities();

    @Transaction
    @Query("SELECT * FROM ActivityHistoryData WHERE activityId = :id")
    ActivityHistoryData getById(long id);

    @Insert
    Long insert(ActivityHistoryData activityHistoryData);

    @Update
    void update(ActivityHistoryData... activityHistoryData);

    /**
     * DATE() on both sides compares the calendar day only, so a stored timestamp matches any
     * dateString on the same day. LIMIT 1 keeps a single row.
     */
    @Query("SELECT * FROM ActivityHistoryData WHERE DATE(date) = DATE(:dateString) LIMIT 1")
    ActivityHistoryData getByDate(String dateString);

    @Insert
    List<Long> insert(ActivityHistoryData... activityHistoryData);

    @Query("SELECT * FROM ActivityHistoryData WHERE date >= :startDate AND date <= :endDate AND deleted = 0 AND metActivityTypeId IS NOT NULL AND deviceAllocationActivityId IS NOT NULL AND isWaitingTimeActivity = 0 ORDER BY date ASC")
    List<ActivityHistoryData> getHistoryOfPeriod(String startDate, String endDate);

    /**
     * A row is deleted if either test holds; a row with a NULL consumptionDate can only be removed
     * through the date test.
     */
    @Query("DELETE FROM ActivityHistoryData WHERE consumptionDate < :minConsumptionDate OR date < :minDate")
    void deleteOldHistory(String minConsumptionDate, String minDate);

    @Query("UPDATE ActivityHistoryData SET consumptionDate = :consumptionDate WHERE activityId IN (:activityIds)")
    void addConsumptionDate(String consumptionDate, @NonNull List<Long> activityIds);
}
