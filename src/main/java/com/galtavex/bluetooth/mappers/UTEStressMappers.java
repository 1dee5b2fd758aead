/*
 * Turns raw stress samples into one StressHistory record per hour holding the mean, lowest and
 * highest pressure value, then sorts those records against stored ones into new inserts and
 * in-place updates. The second method matches records only by their date string, so it lines up
 * with stored records whose dates use the same hour format the first method writes.
 */
package com.galtavex.bluetooth.mappers;

import com.reactlibrary.dataStorage.models.entities.stress.StressHistory;
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate;
import com.yc.nadalsdk.bean.StressData;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UTEStressMappers {

    public static List<StressHistory> convertUteStressItemsToTechnos(List<StressData> uteStressItems) {
        // Group the samples by hour
        Map<String, List<StressData>> buckets = uteStressItems.stream()
                .collect(Collectors.groupingBy(item -> {
                    // The key keeps only date and hour, so samples at 14:05 and 14:55 on one day
                    // share the bucket ending "T14"; a calendar time not in "yyyy-MM-dd HH:mm"
                    // form makes parse throw DateTimeParseException.
                    return LocalDateTime.parse(item.getCalendarTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH"));
                }));

        List<StressHistory> data = new ArrayList<>();

        // Output order follows the grouping map's iteration, which is not guaranteed to be
        // chronological.
        buckets.entrySet().forEach(entry -> {
            long accumulator = 0;
            // These starting extremes are always replaced, because a bucket exists only if it
            // holds at least one sample.
            long minValue = Long.MAX_VALUE;
            long maxValue = Long.MIN_VALUE;

            for (StressData item : entry.getValue()) {
                accumulator += item.getPressureValue();
                minValue = Math.min(minValue, item.getPressureValue());
                maxValue = Math.max(maxValue, item.getPressureValue());
            }

            StressHistory stressHistory = new StressHistory();
            // Integer division truncates: samples 40, 41 and 44 sum to 125, and 125 / 3 gives 41.
            stressHistory.value = (int) (accumulator / entry.getValue().size());
            stressHistory.minValuePeriod = (int) minValue;
            stressHistory.maxValuePeriod = (int) maxValue;
            // Appending ":00:00" to an hour key gives a full "yyyy-MM-dd'T'HH:00:00" timestamp at
            // the start of that hour.
            stressHistory.date = entry.getKey() + ":00:00";

            data.add(stressHistory);
        });

        return data;
    }

    public static ItemsInsertUpdate<StressHistory> updateWithExistingItems(List<StressHistory> newItems, List<StressHistory> existingItems) {
        // toMap throws IllegalStateException if two existing records share a date.
        final Map<String, StressHistory> existingsItemsMap = existingItems.stream()
                .collect(Collectors.toMap(value -> value.date, value -> value));

        List<StressHistory> itemsToInsert = new ArrayList<>();
        List<StressHistory> itemsToUpdate = new ArrayList<>();

        for (StressHistory item: newItems) {
            // A new item whose date has no stored match is queued for insert and is not compared
            // further.
            StressHistory existingItem = existingsItemsMap.get(item.date);

            if(existingItem == null) {
                itemsToInsert.add(item);
                continue;
            }

            // The stored object is modified directly and returned for update, so the caller's
            // existingItems list sees the new values; an item with identical numbers produces no
            // work.
            if(item.value != existingItem.value
                    || item.minValuePeriod != existingItem.minValuePeriod
                    || item.maxValuePeriod != existingItem.maxValuePeriod
            ) {
                existingItem.value = item.value;
                existingItem.minValuePeriod = item.minValuePeriod;
                existingItem.maxValuePeriod = item.maxValuePeriod;

                itemsToUpdate.add(existingItem);
            }
        }

        return new ItemsInsertUpdate<>(itemsToInsert, itemsToUpdate);
    }

}
