/*
 * Collapses heart-rate samples from the watch into one record per local clock hour and reconciles
 * those records with stored ones. Samples are bucketed by a yyyy-MM-dd'T'HH key in the default
 * time zone. Each bucket yields the mean of the sample averages, the lowest sample minimum and the
 * highest sample maximum. updateWithExistingItems matches on the resulting date string, so stored
 * dates must use the same format to be found.
 */
package com.galtavex.bluetooth.mappers;

import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory;
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate;
import com.yc.nadalsdk.bean.FitnessHeartRateData;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UTEHeartRateMappers {
  public static List<HeartRateHistory> convertUteHeartRateItemsToTechnos(
    List<FitnessHeartRateData> uteHeartRateItems
  ) {
    final Map<String, List<FitnessHeartRateData>> groupedByDay =
      uteHeartRateItems.stream()
        .collect(
          Collectors.groupingBy(
            e -> Instant.ofEpochSecond(e.getStartTime())
              .atZone(ZoneId.systemDefault())
              .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH"))
          )
        );
    final List<HeartRateHistory> heartHistoryPerHour = new ArrayList<>();

    // Buckets come out in no particular order, since groupingBy makes no ordering promise. Each
    // bucket holds at least one sample, so the division below never divides by zero.
    for (Map.Entry<String, List<FitnessHeartRateData>> groupedData : groupedByDay.entrySet()) {
      final String date = groupedData.getKey();
      final List<FitnessHeartRateData> itemsByDay = groupedData.getValue();
      long sum = 0;
      long minValue = Long.MAX_VALUE;
      long maxValue = Long.MIN_VALUE;

      for (FitnessHeartRateData heartRateData : itemsByDay) {
        sum += heartRateData.getHeartRateAvg();
        minValue = Math.min(minValue, heartRateData.getHeartRateMin());
        maxValue = Math.max(maxValue, heartRateData.getHeartRateMax());
      }

      final HeartRateHistory heartRateHistory = new HeartRateHistory();
      // Integer division truncates, so sample averages of 70 and 71 give 141 / 2 = 70.
      heartRateHistory.value = (int)(sum / itemsByDay.size());
      heartRateHistory.minValuePeriod = (int)minValue;
      heartRateHistory.maxValuePeriod = (int)maxValue;
      heartRateHistory.date = date + ":00:00";

      heartHistoryPerHour.add(heartRateHistory);
    }

    return heartHistoryPerHour;
  }

  public static ItemsInsertUpdate<HeartRateHistory> updateWithExistingItems(
    List<HeartRateHistory> itemsFromSdk,
    List<HeartRateHistory> itemsFromDb
  ) {
    // Stored records must have unique dates, because toMap without a merge function throws
    // IllegalStateException on a duplicate key.
    final Map<String, HeartRateHistory> map = itemsFromDb.stream()
      .collect(Collectors.toMap(e -> e.date, e -> e));
    final List<HeartRateHistory> itemsToInsert = new ArrayList<>();
    final List<HeartRateHistory> itemsToUpdate = new ArrayList<>();

    for (HeartRateHistory heartRateFromUte : itemsFromSdk) {
      final HeartRateHistory lastItem = map.get(heartRateFromUte.date);

      // No está en base de datos, lo insertamos
      if (lastItem == null) {
        itemsToInsert.add(heartRateFromUte);
      } else if (
        heartRateFromUte.value != lastItem.value ||
        heartRateFromUte.minValuePeriod != lastItem.minValuePeriod ||
        heartRateFromUte.maxValuePeriod != lastItem.maxValuePeriod
      ) {
        // A stored record is changed in place and listed only when value, min or max differs.
        // Identical records go to neither list.
        lastItem.value = heartRateFromUte.value;
        lastItem.minValuePeriod = heartRateFromUte.minValuePeriod;
        lastItem.maxValuePeriod = heartRateFromUte.maxValuePeriod;

        itemsToUpdate.add(lastItem);
      }
    }

    return new ItemsInsertUpdate<>(
      itemsToInsert,
      itemsToUpdate
    );
  }
}
