/*
 * WorkManager task that tells the watch to resume a paused exercise. The caller stores the
 * activity with setParams before enqueueing. doWork then builds an AppExchangeDataResumePara from
 * the activity's day, hour, minute and second fields and passes it to
 * BLEManager.appExchangeDataResume.
 */
package com.vallelia.bluetooth.workmanager.activityv2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.AppExchangeDataResumePara;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;

public class ResumeActivityV2Worker extends Worker {
    private static final String TAG = ResumeActivityV2Worker.class.getSimpleName();
    /**
     * Static slot filled by setParams and read by whichever worker instance runs next. A later
     * call overwrites it.
     */
    private static IDOActivityModelV2 activity;

    public ResumeActivityV2Worker(@NonNull Context context,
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
            // A null activity means setParams was never called. The failure carries an explanatory
            // "Error" string in its output data.
            if (activity == null) {
                Data data = new Data.Builder()
                        .putString("Error", "activity is null. Has the activity been started?")
                        .build();
                return Result.failure(data);
            }

            Log.i(TAG, "Atividade Resume");
            AppExchangeDataResumePara IDOResume = new AppExchangeDataResumePara();

            IDOResume.day = activity.day;
            IDOResume.hour = activity.hour;
            IDOResume.minute = activity.minute;
            IDOResume.second = activity.second;

            BLEManager.appExchangeDataResume(IDOResume);

            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "ResumeActivityWorker: " + e);
            return Result.failure();
        }
    }
}
