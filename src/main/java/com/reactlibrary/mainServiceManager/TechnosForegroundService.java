/*
 * Android service that promotes itself to the foreground as a connected-device service and holds
 * the SDKService handed to it by a bound client. A client binds, obtains this instance through
 * LocalBinder, sets the SDK, and forwards connection states through updateNotification. Those
 * calls repost the notification that startForeground displayed.
 */
package com.reactlibrary.mainServiceManager;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.reactlibrary.SDKService;

public class TechnosForegroundService extends Service {
    private static final String TAG = TechnosForegroundService.class.getSimpleName();
    /**
     * Null until a bound client calls setCurrentSdk; nothing in this class assigns it otherwise.
     */
    private SDKService sdkService;

    public SDKService getCurrentSdk() {
        return sdkService;
    }

    public void setCurrentSdk(SDKService sdkService){
        this.sdkService = sdkService;
    }

    public class LocalBinder extends Binder {
        public TechnosForegroundService getService() {
            return TechnosForegroundService.this;
        }
    }

    /**
     * The same binder is returned for every bind, giving in-process callers a direct reference to
     * this service.
     */
    public final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand chamado.");
        NotificationServiceManager.createNotificationChannel(this);
        Notification notification = NotificationServiceManager.createDefaultNotification(this);

        // If the platform refuses the foreground start, the service stops itself and returns
        // START_NOT_STICKY so it is not recreated. On success it returns START_STICKY, which asks
        // the system to restart it after its process is killed.
        try {
            startForeground(NotificationServiceManager.SERVICE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } catch (Exception e) {
            Log.e(TAG, "startForeground not allowed, stopping service: " + e.getMessage());
            stopSelf(); // Stop this service so Android can clean it up
            return Service.START_NOT_STICKY;
        }

        // Replaces the startup notification under the same ID, using the default title and root
        // link.
        NotificationServiceManager.updateNotificationPressableToAppPathDefault(this);
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateNotification(int state) {
        NotificationServiceManager.updateNotification(this, state);
    }
}
