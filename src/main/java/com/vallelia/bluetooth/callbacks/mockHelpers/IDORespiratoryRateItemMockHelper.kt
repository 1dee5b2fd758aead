/*
 * Produces a mock HealthRespiratoryRate for one day whose items are breathing-rate samples placed
 * at increasing, randomly spaced times from a given start.
 */
package com.vallelia.bluetooth.callbacks.mockHelpers

import com.vallelia.ble.data.manage.database.HealthRespiratoryRate
import com.vallelia.ble.data.manage.database.HealthRespiratoryRateItem

import kotlin.random.Random

object IDORespiratoryRateItemMockHelper {
    fun generateMockData(
        year: Int,
        month: Int,
        day: Int,
        startHour: Int = 23,
        startMinute: Int = 30,
        itemCount: Int
    ): HealthRespiratoryRate {
        return HealthRespiratoryRate().apply {
            this.year = year
            this.month = month
            this.day = day
            this.item_count = itemCount
            this.items = generateMockItems(
                startHour = startHour,
                startMinute = startMinute,
                itemCount = itemCount
            )
        }
    }


    private fun generateMockItems(
        startHour: Int,
        startMinute: Int,
        itemCount: Int
    ): List<HealthRespiratoryRateItem> {
        val itemList = mutableListOf<HealthRespiratoryRateItem>()
        // Times are seconds since midnight, so 23:30 gives (23*60+30)*60 = 84600. They are never
        // wrapped, so later samples can go past 86400.
        var currentTimeInSeconds = (startHour * 60 + startMinute) * 60

        // An itemCount of zero or less produces an empty list, while item_count still records the
        // value passed in.
        repeat(itemCount) {
            val item = HealthRespiratoryRateItem().apply {
                this.start_time = currentTimeInSeconds
                // The upper bound is exclusive, so rates fall in 9–29 and the gaps in 300–899
                // seconds.
                this.respid = (Random.nextInt(9, 30))
            }
            itemList.add(item)

            // Incrementa di un intervallo casuale tra 5 e 15 minuti
            currentTimeInSeconds += Random.nextInt(5 * 60, 15 * 60)
        }

        return itemList
    }
}
