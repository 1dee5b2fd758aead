/*
 * WorkManager task that tells the watch to pause the running exercise. setParams must run before
 * the work does, because doWork reads the activity from a static field shared by every instance.
 * doWork copies the activity's day, hour, minute and second into an AppExchangeDataPausePara and
 * sends it through BLEManager.appExchangeDataPause.
 */
package com.vallelia.bluetooth.workmanager.activityv2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.AppExchangeDataPausePara;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;

public class PauseActivityV2Worker extends Worker {
    private static final String TAG = PauseActivityV2Worker.class.getSimpleName();
    /**
     * Held statically so that a worker created by WorkManager can read what setParams stored. Each
     * call replaces the previous value.
     */
    private static IDOActivityModelV2 activity;

    public PauseActivityV2Worker(@NonNull Context context,
                               @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void setParams(IDOActivityModelV2 currentActivity) {
        activity = currentActivity;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // Without a prior setParams there is nothing to pause, so the work fails with an
            // "Error" entry in its output data.
            if (activity == null) {
                Data data = new Data.Builder()
                        .putString("Error", "Acivity is null. Has the activity been started?")
                        .build();
                return Result.failure(data);
            }

            Log.i(TAG, "Atividade Pausada");
            AppExchangeDataPausePara IDOPause = new AppExchangeDataPausePara();

            IDOPause.day = activity.day;
            IDOPause.hour = activity.hour;
            IDOPause.minute = activity.minute;
            IDOPause.second = activity.second;

            BLEManager.appExchangeDataPause(IDOPause);
            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "PauseActivityV2Worker: " + e);
            return Result.failure();
        }
    }
}
