/*
 * Starts a full data sync with the last paired device through BLEManager, after setting the shared
 * sync flag. Success only means the calls returned without throwing.
 */
package com.vallelia.bluetooth.workmanager.history;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.business.sync.SyncPara;
import com.reactlibrary.Shared;

public class SyncDataHistoryWorker extends Worker {

    private static final String TAG = SyncDataHistoryWorker.class.getSimpleName();

    public SyncDataHistoryWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i(TAG, "INICIANDO FLUXO DE SINCRONIZACAO");

            // The flag is set before the sync starts, so other code reading Shared.flagSync
            // already sees it during the sync.
            Shared.flagSync = true;

            startSync(Shared.lastPairedModel);

            return Result.success();
        } catch (Throwable t) {
            Log.e(TAG, "SyncDataHistoryWorker: " + t);
            return Result.failure();
        }
    }

    /**
     * The name parameter is only used for logging; the sync request itself does not receive it.
     */
    private void startSync(String lastPairedDeviceName) {
        Log.i(TAG, "START SYNC ALL DATA FOR " + lastPairedDeviceName);

        SyncPara para = new SyncPara();
        // Configuration data is left out of this sync.
        para.isNeedSyncConfigData = false;

        BLEManager.syncAllData(para);
    }
}
