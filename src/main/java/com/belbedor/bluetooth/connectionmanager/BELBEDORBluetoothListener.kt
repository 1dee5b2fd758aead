/*
 * Turns Bluetooth adapter state changes into connection status updates on the shared
 * BELBEDORConnectHelper singleton. When the adapter turns off, it sends status 3 if an activity is
 * running and status 4 otherwise. When the adapter starts turning on, it waits five seconds on the
 * main thread and then runs the helper's disconnect handling, which can schedule a reconnect.
 */
package com.belbedor.bluetooth.connectionmanager

import android.bluetooth.BluetoothAdapter
import com.reactlibrary.bluetoothmanager.BluetoothStateListener
import com.belbedor.bluetooth.BELBEDORService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BELBEDORBluetoothListener : BluetoothStateListener {
    override fun onBluetoothStateChanged(newBluetoothState: Int) {
        when (newBluetoothState) {
            BluetoothAdapter.STATE_OFF -> {
                val belbeDorActivityManager = BELBEDORService.belbeDorActivityManager
                // An activity counts as running only if the manager exists and its current
                // activity status is non-zero; the early return then skips the status-4 report.
                if (belbeDorActivityManager != null && belbeDorActivityManager.currentActivity.status != 0
                ) {
                    BELBEDORConnectHelper.getInstance()
                        .updateConnectionStatus(3)
                    return
                }
                BELBEDORConnectHelper.getInstance()
                    .updateConnectionStatus(4)
            }
            BluetoothAdapter.STATE_TURNING_ON -> Observable
                .timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { BELBEDORConnectHelper.getInstance().handleDisconnected() }
            else -> {
                // Do nothing
            }
        }
    }
}
