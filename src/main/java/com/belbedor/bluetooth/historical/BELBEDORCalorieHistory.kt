/*
 * Reads all stored calorie records, groups them by start of day and emits them to JavaScript under
 * "historyCalorie". It then marks the emitted records as consumed in batches of 100.
 * getCalorieHistory drives the flow: fetch, group, build per-day maps through
 * buildHistoryCalorieData, emit, then mark. buildHistoryCalorieData splits a day's records into
 * those dated today and those dated earlier. An empty repository still emits an event, with an
 * empty array.
 */
package com.belbedor.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData
import com.reactlibrary.dataStorage.repositories.calorie.CalorieHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.DateHelpers
import java.text.ParseException
import java.time.LocalDate
import java.time.ZoneId
import java.util.stream.Collectors
import kotlin.math.ceil
import kotlin.math.min

object BELBEDORCalorieHistory {

    /**
     * The order matters: the event is emitted before any record is marked consumed.
     */
    fun getCalorieHistory() {
        val allHistory = CalorieHistoryRepository.getHistory()

        // If there is no data, return an empty array
        if (allHistory.size == 0) {
            val history = Arguments.createMap()
            val historyArray = Arguments.createArray()
            history.putArray("historyCalorie", historyArray)
            EventHandler.emitOnHistoryCalorie(history)
            return
        }

        // Group by date as list
        val groupedByDay = allHistory
                .stream()
                .filter {
                    // Records whose date fails to parse or gives a null start of day are dropped
                    // here, because groupingBy does not accept null keys. The grouping step below
                    // parses each date a second time for the records that remain.
                    try {
                        DateHelpers.getStartOfDay(DateHelpers.parseISODate(it.date)) != null
                    } catch (e: ParseException) {
                        false
                    }
                }
                .collect(Collectors.groupingBy {
                    try {
                        DateHelpers.getStartOfDay(DateHelpers.parseISODate(it.date))
                    } catch (e: ParseException) {
                        null
                    }
                })

        // Prepare ids
        val elementsIndexes: MutableList<String> = ArrayList()

        // Create data array
        val historyArray = Arguments.createArray()
        for ((dayDate, itemsByDay) in groupedByDay) {
            // The identifiers collected are the records' date strings, and those are what
            // addConsumptionDate receives. They are added before this day's map is built.
            val elementsIds = itemsByDay.stream().map { it.date }.collect(Collectors.toList())
            elementsIndexes.addAll(elementsIds)

            try {
                // Individual day settings
                val historyItemMap = Arguments.createMap()
                // Each day's "items" holds avgValues and otherValues arrays produced from that
                // day's records.
                historyItemMap.putMap("items", buildHistoryCalorieData(itemsByDay))
                historyItemMap.putString("date", DateHelpers.formatDateOnlyISO(dayDate))

                // Adds the data to the array
                historyArray.pushMap(historyItemMap)
            } catch (e: ParseException) {
                // A ParseException while building or formatting a day skips only that day; the
                // rest of the days are still emitted.
                e.printStackTrace()
                continue
            }
        }

        // Create the final list to be serialized
        val history = Arguments.createMap()
        history.putArray("historyCalorie", historyArray)

        // Send Js function data
        EventHandler.emitOnHistoryCalorie(history)

        // Splits ids in correct amount and marks them as consumed
        val totalSize = elementsIndexes.size
        // Marks ids in chunks of at most 100. For example, 250 ids give ceil(2.5) = 3 calls,
        // covering 0–100, 100–200 and 200–250. Zero ids give no calls.
        for (i in 0 until ceil(totalSize.toDouble() / 100).toInt()) {
            val startIndex = i * 100
            val endIndex = min(((i + 1) * 100).toDouble(), totalSize.toDouble()).toInt()
            CalorieHistoryRepository.addConsumptionDate(elementsIndexes.subList(startIndex, endIndex))
        }
    }

    /**
     * Each record becomes a map with an ISO timestamp plus activity and rest calories. Records
     * whose local date equals today go to otherValues; all others go to avgValues.
     */
    private fun buildHistoryCalorieData(itemsByDay: List<CalorieHistoryData>): WritableMap {
        val avgValues = Arguments.createArray()
        val otherValues = Arguments.createArray()

        // Today is read once, so every record in the call is compared against the same date.
        val today = LocalDate.now()
        for (calorieItem in itemsByDay) {
            // The parsed LocalDateTime is interpreted in the system default zone. No offset
            // conversion is applied before formatting or comparing with today.
            val timeZoned = DateHelpers.parseISODateLocalDateTime(calorieItem.date).atZone(ZoneId.systemDefault())

            val avgValue = Arguments.createMap()
            avgValue.putString("timestamp", DateHelpers.formatZonedDateISO(timeZoned))
            avgValue.putInt("activityCaloriesValue", calorieItem.activityCaloriesValue)
            avgValue.putInt("restCaloriesValue", calorieItem.restCaloriesValue)

            if (today.isEqual(timeZoned.toLocalDate())) {
                otherValues.pushMap(avgValue)
            } else {
                avgValues.pushMap(avgValue)
            }
        }

        val historyItemMap = Arguments.createMap()
        historyItemMap.putArray("avgValues", avgValues)
        historyItemMap.putArray("otherValues", otherValues)
        return historyItemMap
    }

}
