/*
 * Declares storage for stress history records: insert and update, reads over a date range, for a
 * day or for the whole history, stamping a consumption date on records by id, and pruning old
 * entries.
 */
package com.reactlibrary.dataStorage.DAOs.stress;

import com.reactlibrary.dataStorage.models.entities.stress.StressHistory;

import java.util.List;

public interface StressHistoryDAO {
    void insert(StressHistory... stressHistories);

    void update(StressHistory... stressHistories);

    List<StressHistory> getHistoryOfPeriod(String startDate, String endDate);

    List<StressHistory> getHistoryOfDay(String startDate, String endDate);

    List<StressHistory> getHistory();

    void addConsumptionDate(String consumptionDate, List<Integer> ids);

    void deleteOldHistory(String minConsumptionDate, String minDate);
}
