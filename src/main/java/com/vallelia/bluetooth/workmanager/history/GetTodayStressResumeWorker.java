/*
 * Asks IDODataStorage for today's stress summary; the data arrives through a separate callback, so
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

public class GetTodayStressResumeWorker extends Worker {
    private final static String TAG = GetTodayStressResumeWorker.class.getSimpleName();

    public GetTodayStressResumeWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            IDODataStorage.getTodayStressResume();

            // The output message tells callers which callback carries the summary.
            Data data = new Data.Builder().putString("Success", "Capture the response in the callback onGetTodatStressResume - IDOService").build();
            return Result.success(data);
        } catch (Throwable t) {
            Log.e(TAG, "GetTodayStressResumeWorker: " + t);
            return Result.failure();
        }
    }
}
