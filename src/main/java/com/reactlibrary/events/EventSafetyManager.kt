/*
 * Holds the current EventData and runs event actions against it, queuing them while none is set.
 * setEventData stores a value and then drains the queue in FIFO order. emitOrQueue runs an action
 * at once if data exists, or else queues it. Exceptions from actions are logged and not rethrown.
 * safeEmitEvent is separate: it drops payloads while React is inactive.
 */
package com.reactlibrary.events

import android.util.Log
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.function.Consumer

object EventSafetyManager {

    private const val TAG = "EventSafetyManager"

    @Volatile
    private var eventData: EventData? = null

    /**
     * This is a concurrent queue because clearPendingActions clears it without taking the lock.
     */
    private val pendingActions = ConcurrentLinkedQueue<Consumer<EventData>>()


    @Synchronized
    fun setEventData(newEventData: EventData?) {
        Log.d(TAG, "setEventData")
        eventData = newEventData
        // If newEventData is null, the flush does nothing and queued actions wait for a later
        // non-null value.
        flushPendingActions()
    }


    fun clearEventData() {
        Log.d(TAG, "clearEventHandler")
        // Queued actions are kept; later emitOrQueue calls queue again until setEventData supplies
        // data.
        eventData = null
    }

    fun clearPendingActions() = pendingActions.clear()

    @Synchronized
    fun emitOrQueue(action: Consumer<EventData>) {
        eventData?.let { eventData->
            try {
                action.accept(eventData)
            } catch (e: Throwable) {
                Log.e(TAG, "emitOrQueue - ${e.message}")
            }

            // The early return stops an action that already ran from also being queued.
            return
        }
        pendingActions.add(action)
    }


    @Synchronized
    fun flushPendingActions() {
        eventData?.let { eventData ->
            while (true) {
                pendingActions.poll()?.let { action ->
                    try {
                        action.accept(eventData)
                    } catch (e: Throwable) {
                        // Catching here lets one failing action leave the rest of the queue to
                        // drain.
                        e.printStackTrace()
                    }
                } ?: break
            }
        }
    }

    fun safeEmitEvent(callback: (ReadableMap?) -> Unit, payload: WritableMap?, reactContext: ReactContext) {
        // Events dropped here are discarded, not queued.
        if (!reactContext.hasActiveReactInstance()) {
            Log.w(TAG, "React não ativo — descartando evento onScannedDevice")
            return
        }
        reactContext.runOnUiQueueThread {
            try {
                callback(payload)
            } catch (e: Exception) {
                Log.e(TAG, "Erro ao emitir onScannedDevice", e)
            }
        }
    }
}
