/*
 * Background job that connects to the watch chosen through setParams, which stores the id and name
 * in static fields and turns off bond removal before connect, so it has to run before the work is
 * enqueued. doWork returns early when a link already exists, emitting the connected state if the
 * link is bound and starting a bind if not. When not connected, it auto-connects if the stored
 * bound device has the same address. Otherwise it builds a new BLEDevice from the params, records
 * it in Shared and connects to it.
 */
package com.vallelia.bluetooth.workmanager.pairing;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.reactlibrary.SDKService;
import com.reactlibrary.Shared;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.utils.Logger;

public class PairDeviceWorker extends Worker {
    private static final String TAG = PairDeviceWorker.class.getSimpleName();
    private static String deviceId = "";
    private static String name = "";

    public static void setParams(final String deviceId, final String name) {
        PairDeviceWorker.deviceId = deviceId;
        PairDeviceWorker.name = name;
        BLEManager.setIsNeedRemoveBondBeforeConnect(false);
    }

    public PairDeviceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            if(BLEManager.isConnected()) {
                if(BLEManager.isBind()) {
                    EventHandler.emitOnConnectStateChanged(SDKService.STATE_CONNECTED);
                    new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Já estava conectado e vinculado com: " + deviceId + " - " + name);
                } else {
                    BLEManager.bind();
                    new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Conectado mas sem bind, tentando bind novamente com: " + deviceId + " - " + name);
                }
                return Result.success();
            }

            final BLEDevice device = LocalDataManager.getCurrentDeviceInfo();
            // device is null-checked before its address is compared, so a missing stored device
            // falls through to the new-connection path.
            if(LocalDataManager.isBind() && device != null && device.mDeviceAddress.equals(deviceId)) {
                BLEManager.autoConnect();
            } else {
                final BLEDevice newDevice = new BLEDevice();
                newDevice.mDeviceAddress = PairDeviceWorker.deviceId;
                newDevice.mDeviceName = name;
                Shared.lastPairedModel = name;
                Shared.lastMacAddress = deviceId;
                BLEManager.connect(newDevice);
            }


            // Written for both the auto-connect and new-connect branches; success here only means
            // a connect call was issued, not that the link is up.
            new Logger().writeFile(Logger.PAIRING_FILE_NAME, "IDO - Não estava conectado. Chamou pareamento: " + deviceId + " - " + name);

            return Result.success();
        } catch (Throwable e) {
            Log.e(TAG, "PairDeviceWorker: " + e.getMessage());
            return Result.failure();
        }
    }
}
