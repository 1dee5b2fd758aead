/*
 * Handles notifications in both directions for the watch. manageNotifications can prompt the user
 * to enable notification access, then stores per-app on/off settings. sendNotification checks a
 * notification against those settings and forwards it as a call, SMS or app reminder, followed by
 * a vibration. As the SDK's call/SMS/app reminder listener, it ends the phone's active call when
 * the watch reports the matching call state.
 */
package com.belbedor.bluetooth.devicefunctions.notifications

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.telecom.TelecomManager
import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.Shared
import com.reactlibrary.mappers.TechnosNotificationMappers
import com.reactlibrary.notificationmanager.TechnosSbNotification
import com.reactlibrary.notificationmanager.userConfig.UserNotificationConfigRepository
import com.reactlibrary.utils.SDKUtils
import com.belbedor.bluetooth.BELBEDORService
import com.yc.utesdk.ble.open.UteBleConnection
import com.yc.utesdk.listener.CallSmsAppRemindListener
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BELBEDORNotificationManager : CallSmsAppRemindListener {


    fun manageNotifications(
        notificationConfigRepository: UserNotificationConfigRepository?,
        notifications: ReadableMap,
        shouldShowNotificationModal: Boolean,
        context: Context,
        activity: Activity?,
        promise: Promise,
    ) {
        // The prompt appears only when requested and notification access is off. Without an
        // activity it is skipped, and the settings are still saved below.
        if (shouldShowNotificationModal && !SDKUtils.isNotificationServiceEnabled(context)) {
            if (activity != null) {
                // Failures here are only logged, so they never stop the settings from being stored
                // or the promise from resolving.
                try {
                    activity.runOnUiThread {
                        val dialog = SDKUtils.buildNotificationServiceAlertDialog(
                            activity
                        )
                        dialog.show()
                    }
                } catch (e: Exception) {
                    Log.i("Dialog Error ", e.toString())
                }
            }
        }

        // Checked after the dialog step, so the prompt can still appear when the call is then
        // rejected.
        if (notificationConfigRepository == null) {
            promise.reject("manageNotifications", "Notification config repository is not available")
            return
        }
        val notificationsHashMap: Map<String, Boolean> =
            TechnosNotificationMappers.getNotificationMap(
                notifications
            )
        notificationConfigRepository.storeUserNotificationConfig(notificationsHashMap)

        promise.resolve(null)
    }

    fun sendNotification(
        notificationConfigRepository: UserNotificationConfigRepository,
        uteBleConnection: UteBleConnection,
        technosSbNotification: TechnosSbNotification,
    ) {

        // Launched in a fresh main-thread scope tied to no lifecycle, so sendNotification returns
        // before the settings check or the send happens.
        CoroutineScope(Dispatchers.Main).launch {
            if (!technosSbNotification.canSendNotification(notificationConfigRepository)) {
                return@launch
            }

            var title = technosSbNotification.title
            var text = technosSbNotification.text
            // Strip symbols and unassigned code points (e.g. emoji) the device cannot display
            title = title.replace("[\\p{So}\\p{Cn}]".toRegex(), "")
            text = text.replace("[\\p{So}\\p{Cn}]".toRegex(), "")
            // Type 3 goes out as an SMS with a space before the text. Type 0 goes out as a call
            // showing only the title. Any other type, including a missing app (sent as 4), becomes
            // an app reminder with "title - text".
            when (technosSbNotification.app?.belbeDorType) {
                3 -> uteBleConnection.smsRemind(title, " $text")
                0 -> uteBleConnection.callRemind(title)
                else -> uteBleConnection.appRemind(
                    technosSbNotification.app?.belbeDorType ?: 4,
                    "$title - $text"
                )
            }

            // A vibration is requested after every reminder sent, whichever branch ran.
            uteBleConnection.makeDeviceVibration(1)
        }
    }


    private fun checkUserConfig(pkg: String, notificationOption: HashMap<String, Boolean>): Boolean {
        return notificationOption[pkg] ?: true
    }

    override fun onQueryRemindDisplay(display: Boolean) {
    }

    override fun onCallRemindStatus(status: Boolean, state: Int) {
        // State 1004 is handled as a request from the device to end the call
        if (state == 1004 && status) {
            endCall(Shared.getContext())
        }
    }

    override fun onSmsAppRemindStatus(status: Boolean, state: Int) {
    }

    /**
     * A null context means nothing happens, not even clearing the notification.
     */
    private fun endCall(context: Context?) {
        if (context == null) return
        // The call notification is cleared before the permission check, so it is dismissed even
        // when the call cannot be ended.
        BELBEDORService.cancelCallNotification()
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

        if (context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) !=
            PackageManager.PERMISSION_GRANTED) {
            Log.e("BELBEDORNotificationManager", "Permission ANSWER_PHONE_CALLS not granted")
            return
        }

        // TelecomManager.endCall needs ANSWER_PHONE_CALLS, which is why the permission is checked
        // just above.
        telecomManager.endCall()
    }
}
