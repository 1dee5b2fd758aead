/*
 * Collapses raw heart-rate readings into one row per date-time group with average, minimum and
 * maximum. It then sorts those rows against stored ones into inserts and updates. Rows are matched
 * by the date string built here, so it must equal the stored format.
 */
package com.belbedor.bluetooth.devicefunctions.sync.mappers

import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory
import com.reactlibrary.helpers.DateHelpers
import com.belbedor.bluetooth.devicefunctions.sync.intermediateClasses.BELBEDORItemsInsertUpdate
import com.yc.utesdk.bean.HeartRateInfo

internal object BELBEDORHeartRateMapper {
    fun convertBelbeDorHeartRateItemsToTechnos(sdkItems: List<HeartRateInfo>): List<HeartRateHistory> {
        // Readings sharing the same date-time key form one group. groupBy never yields an empty
        // group, so the division below never divides by zero.
        val mergedItems = sdkItems.groupBy { DateHelpers.convertToDateTimeKey(it.calendarTime) }
        val technosHeartRates = mutableListOf<HeartRateHistory>()
        mergedItems.forEach { (dateHour, items) ->
            var sumHeartRate = 0L
            // Starting at the extremes means the first reading sets both min and max.
            var minHeartRate = Long.MAX_VALUE
            var maxHeartRate = Long.MIN_VALUE

            items.forEach {
                sumHeartRate += it.heartRate
                if (minHeartRate > it.heartRate) minHeartRate = it.heartRate.toLong()
                if (maxHeartRate < it.heartRate) maxHeartRate = it.heartRate.toLong()
            }

            // Integer division truncates: readings 70 and 71 sum to 141 and average to 70.
            val avgHeartRate = sumHeartRate / items.count()

            val historyData = HeartRateHistory().also {
                it.value = avgHeartRate.toInt()
                it.minValuePeriod = minHeartRate.toInt()
                it.maxValuePeriod = maxHeartRate.toInt()
                // The group key gets ":00:00" appended to form the row's date.
                it.date = "$dateHour:00:00"
            }

            technosHeartRates.add(historyData)
        }

        return technosHeartRates
    }

    fun updateWithExistingItems(newItems: List<HeartRateHistory>, existingItems: List<HeartRateHistory>): BELBEDORItemsInsertUpdate<HeartRateHistory> {
        val existingMap = existingItems.associateBy { it.date }

        val insertItems = mutableListOf<HeartRateHistory>()
        val updateItems = mutableListOf<HeartRateHistory>()
        newItems.forEach {
            val existingItem = existingMap[it.date]
            if (existingItem == null) {
                insertItems.add(it)
            } else {
                // Stored rows with identical values are left out. Changed ones are edited in place
                // and returned in the update list.
                if (it.value != existingItem.value ||
                    it.minValuePeriod != existingItem.minValuePeriod ||
                    it.maxValuePeriod != existingItem.maxValuePeriod
                ) {
                    existingItem.value = it.value
                    existingItem.minValuePeriod = it.minValuePeriod
                    existingItem.maxValuePeriod = it.maxValuePeriod
                    updateItems.add(existingItem)
                }
            }
        }

        return BELBEDORItemsInsertUpdate(insertItems, updateItems)
    }
}
