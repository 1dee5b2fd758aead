/*
 * Reads stored heart-rate records, groups them by start of day and emits them to JavaScript under
 * "historyheartrate". It then marks the emitted records' ids as consumed in batches of 100. Within
 * each day, a record whose stored date string starts with the current local hour prefix goes to
 * otherValues; every other record goes to avgValues. An empty repository still emits an event,
 * with an empty array.
 */
package com.belbedor.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.reactlibrary.dataStorage.repositories.heartRate.HeartRateHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.DateHelpers
import java.text.ParseException
import java.util.Date
import java.util.stream.Collectors
import kotlin.math.ceil
import kotlin.math.min

object BELBEDORHeartRateHistory {
    fun getHeartRateHistory() {
        val heartRateHistory = HeartRateHistoryRepository.getHistory()

        // Handle the case when the array is empty
        if (heartRateHistory.size == 0) {
            val history = Arguments.createMap()
            history.putArray("historyheartrate", Arguments.createArray())
            EventHandler.emitOnHistoryHeartRate(history)
            return
        }

        // Group by date as list
        val defaultDate = Date(0)

        // A record whose date fails to parse keeps defaultDate as its key. That bucket is removed
        // right after grouping, so unparseable records are neither emitted nor marked consumed.
        val groupedByDay = heartRateHistory.stream().collect(Collectors.groupingBy { heartRateEntry ->
            var date = defaultDate
            try {
                date = DateHelpers.getStartOfDay(DateHelpers.parseISODate(heartRateEntry.date))
            } catch (ignored: ParseException) {
            }
            date!!
        })

        // groupBy can't handle null keys
        groupedByDay.remove(defaultDate)

        // The match against this prefix is textual, so a record counts as current only if its
        // stored string uses the same date format and hour as the local clock.
        val currentPeriod = DateHelpers.formatDate(Date(), "yyyy-MM-dd'T'HH")

        // Prepare ids
        val elementsIndexes: MutableList<Int> = ArrayList()

        // Create data array
        val historyArray = Arguments.createArray()
        for ((dayDate, itemsByDay) in groupedByDay) {
            val avgValues = Arguments.createArray()
            val otherValues = Arguments.createArray()

            for (heartRateItem in itemsByDay) {
                // The id is added before the date is parsed again, so a record skipped by the
                // catch below is still marked consumed.
                elementsIndexes.add(heartRateItem.id)

                val timeZonedDate = try {
                    DateHelpers.parseISODate(heartRateItem.date)
                } catch (e: ParseException) {
                    continue
                }

                val avgValue = Arguments.createMap()
                avgValue.putString("timestamp", DateHelpers.formatZonedDateISO(timeZonedDate))
                avgValue.putInt("value", heartRateItem.value)
                avgValue.putInt("min", heartRateItem.minValuePeriod)
                avgValue.putInt("max", heartRateItem.maxValuePeriod)


                // Records from the current hour are kept apart in otherValues; older records in
                // the same day go to avgValues.
                if (heartRateItem.date.startsWith(currentPeriod)) {
                    otherValues.pushMap(avgValue)
                } else {
                    avgValues.pushMap(avgValue)
                }
            }

            // Create object as map
            val updatedMap = Arguments.createMap()
            updatedMap.putArray("avgValues", avgValues)
            updatedMap.putArray("otherValues", otherValues)

            // Individual day settings
            val historyItemMap = Arguments.createMap()
            historyItemMap.putMap("items", updatedMap)
            // Only the day part is written, since dayDate is the start-of-day key from grouping.
            historyItemMap.putString("date", DateHelpers.formatDateOnlyISO(dayDate))

            // Adds the data to the array
            historyArray.pushMap(historyItemMap)
        }


        // Create history list as map
        val history = Arguments.createMap()
        history.putArray("historyheartrate", historyArray)

        // Send Js function data
        EventHandler.emitOnHistoryHeartRate(history)

        // Mark list as consumed
        val totalSize = elementsIndexes.size
        // Same batching as the other history readers. For example, 100 ids give one call covering
        // 0–100, and 101 ids give two calls, the second covering 100–101.
        for (i in 0 until ceil(totalSize / 100.0).toInt()) {
            val startIndex = i * 100
            val endIndex = min(((i + 1) * 100).toDouble(), totalSize.toDouble()).toInt()
            HeartRateHistoryRepository.addConsumptionDate(elementsIndexes.subList(startIndex, endIndex))
        }
    }
}
