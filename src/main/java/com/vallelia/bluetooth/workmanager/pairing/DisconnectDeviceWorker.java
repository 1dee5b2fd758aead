/*
 * WorkManager job that wipes the stored health and local data and then drops the link to the
 * watch. setParams stores a static forceUnbind flag before the work runs, and doWork reads it to
 * choose how to disconnect. Being static, the flag is shared by every instance and stays set until
 * setParams is called again.
 */
package com.vallelia.bluetooth.workmanager.pairing;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.DataStorage;

public class DisconnectDeviceWorker extends Worker {
    private static final String TAG = DisconnectDeviceWorker.class.getSimpleName();
    private static boolean forceUnbind = false;

    public static void setParams(final boolean forceUnbind) {
        DisconnectDeviceWorker.forceUnbind = forceUnbind;
    }

    public DisconnectDeviceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            final Context context = Shared.getContext();
            // Without the shared context nothing is erased and the job reports failure.
            if (context == null) {
                Log.e(TAG, "DisconnectDeviceWorker: Context is null");
                return Result.failure();
            }

            // Apaga os dados do SDK (IDOManager)
            LocalDataManager.deleteAllHealthDbData();
            IDODataStorage.deleteAllDbData(context);

            // Apaga os dados locais (DataStorage)
            DataStorage dataStorage = DataStorage.getInstance();
            dataStorage.init(context);
            dataStorage.eraseDatabase();

            // A plain unbind is used only when a connection exists and no force was requested;
            // otherwise, including when not connected, it force-unbinds and then disconnects.
            if (BLEManager.isConnected() && !forceUnbind) {
                Log.d(TAG, "DisconnectDeviceWorker - disconnection by unbinding");
                BLEManager.unbind();
            } else {
                Log.d(TAG, "DisconnectDeviceWorker - disconnection by forcefully unbinding");
                BLEManager.forceUnbind();
                BLEManager.disConnect();
            }
            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "DisconnectDeviceWorker: " + e);
            return Result.failure();
        }
    }
}
