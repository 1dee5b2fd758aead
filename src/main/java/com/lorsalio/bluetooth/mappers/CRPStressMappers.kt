/*
 * Turns a day's half-hourly stress readings into hourly StressHistory entries, then sorts them
 * against stored entries into inserts and updates. The readings are read in pairs, and each entry
 * is dated at the hour its pair starts. New and stored entries are matched by that ISO date
 * string.
 */
package com.lorsalio.bluetooth.mappers

import com.lorsalio.bluetooth.mappers.intermediateClasses.CRPItemsInsertUpdate
import com.reactlibrary.Shared
import com.reactlibrary.dataStorage.models.entities.stress.StressHistory
import com.reactlibrary.devices.AvailableDevices
import com.reactlibrary.helpers.DateHelpers
import java.time.LocalDate
import java.util.stream.Collectors
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object CRPStressMappers {
    @JvmStatic
    fun convertCrpStressItemsToTechnos(date: LocalDate, crpStressPerHalfHour: List<Int>): List<StressHistory> {
        val startingOfDay = date.atStartOfDay()
        val mappedItems = mutableListOf<StressHistory>()

        for (index in crpStressPerHalfHour.indices step 2) {
            val stressItem = crpStressPerHalfHour.slice(index..index+1)
                .filter { it > 0 }

            // ignore values with value 0
            if(stressItem.isEmpty()) continue

            val historyItem = StressHistory()

            // stressValues is set only for these two models.
            if(
                AvailableDevices.CONDOR_REEBOK.checkIsDevice(Shared.lastPairedModel) ||
                AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(Shared.lastPairedModel)
            ) {
                // these devices always store two values, padded with 0 when only one is present
                if(stressItem.size > 1)
                    historyItem.stressValues = stressItem
                else
                    historyItem.stressValues = listOf(stressItem.first(), 0)
            }

            // The value is the rounded average of the kept readings. For example, [30, 45] gives
            // 37.5, which rounds to 38, with min 30 and max 45. A single kept reading is its own
            // value, min and max.
            historyItem.value = stressItem.average().roundToInt()
            historyItem.minValuePeriod = stressItem.min()
            historyItem.maxValuePeriod = stressItem.max()

            // each pair of half-hour values covers one hour of the day
            val itemDate = startingOfDay.plusHours((index/2).toLong())

            historyItem.date = DateHelpers.formatDateISO(itemDate)

            mappedItems.add(historyItem)
        }

        return mappedItems
    }

    @JvmStatic
    fun updateWithExistingItems(newItems: List<StressHistory>, existingItems: List<StressHistory>): CRPItemsInsertUpdate<StressHistory> {
        // Stored items are keyed by their date string, so an item matches only when formatDateISO
        // yields the exact same text. Collectors.toMap throws IllegalStateException if two stored
        // items share a date.
        val existingItemsMap = existingItems.stream()
            .collect(Collectors.toMap({ item: StressHistory -> item.date }, { item: StressHistory -> item }))
        val itemsToInsert = mutableListOf<StressHistory>()
        val itemsToUpdate = mutableListOf<StressHistory>()

        for (stressItem in newItems) {
            val existingItem = existingItemsMap[stressItem.date]

            if(existingItem == null) {
                itemsToInsert.add(stressItem)
                continue
            }

            // An item whose value, min and max are unchanged is skipped, even if its stressValues
            // differ.
            if(
                stressItem.value == existingItem.value &&
                stressItem.minValuePeriod == existingItem.minValuePeriod &&
                stressItem.maxValuePeriod == existingItem.maxValuePeriod
            ) continue

            // The stored object itself is changed and queued, not the new item.
            existingItem.value = stressItem.value
            existingItem.stressValues = stressItem.stressValues
            existingItem.minValuePeriod = stressItem.minValuePeriod
            existingItem.maxValuePeriod = stressItem.maxValuePeriod

            itemsToUpdate.add(existingItem)
        }

        return CRPItemsInsertUpdate(itemsToInsert, itemsToUpdate)
    }
}
