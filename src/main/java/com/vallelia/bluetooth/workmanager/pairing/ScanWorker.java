/*
 * Background job that restarts device scanning by stopping any current scan and then starting a
 * new one.
 */
package com.vallelia.bluetooth.workmanager.pairing;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;

public class ScanWorker extends Worker {
    private static final String TAG = ScanWorker.class.getSimpleName();

    public ScanWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            BLEManager.stopScanDevices();
            BLEManager.startScanDevices();

            return Result.success();
        } catch (Throwable e) {
            // Any throwable from either call is logged and reported as failure; success only means
            // the scan was started.
            Log.e(TAG, "ScanWorker: " + e);
            return Result.failure();
        }
    }
}
