package com.lorsalio.bluetooth.promiseManager

/**
 * Settings that are listened to in order to resolve / reject pending promises accordingly.
 */
enum class CRPQueueCode {
    /**
     * Waiting requests settle only when this is passed to resolvePromise or rejectPromise.
     */
    AUTOMATIC_STRESS_SET,

    WORLD_CLOCK_SET,
}
