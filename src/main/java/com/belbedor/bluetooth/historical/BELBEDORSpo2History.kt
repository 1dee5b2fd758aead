/*
 * Loads the stored oxygenation readings, groups them by start of day, and emits one event under
 * the historyspo2 key. For each day, the event holds the date-only string and every raw reading
 * with its original date and value. Readings whose date fails to parse fall into the epoch bucket,
 * which is removed, so they are neither sent nor marked. The ids of the sent readings are then
 * handed to the repository in a single call to record a consumption date.
 */
package com.belbedor.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.reactlibrary.dataStorage.repositories.oxygenation.OxygenationHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.DateHelpers
import java.text.ParseException
import java.util.Date

object BELBEDORSpo2History {
    
        /**
         * Emits the oxygenation of hemoglobin history, grouped per day
         */
        fun getSpo2History() {
            val history = OxygenationHistoryRepository.getHistory()
    
            // With no readings, an empty list is emitted and the method stops, leaving nothing to
            // mark.
            if (history.count() == 0) {
                val map = Arguments.createMap().apply {
                    putArray("historyspo2", Arguments.createArray())
                }
                EventHandler.emitOnHistorySpo2(map)
                return
            }
    
            // Entries whose date cannot be parsed are grouped under minDate and dropped
            val minDate = Date(0)
            // groupBy keeps the order in which each day first appears in the history, so days are
            // emitted in that order.
            val groupedData = history.groupBy { data ->
                try {
                    DateHelpers.getStartOfDay(DateHelpers.parseISODate(data.date))
                } catch (e: ParseException) {
                    minDate
                }
            }.toMutableMap().apply{
                remove(minDate)
            }

            val ids = mutableListOf<Int>()
            val arrayOfDays = Arguments.createArray()
    
            for ((key, value) in groupedData) {
                val dayValues = Arguments.createArray()
    
                for (data in value) {
                    val jsonArrayItem = Arguments.createMap().apply {
                        putString("date", data.date)
                        putInt("spo2Value", data.value)
                    }
                    dayValues.pushMap(jsonArrayItem)
    
                    ids.add(data.id) // Collect data ids to mark as consumed
                }
    
                arrayOfDays.apply {
                    val jsonRow = Arguments.createMap().apply {
                        putArray("items", dayValues)
                        putString("date", DateHelpers.formatDateOnlyISO(key))
                    }
                    pushMap(jsonRow)
                }
            }
    
            // Emit the formatted data
            val map = Arguments.createMap().apply {
                putArray("historyspo2", arrayOfDays)
            }
            EventHandler.emitOnHistorySpo2(map)
    
            // This runs only after the emit, with every id pushed into a day, in one call rather
            // than in batches.
            OxygenationHistoryRepository.addConsumptionDate(ids)
        }
}
