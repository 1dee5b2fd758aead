/*
 * Builds and reposts the single ongoing notification that a foreground service shows while it
 * keeps a watch connection. The channel must exist before anything is posted to it.
 * createDefaultNotification supplies the notification for startForeground, and later calls to
 * updateNotification or updateNotificationPressableToAppPath replace it in place, because every
 * post reuses SERVICE_NOTIFICATION_ID. The deep-link scheme, icon and color are picked by matching
 * fragments of the app label. The body text prefers the shared last-paired model. On a disconnect
 * for one app family, a background thread reposts it so a tap opens the last known device
 * locations.
 */
package com.reactlibrary.mainServiceManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.NotificationCompat;

import br.com.zalranix.libs.core.R;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.reactlibrary.SDKService;
import com.reactlibrary.Shared;
import com.reactlibrary.dataStorage.repositories.devicelocation.DeviceLocationRepository;

public class NotificationServiceManager {
    private static final String CHANNEL_ID = "PAIRING_SERVICE";
    private static final String DEFAULT_MESSAGE = "Toque para ver mais informações ou parar o app.";
    private static final String CONNECTING_MESSAGE = "Conectando...";
    private static final String CONNECTED_MESSAGE = "Relógio conectado";
    private static final String DISCONNECTED_MESSAGE = "Relógio desconectado";
    private static final String DFU_MESSAGE = "Atualizando...";
    private static final String BLUETOOTH_OFF_MESSAGE = "Bluetooth desligado";

    /**
     * Used for every notify call and for startForeground, so each post replaces the service's one
     * notification instead of adding another.
     */
    public static final int SERVICE_NOTIFICATION_ID = 1122336969;

    /**
     * Creating a channel whose ID already exists does not add a duplicate, so this can run on
     * every service start; the low importance keeps the notification silent.
     */
    public static void createNotificationChannel(Context context) {
        String channelName = "Serviço de Pareamento";
        String channelDescription = "Serviço responsável pelo pareamento do dispositivo";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
        channel.setDescription(channelDescription);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    public static Notification createDefaultNotification(Context context) {
        ApplicationInfo address = context.getApplicationInfo();
        String appName = getAppName(context);

        // The URI is the scheme plus "://", so when no name fragment matches, the scheme is empty
        // and the URI is just "://".
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getDeepLinkPrefix(appName) + "://"));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setSmallIcon(getNotificationIconId(appName, address))
                .setColor(getNotificationColor(appName))
                .setContentTitle(appName)
                .setContentText(DEFAULT_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        return notificationBuilder.build();
    }

    /**
     * The last paired model from shared state wins even when context is null, because that check
     * runs first. Otherwise the app label is resolved the same way as in getAppName.
     * DEFAULT_MESSAGE is returned only when no model is set and context is null.
     */
    private static String getNotificationBodyMessage(Context context) {
        if (Shared.lastPairedModel != null && !Shared.lastPairedModel.isEmpty()) {
            return Shared.lastPairedModel;
        }
        if (context == null) {
            return DEFAULT_MESSAGE;
        }
        ApplicationInfo info = context.getApplicationInfo();
        int labelRes = info.labelRes;
        if (labelRes == 0) {
            return info.nonLocalizedLabel.toString();
        } else {
            return context.getString(labelRes);
        }
    }


    /**
     * Uses the string resource when labelRes is nonzero, otherwise the literal nonLocalizedLabel.
     * A null context returns "", which sends every fragment check below to its default branch.
     */
    private static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        int labelRes = info.labelRes;
        if (labelRes == 0) {
            return info.nonLocalizedLabel.toString();
        } else {
            return context.getString(labelRes);
        }

    }

    /**
     * Maps a connection state to a title and posts the notification. Values not listed fall to
     * default and leave the title empty. Any exception is caught and printed, so a failed post
     * does not reach the calling service.
     */
    public static void updateNotification(Context context, int state) {
        if (context == null) return;
        try {
            String title = "";
            switch (state) {
                case SDKService.STATE_CONNECTING:
                    title = CONNECTING_MESSAGE;
                    break;
                case SDKService.STATE_CONNECTED:
                    title = CONNECTED_MESSAGE;
                    break;
                case SDKService.STATE_DISCONNECTED:
                case SDKService.STATE_DISCONNECTED_ON_ACTIVITY:
                case SDKService.STATE_UNKNOWN:
                    title = DISCONNECTED_MESSAGE;
                    break;
                case SDKService.STATE_DISCONNECTED_BLUETOOTH_OFF:
                    title = BLUETOOTH_OFF_MESSAGE;
                    break;
                case SDKService.STATE_IN_DFU:
                    title = DFU_MESSAGE;
                    break;
                default:
                    break;
            }

            // Definindo o ícone com base no nome do aplicativo
            ApplicationInfo address = context.getApplicationInfo();
            String appName = getAppName(context);

            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getDeepLinkPrefix(appName) + "://"));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(getNotificationIconId(appName, address))
                    .setColor(getNotificationColor(appName))
                    .setContentTitle(title)
                    .setContentText(getNotificationBodyMessage(context))
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_LOW);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(SERVICE_NOTIFICATION_ID, notificationBuilder.build());

            // Reposts under the same ID with the root path and the same title, replacing the
            // notification built just above.
            updateNotificationPressableToAppPath(context, "://", title);

            // Only apps whose name contains this fragment get the delayed location link. It also
            // applies only when the state mapped to the disconnected title, which covers
            // disconnected, disconnected on activity and unknown.
            boolean isForMormaii = appName.contains("Mormaii");
            if(title.equals(DISCONNECTED_MESSAGE) && isForMormaii) {
                updateClickableDisconnectedNotification(context);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new HandlerThread and runs the location lookup on it 100 ms later,
     * keeping the repository read off the caller's thread. The finally block quits the thread both
     * on the early return and after the repost.
     */
    private static void updateClickableDisconnectedNotification(Context context) {
        HandlerThread handlerThread = new HandlerThread("get_device_locations_thread");
        handlerThread.start();
        Handler threadHandler = new Handler(handlerThread.getLooper());
        threadHandler.postDelayed(() -> {
            try {
            WritableArray locations = getDeviceLocations();
            // With no stored locations, the notification posted by updateNotification stays as it
            // is, with the root link.
            if(locations.size() == 0) return;
            // The array's string form is embedded between "DeviceLocation/" and "/true";
            // updateNotificationPressableToAppPath then prepends the scheme.
            String clickablePath = "://DeviceLocation/"+locations + "/true";
            updateNotificationPressableToAppPath(context, clickablePath, DISCONNECTED_MESSAGE);
            } finally {
                handlerThread.quitSafely();
            }
        }, 100);
    }

    public static void updateNotificationPressableToAppPath(Context context, String deepLinkPath, String title) {
        ApplicationInfo address = context.getApplicationInfo();
        String appName = getAppName(context);
        String fullDeepLinkPath = getDeepLinkPrefix(appName) + deepLinkPath;

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullDeepLinkPath));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getNotificationIconId(appName, address))
                .setColor(getNotificationColor(appName))
                .setContentTitle(title)
                .setContentText(getNotificationBodyMessage(context))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(SERVICE_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Resets the title to DEFAULT_MESSAGE and the link to the root path; the service calls this
     * right after startForeground succeeds.
     */
    public static void updateNotificationPressableToAppPathDefault(Context context) {
        updateNotificationPressableToAppPath(context, "://", DEFAULT_MESSAGE);
    }

    /**
     * Fragments are tested in a fixed order and the first match wins, so a label containing two
     * fragments gets the earlier one's scheme. The last check is lowercase and case-sensitive.
     * Returns "" when nothing matches.
     */
    public static String getDeepLinkPrefix(String appName) {
        if (appName.contains("Technos")) {
            return "technosconnect";
        } else if (appName.contains("Mormaii")) {
            return "mormaiismartwatches";
        } else if (appName.contains("Touch")) {
            return "touchsmart";
        } else if (appName.contains("Condor")) {
            return "condorsmart";
        } else if (appName.contains("basic")) {
            return "basic";
        } else {
            return "";
        }
    }

    /**
     * Builds a fresh repository on each call. Any exception yields an empty array, which the
     * caller treats as no locations and skips the repost.
     */
    private static WritableArray getDeviceLocations() {
        try {
            DeviceLocationRepository deviceLocationRepository = new DeviceLocationRepository();
            return deviceLocationRepository.formatDeviceLocations(deviceLocationRepository.getLastLocationDeviceList(), "");
        } catch (Exception e) {
            e.printStackTrace();
            return Arguments.createArray();
        }
    }

    // Obtém o ID do ícone da notificação com base no nome do aplicativo
    private static int getNotificationIconId(String appName, ApplicationInfo appInfo) {
        if (appName.contains("Technos")) {
            return R.drawable.favicon_technos;
        } else if (appName.contains("Mormaii")) {
            return R.drawable.favicon_mormaii;
        } else if (appName.contains("Touch")) {
            return R.drawable.favicon_touch;
        } else {
            return appInfo.icon;
        }
    }

    /**
     * Tests fragments in the same order as the icon lookup. Names that match a scheme fragment but
     * none of these three get gray, as does every other name.
     */
    private static int getNotificationColor(String appName) {
        if (appName.contains("Technos")) {
            return Color.RED; // cor technos
        } else if (appName.contains("Mormaii")) {
            return Color.BLUE; // cor da Mormaii
        } else if (appName.contains("Touch")) {
            return Color.MAGENTA; // cor da Touch
        } else {
            return Color.GRAY;
        }
    }

}
