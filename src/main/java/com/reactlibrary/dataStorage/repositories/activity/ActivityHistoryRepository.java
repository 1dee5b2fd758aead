/*
 * Static access layer for activity rows. Most methods forward to the activity DAO from the
 * DataStorage singleton. update also sends the rows to HealthConnectActivity, and the date-based
 * delete builds its own SQL. Date ranges are widened to whole days and formatted as ISO strings
 * before querying, and consumption stamps use the current time. Deletion is soft: it sets the
 * DELETED flag on rows whose startDate contains one of the given days.
 */
package com.reactlibrary.dataStorage.repositories.activity;

import android.content.Context;

import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DAOs.activity.ActivityHistoryDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryExtendedData;
import com.reactlibrary.healthconnection.activity.HealthConnectActivity;
import com.reactlibrary.helpers.DateHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityHistoryRepository {
  /**
   * Takes the current time once, so every listed id gets the same ISO-formatted consumption stamp.
   */
  public static void addConsumptionDate(List<Long> idArray) {
    Date currentDate = new Date();
    String mConsumptionDate = DateHelpers.formatDateISO(currentDate);
    getActivityHistoryDao().addConsumptionDate(mConsumptionDate, idArray);
  }

  public static Long insert(ActivityHistoryData history) {
    return getActivityHistoryDao().insert(history);
  }

  /**
   * The varargs form returns the row ids the DAO reports for the rows it inserted.
   */
  public static List<Long> insert(ActivityHistoryData ...activityHistoryData) {
    return getActivityHistoryDao().insert(activityHistoryData);
  }

  /**
   * When a shared context exists, the rows go to HealthConnectActivity first and are then written
   * locally. With no context only the local update runs, and an exception thrown in the first step
   * stops the local write.
   */
  public static void update(ActivityHistoryData ...activityHistoryData) {
    Context context = Shared.getContext();
    if (context != null) {
      (new HealthConnectActivity(context)).insertOrUpdateActivity(activityHistoryData);
    }
    getActivityHistoryDao().update(activityHistoryData);
  }

  public static ActivityHistoryData getByDate(String date) {
    return getActivityHistoryDao().getByDate(date);
  }

  public static List<ActivityHistoryData> getHistoryOfPeriod(Date startDate, Date endDate) {
    // Widens the range to whole days: a start at mid-morning and an end at mid-afternoon still
    // cover both full days once formatted.
    startDate = DateHelpers.getStartOfDay(startDate);
    endDate = DateHelpers.getEndOfDay(endDate);
    String dateStartString = DateHelpers.formatDateISO(startDate);
    String dateEndString = DateHelpers.formatDateISO(endDate);
    return getActivityHistoryDao().getHistoryOfPeriod(dateStartString, dateEndString);
  }

  public static ActivityHistoryData getById(long idActivity) {
    return getActivityHistoryDao().getById(idActivity);
  }

  public static void deleteOldHistory(String consumptionDate, String date) {
    getActivityHistoryDao().deleteOldHistory(consumptionDate, date);
  }

  public static List<ActivityHistoryData> getHistoryCompletedActivities() {
    return getActivityHistoryDao().getHistoryCompletedActivities();
  }

  public static List<ActivityHistoryExtendedData> getExtendedHistoryCompletedActivities() {
    return getActivityHistoryDao().getExtendedHistoryCompletedActivities();
  }

  /**
   * Keeps only strings that start with a yyyy-MM-dd shaped prefix and cuts each one to those first
   * ten characters, so a full timestamp keeps just its day part. Other strings are skipped, and a
   * null entry throws on matches.
   */
  public static void deleteSavedData(List<String> deletedDatesArray) {
    List<String> dateOnlyStringArray = new ArrayList<>();
    for (String dateString : deletedDatesArray) {
      if (!dateString.matches("^\\d{4}-\\d{2}-\\d{2}.*")) {
        continue;
      }
      dateOnlyStringArray.add(dateString.substring(0, 10));
    }

    addDeletedFromDateOnlyArray(dateOnlyStringArray);
  }

  private static void addDeletedFromDateOnlyArray(List<String> dateOnlyStringArray) {
    // The early return matters: with an empty list the statement would have no WHERE clause and
    // would flag every row as deleted.
    if (dateOnlyStringArray.size() == 0) {
      return;
    }
    StringBuilder builderQuery = new StringBuilder();
    // Set base query
    builderQuery.append("UPDATE ActivityHistoryData SET DELETED = 1");
    // add dates filters
    for (int i = 0; i < dateOnlyStringArray.size(); i++) {
      // Adds one LIKE test per day, joined by OR. Two days give WHERE startDate LIKE '%' || ? ||
      // '%' OR startDate LIKE '%' || ? || '%', with the days bound in list order and matched
      // anywhere in startDate.
      if (i == 0) {
        builderQuery.append(" WHERE startDate LIKE '%' || ? || '%'");
      } else {
        builderQuery.append(" OR startDate LIKE '%' || ? || '%'");
      }
    }
    // Runs on the writable database directly rather than through the DAO, and binds the days as
    // arguments instead of splicing them into the SQL text.
    DataStorage.getInstance().getDatabase()
      .getOpenHelper().getWritableDatabase()
      .execSQL(builderQuery.toString(), dateOnlyStringArray.toArray());
  }

  /**
   * Looked up from the singleton on every call.
   */
  private static ActivityHistoryDAO getActivityHistoryDao() {
    return DataStorage.getInstance().getDatabase().ActivityHistoryDAO();
  }
}
