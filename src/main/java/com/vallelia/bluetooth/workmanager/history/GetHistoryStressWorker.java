/*
 * Asks IDODataStorage for the stress history; the data arrives through a separate callback, so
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

public class GetHistoryStressWorker extends Worker {

    private final static String TAG = GetHistoryStressWorker.class.getSimpleName();

    public GetHistoryStressWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            IDODataStorage.getHistoryStress();

            // The output message names the callback where the actual history is delivered.
            Data data = new Data.Builder().putString("Success", "Capture the response in the callback onGetHistoryStress").build();
            return Result.success(data);
        } catch (Throwable t) {
            Log.e(TAG, "GetHistoryStressWorker: " + t);
            return Result.failure();
        }
    }
}
