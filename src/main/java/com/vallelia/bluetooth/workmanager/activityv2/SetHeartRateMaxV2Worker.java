/*
 * WorkManager task that sends the watch the user's maximum heart rate and whether its reminder is
 * on. setParams stores both values statically. doWork wraps them in a HeartRateInterval with the
 * minimum-rate fields zeroed and a reminder window from 00:01 to 23:59, then calls
 * BLEManager.setHeartRateInterval.
 */
package com.vallelia.bluetooth.workmanager.activityv2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.HeartRateInterval;

public class SetHeartRateMaxV2Worker extends Worker {
    private static final String TAG = SetHeartRateMaxV2Worker.class.getSimpleName();
    /**
     * Starts at -1 and doWork does not check it, so running the work before setParams sends -1
     * with the reminder off.
     */
    private static int hrMaxValue = -1;
    private static boolean hrMaxEnabled = false;

    public SetHeartRateMaxV2Worker(@NonNull Context context,
                                 @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void setParams(boolean enabled, int currentMaxValue) {
        hrMaxValue = currentMaxValue;
        hrMaxEnabled = enabled;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            HeartRateInterval interval = new HeartRateInterval();
            interval.setMinHr(0);
            interval.setMinHrRemind(0);
            interval.setRemindStartHour(0);
            interval.setRemindStartMinute(1);
            interval.setRemindStopHour(23);
            interval.setRemindStopMinute(59);
            interval.setUserMaxHR(hrMaxValue);
            // The enabled flag goes to the watch as 1 or 0.
            interval.setMaxHrRemind(hrMaxEnabled ? 1 : 0);
            BLEManager.setHeartRateInterval(interval);
            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "SetHeartRateMaxV2Worker: " + e);
            return Result.failure();
        }
    }
}
