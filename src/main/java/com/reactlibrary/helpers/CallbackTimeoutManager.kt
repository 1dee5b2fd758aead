/*
 * Lets callers wait for the next value passed to executeCallbacks, running a fallback if none
 * arrives within delay milliseconds. Each registered Instance starts its own Timer when it is
 * built. Whichever comes first, delivery or timeout, removes the instance from the shared set, so
 * only one of its callback and its onTimeout runs, and only once. A single fair semaphore permit
 * guards the set, and both callbacks and timeout handlers run while that permit is held.
 */
package com.reactlibrary.helpers

import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Semaphore
import java.util.function.Consumer

/**
 * Manager that runs registered callbacks when executeCallbacks is called,
 * or their onTimeout handler once @delay milliseconds have passed without that
 */
class CallbackTimeoutManager<T>(
        val delay: Long = 5000
) {

    private val instancesWaitingForCallback = HashSet<Instance>()

    private val semaphoreStateChange = Semaphore(1, true)


    fun executeCallbacks(data: T): Int {
        if (instancesWaitingForCallback.isEmpty())
            return 0

        try {
            semaphoreStateChange.acquireUninterruptibly()

            // The loop iterates a copy because each executeCallback removes its own instance from
            // the set while the loop runs.
            val instancesWaitingForCallbackStreamed = instancesWaitingForCallback.stream().toList()

            instancesWaitingForCallbackStreamed.forEach { instance ->
                instance.executeCallback(data)
            }

            // Returns how many callbacks ran, which is 0 when none were waiting.
            return instancesWaitingForCallbackStreamed.size
        } finally {
            semaphoreStateChange.release()
        }
    }

    fun registerCallback(callback: Consumer<T>, onTimeout: Runnable?) {
        try {
            semaphoreStateChange.acquireUninterruptibly()

            val nInstance = Instance(callback, onTimeout)

            instancesWaitingForCallback.add(nInstance)
        } finally {
            semaphoreStateChange.release()
        }
    }

    fun registerCallback(callback: Consumer<T>) = registerCallback(callback, null)

    inner class Instance(val callback: Consumer<T>, val onTimeout: Runnable?) {

        // The timer is created as a field initializer, so the countdown starts as soon as the
        // instance is created.
        private val callbackTimeout: Timer = getTimer()

        fun executeCallback(data: T) {
            unregisterCallback()

            callback.accept(data)
        }

        private fun unregisterCallback() {
            callbackTimeout.cancel()

            instancesWaitingForCallback.remove(this)
        }

        private fun getTimer(): Timer {
            val callbackTimeout = Timer()

            callbackTimeout.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        semaphoreStateChange.acquireUninterruptibly()

                        // The callback may have run while this task waited for the permit.
                        if (!instancesWaitingForCallback.contains(this@Instance))
                            return

                        // Cancelling its own Timer from inside the task is allowed: the current
                        // run finishes and no further tasks run on that timer.
                        unregisterCallback()

                        this@Instance.onTimeout?.run()
                    } finally {
                        semaphoreStateChange.release()
                    }
                }
            }, delay)

            return callbackTimeout
        }
    }
}
