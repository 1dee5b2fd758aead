/*
 * Posts a high-priority local notification on a named channel; tapping it opens a deep-link URI.
 * Each sendMessage call first creates the channel, using the message text as both name and
 * description, and then calls send. Every notification is posted under the same notification_id
 * given at construction, so a new one replaces the previous one instead of adding another.
 */
package com.reactlibrary.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import br.com.zalranix.libs.core.R
import com.reactlibrary.Shared
import com.reactlibrary.mainServiceManager.NotificationServiceManager

class TechnosNotificationLocalSender(
    val context: Context,
    private val channel: String,
    val appName: String,
    val notification_id: Int
) {

    /**
     * NotificationChannel needs API 26 or later. Creating a channel whose id already exists
     * updates its name and description but keeps the importance it was first given.
     */
    fun createChannel(description: String) {
        val name: CharSequence = description
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(channel, name, importance)
        mChannel.description = description

        val notificationManager: NotificationManager =
            context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(mChannel)
    }

    fun send(title: String, text: String) {
        // The URI is the prefix for appName followed by "://", and it is opened with an
        // ACTION_VIEW intent when the notification is tapped.
        val deeplink = NotificationServiceManager.getDeepLinkPrefix(appName)
        val uri = Uri.parse("$deeplink://")
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification from this class reuses
        // one PendingIntent, updated to the latest intent. FLAG_IMMUTABLE is required on API 31
        // and later.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // These are the default icon and colour; only an exact match of the single name tested
        // below switches them, and any other appName keeps the defaults.
        var iconApp = R.drawable.favicon_technos
        var colorApp = R.color.black_technos
        if (appName == "Mormaii") {
            iconApp = R.drawable.favicon_mormaii
            colorApp = R.color.green_mormaii
        }
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(iconApp)
            .setColor(ContextCompat.getColor(context, colorApp))
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val notificationManager: NotificationManagerCompat =
            NotificationManagerCompat.from(context)
        // On Android 13 and later nothing is shown unless the notification permission has been
        // granted.
        notificationManager.notify(notification_id, builder.build())
    }

    fun sendMessageBatteryCharged() {
        // If lastPairedModel is null, the string template inserts the text "null".
        val text = "O ${Shared.lastPairedModel} está totalmente carregado"
        createChannel(text)
        send("Bateria", text)
    }

    fun sendMessageConnectionLost() {
        // The ten minutes in this title matches the delay in TechnosIntervalNotification, so
        // changing one means changing the other.
        val title = "Seu ${Shared.lastPairedModel} está desconectado há 10 minutos"
        val text = "Verifique se o relógio está próximo ou o Bluetooth desativado"
        createChannel(text)
        send(title, text)
    }

}
