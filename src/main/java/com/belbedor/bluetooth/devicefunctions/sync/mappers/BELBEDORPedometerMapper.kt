/*
 * Turns daily step summaries from the watch into pedometer history rows and splits them against
 * stored rows into inserts and updates. Rows are keyed by a day string ending in "T00:00:00" and
 * matched exactly.
 */
package com.belbedor.bluetooth.devicefunctions.sync.mappers

import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData
import com.reactlibrary.helpers.DateHelpers
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate
import com.yc.utesdk.bean.StepOneDayAllInfo
import kotlin.math.roundToInt

internal object BELBEDORPedometerMapper {
    fun convertBelbeDorPedometerItemsToTechnos(sdkStepsList: List<StepOneDayAllInfo>): MutableList<PedometerHistoryData> {
        val technosPedometer = mutableListOf<PedometerHistoryData>()
        sdkStepsList.forEach {
            val historyData = PedometerHistoryData()
            historyData.pedometer = it.step
            // Scaled by 1000 and rounded to the nearest whole number, so 1.2344 gives 1234. A NaN
            // distance makes roundToInt throw.
            historyData.distance = (1000 * it.distance).roundToInt()
            // Floored, so 88.9 gives 88.
            historyData.calories = Math.floor(it.calories.toDouble()).toFloat().toInt()
            historyData.date = DateHelpers.convertToDateKey(it.calendar) + "T00:00:00"
            technosPedometer.add(historyData)
        }

        return technosPedometer
    }

    fun updateWithExistingItems(newItems: List<PedometerHistoryData>, existingItems: List<PedometerHistoryData>): ItemsInsertUpdate<PedometerHistoryData> {
        // When stored dates repeat, associateBy keeps only the last row for each.
        val existingMap = existingItems.associateBy { it.date }
        val insertItems = mutableListOf<PedometerHistoryData>()
        val updateItems = mutableListOf<PedometerHistoryData>()
        newItems.forEach {
            val existingItem = existingMap[it.date]
            if (existingItem == null) {
                insertItems.add(it)
            } else {
                // A difference in any of the three values marks the row for update. The stored
                // object is changed in place and returned.
                if (it.pedometer != existingItem.pedometer ||
                    it.distance != existingItem.distance ||
                    it.calories != existingItem.calories
                ) {
                    existingItem.pedometer = it.pedometer
                    existingItem.calories = it.calories
                    existingItem.distance = it.distance
                    updateItems.add(existingItem)
                }
            }
        }
        return ItemsInsertUpdate(insertItems, updateItems)
    }
}
