/*
 * Reads stored pedometer entries, groups them by start of day, and sums steps, calories and
 * distance for each day. The daily totals are emitted as one React Native event under the
 * historypedometer key. When a day's date string contains today's date, its totals are also sent
 * through the separate step, calorie and distance events. After the emit, every id that went into
 * a total is passed to the repository in batches of 100 to record a consumption date.
 */
package com.belbedor.bluetooth.historical

import com.facebook.react.bridge.Arguments
import com.reactlibrary.dataStorage.repositories.pedometer.PedometerHistoryRepository
import com.reactlibrary.events.EventHandler
import com.reactlibrary.helpers.DateHelpers
import java.text.ParseException
import java.time.LocalDateTime
import java.util.Date
import kotlin.math.ceil
import kotlin.math.min

object BELBEDORPedometerHistory {

    /**
     * Emits the pedometer history of the last month, summed per day
     */
    fun getPedometerHistory() {
        val pedoHistory = PedometerHistoryRepository.getHistoryLastMonth()


        val responseArray = Arguments.createArray()

        // An empty history still emits an event with an empty array, and returns before any
        // consumption update.
        if (pedoHistory.count() == 0) {
            // Create a WritableMap and put the WritableArray into it as a ReadableArray
            val map = Arguments.createMap()
            map.putArray("historypedometer", responseArray)
            EventHandler.emitOnHistoryPedometer(map)
            return
        }

        val pedoIds = mutableListOf<Int>()
        val minDate = Date(0)

        // Entries whose date cannot be parsed are grouped under minDate and dropped
        val groupedData = pedoHistory.groupBy { data ->
            try {
                DateHelpers.getStartOfDay(DateHelpers.parseISODate(data.date))
            } catch (e: ParseException) {
                minDate
            }
        }.toMutableMap()
        groupedData.remove(minDate)

        val todayDate = LocalDateTime.now()
        val today = DateHelpers.formatDateOnlyISO(todayDate)

        for (day in groupedData) {
            var pedoSum = 0
            // Distance is summed as an Int and only converted to a double when it is put into the
            // map.
            var distSum = 0
            var calSum = 0

            day.value.forEach {
                pedoSum += it.pedometer
                calSum += it.calories
                distSum += it.distance
                pedoIds.add(it.id)
            }

            val date = DateHelpers.formatDateISO(day.key)
            val pedoData = Arguments.createMap()
            pedoData.putString("date", date)
            pedoData.putInt("pedometer", pedoSum)
            pedoData.putDouble("distance", distSum.toDouble())
            pedoData.putInt("calorie", calSum)

            responseArray.pushMap(pedoData)

            // Today's group is found by substring: the full ISO string of the start-of-day key
            // must contain the date-only string of the current local date.
            if (date.contains(today)) {
                sendEventTodayPedometer(pedoSum, calSum, distSum)
            }
        }

        // Create a WritableMap and put the WritableArray into it as a ReadableArray
        val map = Arguments.createMap()
        map.putArray("historypedometer", responseArray)

        EventHandler.emitOnHistoryPedometer(map)

        // Mark the sent entries as consumed, in batches of 100 ids
        val size = pedoIds.size.toDouble()
        // With 250 ids, ceil(2.5) gives 3 batches: sublists [0,100), [100,200) and [200,250),
        // because the last end index is capped by size.
        val totalQueries = ceil(size / 100).toInt()
        for (i in 0 until totalQueries) {
            val skip = 100 * i
            val take = min(skip + 100.toDouble(), size)

            val idsToDelete = pedoIds.subList(skip, take.toInt())
            PedometerHistoryRepository.addConsumptionDate(idsToDelete)
        }
    }

    private fun sendEventTodayPedometer(pedoSum: Int, calSum: Int, distSum: Int) {
        EventHandler.emitOnPedometer(pedoSum)
        EventHandler.emitOnCalories(calSum)
        EventHandler.emitOnDistance(distSum)
    }
}
