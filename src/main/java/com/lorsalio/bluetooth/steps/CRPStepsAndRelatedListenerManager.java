/*
 * Gathers step, calorie and distance data pushed by the watch for yesterday and today, then saves
 * it as hourly pedometer rows. The setters fill the fields in any order. The save methods check
 * which fields are set and then merge the half-hour lists with the rows already stored for that
 * day. Today's lists are corrected with the live totals so the current half hour reflects progress
 * not yet bucketed. After each save the caller is told through ExternalCallbacks; resetData clears
 * all buffered data between syncs.
 */
package com.lorsalio.bluetooth.steps;

import com.lorsalio.bluetooth.CRPSyncDataFlags;
import com.caltenex.ble.conn.bean.CRPCaloriesCategoryInfo;
import com.caltenex.ble.conn.bean.CRPDistanceCategoryInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.bean.CRPStepsCategoryInfo;
import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData;
import com.reactlibrary.dataStorage.repositories.pedometer.PedometerHistoryRepository;
import com.reactlibrary.helpers.DateHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CRPStepsAndRelatedListenerManager {

  /**
   * Lets the owner track which sync stages have finished.
   */
  public interface ExternalCallbacks {
    void progressSyncStep(CRPSyncDataFlags.Flag step);
  }

  private final ExternalCallbacks externalCallbacks;

  /**
   * Fields stay null until the watch delivers them, and the save methods test them for null.
   */
  private CRPStepsCategoryInfo yesterdaySteps;
  private CRPCaloriesCategoryInfo yesterdayCalories;
  private CRPDistanceCategoryInfo yesterdayDistances;

  private CRPStepsCategoryInfo todaySteps;
  private CRPStepInfo todayLiveSteps;
  private CRPCaloriesCategoryInfo todayCalories;
  private CRPDistanceCategoryInfo todayDistances;

  /**
   * Only stored and returned here; resetData leaves it unchanged.
   */
  private boolean canSaveLiveSteps;

  public CRPStepsAndRelatedListenerManager(ExternalCallbacks externalCallbacks) {
    this.externalCallbacks = externalCallbacks;
  }

  public void saveYesterdayPedometerData() {

    // Yesterday is saved only when all three lists are present.
    if (!checkCompletedDataYesterday()) {
      return;
    }

    List<Integer> stepsYesterday = yesterdaySteps.getStepsList();
    List<Integer> caloriesYesterday = yesterdayCalories.getCaloriesList();
    List<Integer> distancesYesterday = yesterdayDistances.getDistanceList();

    saveInDb(stepsYesterday, caloriesYesterday, distancesYesterday,
        DateHelpers.addDateDays(new Date(), -1));
    externalCallbacks.progressSyncStep(CRPSyncDataFlags.Flag.PEDOMETER_YESTERDAY);
  }

  public void saveTodayPedometerData() {

    // Unlike yesterday, any one of the four sources is enough, because the getFinal methods
    // substitute an empty list or zero for whatever is missing.
    if (!validateIfDataExists()) {
      return;
    }

    List<Integer> stepsViewer = getFinalStepsListToday();
    List<Integer> distanceViewer = getFinalDistanceListToday();
    List<Integer> caloriesViewer = getFinalCaloriesListToday();

    saveInDb(stepsViewer, caloriesViewer, distanceViewer, new Date());
    externalCallbacks.progressSyncStep(CRPSyncDataFlags.Flag.PEDOMETER_TODAY);
  }


  public void resetData() {
    this.yesterdaySteps = null;
    this.yesterdayCalories = null;
    this.yesterdayDistances = null;

    this.todaySteps = null;
    this.todayLiveSteps = null;
    this.todayCalories = null;
    this.todayDistances = null;
  }

  public void setYesterdaySteps(
      CRPStepsCategoryInfo yesterdaySteps) {
    this.yesterdaySteps = yesterdaySteps;
  }

  public void setYesterdayCalories(
      CRPCaloriesCategoryInfo yesterdayCalories) {
    this.yesterdayCalories = yesterdayCalories;
  }

  public void setYesterdayDistances(
      CRPDistanceCategoryInfo yesterdayDistances) {
    this.yesterdayDistances = yesterdayDistances;
  }

  public void setTodaySteps(
      CRPStepsCategoryInfo todaySteps) {
    this.todaySteps = todaySteps;
  }

  public void setTodayLiveSteps(
      CRPStepInfo todayLiveSteps) {
    this.todayLiveSteps = todayLiveSteps;
  }

  public void setTodayCalories(
      CRPCaloriesCategoryInfo todayCalories) {
    this.todayCalories = todayCalories;
  }

  public void setTodayDistances(
      CRPDistanceCategoryInfo todayDistances) {
    this.todayDistances = todayDistances;
  }

  public boolean checkCompletedDataToday() {
    // Requires all four sources, including the live totals.
    return (todaySteps != null && todayCalories != null && todayDistances != null
        && todayLiveSteps!=null);
  }

  public boolean validateIfDataExists() {
    return (todaySteps != null || todayCalories != null || todayDistances != null
        || todayLiveSteps!=null);
  }

  public boolean checkCompletedDataYesterday() {
    return (yesterdaySteps != null && yesterdayCalories != null && yesterdayDistances != null);
  }

  public boolean getCanSaveLiveSteps(){
    return this.canSaveLiveSteps;
  }

  public void setCanSaveLiveSteps(boolean can){
    this.canSaveLiveSteps = can;
  }


  /////////////////PRIVATE FUNCTIONS////////////////////
  private int safeSum(List<Integer> list, int index) {
    // Returns 0 unless both index and index+1 exist, so a last half hour with no partner adds
    // nothing.
    if (list != null && list.size() > (index + 1)) {
      return list.get(index) + list.get(index + 1);
    }
    return 0;
  }

  private void saveInDb(List<Integer> stepsList, List<Integer> caloriesList,
      List<Integer> distancesList, Date startDate) {
    // Existing rows are loaded once and matched by their ISO hour string.
    Date startOfDay = DateHelpers.getStartOfDay(startDate);
    List<PedometerHistoryData> existingHistory = PedometerHistoryRepository.getHistoryOfDay(
        startOfDay);

    List<PedometerHistoryData> itemsToSave = new ArrayList<>();

    // The longest of the three lists sets how many half hours are walked; shorter lists contribute
    // 0 past their end.
    int dataSize = Math.max(stepsList.size(), Math.max(caloriesList.size(), distancesList.size()));

    // Two half-hour entries make one hour. For example, indices 4 and 5 become the row for 02:00.
    for (int index = 0; index < dataSize; index += 2) {
      String hourDate = DateHelpers.formatDateISO(startOfDay);
      // The hour advances before the zero check, so skipping an empty hour keeps later hours
      // aligned.
      startOfDay = DateHelpers.addDateHours(startOfDay, 1);

      PedometerHistoryData foundElement = existingHistory.stream()
          .filter(element -> element.date.equals(hourDate))
          .findAny()
          .orElse(null);

      int valueSteps = safeSum(stepsList, index);
      int valueCalories = safeSum(caloriesList, index);
      int valueDistances = safeSum(distancesList, index);

      // Hours with no activity are never written, not even as updates of an existing row.
      if (valueSteps == 0 && valueCalories == 0 && valueDistances == 0) {
        continue;
      }

      if (foundElement == null) {
        PedometerHistoryData newElement = new PedometerHistoryData();
        newElement.pedometer = valueSteps;
        newElement.calories = valueCalories;
        newElement.distance = valueDistances;
        newElement.date = hourDate;
        itemsToSave.add(newElement);
      } else {
        // An existing row is re-saved only when one of its values changed; the changed rows and
        // the new rows go to the same insert call.
        if (foundElement.pedometer != valueSteps || foundElement.calories != valueCalories
            || foundElement.distance != valueDistances) {
          foundElement.pedometer = valueSteps;
          foundElement.calories = valueCalories;
          foundElement.distance = valueDistances;
          itemsToSave.add(foundElement);
        }
      }
    }

    // A single batch write is made, even when nothing is queued.
    PedometerHistoryRepository.insert(itemsToSave.toArray(new PedometerHistoryData[0]));

  }


  /**
   * Live totals and half-hour lists each default to 0 or empty when missing.
   */
  List<Integer> getFinalStepsListToday() {

    int todayLiveCount = 0;
    if (this.todayLiveSteps != null) {
      todayLiveCount = this.todayLiveSteps.getSteps();
    }

    List<Integer> todayHalfHoursArray = Collections.emptyList();
    if (this.todaySteps != null && this.todaySteps.getStepsList() != null) {
      todayHalfHoursArray = this.todaySteps.getStepsList();
    }

    return getFinalValuesListToday(todayHalfHoursArray, todayLiveCount);
  }

  List<Integer> getFinalDistanceListToday() {

    int todayLiveCount = 0;
    if (this.todayLiveSteps != null) {
      todayLiveCount = this.todayLiveSteps.getDistance();
    }

    List<Integer> todayHalfHoursArray = Collections.emptyList();
    if (this.todayDistances != null && this.todayDistances.getDistanceList() != null) {
      todayHalfHoursArray = this.todayDistances.getDistanceList();
    }

    return getFinalValuesListToday(todayHalfHoursArray, todayLiveCount);
  }

  List<Integer> getFinalCaloriesListToday() {

    int todayLiveCount = 0;
    if (this.todayLiveSteps != null) {
      todayLiveCount = this.todayLiveSteps.getCalories();
    }

    List<Integer> todayHalfHoursArray = Collections.emptyList();
    if (this.todayCalories != null && this.todayCalories.getCaloriesList() != null) {
      todayHalfHoursArray = this.todayCalories.getCaloriesList();
    }

    return getFinalValuesListToday(todayHalfHoursArray, todayLiveCount);
  }

  /**
   * We create a new array, which will contain the same information as in the dayHalfHoursArray,
   * but the current half hour is set to the difference between totalValueDay and the sum of
   * the previous half hours, when that difference is positive
   **/
  private List<Integer> getFinalValuesListToday(List<Integer> dayHalfHoursArray,
      int totalValueDay) {
    // The copy keeps the watch's list unmodified.
    List<Integer> returnArray = new ArrayList<>(dayHalfHoursArray);
    Date today = new Date();
    int currentMinutesDate = (DateHelpers.getHourOfDay(today) * 60) + DateHelpers.getMinuteOfHour(
        today);
    // For example, at 10:15 there are 615 minutes, giving index 20.
    int currentHalfHourToday = currentMinutesDate / 30;

    // If the list doesn't reach the current half hour yet, it is returned without correction.
    if (currentHalfHourToday >= returnArray.size()) {
      return returnArray;
    }

    int sumHalfHoursToCurrentIndex = 0;
    for (int i = 0; i < currentHalfHourToday; i++) {
      sumHalfHoursToCurrentIndex += returnArray.get(i);
    }

    // With 3000 counted before index 20 and a live total of 3400, index 20 becomes 400.
    int currentDifferenceWithTotal = totalValueDay - sumHalfHoursToCurrentIndex;

    // A zero or negative difference keeps the watch's own value for the current slot.
    if (currentDifferenceWithTotal > 0) {
      returnArray.set(currentHalfHourToday, currentDifferenceWithTotal);
    }

    return returnArray;
  }

}
