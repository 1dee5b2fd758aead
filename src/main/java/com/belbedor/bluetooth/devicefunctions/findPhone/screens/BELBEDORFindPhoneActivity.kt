/*
 * Shows a full-screen find-phone alert over the lock screen, titled with the watch name from the
 * "deviceName" intent extra. Swiping the button stops ringing through BELBEDORService's find-phone
 * instance, sends the state over the current BLE connection and closes the task. A receiver
 * registered in onCreate and removed in onDestroy also closes the task when a
 * CLOSE_FIND_PHONE_ACTIVITY broadcast arrives, so other code can dismiss the alert.
 */
package com.belbedor.bluetooth.devicefunctions.findPhone.screens

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import br.com.zalranix.libs.core.R
import com.reactlibrary.findPhone.components.SwipeButton
import com.belbedor.bluetooth.BELBEDORService
import com.belbedor.bluetooth.connectionmanager.BELBEDORConnectHelper

class BELBEDORFindPhoneActivity : AppCompatActivity() {

    companion object {
        const val CLOSE_FIND_PHONE_BROADCAST_ACTION = "CLOSE_FIND_PHONE_ACTIVITY"
    }

    /**
     * Assigned in onCreate before registration; onDestroy unregisters it, so it must be
     * initialized by then.
     */
    private lateinit var closeReceiver: BroadcastReceiver

    var deviceName = "Smartwatch"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_find_phone_mormaii)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val extras: Bundle? = intent.extras

        if (extras != null) {
            // A missing bundle or a null "deviceName" keeps the default "Smartwatch".
            deviceName = extras.getString("deviceName") ?: deviceName
        }
        
        findViewById<SwipeButton>(R.id.disableFindPhoneBtn)
            .setOnSwipeCompletedListener {
                // Skipped when the service holds no find-phone instance, but the screen still
                // closes below.
                BELBEDORService.belbeDorFindPhoneInstance?.manageRinging(
                    enabled = false,
                    deviceName = "",
                    BELBEDORConnectHelper.getInstance().bleConnection
                )
                finishAndRemoveTask()
            }

        findViewById<TextView>(R.id.title).text = resources.getString(R.string.find_phone_screen_title, deviceName)
        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.background)) { v, insets ->
          val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
          v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
          insets
        }

      // Lets the alert appear over the lock screen and wake the display, then asks the system to
      // dismiss the keyguard without a result callback.
      setShowWhenLocked(true)
        setTurnScreenOn(true)
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, null)

        closeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == CLOSE_FIND_PHONE_BROADCAST_ACTION) {
                    finishAndRemoveTask()
                }
            }
        }
        val filter = IntentFilter(CLOSE_FIND_PHONE_BROADCAST_ACTION)

        // Necessário para Android 13+ (API 33)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered as exported, so a broadcast with this action from another app can also
            // close the screen.
            registerReceiver(closeReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(closeReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(closeReceiver)
    }

}
