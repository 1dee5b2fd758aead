/*
 * Deletes saved history entries for a list of date strings, routing them by a numeric category to
 * the storage that owns that kind of data. The dates and the category live in static fields set
 * through setParams, so they must be set before the work runs, and every instance reads whatever
 * was set last. A thrown error is logged and becomes a failed result; otherwise the work succeeds
 * with an output message.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.reactlibrary.dataStorage.repositories.activitymonitor.ActivityMonitorRepository;
import com.reactlibrary.dataStorage.repositories.calorie.CalorieHistoryRepository;
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository;

import java.util.List;

public class DeleteDataWorker extends Worker {

    private static List<String> deletedDatesArray;
    /**
     * Starts at -1, which matches no branch, so if setParams was never called doWork deletes
     * nothing but still reports success.
     */
    private static int category = -1;
    private final static String TAG = DeleteDataWorker.class.getSimpleName();

    public DeleteDataWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The field keeps a reference to the caller's list, not a copy.
     */
    public static void setParams(List<String> deletedDates, int categoryParam) {
        deletedDatesArray = deletedDates;
        category = categoryParam;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i(TAG, "=======DeleteDataWorker=======");

            // Category 0 goes to the sleep repository, 6 to the activity monitor repository, 7 to
            // the calorie repository, and 1 to 5 are passed with their category to IDODataStorage;
            // any other value falls through.
            if (category == 0) {
                SleepHistoryRepository.deleteSavedData(deletedDatesArray);
            } else if (category == 1) {
                IDODataStorage.addDataToDeleted(deletedDatesArray, category);
            } else if (category == 2) {
                IDODataStorage.addDataToDeleted(deletedDatesArray, category);
            } else if (category == 3) {
                IDODataStorage.addDataToDeleted(deletedDatesArray, category);
            } else if (category == 4) {
                IDODataStorage.addDataToDeleted(deletedDatesArray, category);
            } else if (category == 5) {
                IDODataStorage.addDataToDeleted(deletedDatesArray, category);
            } else if (category == 6) {
                ActivityMonitorRepository.deleteSavedData(deletedDatesArray);
            } else if (category == 7) {
                CalorieHistoryRepository.deleteSavedData(deletedDatesArray);
            }

            // Reached for every category, including ones that matched no branch.
            Data data = new Data.Builder().putString("Success", "Dado movido para Deleted").build();
            return Result.success(data);

        } catch (Throwable t) {
            Log.e(TAG, "DeleteDataWorker: " + t);
            return Result.failure();
        }
    }
}
