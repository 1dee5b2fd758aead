/*
 * Reads the stored calorie history, groups the records by day, and emits one event with an entry
 * per day holding the mapped items and the formatted date. It then stores the original date string
 * of every grouped record as consumed, in batches. An empty history emits an empty array and
 * returns without storing anything. Any thrown error is logged and becomes a failed result.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData;
import com.reactlibrary.dataStorage.repositories.calorie.CalorieHistoryRepository;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.mappers.TechnosActivityMappers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GetHistoryCalorieWorker extends Worker {

    private final String TAG = GetHistoryCalorieWorker.class.getSimpleName();

    public GetHistoryCalorieWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i(TAG, "=======Histórico Calorie Monitor=======");

            List<CalorieHistoryData> calorieHistory = CalorieHistoryRepository.getHistory();

            // The listener still receives an event with an empty array under the same key.
            if (calorieHistory.isEmpty()) {
                WritableMap errorResponse = Arguments.createMap();
                WritableArray array = Arguments.createArray();

                errorResponse.putArray("historyCalorie", array);
                EventHandler.emitOnHistoryCalorie(errorResponse);

                return Result.success();
            }

            // Each record with a parseable ISO date is keyed by the start of the day of that date,
            // so all records from one day end up in a single entry.
            var groupedCalorieData = calorieHistory.stream()
                .filter(data -> {
                    // This filter only checks that the date parses, logging any parse failure, and
                    // drops those records before grouping.
                    try {
                        DateHelpers.parseISODate(data.date);
                        return true;
                    } catch (ParseException e) {
                        Log.e(TAG, e.getMessage() != null ? e.getMessage() : "error");
                        return false;
                    }
                })
                .collect(Collectors.groupingBy(data -> {
                    try {
                        // The date is parsed a second time here because the filter keeps no parsed
                        // value.
                        return DateHelpers.getStartOfDay(DateHelpers.parseISODate(data.date));
                    } catch (ParseException e) {
                        return null;
                    }
                }));

            List<String> calorieDates = new ArrayList<>();
            WritableArray calorieHistoryData = Arguments.createArray();

            // groupingBy gives no order guarantee for its map, so the days may appear in any order
            // in the emitted array.
            for (var group : groupedCalorieData.entrySet()) {
                // Dates are collected before mapping, so a day whose formatting fails is still
                // stored as consumed even though it is missing from the event.
                calorieDates.addAll(group.getValue().stream().map(data -> data.date).toList());

                try {
                    WritableMap groupedData = Arguments.createMap();
                    groupedData.putMap("items", TechnosActivityMappers.buildHistoryCalorieData(group.getValue()));
                    groupedData.putString("date", DateHelpers.formatDateOnlyISO(group.getKey()));

                    calorieHistoryData.pushMap(groupedData);
                } catch (ParseException e) {
                    Log.e(TAG, e.getMessage() != null ? e.getMessage() : "error");
                }
            }

            WritableMap response = Arguments.createMap();
            response.putArray("historyCalorie", calorieHistoryData);

            // The event is sent before the consumption dates are stored; a failure while storing
            // makes the work fail after the listener already has the data.
            EventHandler.emitOnHistoryCalorie(response);

            // Consumed dates are stored in batches of at most 100
            int maxSize = 100;
            // For example, 250 dates become three calls: indexes 0 to 99, 100 to 199 and 200 to
            // 249.
            for (int i = 0; i < calorieDates.size(); i+= maxSize) {
                int endIndex = Math.min((i + maxSize), calorieDates.size());
                CalorieHistoryRepository.addConsumptionDate(calorieDates.subList(i, endIndex));
            }

            return Result.success();
        } catch (Throwable t) {
            Log.e(TAG, "GetHistoryCalorieDataWorker: " + t);
            return Result.failure();
        }
    }

}
