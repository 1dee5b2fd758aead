/*
 * Stores activity monitor records through the Room DAO and marks them deleted.
 * insertOrUpdateIfExists first loads the rows whose dates match the incoming batch, then inserts
 * only records that are not equal to a loaded one. deleteSavedData cuts each timestamp down to its
 * date and hour. addDeletedFromDateOnlyArray then flags every row whose date contains one of those
 * prefixes. All access goes through the DataStorage singleton's database.
 */
package com.reactlibrary.dataStorage.repositories.activitymonitor;

import com.reactlibrary.dataStorage.DAOs.activitymonitor.ActivityMonitorDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData;
import com.reactlibrary.helpers.DateHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ActivityMonitorRepository {
    public static void insertOrUpdateIfExists(List<ActivityMonitorData> activityMonitorDataList) {
        // An empty batch returns here, before the DAO is queried at all.
        if (activityMonitorDataList.size() == 0) return;

        List<String> dates = activityMonitorDataList.stream().map(activityMonitorData -> activityMonitorData.date).collect(Collectors.toList());
        List<ActivityMonitorData> alreadySavedActivities = getActivityMonitorDao().getDataByDateList(dates);

        ActivityMonitorData[] newDataToInsert = activityMonitorDataList
                .stream()
                .filter(currentData -> {
                    // The match relies on ActivityMonitorData's equals, so records already in the
                    // database are left out of the insert array rather than updated.
                    return alreadySavedActivities.contains(currentData) == false;
                })

                .toArray(ActivityMonitorData[]::new);
        getActivityMonitorDao().insert(newDataToInsert);
    }

    public static List<ActivityMonitorData> getHistory() {
        return getActivityMonitorDao().getHistory();
    }

    public static void addConsumptionDate(List<String> dateIds) {
        // The current time, ISO-formatted, is the value the DAO receives for the given date ids.
        String dateString = DateHelpers.formatDateISO(new Date());
        getActivityMonitorDao().addConsumptionDate(dateString, dateIds);
    }

    public static void deleteSavedData(List<String> deletedDatesArray) {
        List<String> dateOnlyList = new ArrayList<>();
        for (String deletedDate : deletedDatesArray) {
            // Values that do not start with a year-month-day, a "T" and two hour digits are
            // skipped; the regex also guarantees at least 13 characters for the substring below.
            if (!deletedDate.matches("^\\d{4}-\\d{2}-\\d{2}T\\d{2}.*")) continue;

            // The first 13 characters keep the date, the "T" and the hour, so the deletion below
            // covers every stored row in that hour.
            String dateOnly = deletedDate.substring(0, 13);
            dateOnlyList.add(dateOnly);
        }
        addDeletedFromDateOnlyArray(dateOnlyList);
    }

    private static void addDeletedFromDateOnlyArray(List<String> dateOnlyArray) {
        // Without this return the statement would have no WHERE clause and would mark every row
        // deleted.
        if (dateOnlyArray.size() == 0) return;

        // Building query with for loop, that looks like:
        // UPDATE ActivityMonitorData SET DELETED = 1 WHERE date LIKE '%' || ? || '%' OR date LIKE '%' || ? || '%'
        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE ActivityMonitorData SET DELETED = 1");
        for (int i = 0; i < dateOnlyArray.size(); i++) {
            if (i == 0) {
                builder.append(" WHERE date LIKE '%' || ? || '%'");
            } else {
                builder.append(" OR date LIKE '%' || ? || '%'");
            }
        }
        // Each list entry binds to one placeholder in order, and the LIKE pattern matches any date
        // containing that prefix anywhere.
        DataStorage.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL(builder.toString(), dateOnlyArray.toArray());
    }

    private static ActivityMonitorDAO getActivityMonitorDao() {
        return DataStorage.getInstance().getDatabase().ActivityMonitorDAO();
    }
}
