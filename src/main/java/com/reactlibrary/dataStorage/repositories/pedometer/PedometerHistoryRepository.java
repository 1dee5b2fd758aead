package com.reactlibrary.dataStorage.repositories.pedometer;

import android.content.Context;

import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DAOs.pedometer.PedometerHistoryDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData;
import com.reactlibrary.dataStorage.repositories.SavedDataDeletion;
import com.reactlibrary.healthconnection.calorie.HealthConnectCalorie;
import com.reactlibrary.healthconnection.pedometer.HealthConnectPedometer;
import com.reactlibrary.helpers.DateHelpers;

import java.util.Date;
import java.util.List;

public class PedometerHistoryRepository {

    /**
     * A row whose date is already stored replaces it (one row per date).
     */
    public static void insert(PedometerHistoryData... pedometerData) {
        Context context = Shared.getContext();
        if (context != null) {
            // Steps and their calories go to Health Connect only when a context is available; the
            // local insert below runs either way.
            new HealthConnectPedometer(context).insertOrUpdatePedometer(pedometerData);
            new HealthConnectCalorie(context).insertOrUpdateCalorie(pedometerData);
        }
        getPedometerHistoryDAO().insert(pedometerData);
    }

    public static void update(PedometerHistoryData... pedometerData) {
        getPedometerHistoryDAO().update(pedometerData);
    }

    /**
     * Rows not marked deleted, from the start of the day 30 days ago on.
     */
    public static List<PedometerHistoryData> getHistoryLastMonth() {
        Date monthAgo = DateHelpers.getStartOfDay(DateHelpers.addDateDays(new Date(), -30));
        return getPedometerHistoryDAO().getHistoryAfterDate(DateHelpers.formatDateISO(monthAgo));
    }

    /**
     * Rows of the date's calendar day: from its start up to, not including, the next day.
     */
    public static List<PedometerHistoryData> getHistoryOfDay(Date day) {
        String dayStart = DateHelpers.formatDateOnlyISO(DateHelpers.getStartOfDay(day));
        String tomorrow = DateHelpers.formatDateOnlyISO(DateHelpers.addDateDays(day, 1));
        return getPedometerHistoryDAO().getHistoryOfDay(dayStart, tomorrow);
    }

    /**
     * Whole days: from the start of start's day to the end of end's day.
     */
    public static List<PedometerHistoryData> getHistoryOfPeriod(Date start, Date end) {
        String startDate = DateHelpers.formatDateISO(DateHelpers.getStartOfDay(start));
        String endDate = DateHelpers.formatDateISO(DateHelpers.getEndOfDay(end));
        return getPedometerHistoryDAO().getHistoryOfPeriod(startDate, endDate);
    }

    public static void deleteOldHistory(String consumptionDateLimit, String dateLimit) {
        getPedometerHistoryDAO().deleteOldHistory(consumptionDateLimit, dateLimit);
    }

    public static void addConsumptionDate(List<Integer> usedPedometerIds) {
        String consumptionDate = DateHelpers.formatDateISO(new Date());
        getPedometerHistoryDAO().addConsumptionDate(consumptionDate, usedPedometerIds);
    }

    /**
     * Rows are matched to the second of each deleted date.
     */
    public static void deleteSavedData(List<String> deletedDatesArray) {
        SavedDataDeletion.markDeleted("PedometerHistoryData", "date", deletedDatesArray, SavedDataDeletion.SECOND_PATTERN, 19);
    }

    private static PedometerHistoryDAO getPedometerHistoryDAO() {
        return DataStorage.getInstance().getDatabase().PedometerHistoryDAO();
    }
}
