/*
 * Holds promises that wait for one or more setting confirmations from the device, keyed by
 * CRPQueueCode. Each added request starts its own timer. resolvePromise ticks off codes and
 * resolves a request once none remain, and rejectPromise fails every request waiting for the given
 * code. The timer rejects whatever is left after TIMEOUT. Each path removes the request from
 * requestQueue under its lock.
 */
package com.lorsalio.bluetooth.promiseManager

import com.facebook.react.bridge.Promise
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps pending promises until their settings are received or they time out.
 *
 * @see CRPQueueCode
 */
object CRPQueueManager {

    private val requestQueue: ArrayList<CRPRequestQueueModel> = ArrayList()

    /**
     * Milliseconds, so requests time out after 5 seconds.
     */
    private const val TIMEOUT: Long = 5000

    @JvmStatic
    fun addRequestToQueue(newRequest: CRPRequestQueueModel) {
        synchronized(requestQueue) { requestQueue.add(newRequest) }

        val timer = Timer()
        timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        synchronized(requestQueue) {
                            // A request already resolved or rejected is gone from the queue, so
                            // the timer then does nothing.
                            if (requestQueue.contains(newRequest)) {
                                requestQueue.remove(newRequest)
                                newRequest.promise.reject("-1", "Timeout error.")
                            }
                        }
                        // Cancelling the one-shot Timer ends its background thread.
                        timer.cancel()
                    }
                },
                TIMEOUT,
        )
    }

    @JvmStatic
    fun addRequestToQueue(promise: Promise, requestType: CRPQueueCode) {
        addRequestToQueue(CRPRequestQueueModel(promise, requestType))
    }

    @JvmStatic
    fun addRequestToQueue(promise: Promise, requestTypes: ArrayList<CRPQueueCode>) {
        addRequestToQueue(CRPRequestQueueModel(promise, requestTypes))
    }

    @JvmStatic
    fun resolvePromise(receivedSettingType: CRPQueueCode) {
        // Settled models are collected and removed after the loop, because removing them inside
        // the for-each would break the iteration.
        val modelsToBeUpdated = ArrayList<CRPRequestQueueModel>()

        synchronized(requestQueue) {

        for (model in requestQueue) {
            val typesToBeRemoved = ArrayList<CRPQueueCode>()

            for (validRequestType in model.requestTypes) {
                if (validRequestType == receivedSettingType) typesToBeRemoved.add(validRequestType)
            }

            model.requestTypes.removeAll(typesToBeRemoved.toSet())

            // A model waiting for [AUTOMATIC_STRESS_SET, WORLD_CLOCK_SET] stays queued after the
            // first code arrives and resolves on the second.
            if (model.requestTypes.size == 0) {
                model.promise.resolve(null);
                modelsToBeUpdated.add(model);
            }
        }

        requestQueue.removeAll(modelsToBeUpdated.toSet())
        }
    }

    @JvmStatic
    fun rejectPromise(receivedSettingType: CRPQueueCode) {
        val modelsToBeUpdated = ArrayList<CRPRequestQueueModel>()

        synchronized(requestQueue) {

        for (model in requestQueue) {
            for (validRequestType in model.requestTypes) {
                // Unlike resolvePromise, one matching code rejects the request even if other codes
                // are still pending.
                if (validRequestType == receivedSettingType) {
                    model.promise.reject("-1", "Erro. The device support this?");
                    modelsToBeUpdated.add(model);
                }
            }
        }

        requestQueue.removeAll(modelsToBeUpdated.toSet())
        }
    }
}
