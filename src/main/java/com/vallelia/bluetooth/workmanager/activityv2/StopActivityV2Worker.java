/*
 * WorkManager task that ends the running exercise on the watch and asks it to save the session.
 * setParams must supply the activity first. doWork copies the activity's day, hour, minute and
 * second into an AppExchangeDataStopPara, adds a sport code resolved for the paired model, sets
 * the save flag and sends the result through BLEManager.appExchangeDataStop.
 */
package com.vallelia.bluetooth.workmanager.activityv2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.AppExchangeDataStopPara;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;
import com.vallelia.bluetooth.activitytypes.ActivityTypeService;
import com.reactlibrary.Shared;

public class StopActivityV2Worker extends Worker {
    private static final String TAG = StopActivityV2Worker.class.getSimpleName();
    /**
     * Filled by setParams and read in doWork. As a static field it is shared by every instance,
     * and the last call wins.
     */
    private static IDOActivityModelV2 activity;

    public StopActivityV2Worker(@NonNull Context context,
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
            // Stopping needs the stored activity. Without it the work fails and names the likely
            // cause in its output data.
            if (activity == null) {
                Data data = new Data.Builder()
                        .putString("Error", "activity is null. Has the activity been started?")
                        .build();
                return Result.failure(data);
            }

            Log.i(TAG, "Atividade Parada");
            AppExchangeDataStopPara IDOStop = new AppExchangeDataStopPara();

            IDOStop.day = activity.day;
            IDOStop.hour = activity.hour;
            IDOStop.minute = activity.minute;
            IDOStop.second = activity.second;
            // The sport code is looked up from Shared.lastPairedModel together with the activity's
            // technosType, not read directly from the activity.
            IDOStop.sport_type = ActivityTypeService.getActivityTypeByModel(Shared.lastPairedModel, activity.technosType);
            // Every stop sent from here asks the watch to save the session.
            IDOStop.is_save = 1;

            BLEManager.appExchangeDataStop(IDOStop);

            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "StopActivityWorker: " + e);
            return Result.failure();
        }
    }
}
