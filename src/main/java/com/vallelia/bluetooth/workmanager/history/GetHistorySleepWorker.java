/*
 * Loads every stored sleep history with its items, attaches the respiratory rate items that fall
 * within each sleep's time span, and emits the converted sleeps in one event. After emitting, it
 * stores the id of every sleep history and the datetime of every attached respiratory item as
 * consumed. Only Exception is caught, so an Error thrown here is not turned into a failed result.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems;
import com.reactlibrary.dataStorage.repositories.respiration.RespiratoryRateItemRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.mappers.TechnosSleepMappers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GetHistorySleepWorker extends Worker {

    private final static String TAG = GetHistorySleepWorker.class.getSimpleName();

    public GetHistorySleepWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            List<SleepHistoryWithItems> sleepHistoryWithItems = SleepHistoryRepository.getSleepHistoryWithItems();

            List<Long> sleepHistoryIds = new ArrayList<>();
            List<String> respiratoryDatetimes = new ArrayList<>();
            WritableArray historySleep = Arguments.createArray();

            for (SleepHistoryWithItems item : sleepHistoryWithItems) {
                // The id is stored for every sleep history, including those with no items, which
                // are stored as consumed without being emitted.
                sleepHistoryIds.add(Long.valueOf(item.sleepHistory.id));

                if (item.items != null && !item.items.isEmpty()) {
                    // The bounds are the start of the first item and the start of the last item in
                    // list order; the last item's own duration is not added.
                    String startDate = item.items.get(0).startDate;
                    String endDate = item.items.get(item.items.size() - 1).startDate;

                    List<RespiratoryRateItem> respiratoryRateItems = RespiratoryRateItemRepository.INSTANCE.getItemsByDate(startDate, endDate);

                    // These datetimes are later marked as consumed so the same respiratory items
                    // are tied to this run.
                    respiratoryDatetimes.addAll(
                        respiratoryRateItems.stream().map(RespiratoryRateItem::getDatetime).collect(Collectors.toList())
                    );

                    historySleep.pushMap(TechnosSleepMappers.convertSleepHistoryWithItemsToRnSleepHistory(item, respiratoryRateItems));
                }
            }

            WritableMap response = Arguments.createMap();
            response.putArray("historysleep", historySleep);

            EventHandler.emitOnHistorySleep(response);

            // Consumption is stored only after the event is sent; if storing throws, the work
            // fails although the listener already has the data.
            SleepHistoryRepository.addConsumptionDate(sleepHistoryIds);
            RespiratoryRateItemRepository.INSTANCE.addConsumptionDate(respiratoryDatetimes);

            Data data = new Data.Builder().putString("Success", "Capture the response in the callback onGetHistorySleep").build();

            return Result.success(data);
        } catch (Exception ex) {
            Log.e(TAG, "GetHistorySleepWorker: " + ex.getMessage(), ex);
            return Result.failure();
        }
    }
}
