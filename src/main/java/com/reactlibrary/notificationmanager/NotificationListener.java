/*
 * Receives system notification events, sends posted notifications to the device SDK held by the
 * foreground service, and removes them again when they are dismissed. When the listener connects,
 * it binds to that service and starts its core work. Each posted notification is first filtered by
 * type. It is then routed by telephony call state: idle forwards it or treats it as a call,
 * ringing raises a call alert, and off-hook cancels that alert. Removals either cancel the call
 * alert or delete the stored notification. The SDK is read from the service manager on every call,
 * so each handler returns early when no service or SDK is present.
 */
package com.reactlibrary.notificationmanager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.lorsalio.bluetooth.CRPService;
import com.vallelia.bluetooth.IDOService;
import com.reactlibrary.Shared;
import com.reactlibrary.callmanager.CallManager;
import com.reactlibrary.callmanager.GSMCallReceiver;
import com.reactlibrary.callmanager.VoiPCallReceiver;
import com.reactlibrary.mainServiceManager.NotificationServiceManager;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager;
import com.reactlibrary.notificationmanager.availableApps.NotificationType;
import com.reactlibrary.utils.PermissionChecker;
import com.galtavex.bluetooth.UTEService;
import com.belbedor.bluetooth.BELBEDORService;

public class NotificationListener extends NotificationListenerService {
    private static final String TAG = NotificationListener.class.getSimpleName();
    /**
     * Holds the service taken from the binder while connected; isBound mirrors the same state and
     * both are cleared on disconnect.
     */
    private TechnosForegroundService boundService;
    private boolean isBound = false;
    /**
     * Set once bindService has been issued, so onDestroy knows whether an unbind is needed.
     */
    private boolean bindRequested = false;

    // Conecte ao serviço
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast assumes the binder comes from TechnosForegroundService; any other IBinder
            // type throws ClassCastException.
            TechnosForegroundService.LocalBinder binder = (TechnosForegroundService.LocalBinder) service;
            boundService = binder.getService();
            isBound = true;
            // Core foreground work starts only after the connection exists, because it needs the
            // bound instance.
            TechnosForegroundServiceManager.startCoreForegroundService(boundService);
            Log.d(TAG, "Service conectado. Name: " + name + " service: " + boundService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "Service desconectado. Name: " + name);
            boundService = null;
            isBound = false;
        }
    };

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Intent intent = new Intent(this, TechnosForegroundService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives later
        // in onServiceConnected.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bindRequested = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds whenever a bind was requested, whether or not the connection is currently up.
        if (bindRequested) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // When there is no shared context, or Bluetooth connect permission is missing, the service
        // stays in the background.
        if (!checkCanStartForeground()) {
            return;
        }

        // The connected-device foreground type is the reason BLUETOOTH_CONNECT is checked first on
        // Android 12 and later.
        startForeground(NotificationServiceManager.SERVICE_NOTIFICATION_ID, NotificationServiceManager.createDefaultNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        NotificationServiceManager.updateNotificationPressableToAppPathDefault(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        try {
            // Any exception from here on, including those thrown in the state handlers, is caught
            // and logged below, so the listener keeps running.
            TechnosSbNotification sbNotification = new TechnosSbNotification(notification);

            if (shouldIgnoreNotification(sbNotification)) {
                return;
            }

            // Without READ_PHONE_STATE the call state defaults to idle, so every notification
            // takes the idle path.
            int callState;
            if (PermissionChecker.hasReadPhoneStatePermission(getApplicationContext())) {
                callState = GSMCallReceiver.getInstance(getApplicationContext()).getTelephoneState();
            } else {
                callState = TelephonyManager.CALL_STATE_IDLE;
            }

            // With no service or SDK, the method returns before any handling, including alert
            // cancellation.
            TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
            if (foregroundService == null || foregroundService.getCurrentSdk() == null) {
                return;
            }

            // Off-hook and unknown states only cancel the call alert; the notification itself is
            // not forwarded.
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    handleIdleState(sbNotification);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    handleRingingState(sbNotification);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    CallManager.cancelGSMNotification();
                    break;
                default:
                    Log.w(TAG, "Estado de chamada desconhecido: " + callState);
                    CallManager.cancelGSMNotification();
                    break;
            }

        } catch (Exception e) {
            Log.e("NotificationError", "Erro ao enviar notificação! " + e.getMessage(), e);
        }
    }

    /**
     * With a CRP, UTE or BELBEDOR SDK, OTHER-type notifications are not ignored and reach the
     * call-state handling.
     */
    private boolean shouldIgnoreNotification(TechnosSbNotification sbNotification) {
        TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
        // Only type -1 notifications are ignored, and only when no service is bound or the SDK is
        // not CRP, UTE or BELBEDOR.
        return (sbNotification.getType() == NotificationType.NOTIFICATION_TYPE_OTHER
                && (foregroundService == null
                || (!(foregroundService.getCurrentSdk() instanceof CRPService)
                && !(foregroundService.getCurrentSdk() instanceof UTEService)
                && !(foregroundService.getCurrentSdk() instanceof BELBEDORService))
        ) && sbNotification.getType() != NotificationType.NOTIFICATION_TYPE_IGNORE_ALWAYS
        );
    }

    private void handleIdleState(TechnosSbNotification sbNotification) {
        TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
        if (foregroundService == null || foregroundService.getCurrentSdk() == null) {
            return;
        }

        // The VoIP receiver is created lazily, and only for IDO or CRP; a null audio manager is
        // taken to mean it has not been created yet.
        if (VoiPCallReceiver.getAudioManager() == null &&
                (foregroundService.getCurrentSdk() instanceof IDOService ||
                        foregroundService.getCurrentSdk() instanceof CRPService)) {
            VoiPCallReceiver.initVoiPCallReceiver(getApplicationContext());
        }

        // With BELBEDOR, every idle-state notification also cancels the watch call alert.
        if (foregroundService.getCurrentSdk() instanceof BELBEDORService) {
            CallManager.cancelGSMNotification();
        }


        Log.i(TAG, "********** onNotificationPosted: " + sbNotification);

        // External calls are checked before plain notifications, so a call notification from
        // another app is never sent through NotificationManager here.
        if (getApplication() != null) {
            if (isExternalCallNotification(sbNotification)) {
                handleExternalCall(sbNotification);
            } else {
                // A notification with both title and text empty is dropped; a null title or text
                // throws and is caught in onNotificationPosted.
                if (!sbNotification.getTitle().isEmpty() || !sbNotification.getText().isEmpty()) {
                    NotificationManager.sendNotification(sbNotification);
                }
            }
        }
    }

    /**
     * A call-category notification whose title contains "Chamar" is skipped only when call-log
     * permission is granted; any other notification sends its title as the call alert.
     */
    private void handleRingingState(TechnosSbNotification sbNotification) {
        if (sbNotification.getCategory().equals("call") &&
                sbNotification.getTitle().contains("Chamar") &&
                CallManager.hasReadCallLogPermission(getApplicationContext())) {
            return;
        }
        CallManager.sendGSMNotification(sbNotification.getTitle());
    }

    /**
     * A substring check is used, so with app package "a.b.c" a notification from "a.b" counts as
     * this app's own and is not external; the category must be exactly "call".
     */
    private boolean isExternalCallNotification(TechnosSbNotification sbNotification) {
        return !getApplication().getPackageName().contains(sbNotification.getPackageName()) &&
                sbNotification.getCategory().equals("call");
    }

    /**
     * The VoIP receiver is preferred when initialized; otherwise the SDK receives the notification
     * directly, and with neither it is dropped.
     */
    private void handleExternalCall(TechnosSbNotification sbNotification) {
        TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
        if (VoiPCallReceiver.getAudioManager() != null) {
            VoiPCallReceiver.checkCall(sbNotification.getTitle(), getApplicationContext());
        } else if (foregroundService != null && foregroundService.getCurrentSdk() != null) {
            foregroundService.getCurrentSdk().sendNotification(sbNotification);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        // The removal path requires a service and SDK before it even builds the wrapper.
        TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
        if (foregroundService == null || foregroundService.getCurrentSdk() == null) {
            Log.i(TAG, "notification disabled!");
            return;
        }

        TechnosSbNotification sbNotification = new TechnosSbNotification(notification);

        Log.i(TAG, "********** onNotificationRemoved: " + sbNotification);

        // Unlike the posted path, this matches any category containing "call". OTHER-type
        // notifications without a CRP SDK, and IGNORE_ALWAYS ones, take the empty branch and are
        // left untouched.
        if (!getApplication().getPackageName().contains(sbNotification.getPackageName()) && sbNotification.getCategory().contains("call")) {
            CallManager.cancelGSMNotification();
        } else if ((sbNotification.getType() == NotificationType.NOTIFICATION_TYPE_OTHER && !(foregroundService.getCurrentSdk() instanceof CRPService)) || sbNotification.getType() == NotificationType.NOTIFICATION_TYPE_IGNORE_ALWAYS) {
        } else {
            NotificationManager.deleteNotification(sbNotification);
        }
    }

    /**
     * Checks permission against the shared app context rather than this service. Below Android 12,
     * no runtime Bluetooth permission is checked.
     */
    private boolean checkCanStartForeground() {
        Context context = Shared.getContext();
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
    }
}
