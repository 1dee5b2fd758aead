package com.reactlibrary.dataStorage.repositories.sleep;

import com.reactlibrary.dataStorage.DAOs.sleep.SleepHistoryDao;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems;
import com.reactlibrary.dataStorage.repositories.SavedDataDeletion;
import com.reactlibrary.helpers.DateHelpers;

import java.util.Date;
import java.util.List;

public class SleepHistoryRepository {

    /**
     * Returns the id the database gave the record, which its SleepHistoryItem rows carry.
     */
    public static Long insert(SleepHistory sleepHistory) {
        return getSleepHistoryDao().insert(sleepHistory);
    }

    /**
     * The returned ids follow the order of the arguments.
     */
    public static List<Long> insert(SleepHistory... sleepHistories) {
        return getSleepHistoryDao().insert(sleepHistories);
    }

    public static void update(SleepHistory sleepHistory) {
        getSleepHistoryDao().update(sleepHistory);
    }

    public static void update(SleepHistory... sleepHistories) {
        getSleepHistoryDao().update(sleepHistories);
    }

    public static SleepHistory getBySleepDate(String sleepDate) {
        return getSleepHistoryDao().getBySleepDate(sleepDate);
    }

    public static SleepHistory getBySleepDateStart(String sleepDateStart) {
        return getSleepHistoryDao().getBySleepDateStart(sleepDateStart);
    }

    public static List<SleepHistoryWithItems> getSleepHistoryWithItems() {
        return getSleepHistoryDao().getSleepHistoryWithItems();
    }

    /**
     * Records whose sleepDate falls on the days from start to end, both included. sleepDate is
     * date-only text for some watches and full ISO text for others: the bounds, start's day as
     * date-only text and the end of end's day, take both in.
     */
    public static List<SleepHistory> getSleepHistoryByPeriod(Date start, Date end) {
        String startDate = DateHelpers.formatDateOnlyISO(start);
        String endDate = DateHelpers.formatDateISO(DateHelpers.getEndOfDay(end));
        return getSleepHistoryDao().getHistoryOfPeriod(startDate, endDate);
    }

    public static void addConsumptionDate(List<Long> usedSleepIds) {
        String consumptionDate = DateHelpers.formatDateISO(new Date());
        getSleepHistoryDao().addConsumptionDate(consumptionDate, usedSleepIds);
    }

    /**
     * Records are matched by the day of each deleted date.
     */
    public static void deleteSavedData(List<String> deletedDatesArray) {
        SavedDataDeletion.markDeleted("SleepHistory", "sleepDate", deletedDatesArray, SavedDataDeletion.DAY_PATTERN, 10);
    }

    public static void deleteOldHistory(String consumptionDateLimit, String dateLimit) {
        getSleepHistoryDao().deleteOldHistory(consumptionDateLimit, dateLimit);
    }

    private static SleepHistoryDao getSleepHistoryDao() {
        return DataStorage.getInstance().getDatabase().SleepHistoryDao();
    }
}
