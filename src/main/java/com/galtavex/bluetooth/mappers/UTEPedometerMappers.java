/*
 * Sums per-interval step samples into hourly pedometer records and sorts them into new and changed
 * records against the database. The hour key drives both the grouping map and the stored date, and
 * that date is what updateWithExistingItems matches on.
 */
package com.galtavex.bluetooth.mappers;

import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData;
import com.reactlibrary.helpers.DateHelpers;
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate;
import com.yc.nadalsdk.bean.FitnessStepData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UTEPedometerMappers {
  public static List<PedometerHistoryData> convertUtePedometerItemsToTechnos(
    List<FitnessStepData> utePedometerItems
  ) {
    final Map<String, PedometerHistoryData> pedometerHelperMap = new HashMap<>();

    for (FitnessStepData fitnessStepData : utePedometerItems) {
      // startTime is epoch seconds, multiplied by 1000 for Date, and every sample in the same
      // clock hour adds to one shared record.
      final String actualHour = DateHelpers.formatDate(
        new Date(fitnessStepData.getStartTime() * 1000L),
        "yyyy-MM-dd'T'HH"
      );
      PedometerHistoryData pedometerData = pedometerHelperMap.get(actualHour);

      if (pedometerData == null) {
        pedometerData = new PedometerHistoryData();
        pedometerData.date = actualHour + ":00:00";
        pedometerHelperMap.put(actualHour, pedometerData);
      }

      pedometerData.pedometer += fitnessStepData.getStep();
      // Calories are truncated to int per sample before summing, so 2.7 and 2.7 add up to 4, not
      // 5.
      pedometerData.calories += (int)fitnessStepData.getCalories();
      pedometerData.distance += fitnessStepData.getDistance();
    }

    // The result order follows the HashMap and is unspecified.
    return new ArrayList<>(pedometerHelperMap.values());
  }


  public static ItemsInsertUpdate<PedometerHistoryData> updateWithExistingItems(
    List<PedometerHistoryData> itemsFromSdk,
    List<PedometerHistoryData> itemsFromDb
  ) {
    // Stored dates must be unique, since toMap throws IllegalStateException on a duplicate key.
    final Map<String, PedometerHistoryData> map = itemsFromDb.stream()
      .collect(Collectors.toMap(e -> e.date, e -> e));
    final List<PedometerHistoryData> itemsToInsert = new ArrayList<>();
    final List<PedometerHistoryData> itemsToUpdate = new ArrayList<>();

    for (PedometerHistoryData pedometerData : itemsFromSdk) {
      final PedometerHistoryData lastItem = map.get(pedometerData.date);

      // No está en base de datos, lo insertamos
      if (lastItem == null) {
        itemsToInsert.add(pedometerData);
      } else if(
        pedometerData.pedometer != lastItem.pedometer ||
        pedometerData.distance != lastItem.distance ||
        pedometerData.calories != lastItem.calories
      ) {
        // Matched records are overwritten in place and returned for update only when steps,
        // distance or calories changed.
        lastItem.pedometer = pedometerData.pedometer;
        lastItem.calories = pedometerData.calories;
        lastItem.distance = pedometerData.distance;

        itemsToUpdate.add(lastItem);
      }
    }

    return new ItemsInsertUpdate<>(
      itemsToInsert,
      itemsToUpdate
    );
  }

}
