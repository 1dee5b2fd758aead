/*
 * Stores and queries blood-oxygen history records, with static methods over the database DAO that
 * turn Date arguments into the ISO strings the queries compare against. Inserts are also sent to
 * Health Connect when a shared Context is available, before the local insert. Deletion by
 * timestamp is soft: matching rows get a DELETED flag through raw SQL built here rather than
 * through the DAO.
 */
package com.reactlibrary.dataStorage.repositories.oxygenation;

import android.content.Context;

import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DAOs.oxygenation.OxygenationHistoryDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory;
import com.reactlibrary.healthconnection.oxygenation.HealthConnectOxygenation;
import com.reactlibrary.helpers.DateHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OxygenationHistoryRepository {

    /**
     * The local insert runs whether or not a Context exists, so records are still stored when no
     * Context is available.
     */
    public static void insert(OxygenationHistory... oxygenations) {
        Context context = Shared.getContext();
        if (context != null) {
            new HealthConnectOxygenation(context).insertOrUpdateOxygenation(oxygenations);
        }
        getOxygenationHistoryDAO().insert(oxygenations);
    }

    public static void update(OxygenationHistory... oxygenations) {
        getOxygenationHistoryDAO().update(oxygenations);
    }

    public static List<OxygenationHistory> getHistory() {
        return getOxygenationHistoryDAO().getHistory();
    }

    public static List<OxygenationHistory> getHistoryIncludingDeleted() {
        return getOxygenationHistoryDAO().getHistoryIncludingDeleted();
    }

    /**
     * Both bounds are date-only strings: the day's own date and the following date, so a day given
     * at 15:30 still yields whole-day bounds; how they are compared is up to the DAO query.
     */
    public static List<OxygenationHistory> getHistoryOfDay(Date day) {
        Date dayStart = DateHelpers.getStartOfDay(day);
        Date dayEnd = DateHelpers.addDateDays(day, 1);
        String dayStartStr = DateHelpers.formatDateOnlyISO(dayStart);
        String tomorrow = DateHelpers.formatDateOnlyISO(dayEnd);
        return getOxygenationHistoryDAO().getHistoryOfDay(dayStartStr, tomorrow);
    }

    /**
     * Unlike the single-day query, these bounds are full timestamps, from the start of the first
     * day through the end of the last.
     */
    public static List<OxygenationHistory> getHistoryOfPeriod(Date start, Date end) {
        Date startDate = DateHelpers.getStartOfDay(start);
        Date endDate = DateHelpers.getEndOfDay(end);
        String startDateStr = DateHelpers.formatDateISO(startDate);
        String endDateStr = DateHelpers.formatDateISO(endDate);
        return getOxygenationHistoryDAO().getHistoryOfPeriod(startDateStr, endDateStr);
    }

    public static void deleteOldHistory(String consumptionDateLimit, String dateLimit) {
        getOxygenationHistoryDAO().deleteOldHistory(consumptionDateLimit, dateLimit);
    }

    public static void addConsumptionDate(List<Integer> usedOxygenationsIds) {
        // Every listed id gets the same timestamp, taken at the moment this runs.
        String consumptionDate = DateHelpers.formatDateISO(new Date());
        getOxygenationHistoryDAO().addConsumptionDate(consumptionDate, usedOxygenationsIds);
    }

    public static void deleteSavedData(List<String> deletedDatesArray) {
        List<String> dateOnlyArray = new ArrayList<>();
        for (String deletedDate : deletedDatesArray) {
            // Entries that do not begin with a date and a seconds-precision time are skipped
            // silently; the rest are cut to their first 19 characters, which drops anything after
            // the seconds, such as fractions or a zone.
            if (!deletedDate.matches("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}.*")) {
                continue;
            }
            dateOnlyArray.add(deletedDate.substring(0, 19));
        }
        addDeletedFromDateOnlyArray(dateOnlyArray);
    }

    private static void addDeletedFromDateOnlyArray(List<String> dateOnlyArray) {

        // Without this guard the statement would have no WHERE clause and would flag every row as
        // deleted.
        if (dateOnlyArray.size() == 0) {
            return;
        }

        StringBuilder query = new StringBuilder("UPDATE OxygenationHistory SET DELETED = 1");

        // Each entry adds one substring LIKE condition joined by OR, and its value is bound as a
        // parameter in list order.
        for (int i = 0; i < dateOnlyArray.size(); i ++) {
            if (i == 0) {
                query.append(" WHERE date LIKE '%' || ? || '%'");
            } else {
                query.append(" OR date LIKE '%' || ? || '%'");
            }
        }

        DataStorage.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL(query.toString(), dateOnlyArray.toArray());

    }

    /**
     * Each call fetches the DAO from the DataStorage singleton rather than caching it.
     */
    private static OxygenationHistoryDAO getOxygenationHistoryDAO() {
        return DataStorage.getInstance().getDatabase().OxygenationHistoryDAO();
    }

}
