/*
 * Builds the bridge map for one day of stress history from hourly rows. Each row is parsed and
 * converted into an item. The item goes to otherValues if its raw date falls in the current local
 * hour, and to avgValues otherwise. The container carries the given day's date, and rows whose
 * dates fail to parse are left out.
 */
package com.reactlibrary.mappers

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.reactlibrary.dataStorage.models.entities.stress.StressHistory
import com.reactlibrary.helpers.DateHelpers
import java.text.ParseException
import java.util.Date
import kotlin.jvm.JvmStatic

object TechnosStressMappers {
    private fun convertListToWritableArray(
        list: MutableList<Int>?,
    ): WritableArray? {
        // A null list gives a null array, so stressValues is stored as null for that item.
        if (list == null) {
            return null
        }
        val array = Arguments.createArray()
        list.forEach { array.pushInt(it) }
        return array
    }

    @JvmStatic
    fun buildStressHistory(
        date: Date,
        dataByHour: List<StressHistory>,
    ): ReadableMap {
        val historyArray = Arguments.createArray()
        val deleteOnlyFormatted = Arguments.createArray()
        dataByHour.forEach { stress ->
            val item = Arguments.createMap()
            val dateParsed: Date
            try {
                dateParsed = DateHelpers.parseISODate(stress.date)
            } catch (e: ParseException) {
                // Skips only this row; the rest of the list is still processed.
                return@forEach
            }
            item.putArray("stressValues", convertListToWritableArray(stress.stressValues))
            item.putString("timestamp", DateHelpers.formatZonedDateISO(dateParsed))
            item.putInt("value", stress.value)
            item.putInt("min", stress.minValuePeriod)
            item.putInt("max", stress.maxValuePeriod)

            // The current hour is recomputed for each row, so rows handled on either side of an
            // hour change are compared against different hours.
            if (stress.date.startsWith(
                    DateHelpers.formatDate(Date(), "yyyy-MM-dd'T'HH"),
                )
            ) {
                // Current-hour items collected here are returned under otherValues.
                deleteOnlyFormatted.pushMap(item)
            } else {
                historyArray.pushMap(item)
            }
        }
        val items = Arguments.createMap()
        items.putArray("avgValues", historyArray)
        items.putArray("otherValues", deleteOnlyFormatted)
        val itemContainer = Arguments.createMap()
        itemContainer.putMap("items", items)
        itemContainer.putString("date", DateHelpers.formatDateOnlyISO(date))

        return itemContainer
    }
}
