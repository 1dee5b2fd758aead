/*
 * Turns watch workout records into activity history entities and reconciles them with stored
 * activities. convertUteActivitiesToTechnos builds one entity per record and uses the parsed start
 * time as both startDate and dateId. Helper methods fill in the heart-rate list, the swim stroke
 * style and the activity type. updateWithExistingItems then matches those entities to database
 * rows by dateId, returning unmatched ones for insertion and refreshing matched rows through
 * updateDbActivityWithSdk. Heart-rate samples come from a JSON string that
 * getBpmListFromRecordDetailDataList parses.
 */
package com.galtavex.bluetooth.mappers;

import android.util.Log;

import com.reactlibrary.activityManager.TechnosActivityUtils;
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.helpers.ActivityHelpers;
import com.reactlibrary.helpers.DateHelpers;
import com.galtavex.bluetooth.mappers.activityTypeMappers.UTESportsCallTypeMapper;
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate;
import com.yc.nadalsdk.bean.WorkoutData;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UTEActivityMappers {

  private static final String TAG = UTEActivityMappers.class.getSimpleName();


  /**
   * The output keeps the input order, minus any skipped records, and an empty input gives an empty
   * list. deviceName only affects the activity type mapping and may be null.
   */
  public static List<ActivityHistoryData> convertUteActivitiesToTechnos(List<WorkoutData> uteActivities,
                                                                        String deviceName, ActivityOrigin activityOrigin) {
    List<ActivityHistoryData> technosActivities = new ArrayList<>();
    ActivityHistoryData technosActivity;

    for (WorkoutData uteActivity : uteActivities) {
      technosActivity = new ActivityHistoryData();
      // Las actividades con fecha de inicio no válida se descartan
      LocalDateTime activityDate;
      try {
        // The start time must match yyyyMMddHHmmss exactly, fourteen digits. Any parse failure,
        // including a null string, drops the whole record.
        activityDate = LocalDateTime.parse(
          uteActivity.getStartTime(),
          DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
        );
      } catch (Exception ex) {
        continue;
      }

      // startDate and dateId get the same ISO string, and dateId is the only key
      // updateWithExistingItems uses to find a stored match.
      technosActivity.startDate = technosActivity.dateId = DateHelpers.formatDateISO
        (activityDate);
      technosActivity.calories = (int)uteActivity.getCalories();
      technosActivity.watchDistanceInMeters = uteActivity.getDistance();
      technosActivity.steps = uteActivity.getStep();
      technosActivity.secondsDuration = uteActivity.getDuration();
      technosActivity.cadence = TechnosActivityUtils.INSTANCE.getActivityCadenceInMinutes(
        uteActivity.getDuration(),
        uteActivity.getStep()
      );
      technosActivity.year = activityDate.getYear();
      technosActivity.month = activityDate.getMonthValue();
      technosActivity.day = activityDate.getDayOfMonth();
      technosActivity.hour = activityDate.getHour();
      technosActivity.minute = activityDate.getMinute();
      technosActivity.second = activityDate.getSecond();
      // The raw vertical speed is divided by ten before conversion, so a value of 85 is passed as
      // 8.5.
      technosActivity.watchSpeedKmH = ActivityHelpers.getSpeedInKmH(uteActivity.getVerSpeed() / 10.0);
      // Pace arrives as total seconds and is split into minutes and remaining seconds, so 330
      // gives 5 and 30.
      technosActivity.minAveragePace = uteActivity.getPace() / 60;
      technosActivity.secondsAveragePace = uteActivity.getPace() % 60;
      technosActivity.averageBpm = uteActivity.getHeart();
      technosActivity.bpmList = getBpmListFromRecordDetailDataList(uteActivity.getRecordDetailDataList());
      technosActivity.swimmingStrokeCount = uteActivity.getCount();
      technosActivity.swimmingStrokeStyle = convertFromUteStrokeStyleToTechnos(uteActivity.getSwimType());
      technosActivity.avgFrequency = uteActivity.getFrequency();
      technosActivity.avgSwolf = uteActivity.getSwimAverageSwolf();
      technosActivity.tripsNumber = uteActivity.getTripTimes();
      // Pool length is divided by 100, so 2500 becomes 25.
      technosActivity.poolSize = uteActivity.getSwimPoolLength() / 100;
      technosActivity.stepSize = uteActivity.getStride();
      technosActivity.jumpRopeTripped = uteActivity.getTripped();
      // The same getStep value fills both steps and jumpRopeTotalJumps.
      technosActivity.jumpRopeTotalJumps = uteActivity.getStep();
      technosActivity.jumpRopeMaxConsecutiveJumps = uteActivity.getLongestStreak();
      technosActivity.technosType = convertFromUteToTechnosType(deviceName, uteActivity.getSportsType());
      technosActivity.activityOrigin = activityOrigin;

      technosActivities.add(technosActivity);
    }

    return technosActivities;
  }

  /**
   * updateWithExistingItems compara itemsFromSdk con los existentes en itemsFromDb;
   * si existen elementos en itemsFromSdk que no existan en itemsFromDb, se devolverán para
   * inserción.
   * IMPORTANTE: los itemsFromDb que se actualizan, se actualizan directamente sobre el mismo objeto,
   * ir prestando atención a esto para saber si ese objeto se modificó o no.
   */
  public static ItemsInsertUpdate<ActivityHistoryData> updateWithExistingItems(
    List<ActivityHistoryData> itemsFromSdk,
    List<ActivityHistoryData> itemsFromDb
  ) {
    // toMap without a merge function throws IllegalStateException if two stored activities share a
    // dateId, so the database list must have unique dateIds.
    final Map<String, ActivityHistoryData> map = itemsFromDb.stream()
      .collect(Collectors.toMap(e -> e.dateId, e -> e));
    List<ActivityHistoryData> itemsToInsert = new ArrayList<>();
    List<ActivityHistoryData> itemsToUpdate = new ArrayList<>();

    for (ActivityHistoryData activityFromSdk : itemsFromSdk) {
      ActivityHistoryData lastItemFromDb = map.get(activityFromSdk.dateId);
      if (lastItemFromDb == null) {
        //La data de sdk no se encuentra en base de datos, insertamos
        itemsToInsert.add(activityFromSdk);
        continue;
      } else {
        //La data ya existe: si su estado no es 0, la actualizamos y dejamos el estado en 0
        if (lastItemFromDb.status == 0) continue;

        updateDbActivityWithSdk(
          lastItemFromDb,
          activityFromSdk.steps,
          activityFromSdk.calories,
          activityFromSdk.averageBpm,
          activityFromSdk.watchDistanceInMeters,
          activityFromSdk.secondsDuration,
          activityFromSdk.watchSpeedKmH
        );
        // Resetting status to 0 after copying means the next sync with the same SDK data skips
        // this row.
        lastItemFromDb.status = 0;
        itemsToUpdate.add(lastItemFromDb);
      }
    }

    return new ItemsInsertUpdate<>(
      itemsToInsert,
      itemsToUpdate
    );
  }

  /**
   * Si el producto es uno de los que están dentro de estos slugs, devolverá
   * el mapeo correspondiente a cada uno, de otra manera, devolverá el tipo
   * que vino por parámetro.
   */
  public static int convertFromUteToTechnosType(String deviceName, int uteSportsType) {
    // A null device name skips the device lookup and returns the SDK type unchanged.
    if (deviceName != null && AvailableDevices.checkIsDevice(
      deviceName,
      AvailableDevices.TECHNOS_SPORTS_CALL,
      AvailableDevices.TECHNOS_SPORTS_PRO
    )) {
      return new UTESportsCallTypeMapper().convertSportsCallTypeToTechnosType(uteSportsType);
    }

    return uteSportsType;
  }


  /**
   * Actualiza la actividad de base de datos con los valores recibidos del SDK. El ritmo medio
   * sólo se recalcula si la actividad no tiene la ubicación habilitada.
   */
  private static void updateDbActivityWithSdk(
    ActivityHistoryData activityFromDb,
    int steps,
    int calories,
    int averageBpm,
    double watchDistanceInMeters,
    int secondsDuration,
    double watchSpeedKmH
  ) {
    activityFromDb.secondsDuration = secondsDuration;
    activityFromDb.calories = calories;
    activityFromDb.watchDistanceInMeters = watchDistanceInMeters;
    activityFromDb.watchSpeedKmH = watchSpeedKmH;
    activityFromDb.steps = steps;
    activityFromDb.averageBpm = averageBpm;
    // Speed is copied whatever the location setting, while pace is derived from the new duration
    // and distance rather than taken from the SDK pace value.
    if (!activityFromDb.locationEnabled) {
      activityFromDb.minAveragePace = ActivityHelpers.getPaceMin(secondsDuration, watchDistanceInMeters);
      activityFromDb.secondsAveragePace = ActivityHelpers.getPaceSeconds(secondsDuration, watchDistanceInMeters);
    }
  }

  /**
   * Reads a JSON array of objects and collects each positive heartRate in array order; null or
   * empty input gives an empty list. On a JSON error, such as a non-object element or a
   * non-numeric heartRate, the error is logged and the values gathered before it are returned.
   */
  private static List<Integer> getBpmListFromRecordDetailDataList(String recordDetailDataList) {
    final List<Integer> bpmList = new ArrayList<>();

    if (recordDetailDataList != null && !recordDetailDataList.isEmpty()) {
      try {
        final JSONArray jsonArray = new JSONArray(recordDetailDataList);

        for (int i = 0; i < jsonArray.length(); i++) {
          final JSONObject obj = jsonArray.getJSONObject(i);

          if (obj.has("heartRate")) {
            final int heartRate = obj.getInt("heartRate");
            if (heartRate > 0) bpmList.add(heartRate);
          }
        }
      } catch (JSONException ex) {
        Log.e(TAG, "Error parsing recordDetailDataList as JSON", ex);
      }
    }

    return bpmList;
  }

  /**
   * SDK stroke codes 1, 3, 4 and 5 each get their own value, and every other code, including 0 and
   * negatives, maps to 1.
   */
  private static int convertFromUteStrokeStyleToTechnos(int uteStrokeStyle) {
    switch (uteStrokeStyle) {
      case 1 -> { return 2; }
      case 5 -> { return 0; }
      case 4 -> { return 3; }
      case 3 -> { return 4; }
      default -> { return 1; }
    }
  }
}
