/*
 * Asks IDODataStorage for the SpO2 history; the data arrives through a separate callback, so
 * success here only means the request call returned without throwing.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.bluetooth.datastorage.IDODataStorage;

public class GetHistorySpO2Worker extends Worker {

    private final static String TAG = GetHistorySpO2Worker.class.getSimpleName();

    public GetHistorySpO2Worker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            IDODataStorage.getHistorySpo2();

            // The output message names the callback where the actual history is delivered.
            Data data = new Data.Builder().putString("Success", "Capture the response in the callback onGetHistorySpo2").build();
            return Result.success(data);
        } catch (Throwable t) {
            Log.e(TAG, "GetHistorySpO2Worker: " + t);
            return Result.failure();
        }
    }
}
