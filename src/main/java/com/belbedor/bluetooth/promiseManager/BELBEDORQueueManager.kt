package com.belbedor.bluetooth.promiseManager

import com.facebook.react.bridge.Promise
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

object BELBEDORQueueManager {

    // Requests are added on the caller's thread and settled on the SDK's (and the timers'), so
    // the queue is a copy-on-write list that can be walked while it changes.
    internal val requestQueue = CopyOnWriteArrayList<BELBEDORRequestQueueModel>()
    private const val TIMEOUT = 5000L
    private val timer = Timer(true)
    // Today-target and sport-target replies reuse numbers of other replies (1, 6), so their
    // requests are queued under these offsets.
    const val TODAY_TARGET_REPLY = 1000
    const val SPORT_TARGET_REPLY = 2000

    fun addRequestToQueue(newRequest: BELBEDORRequestQueueModel) {
        requestQueue.add(newRequest)

        // Each request gets its own timer task. After 5000 ms the request is rejected, unless a
        // response has already removed it from the queue.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // This check keeps a promise that a response already settled from being rejected a
                // second time.
                if (requestQueue.remove(newRequest)) {
                    newRequest.promise.reject("-1", "Timeout error.")
                }
            }
        }, TIMEOUT)
    }

    fun addRequestToQueue(promise: Promise, requestType: Int)  {

       this.addRequestToQueue(
            BELBEDORRequestQueueModel(
                promise = promise,
                requestType = requestType
            )
        )

    }

    fun addRequestToQueue(promise: Promise, requestTypes: ArrayList<Int>)  {
        this.addRequestToQueue(
            BELBEDORRequestQueueModel(
                promise = promise,
                requestTypes = requestTypes
            )
        )
    }

    fun resolvePromise(receivedSettingType: Int) {

        val removeRequest = arrayListOf<BELBEDORRequestQueueModel>()

        this.requestQueue.forEach { request ->
            val requestTypesList: ArrayList<Int> = arrayListOf()
            request.requestTypes.forEach { requestType ->
                if (requestType == receivedSettingType) {
                    requestTypesList.add(requestType)
                }
            }
            // removeAll drops every occurrence of the received type, so a type listed twice is
            // cleared by one response. The request resolves only once its list is empty.
            request.requestTypes.removeAll(requestTypesList.toSet())
            if (request.requestTypes.size == 0 && requestQueue.remove(request)) {
                request.promise.resolve(null)
                removeRequest.add(request)
            }
        }
        // Each request is removed from the queue before it is resolved, so the timer cannot also
        // reject it; the copy-on-write list lets forEach keep walking its snapshot.
        this.requestQueue.removeAll(removeRequest.toSet())
    }

    fun rejectPromise(receivedSettingType: Int) {

        val removeRequests = arrayListOf<BELBEDORRequestQueueModel>()

        // A single matching type rejects the whole request, even if its other types were already
        // answered.
        this.requestQueue.forEach { request ->
            request.requestTypes.forEach { requestType ->
                if (requestType == receivedSettingType && requestQueue.remove(request)) {
                    request.promise.reject("-1", "Erro. The device support this?")
                    removeRequests.add(request)
                }
            }

        }
        this.requestQueue.removeAll(removeRequests.toSet())

    }
}
