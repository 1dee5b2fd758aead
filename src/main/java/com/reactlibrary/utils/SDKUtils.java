package com.reactlibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class SDKUtils {

    /**
     * True once the user gave this app notification access (its NotificationListener is bound).
     */
    public static boolean isNotificationServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Asks the user for notification access; "Permitir" opens the system's notification access
     * settings.
     */
    public static AlertDialog buildNotificationServiceAlertDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("Acesso às notificações")
                .setMessage("Para enviar as notificações do celular ao relógio, permita o acesso às notificações.")
                .setPositiveButton("Permitir", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)))
                .setNegativeButton("Agora não", (dialog, which) -> dialog.dismiss())
                .create();
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the system to stop optimizing this app's battery use, so the watch connection survives
     * in the background.
     */
    public static void showBatteryOptimizationsActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
