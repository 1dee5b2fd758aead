/*
 * Sends all stored stress history to React Native as one "historystress" event, then marks the
 * sent entries as consumed. Entries are grouped by the start of their day, and each group becomes
 * one map built by TechnosStressMappers. Ids are marked after the event has been sent.
 */
package com.lorsalio.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.reactlibrary.dataStorage.repositories.stress.StressHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.DateHelpers
import com.reactlibrary.mappers.TechnosStressMappers
import java.text.ParseException
import java.util.Date
import kotlin.jvm.JvmStatic

object CRPStressHistory {
    @JvmStatic
    fun getStressHistory() {
        val availableStressHistory = StressHistoryRepository.getHistory()

        // An empty history still sends the event with an empty array, so listeners always get a
        // reply, and nothing is marked consumed.
        if(availableStressHistory.size == 0){
            val reactHistory = Arguments.createMap();
            reactHistory.putArray("historystress",  Arguments.createArray())
            EventHandler.emitOnHistoryStress(reactHistory)
            return
        }

        val groupedByDate = availableStressHistory.groupBy {
            // Date(0L) is the fallback key, so every entry whose date fails to parse ends up in
            // one group, which is removed below.
            var date = Date(0L)

            try {
                date = DateHelpers.getStartOfDay(DateHelpers.parseISODate(it.date))
            }
            catch (e: ParseException){}

            return@groupBy date
        }.toMutableMap()

        // entries whose date could not be parsed are dropped
        groupedByDate.remove(Date(0L))

        val idsToMarkObsolete = mutableListOf<Int>()

        val reactHistory = Arguments.createArray()

        groupedByDate.forEach { (date, values) ->
            idsToMarkObsolete.addAll(values.map { it.id })
            reactHistory.pushMap(TechnosStressMappers.buildStressHistory(date, values))
        }

        val body = Arguments.createMap();
        body.putArray("historystress", reactHistory)
        EventHandler.emitOnHistoryStress(body)

        // update history
        val valuesPerEvent = 100

        // Ids go in batches of 100. For example, 250 ids give ceil(2.5) = 3 slices: 0–100, 100–200
        // and 200–250, with min keeping the last slice inside the list.
        val eventCount = Math.ceil(idsToMarkObsolete.size.toDouble() / valuesPerEvent).toInt();

        for (index in 0 until eventCount) {
            val slice = idsToMarkObsolete.subList(
                index * valuesPerEvent,
                Math.min((index + 1) * valuesPerEvent.toDouble(), idsToMarkObsolete.size.toDouble()).toInt()
            )

            StressHistoryRepository.addConsumptionDate(slice)
        }
    }
}
