/*
 * Declares Room queries over daily activity monitor rows. It covers replacing inserts, lookup by a
 * list of dates, the non-deleted history in date order, stamping a consumption date, and purging
 * old rows.
 */
package com.reactlibrary.dataStorage.DAOs.activitymonitor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData;

import java.util.List;

@Dao
public interface ActivityMonitorDAO {

	/**
	 * REPLACE deletes any existing row that clashes on a key or unique column and writes the new
	 * one in its place.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(ActivityMonitorData... activityMonitorData);

	@Query("SELECT * FROM ActivityMonitorData WHERE date in (:dateList)")
	@NonNull List<ActivityMonitorData> getDataByDateList(List<String> dateList);

	@Query("SELECT * FROM ActivityMonitorData WHERE deleted = 0 ORDER BY date")
	@NonNull List<ActivityMonitorData> getHistory();

	@Query("DELETE FROM ActivityMonitorData WHERE consumptionDate < :minConsumptionDate OR date < :minDate")
	void deleteOldHistory(String minConsumptionDate, String minDate);

	@Query("UPDATE ActivityMonitorData SET consumptionDate = :consumptionDate WHERE date IN (:dateId)")
	void addConsumptionDate(String consumptionDate, List<String> dateId);
}
