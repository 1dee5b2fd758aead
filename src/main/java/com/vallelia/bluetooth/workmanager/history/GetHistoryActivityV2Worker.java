/*
 * Asks IDODataStorage for the version 2 activity history; the result is delivered through a
 * separate callback, so success here only means the request call returned without throwing.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.bluetooth.datastorage.IDODataStorage;

public class GetHistoryActivityV2Worker extends Worker {
    private final static String TAG = GetHistoryActivityV2Worker.class.getSimpleName();

    public GetHistoryActivityV2Worker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i(TAG, "=======Historico Atividade V2=======");

            IDODataStorage.getActivityV2History();

            // The output message tells callers where to read the actual history.
            Data data = new Data.Builder().putString("Success", "Capture the response in the callback onGetHistoryActivityV2 - IDOService").build();
            return Result.success(data);
        } catch (Throwable t) {
            Log.e(TAG, "GetHistoryActivityV2Worker: " + t);
            return Result.failure();
        }
    }
}
