/*
 * Turns a captured phone notification into a NotificationPara and sends it over BLE. Sending stops
 * early when no device is connected, no context is available, or the package is enabled by neither
 * the meta config nor the user's app list. When reply is supported and the notification has a
 * reply action, a new ID is stored with the notification in the replier's map and sent as msg_ID.
 * Any other notification goes out with msg_ID 0.
 */
package com.vallelia.bluetooth.notificationsv2.sender

import android.util.Log
import com.vallelia.ble.BLEManager
import com.vallelia.ble.protocol.model.NotificationPara
import com.vallelia.bluetooth.notificationsv2.replier.IDONotificationV2Replier
import com.vallelia.bluetooth.notificationsv2.replier.model.IDONotificationV2IDGenerator
import com.vallelia.bluetooth.notificationsv2.replier.model.IDONotificationV2ReplyInfo
import com.vallelia.bluetooth.notificationsv2.sync.IDONotificationManagerCacheV2
import com.vallelia.bluetooth.notificationsv2.sync.model.IDONotificationV2TranBeanApp
import com.reactlibrary.Shared
import com.reactlibrary.notificationmanager.TechnosSbNotification

/**
 * IDONotificationV2Sender é a classe responsável por enviar notificações para o dispositivo BLE.
 */
class IDONotificationV2Sender {
    companion object {
        val TAG: String = IDONotificationV2Sender::class.java.simpleName
    }

    /**
     * Envia uma notificação para o dispositivo BLE conectado,
     * verificando permissões e tipo de notificação.
     *
     * @param technosSbApp A estrutura de dados contendo as informações da notificação a ser enviada.
     */
    fun sendNotification2DeviceV2(technosSbApp: TechnosSbNotification) {
        if (!BLEManager.isConnected()) {
            Log.d(TAG, "O dispositivo não está conectado, não é possível enviar a notificação.")
            return
        }

        // The permission checks below read SharedPreferences, so they cannot run without a
        // context.
        val context = Shared.getContext() ?: run {
            Log.d(TAG, "Contexto não disponível, não é possível enviar a notificação.")
            return
        }

        // The meta config only grants packages saved as SMS apps, and only when SMS is enabled in
        // it. The user app set covers any other package. Passing either check is enough to send.
        val userByMetaConfig = IDONotificationManagerCacheV2.canSendByUserMetaConfig(context, technosSbApp.packageName)
        val userByUserAppConfig = IDONotificationManagerCacheV2.canSendByUserAppConfig(context, technosSbApp.packageName)

        if (!userByMetaConfig && !userByUserAppConfig) {
            Log.d(TAG, "O app ${technosSbApp.packageName} NATIVO não está habilitado pelo usuário, não é possível enviar a notificação.")
            return
        }

        val notification = NotificationPara().apply {
            notify_type = IDONotificationV2TranBeanApp.convertPkg2Type(technosSbApp.packageName)
            // When the app has no name, this falls back to the system label for the package, then
            // to "App".
            contact = technosSbApp.app?.appName ?: run {
                val applicationInfo = context.packageManager.getApplicationInfo(technosSbApp.packageName, 0)
                context.packageManager.getApplicationLabel(applicationInfo)?.toString() ?: "App"
            }
            // For example, title "Meeting" and text "at 3" give "Meeting: at 3". A blank title
            // sends only the text.
            msg_data = if (technosSbApp.title.isNotBlank()) {
                "${technosSbApp.title}: ${technosSbApp.text}"
            } else {
                technosSbApp.text
            }
            evt_type = 1
            // Verifica se há uma ação de resposta na notificação e a armazena
            val replyAction = IDONotificationV2Replier.getReplyAction(technosSbApp.notification)
            // lista de itens vazia
            items = ArrayList()

            if (IDONotificationV2Replier.isSupportMsgReply() && replyAction != null) {
                val id = IDONotificationV2IDGenerator.nextId()
                val info = IDONotificationV2ReplyInfo(id, technosSbApp.notification)
                // The ID sent as msg_ID is the key that maps a reply from the device back to this
                // notification.
                IDONotificationV2Replier.notificationToReplyMap[id] = info
                msg_ID = id
            } else {
                // The generator starts at 1, so 0 marks a message that offers no reply.
                msg_ID = 0
            }
        }

        Log.d(TAG, "Enviando notificação V2:  = $notification")
        BLEManager.sendNotification(notification)
    }
}
