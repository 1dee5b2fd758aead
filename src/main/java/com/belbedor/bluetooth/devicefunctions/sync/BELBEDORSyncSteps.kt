/*
 * Integer codes naming each sync step; startSync's enqueue order, not these values, sets the order
 * in which steps run.
 */
package com.belbedor.bluetooth.devicefunctions.sync

object BELBEDORSyncSteps {
    const val PEDOMETER = 0
    const val HEART_RATE = 1
    const val SLEEP = 2
    const val STRESS = 3
    const val SPO2 = 4
    const val EXERCISE = 5
    const val CALORIES = 6
}
