/*
 * Turns sleep records from the wearable SDK into stored sleep histories with their per-stage
 * items, then splits them against already stored histories. Each SleepInfo becomes one history and
 * each of its SleepStateInfo entries becomes one item, with every date derived from the record's
 * calendar day plus a minute offset. updateWithExistingItems matches histories by sleepDate:
 * unseen dates go to the insert list, and stored histories whose stage totals differ are
 * overwritten in place and go to the update list.
 */
package com.belbedor.bluetooth.devicefunctions.sync.mappers

import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems
import com.reactlibrary.helpers.DateHelpers
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate
import com.yc.utesdk.bean.SleepInfo
import com.yc.utesdk.bean.SleepStateInfo
import java.util.stream.Collectors

object BELBEDORSleepMapper {

  /**
   * Output keeps the input order with one entry per SDK record, and an empty list gives an empty
   * list.
   */
  fun convertBelbeDorSleepToTechnos(sdkSleepList: List<SleepInfo>): List<SleepHistoryWithItems> {
    return sdkSleepList.map { sleepHistory ->
      val sleepItems = sleepHistory.sleepStateInfoList.map { convertBelbeDorSleepItemToTechnos(it) }.toList()
      val history = convertBelbeDorSleepToTechnos(sleepHistory)
      SleepHistoryWithItems().apply {
        this.sleepHistory = history
        this.items = sleepItems
      }
    }.toList()
  }

  private fun convertBelbeDorSleepItemToTechnos(belbeDorSleepItem: SleepStateInfo): SleepHistoryItem =
    SleepHistoryItem().apply {
      sleepMinutes = belbeDorSleepItem.durationTime
      sleepType = getTechnosSleepTypeFromBelbeDor(belbeDorSleepItem.sleepStatus)
      // Start and end both count from the record's calendar day, so an offset past 1440 minutes
      // lands on the following day.
      startDate = getBelbeDorTimeFromCalendar(belbeDorSleepItem.calendar, belbeDorSleepItem.startTime, "yyyy-MM-dd HH:mm")
      endDate = getBelbeDorTimeFromCalendar(belbeDorSleepItem.calendar, belbeDorSleepItem.endTime, "yyyy-MM-dd HH:mm")
    }

  private fun convertBelbeDorSleepToTechnos(sleepResume: SleepInfo): SleepHistory =
    SleepHistory().apply {
      // Only the day part is kept, and this string is the key that updateWithExistingItems matches
      // on.
      sleepDate = getBelbeDorTimeFromCalendar(sleepResume.calendar, sleepResume.startSleepTime, "yyyy-MM-dd")
      totalSleepMinutes = sleepResume.totalSleepTime
      // Every converted history carries score 0, and updateWithExistingItems neither compares nor
      // copies it.
      sleepScore = 0
      awakeSleepMinutes = sleepResume.totalAwakeSleepTime
      lightSleepMinutes = sleepResume.totalLightSleepTime
      deepSleepMinutes = sleepResume.totalDeepSleepTime
      remSleepMinutes = sleepResume.totalRemSleepTime
    }

  private fun getBelbeDorTimeFromCalendar(calendar: String, offSetMinutes: Int, format: String): String {
    val date = DateHelpers.convertStringToDateKey(calendar)
    // Example: an offset of 1410 gives 23:30 on the calendar day, and 1500 gives 01:00 on the next
    // day.
    val total = date.atStartOfDay().plusMinutes(offSetMinutes.toLong())
    return DateHelpers.formatDate(total, format)
  }

  fun updateWithExistingItems(
    newItems: List<SleepHistoryWithItems>,
    existingItems: List<SleepHistory>
  ): ItemsInsertUpdate<SleepHistoryWithItems> {
    // Collectors.toMap throws IllegalStateException when two stored histories share a sleepDate,
    // so existingItems must hold distinct dates.
    val existingSleepDates = existingItems.stream().collect(Collectors.toMap({ it.sleepDate }, { it }))
    val insertItems = mutableListOf<SleepHistoryWithItems>()
    val updateItems = mutableListOf<SleepHistoryWithItems>()
    newItems.forEach { newItem ->
      val existing = existingSleepDates[newItem.sleepHistory.sleepDate]
      if (existing == null) {
        insertItems.add(newItem)
      } else {
        val needsUpdate = newItem.sleepHistory.totalSleepMinutes != existing.totalSleepMinutes ||
          newItem.sleepHistory.lightSleepMinutes != existing.lightSleepMinutes ||
          newItem.sleepHistory.deepSleepMinutes != existing.deepSleepMinutes ||
          newItem.sleepHistory.remSleepMinutes != existing.remSleepMinutes ||
          newItem.sleepHistory.awakeSleepMinutes != existing.awakeSleepMinutes

        // The stored history object is changed in place and paired with the newly converted items
        // in place of its old ones; if only the items differ and all five totals match, nothing is
        // queued.
        if (needsUpdate) {
          existing.totalSleepMinutes = newItem.sleepHistory.totalSleepMinutes
          existing.lightSleepMinutes = newItem.sleepHistory.lightSleepMinutes
          existing.deepSleepMinutes = newItem.sleepHistory.deepSleepMinutes
          existing.remSleepMinutes = newItem.sleepHistory.remSleepMinutes
          existing.awakeSleepMinutes = newItem.sleepHistory.awakeSleepMinutes
          updateItems.add(SleepHistoryWithItems().apply {
            this.sleepHistory = existing
            this.items = newItem.items
          })
        }
      }
    }
    return ItemsInsertUpdate(insertItems, updateItems)
  }

  /**
   * Maps SDK sleep status codes to stored sleep type codes: 1 and 3 swap, and 4 is kept.
   */
  private fun getTechnosSleepTypeFromBelbeDor(belbeDorSleepType: Int): Int =
    when (belbeDorSleepType) {
      1 -> 3
      3 -> 1
      4 -> 4
      // Any other SDK sleep status is mapped to type 2
      else -> 2
    }
}
