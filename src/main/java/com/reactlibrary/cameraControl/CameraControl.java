/*
 * Opens a camera either directly or through a high-priority notification that the user taps.
 * startNativeCameraApp launches the device's still-image camera at once when it can, and otherwise
 * falls back to a notification. startAppCamera always posts a notification whose tap opens a deep
 * link into the host app. Both paths first create or update the same channel, then post under one
 * fixed notification ID, so a newer notification replaces an older one.
 */
package com.reactlibrary.cameraControl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.com.zalranix.libs.core.R;

import com.reactlibrary.helpers.AppInfoHelper;
import com.reactlibrary.mainServiceManager.NotificationServiceManager;

public class CameraControl {

    String NOTIFICATION_TITLE = "Usando o controle de câmera?";
    String NOTIFICATION_NATIVE_CAM_DESCRIPTION = "Toque para abrir a câmera do dispositivo";
    String NOTIFICATION_APP_CAM_DESCRIPTION = "Toque para abrir a câmera no aplicativo";
    String CHANNEL_ID = "camera_control";
    int NOTIFICATION_ID = 123456789;

    @SuppressLint("QueryPermissionsNeeded")
    public void startNativeCameraApp(Context context, Activity activity) {
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        boolean isInBackground = AppInfoHelper.isInBackground();

        // All three conditions must hold for a direct launch. If the app is in the background, no
        // installed app handles the still-image action, or activity is null, the same intent is
        // wrapped in a notification instead.
        if (!isInBackground && intent.resolveActivity(applicationContext.getPackageManager()) != null && activity != null) {
            // Request code 1 identifies this launch in the activity's onActivityResult.
            activity.startActivityForResult(intent, 1);

        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext,
                    0, intent, PendingIntent.FLAG_IMMUTABLE);
            createNotificationChannel(applicationContext, NOTIFICATION_NATIVE_CAM_DESCRIPTION);
            sendNotification(intent, applicationContext, pendingIntent, true);
        }
    }

    public void startAppCamera(Context context, String packageName) {
        String deeplinkWithParam = NotificationServiceManager.getDeepLinkPrefix(packageName) + "://?isCameraFromDeepLink=true";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkWithParam));
        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before creating this one,
        // so an earlier notification's tap target stops working.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        createNotificationChannel(context, NOTIFICATION_APP_CAM_DESCRIPTION);
        sendNotification(intent, context, pendingIntent, false);
    }

    /**
     * Creating a channel whose ID already exists does not duplicate it; the system updates its
     * name and description, so the description reflects whichever flow ran last.
     */
    private void createNotificationChannel(Context context, String description) {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, NOTIFICATION_TITLE, importance);
        channel.setDescription(description);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * cancelNotificationAfterTime does double duty: true selects the native-camera text and also
     * arms the timed removal below.
     */
    private void sendNotification(Intent intent, Context context, PendingIntent pendingIntent, boolean cancelNotificationAfterTime) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getNotificationIcon(context))
                .setContentTitle(NOTIFICATION_TITLE)
                .setContentText(cancelNotificationAfterTime ? NOTIFICATION_NATIVE_CAM_DESCRIPTION : NOTIFICATION_APP_CAM_DESCRIPTION)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(NOTIFICATION_ID, builder.build());

        if(cancelNotificationAfterTime) {
            // 1000L * 60 is 60000 ms, so the native-camera prompt disappears after one minute if
            // untapped. The no-argument Handler binds to the calling thread's Looper, so the
            // caller's thread needs one.
            new Handler().postDelayed(() -> manager.cancel(NOTIFICATION_ID), 1000L * 60);
        }
    }

    private int getNotificationIcon(Context context) {
        if(context.getPackageName().contains("mormaii")) {
            return R.drawable.mormaii_camera_icon;
        } else {
            return R.drawable.technos_camera_icon;
        }
    }
}
