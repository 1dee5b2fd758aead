/*
 * Waits ten minutes after a watch disconnect is reported and then posts a local connection-lost
 * notification. It only posts if pairing is still expected, the same model is still the last
 * paired one, and the connected callback does not return true. checkIfDisconnected drives the
 * whole flow: false cancels any pending wait, and true starts a wait only when none is running.
 * The coroutine runs on the main dispatcher and reads shouldBePaired and Shared.lastPairedModel
 * again after the delay. A change to either during the wait therefore stops the notification.
 */
package com.reactlibrary.utils

import com.reactlibrary.Shared
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TechnosIntervalNotification {

    private var isConnectedCallback: (() -> Boolean)? = null

    private var job: Job? = null

    private var shouldBePaired = false

    /**
     * Copy of Shared.lastPairedModel taken when the wait starts; it is compared after the delay to
     * tell whether a different model was paired meanwhile.
     */
    private var lastPairDevice = ""

    private val scope = CoroutineScope(Dispatchers.Main)

    fun setShouldBePaired(shouldBePaired: Boolean) {
        this.shouldBePaired = shouldBePaired
    }

    fun setIsConnectedCallback(callback: () -> Boolean) {
        isConnectedCallback = callback
    }

    /**
     * Repeated true calls while a job is active do nothing, so the ten minutes count from the
     * first report, not the latest.
     */
    fun checkIfDisconnected(disconnected: Boolean) {
        if(!disconnected){
            job?.cancel()
            job = null
            return
        }

        if (shouldBePaired &&
            (job == null || job?.isActive == false) &&
            Shared.lastPairedModel != "" &&
            Shared.getContext() != null) {
            // A null lastPairedModel passes the != "" test above and still starts a job. That job
            // stores "" here and therefore exits after the delay without notifying.
            lastPairDevice = Shared.lastPairedModel ?: ""
            checkConnectionAfterDelay()
        }
    }

    private fun checkConnectionAfterDelay() {
        job = scope.launch {
            delay(TimeUnit.MINUTES.toMillis(10))
            if (!shouldBePaired) {
                return@launch
            }
            // Only notify if the same device is still the paired one
            if (lastPairDevice != Shared.lastPairedModel || lastPairDevice == "") {
                return@launch
            }

            val context = Shared.getContext() ?: return@launch

            // A callback that is missing yields null, not true, so the notification is still sent.
            if(isConnectedCallback?.invoke() == true){
                return@launch
            }

            val technosNotification = TechnosNotificationLocalSender(
                context = context,
                channel = "watch_disconnected",
                appName = getAppName(),
                notification_id = 331231
            )

            technosNotification.sendMessageConnectionLost()
        }
    }

    /**
     * Checks package-name substrings in order and returns the label of the first match. With no
     * context the package name is empty and the last branch's label is used.
     */
    private fun getAppName(): String{
        val context = Shared.getContext()
        val packageName = context?.packageName ?: ""
        return when{
            packageName.contains("mormaii") -> {
                "Mormaii"
            }
            packageName.contains("condor") -> {
                "Condor"
            }
            packageName.contains("basic") -> {
                "Basic"
            }
            else -> {
                "Technos"
            }
        }
    }
}
