/*
 * Averages SDK blood oxygen samples that share a date-time key into one oxygenation record per
 * key, then splits those records into inserts and in-place updates against stored records with the
 * same date string.
 */
package com.belbedor.bluetooth.devicefunctions.sync.mappers

import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory
import com.reactlibrary.helpers.DateHelpers
import com.belbedor.bluetooth.devicefunctions.sync.intermediateClasses.BELBEDORItemsInsertUpdate
import com.yc.utesdk.bean.OxygenInfo

object BELBEDORSpo2Mapper {

  fun convertBelbeDorSpo2ToTechnos(sdkSpo2List: List<OxygenInfo>): List<OxygenationHistory> {
    val hourlySpo2Map = sdkSpo2List.groupBy { item -> DateHelpers.convertToDateTimeKey(item.calendarTime) }
    return hourlySpo2Map.map { (date, spo2List) ->
      OxygenationHistory().apply {
        // Integer division truncates, so samples 97 and 98 sum to 195 and average 97; groupBy
        // never yields an empty group, so there is no division by zero.
        value = spo2List.sumOf { it.oxygen.toLong() }.div(spo2List.size.toLong()).toInt()
        this.date = "$date:00:00"
      }
    }
  }

  fun updateWithExistingItems(
    newItems: List<OxygenationHistory>,
    existingItems: List<OxygenationHistory>
  ): BELBEDORItemsInsertUpdate<OxygenationHistory> {
    // When two stored records share a date, associateBy keeps the last one.
    val existingItemsMap = existingItems.associateBy { it.date }
    val insertItems = mutableListOf<OxygenationHistory>()
    val updateItems = mutableListOf<OxygenationHistory>()
    newItems.forEach { newItem ->
      val existing = existingItemsMap[newItem.date]
      if (existing == null) {
        insertItems.add(newItem)
      } else {
        if (newItem.value != existing.value) {
          existing.value = newItem.value
          // The stored object itself is queued, carrying the new value, instead of the newly built
          // record.
          updateItems.add(existing)
        }
      }
    }
    return BELBEDORItemsInsertUpdate(insertItems, updateItems)
  }
}
