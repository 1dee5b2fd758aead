/*
 * Asks IDODataStorage for the heart rate history; the data comes back through another path, and
 * success only means the request call returned without throwing.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.bluetooth.datastorage.IDODataStorage;

public class GetHistoryHeartRateWorker extends Worker {

    private static final String TAG = GetHistoryHeartRateWorker.class.getSimpleName();

    public GetHistoryHeartRateWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i(TAG, "=======Historico HR=======");

            // Any error thrown here is caught below, logged and turned into a failed result.
            IDODataStorage.getHistoryHeartRate();

            return Result.success();
        } catch (Throwable t) {
            Log.e(TAG, "GetHistoryHeartRateWorker: " + t);
            return Result.failure();
        }
    }
}
