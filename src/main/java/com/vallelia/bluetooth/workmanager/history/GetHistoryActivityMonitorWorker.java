/*
 * Reads the stored activity monitor history, groups the records by the start of the day of their
 * ISO date, and emits one event with an entry per day holding the mapped items and the day's date.
 * After emitting, it stores the original date string of every grouped record as consumed, in
 * batches. An empty history emits an empty array and returns without storing anything. Any thrown
 * error is logged and becomes a failed result.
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
import com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData;
import com.reactlibrary.dataStorage.repositories.activitymonitor.ActivityMonitorRepository;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.mappers.TechnosActivityMappers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GetHistoryActivityMonitorWorker extends Worker {

    private final String TAG = GetHistoryActivityMonitorWorker.class.getSimpleName();

    public GetHistoryActivityMonitorWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i(TAG, "=======Histórico Activity Monitor=======");

            List<ActivityMonitorData> activityMonitorHistory = ActivityMonitorRepository.getHistory();

            // The listener still receives an event with an empty array, so it is not left waiting.
            if (activityMonitorHistory.isEmpty()) {
                WritableMap errorResponse = Arguments.createMap();
                WritableArray array = Arguments.createArray();

                errorResponse.putArray("historyActivityMonitor", array);
                EventHandler.emitOnHistoryActivityMonitor(errorResponse);

                return Result.success();
            }

            var groupedActivityMonitorData = activityMonitorHistory.stream()
                .filter(data -> {
                    try {
                        // Records whose date fails to parse, or whose start of day is null, are
                        // dropped here, so the grouping classifier below never yields a null key.
                        return DateHelpers.getStartOfDay(DateHelpers.parseISODate(data.date)) != null;
                    } catch (ParseException e) {
                        return false;
                    }
                })
                .collect(Collectors.groupingBy(data -> {
                    try {
                        return DateHelpers.getStartOfDay(DateHelpers.parseISODate(data.date));
                    } catch (ParseException e) {
                        return null;
                    }
                }));

            List<String> activityMonitorDates = new ArrayList<>();
            WritableArray activityMonitorHistoryData = Arguments.createArray();

            // groupingBy gives no order guarantee for its map, so the day entries in the emitted
            // array are not guaranteed to be sorted.
            for (var group : groupedActivityMonitorData.entrySet()) {
                // The dates are collected before the day is mapped, so they are stored as consumed
                // even when formatting that day fails and the entry is left out of the event.
                activityMonitorDates.addAll(group.getValue().stream().map(data -> data.date).toList());

                try {
                    WritableMap groupedData = Arguments.createMap();
                    groupedData.putMap("items", TechnosActivityMappers.buildHistoryActivityMonitorData(group.getValue()));
                    groupedData.putString("date", DateHelpers.formatDateOnlyISO(group.getKey()));

                    activityMonitorHistoryData.pushMap(groupedData);
                } catch (ParseException e) {
                    Log.e(TAG, e.getMessage() != null ? e.getMessage() : "error");
                }
            }

            WritableMap response = Arguments.createMap();
            response.putArray("historyActivityMonitor", activityMonitorHistoryData);

            // The event is sent before consumption is stored, so if storing throws, the listener
            // already has the data but the work reports failure.
            EventHandler.emitOnHistoryActivityMonitor(response);

            // Consumed dates are stored in batches of at most 100
            int maxSize = 100;
            // For example, 250 dates are stored as three batches: indexes 0 to 99, 100 to 199 and
            // 200 to 249.
            for (int i = 0; i < activityMonitorDates.size(); i+= maxSize) {
                int endIndex = Math.min((i + maxSize), activityMonitorDates.size());
                ActivityMonitorRepository.addConsumptionDate(activityMonitorDates.subList(i, endIndex));
            }

            return Result.success();
        } catch (Throwable t) {
            Log.e(TAG, "GetHistoryActivityDataWorker: " + t);
            return Result.failure();
        }
    }

}
