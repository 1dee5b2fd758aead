/*
 * Hands out rising integer IDs from 1, one atomic increment per call.
 */
package com.vallelia.bluetooth.notificationsv2.replier.model

import java.util.concurrent.atomic.AtomicInteger

object IDONotificationV2IDGenerator {
    private val counter = AtomicInteger(1)

    fun nextId(): Int {
        return counter.getAndIncrement()
    }
}
