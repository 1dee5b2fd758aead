/*
 * Condenses SDK stress samples that share a date-time key into one record holding the truncated
 * average, minimum and maximum pressure. Those records are then sorted, by matching date string,
 * into new inserts and changed stored records.
 */
package com.belbedor.bluetooth.devicefunctions.sync.mappers

import com.reactlibrary.dataStorage.models.entities.stress.StressHistory
import com.reactlibrary.helpers.DateHelpers
import com.belbedor.bluetooth.devicefunctions.sync.intermediateClasses.BELBEDORItemsInsertUpdate
import com.yc.utesdk.bean.MoodPressureFatigueInfo

object BELBEDORStressMapper {

  fun convertBelbeDorStressItemsToTechnos(sdkItems: List<MoodPressureFatigueInfo>): List<StressHistory> {
    val hourlyStressMap = sdkItems.groupBy { item -> DateHelpers.convertToDateTimeKey(item.startDate) }
    return hourlyStressMap.map { (date, items) ->
      var min: Long = Long.MAX_VALUE;
      var max: Long = Long.MIN_VALUE;
      // groupBy never yields an empty group, so the sentinels are always replaced; samples 30, 50
      // and 41 give min 30, max 50 and value 121 / 3 = 40.
      for (i in items) {
        min = Math.min(min, i.pressureValue.toLong());
        max = Math.max(max, i.pressureValue.toLong());
      }

      StressHistory().apply {
        value = items.sumOf { it.pressureValue.toLong() }.div(items.size.toLong()).toInt()
        minValuePeriod = min.toInt()
        maxValuePeriod = max.toInt()
        this.date = "$date:00:00"
      }
    }
  }

  fun updateWithExistingItems(
    newItems: List<StressHistory>,
    existingItems: List<StressHistory>
  ): BELBEDORItemsInsertUpdate<StressHistory> {
    // When two stored records share a date, the last one wins.
    val existingItemsMap = existingItems.associateBy { it.date }
    val insertItems = mutableListOf<StressHistory>()
    val updateItems = mutableListOf<StressHistory>()
    newItems.forEach { newItem ->
      val existing = existingItemsMap[newItem.date]
      if (existing == null) {
        insertItems.add(newItem)
      } else {
        // A change in any of the three values overwrites all three on the stored object, which is
        // queued instead of the new one.
        if ((newItem.value != existing.value) ||
          (newItem.minValuePeriod != existing.minValuePeriod) ||
          newItem.maxValuePeriod != existing.maxValuePeriod
        ) {
          existing.value = newItem.value
          existing.minValuePeriod = newItem.minValuePeriod
          existing.maxValuePeriod = newItem.maxValuePeriod
          updateItems.add(existing)
        }
      }
    }
    return BELBEDORItemsInsertUpdate(insertItems, updateItems)
  }
}
