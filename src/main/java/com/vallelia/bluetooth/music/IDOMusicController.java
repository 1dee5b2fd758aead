/*
 * Lets an activity switch music control on and off. startMusic starts IDOMusicControlService, puts
 * the BLE device into music mode and registers a volume observer. exitMusic stops the service,
 * leaves music mode and unregisters that observer. Errors in either method are logged and not
 * rethrown.
 */
package com.vallelia.bluetooth.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.reactlibrary.Shared;

public class IDOMusicController {
    String TAG = "IDOMusicController";
    private Activity activity;
    public IDOMusicController(Activity ctx){
        this.activity = ctx;
    }

    public boolean isDeviceConnected(){
        return BLEManager.isConnected();
    }

    public void startMusic() {
        try {
            Intent servIntent = new Intent(activity, IDOMusicControlService.class);
            // Starting the service runs its onCreate, which registers the BLE control callbacks
            // that react to device events.
            activity.startService(servIntent);
            BLEManager.enterMusicMode();
            Context ctx = Shared.getContext();
            if (ctx == null){
                return;
            }
            // Any earlier observer is removed first, so repeated startMusic calls leave only one
            // registered.
            if (volumeListenner != null) {
                ctx.getContentResolver().unregisterContentObserver(volumeListenner);
            }
            volumeListenner = new IDOVolumeListener(ctx, new Handler());
            // Watches all system settings and their descendants, so the observer also fires for
            // settings that have nothing to do with volume.
            ctx.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,  volumeListenner );
        } catch (Exception e) {
            Log.e(TAG, "Start Music Error: " + e.getMessage());
        }
    }

    public void exitMusic() {
        try {
            Intent servIntent = new Intent(activity, IDOMusicControlService.class);
            // Stopping the service runs its onDestroy, which releases the session listener and the
            // BLE callbacks.
            activity.stopService(servIntent);
            BLEManager.exitMusicMode();
            Context ctx = Shared.getContext();
            if (ctx == null){
                return;
            }
            ctx.getContentResolver().unregisterContentObserver(volumeListenner);
        } catch (Exception e) {
            Log.e(TAG, "Stop Music Error: " + e.getMessage());
        }
    }

    private IDOVolumeListener volumeListenner;

    public static boolean getMusicOnoff(){
        // Returns the stored music switch from LocalDataManager, with no check of the connection
        // or the service.
        return LocalDataManager.getMusicSwitch();
    }
}
