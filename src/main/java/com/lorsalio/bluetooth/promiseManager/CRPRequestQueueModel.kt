package com.lorsalio.bluetooth.promiseManager

import com.facebook.react.bridge.Promise

/**
 * A pending promise and the settings it is waiting for.
 *
 * @see CRPQueueCode
 */
class CRPRequestQueueModel {

    var promise: Promise
    var requestTypes: ArrayList<CRPQueueCode> = ArrayList()

    constructor(promise: Promise, requestType: CRPQueueCode) {
        this.promise = promise
        this.requestTypes = arrayListOf(requestType)
    }

    /**
     * The list is kept, not copied, so resolvePromise removes entries from the caller's list.
     */
    constructor(promise: Promise, requestTypes: ArrayList<CRPQueueCode>) {
        this.promise = promise
        this.requestTypes = requestTypes
    }
}
