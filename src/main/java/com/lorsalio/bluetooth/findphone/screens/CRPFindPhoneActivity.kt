/*
 * Shows a full-screen find-phone screen that can appear over the lock screen and turn the display
 * on. It picks a layout from the app's API prefix, shows the device name taken from the intent,
 * and lets a swipe stop the ringing through CRPService. It also closes itself when
 * CRPFindPhoneManager broadcasts the close action. The receiver that onCreate registers for this
 * is removed in onDestroy.
 */
package com.lorsalio.bluetooth.findphone.screens

import android.annotation.SuppressLint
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
import androidx.core.view.updatePadding
import br.com.zalranix.libs.core.R
import com.lorsalio.bluetooth.CRPService
import com.reactlibrary.findPhone.components.SwipeButton
import com.reactlibrary.helpers.EnvHelpers

class CRPFindPhoneActivity : AppCompatActivity() {
    /**
     * Default name for the title, replaced by the deviceName extra when one is present.
     */
    var deviceName = "Smartwatch"
    private lateinit var closeReceiver: BroadcastReceiver

    companion object {
        const val CLOSE_FIND_PHONE_BROADCAST_ACTION = "CLOSE_FIND_PHONE_ACTIVITY"
    }
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val appName = EnvHelpers.getAppName(this)
        val apiPrefix = EnvHelpers.getApiPrefix(appName)

        // Any prefix other than these two falls back to the condor layout.
        if (apiPrefix == "technosconnect"){
            setContentView(R.layout.activity_find_phone_technos)
        }else if (apiPrefix == "mormaiismartwatches"){
            setContentView(R.layout.activity_find_phone_mormaii)
        }else {
            setContentView(R.layout.activity_find_phone_condor)
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        intent.extras?.let {
            deviceName = it.getString("deviceName") ?: deviceName
        }

        // Swiping stops the ringing, which also sends the close broadcast, and then finishes the
        // task directly. Because findPhoneManager may be null, the screen still closes either way.
        findViewById<SwipeButton>(R.id.disableFindPhoneBtn).setOnSwipeCompletedListener {
            CRPService.getInstance().findPhoneManager?.manageRinging(false, "")
            this.finishAndRemoveTask()
        }

        findViewById<TextView>(R.id.title).text = resources.getString(R.string.find_phone_screen_title, deviceName)

        // Pads the background view by the system bar insets, since edge-to-edge drawing places
        // content underneath them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.background)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }

        // Lets the screen appear over the keyguard and wake the display. requestDismissKeyguard
        // then asks the system to unlock, with no callback.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, null);

        closeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent?.action == CLOSE_FIND_PHONE_BROADCAST_ACTION) {
                    finishAndRemoveTask()
                }
            }
        }
        val filter = IntentFilter(CLOSE_FIND_PHONE_BROADCAST_ACTION)
        // API 33 and up takes an explicit export flag here, while older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(closeReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.unregisterReceiver(closeReceiver)
    }
}
