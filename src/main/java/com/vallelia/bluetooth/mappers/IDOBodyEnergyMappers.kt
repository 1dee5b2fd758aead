/*
 * Turns one day of body-energy samples into hourly BodyEnergy summaries.
 * getBodyEnergyPerSecondData converts the samples' cumulative offsets into absolute seconds and
 * keeps at most one sample per second. convertIdoBodyEnergyToTechnos then groups those seconds
 * into hours of the record's date and reports the average, minimum, maximum, drain and gain for
 * each hour.
 */
package com.vallelia.bluetooth.mappers

import com.vallelia.ble.data.manage.database.HealthBodyPower
import com.reactlibrary.dataStorage.models.entities.bodyenergy.BodyEnergy
import com.reactlibrary.helpers.DateHelpers
import java.time.LocalDateTime
import kotlin.jvm.JvmStatic

object IDOBodyEnergyMappers {

    private data class BodyPowerItemInfo(
        var itemInfo: HealthBodyPower.BodyPowerItem = HealthBodyPower.BodyPowerItem(),
        var totalSecond: Int = 0
    )

    @JvmStatic
    fun convertIdoBodyEnergyToTechnos(idoBodyEnergy: HealthBodyPower): List<BodyEnergy> {
        /**
         * A null item list returns an empty result, which also ensures that the later non-null
         * assertion on items holds.
         */
        if (idoBodyEnergy.items == null) return listOf()

        val itemsPerSecond = getBodyEnergyPerSecondData(idoBodyEnergy)
        /**
         * The date comes from the record and only the hour comes from each sample, with seconds
         * wrapped into one day: for example, totalSecond 90000 becomes 3600, which is hour 1.
         */
        val year = idoBodyEnergy.year
        val month = idoBodyEnergy.month
        val day = idoBodyEnergy.day

        //Group per hour, 86400 is the total of second in a day (24 * 60 * 60)
        return itemsPerSecond
            .groupBy { bodyEnergyItem ->
                LocalDateTime.of(
                    year,
                    month,
                    day,
                    ((bodyEnergyItem.totalSecond % 86400) / 3600),
                    0,
                    0
                )
            }
            .map { dictionary ->
                val dateKeyValDate = dictionary.key
                val dateStr = DateHelpers.formatDateISO(dateKeyValDate)
                val items = dictionary.value
                // Raw values are divided by 100.0, so 5230 becomes 52.3. Every group has at least
                // one item, so average never sees an empty list.
                val averageItemVal = items.map { m -> m.itemInfo.value / 100.0 }.average()
                val maxItemVal = items.maxOfOrNull { m -> m.itemInfo.value / 100.0 } ?: 0.0
                val minItemVal = items.minOfOrNull { m -> m.itemInfo.value / 100.0 } ?: 0.0
                // Negative diffs count as drain and positive diffs as gain, each summed as a
                // positive amount: diffs of -150, -50 and 200 give 2.0 and 2.0. Zero diffs count
                // toward neither.
                val totalDiffValueWastingInPeriod = items.filter { m -> m.itemInfo.diff_value < 0 }.sumOf { m -> -m.itemInfo.diff_value / 100.0 }
                val totalDiffValueChargeInPeriod = items.filter { m -> m.itemInfo.diff_value > 0 }.sumOf { m -> m.itemInfo.diff_value / 100.0 }

                BodyEnergy(
                    dateStr,
                    averageItemVal,
                    minItemVal,
                    maxItemVal,
                    totalDiffValueWastingInPeriod,
                    totalDiffValueChargeInPeriod,
                )
            }
    }

    private fun getBodyEnergyPerSecondData(idoBodyEnergy: HealthBodyPower) : List<BodyPowerItemInfo> {
        val itemInfos = mutableMapOf<Int, BodyPowerItemInfo>()

        // Each offset is added before the value check, so zero-value samples still move the clock
        // forward for the samples after them.
        var bodyEnergyStartTimeInSecond = idoBodyEnergy.start_time

        idoBodyEnergy.items!!.forEach { itemInfo ->
            bodyEnergyStartTimeInSecond += itemInfo.offset

            if (itemInfo.value == 0) {
                return@forEach
            }

            // Keep the first valid value already stored for this second
            var getItemInfo = itemInfos[bodyEnergyStartTimeInSecond]
            // A second that already holds a value in 1..9500 keeps it, while a stored value
            // outside that range is overwritten by a later sample for the same second.
            if (getItemInfo?.itemInfo?.value in 1..9500) {
                return@forEach
            }

            getItemInfo = BodyPowerItemInfo(itemInfo, bodyEnergyStartTimeInSecond)
            itemInfos[bodyEnergyStartTimeInSecond] = getItemInfo
        }

        return itemInfos.map { dictionary ->
            dictionary.value
        }
    }
}
