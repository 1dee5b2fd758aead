/*
 * Shows a full-screen portrait alert while the phone is being found, able to appear over the lock
 * screen and wake the display. onCreate reads the device name from the launching intent first,
 * because the title and the watch image both depend on it. Swiping the button stops ringing and
 * closes the task. A receiver registered in onCreate and removed in onDestroy lets the find-phone
 * manager close the screen from outside.
 */
package com.vallelia.bluetooth.devicefunctions.findPhone.screens

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import br.com.zalranix.libs.core.R

import com.vallelia.bluetooth.IDOService
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.findPhone.components.SwipeButton

class IDOFindPhoneActivity: AppCompatActivity() {
    private lateinit var closeReceiver: BroadcastReceiver
    /**
     * Shown in the title and used to pick the image; replaced by the intent's deviceName extra
     * when one is present.
     */
    var deviceName = "Smartwatch"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_find_phone_technos)

        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Must run before setImageForDevice and the title text, which both read deviceName.
        this.loadExtras()
        this.setImageForDevice()
        this.findViewById<SwipeButton>(R.id.disableFindPhoneBtn).setOnSwipeCompletedListener {
            // Passes false to stop ringing, which also sends the stop command over BLE; the call
            // is skipped if the service has no manager.
            IDOService.getInstance().idoFindPhoneManager?.manageRinging(false, "")
            finishAndRemoveTask()
        }
        this.findViewById<TextView>(R.id.title).text = resources.getString(R.string.find_phone_screen_title_technos, this.deviceName)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.background)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Lets the alert appear above the keyguard and wake the screen, then asks the system to
        // dismiss the keyguard.
        this.setShowWhenLocked(true)
        this.setTurnScreenOn(true)
        (this.getSystemService(KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this, null)

        // Closes this screen when the find-phone manager asks for it
        val closeFilter = IntentFilter("TECHNOS_FIND_PHONE_MANAGER_CLOSE_ACTIVITY")
        this.closeReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
               if (intent?.action == "TECHNOS_FIND_PHONE_MANAGER_CLOSE_ACTIVITY") {
                   this@IDOFindPhoneActivity.finishAndRemoveTask()
               }
            }
        }
        // Android 13 and later require an explicit export flag when a receiver is registered at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.closeReceiver, closeFilter, Context.RECEIVER_EXPORTED)
        } else {
            this.registerReceiver(this.closeReceiver, closeFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(this.closeReceiver)
    }

    private fun loadExtras() {
        val extras = this.intent.extras
        if (extras != null) {
            // A missing extra keeps the default name rather than setting null.
            this.deviceName = extras.getString("deviceName") ?: this.deviceName
        }
    }

    private fun setImageForDevice() {
        val imageView = this.findViewById<ImageView>(R.id.imageView2)
        // The first matching model wins; if none matches, the image from the layout is left in
        // place.
        if (AvailableDevices.TECHNOS_MAX_PRO.checkIsDevice(this.deviceName)) {
            imageView.setImageResource(R.drawable.find_phone_technos_max_pro)
        } else if (AvailableDevices.TECHNOS_SPORTS_MAX.checkIsDevice(this.deviceName)) {
            imageView.setImageResource(R.drawable.find_phone_technos_max)
        } else if (AvailableDevices.TECHNOS_MAX_CALL.checkIsDevice(this.deviceName)) {
            imageView.setImageResource(R.drawable.find_phone_technos_max_call)
        } else if (AvailableDevices.TECHNOS_MAX_FLAMENGO.checkIsDevice(this.deviceName)) {
            imageView.setImageResource(R.drawable.find_phone_technos_max_flamengo)
        } else if (AvailableDevices.TECHNOS_MAX_BAMBOO.checkIsDevice(this.deviceName)) {
            imageView.setImageResource(R.drawable.find_phone_technos_max_bamboo)
        }
    }
}
