/*
 * Declares the Room data access for oxygenation history rows. It covers inserts that replace a row
 * on key conflict, updates matched by id, reads of all rows, of non-deleted rows, of one day or of
 * a period, a cleanup by two cutoffs, and setting consumptionDate on a list of ids. Rows are
 * marked deleted through a flag, and only getHistory filters on it.
 */
package com.reactlibrary.dataStorage.DAOs.oxygenation;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory;

import java.util.List;

@Dao
public interface OxygenationHistoryDAO {

    /**
     * Inserts oxygenation history data into database.
     * @param oxygenationHistory the history to store
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(OxygenationHistory... oxygenationHistory);

    @Update
    public void update(OxygenationHistory... oxygenationHistory);

    @Query("SELECT * FROM OxygenationHistory WHERE deleted = 0")
    public List<OxygenationHistory> getHistory();

    @Query("SELECT * FROM OxygenationHistory")
    public List<OxygenationHistory> getHistoryIncludingDeleted();

    /**
     * dayDate is inclusive and nextDayDate exclusive, while getHistoryOfPeriod below includes both
     * ends.
     */
    @Query("SELECT * FROM OxygenationHistory WHERE date >= :dayDate AND date < :nextDayDate")
    public List<OxygenationHistory> getHistoryOfDay(String dayDate, String nextDayDate);

    @Query("SELECT * FROM OxygenationHistory WHERE date >= :startDate AND date <= :endDate")
    public List<OxygenationHistory> getHistoryOfPeriod(String startDate, String endDate);

    @Query("DELETE FROM OxygenationHistory WHERE consumptionDate < :minConsumptionDate OR date < :minDate")
    public void deleteOldHistory(String minConsumptionDate, String minDate);

    @Query("UPDATE OxygenationHistory SET consumptionDate = :consumptionDate WHERE id IN (:ids)")
    public void addConsumptionDate(String consumptionDate, List<Integer> ids);
}
