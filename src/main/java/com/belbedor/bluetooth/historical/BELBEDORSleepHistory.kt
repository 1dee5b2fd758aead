package com.belbedor.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.reactlibrary.dataStorage.repositories.sleep.SleepHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.mappers.TechnosSleepMappers

object BELBEDORSleepHistory {

    /**
     * Emits the sleep history
     */
    fun getSleepHistory() {
        val sleepHistory = SleepHistoryRepository.getSleepHistoryWithItems()
        val sleepIds = mutableListOf<Long>()

        // Map the sleep history items from the database to ReadableMaps
        val historySleepArray = Arguments.createArray()
        sleepHistory.forEach {
            sleepIds.add(it.sleepHistory.id)
            // Every fetched history is emitted, and its id is recorded for consumption in the same
            // pass.
            val sleepItemArray = TechnosSleepMappers.convertSleepHistoryWithItemsToRnSleepHistory(it, null)
            historySleepArray.pushMap(sleepItemArray)
        }

        // Create a WritableMap and put the WritableArray into it as a ReadableArray
        val map = Arguments.createMap()
        map.putArray("historysleep", historySleepArray)
        EventHandler.emitOnHistorySleep(map)

        // Mark the sent sleep histories as consumed
        SleepHistoryRepository.addConsumptionDate(sleepIds)
    }
}
