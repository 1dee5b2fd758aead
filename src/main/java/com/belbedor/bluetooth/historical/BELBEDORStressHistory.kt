/*
 * Loads stored stress readings, groups them by start of day, and emits one event under the
 * historystress key. Each day carries its date-only string and two lists of readings, each reading
 * with a timestamp, value, min and max. Readings whose date string begins with the current local
 * hour go to otherValues, and all others go to avgValues. Readings with unparsable dates are
 * dropped at grouping. After the emit, the collected ids are passed in batches of 100 to record a
 * consumption date.
 */
package com.belbedor.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.reactlibrary.dataStorage.repositories.stress.StressHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.DateHelpers
import java.text.ParseException
import java.util.Date
import kotlin.math.ceil
import kotlin.math.min

object BELBEDORStressHistory {

    /**
     * Emits the stress history, grouped per day
     */
    fun getStressHistory() {
        val history = StressHistoryRepository.getHistory()
        // An empty history emits an empty list and returns without any consumption update.
        if (history.count() == 0) {
            val map = Arguments.createMap().apply {
                putArray("historystress", Arguments.createArray())
            }
            EventHandler.emitOnHistoryStress(map)
            return
        }

        // Entries whose date cannot be parsed are grouped under minDate and dropped
        val minDate = Date(0)
        val groupedData = history.groupBy { data ->
            try {
                DateHelpers.getStartOfDay(DateHelpers.parseISODate(data.date))
            } catch (e: ParseException) {
                minDate
            }
        }.toMutableMap().apply {
            remove(minDate)
        }

        val date = Date()
        // The prefix is the local date and hour in the pattern yyyy-MM-ddTHH, so a stored date
        // string that starts with it belongs to the current hour.
        val currentPeriod = DateHelpers.formatDate(date, "yyyy-MM-dd\'T\'HH")
        val ids = mutableListOf<Int>()
        val jsonArray = Arguments.createArray()

        for ((key, value) in groupedData) {
            val dayAVGValues = Arguments.createArray()
            val dayOtherValues = Arguments.createArray()

            for (data in value) {
                ids.add(data.id) // Collect data ids to mark as consumed

                val parsedDate: Date = try {
                    DateHelpers.parseISODate(data.date)
                } catch (e: ParseException) {
                    continue
                }

                val jsonArrayItem = Arguments.createMap().apply {
                    // The timestamp is reformatted from the parsed Date as a zoned ISO string,
                    // while the current-hour check below compares the raw stored string.
                    putString("timestamp", DateHelpers.formatZonedDateISO(parsedDate))
                    putInt("value", data.value)
                    putInt("min", data.minValuePeriod)
                    putInt("max", data.maxValuePeriod)
                }

                // Values from the current hour go to otherValues
                if (data.date.startsWith(currentPeriod)) {
                    dayOtherValues.pushMap(jsonArrayItem)
                } else {
                    dayAVGValues.pushMap(jsonArrayItem)
                }
            }

            jsonArray.apply {
                val dayValues = Arguments.createMap().apply {
                    putArray("avgValues", dayAVGValues)
                    putArray("otherValues", dayOtherValues)
                }
                val jsonRow = Arguments.createMap().apply {
                    // Here items is a map rather than an array, holding both the avgValues and the
                    // otherValues lists for the day.
                    putMap("items", dayValues)
                    putString("date", DateHelpers.formatDateOnlyISO(key))
                }
                pushMap(jsonRow)
            }
        }

        // Emit the formatted data
        val map = Arguments.createMap().apply {
            putArray("historystress", jsonArray)
        }
        EventHandler.emitOnHistoryStress(map)

        // Mark the sent entries as consumed, in batches of 100 ids
        val size = ids.size.toDouble()
        // With 101 ids, ceil(1.01) gives 2 queries: sublists [0,100) and [100,101), because the
        // last end index is capped by size.
        val totalQueries = ceil(size / 100).toInt()
        for (i in 0 until totalQueries) {
            val skip = 100 * i
            val take = min(skip + 100.toDouble(), size)

            val idsToDelete = ids.subList(skip, take.toInt())
            StressHistoryRepository.addConsumptionDate(idsToDelete)
        }
    }
}
