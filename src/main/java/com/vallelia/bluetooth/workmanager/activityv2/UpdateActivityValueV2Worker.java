/*
 * WorkManager task that pushes a progress update for the running exercise to the watch. setParams
 * supplies the activity and whether GPS distance should replace the watch's own distance. doWork
 * sends an AppExchangeDataIngPara built from the activity's day, hour, minute and second. For
 * activities flagged isV3Activity it also sends a V3AppExchangeDataIngPara carrying the
 * location-signal flag. Both messages carry the GPS distance only when the override is on.
 */
package com.vallelia.bluetooth.workmanager.activityv2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.V3AppExchangeDataIngPara;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2;

public class UpdateActivityValueV2Worker extends Worker {
    private static final String TAG = UpdateActivityValueV2Worker.class.getSimpleName();
    /**
     * Applies to both messages: when false their distance fields stay unset, and when true both
     * receive the GPS value.
     */
    private static boolean needOverride;
    private static IDOActivityModelV2 activity;

    public UpdateActivityValueV2Worker(@NonNull Context context,
                                     @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void setParams(boolean needOverrideWatchDistanceByGpsDistance, IDOActivityModelV2 currentActivity) {
        needOverride = needOverrideWatchDistanceByGpsDistance;
        activity = currentActivity;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // An update without a stored activity fails with an "Error" message in the output data
            // instead of sending empty fields.
            if (activity == null) {
                Data data = new Data.Builder()
                        .putString("Error", "Activity is null. Has the activity been started?")
                        .build();
                return Result.failure(data);
            }

            Log.i(TAG, "updateActivityValue");
            AppExchangeDataIngPara IDOIng = new AppExchangeDataIngPara();

            IDOIng.day = activity.day;
            IDOIng.hour = activity.hour;
            IDOIng.minute = activity.minute;
            IDOIng.second = activity.second;

            if (needOverride) {
                // If gpsDistanceInMeters holds a fraction, the cast drops it, for example 1234.9
                // becomes 1234.
                IDOIng.distance = (int) activity.gpsDistanceInMeters;
            }

            Log.i(TAG, IDOIng.toString());

            BLEManager.appExchangeDataIng(IDOIng);

            // The V3 message goes out after the first one and only for V3 activities. signalFlag
            // is 1 when location is enabled and 0 otherwise.
            if (activity.isV3Activity) {
                V3AppExchangeDataIngPara V3IDOIng = new V3AppExchangeDataIngPara();
                V3IDOIng.signalFlag = activity.locationEnabled ? 1 : 0;

                if (needOverride) {
                    V3IDOIng.distance = (int) activity.gpsDistanceInMeters;
                }

                BLEManager.v3AppExchangeDataIng(V3IDOIng);
            }

            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "UpdateActivityV2Worker: " + e);
            return Result.failure();
        }
    }
}
