/*
 * Converts stored body-energy rows into a React Native map grouped by calendar day, and also
 * returns the raw date strings of rows outside the current hour. Rows are grouped by their parsed
 * ISO date. Within each group, a row whose raw date begins with the current local hour goes to
 * otherValues; every other row goes to avgValues and its date is added to the returned id list.
 * Each day becomes one historyBodyEnergy entry holding its date and both arrays.
 */
package com.reactlibrary.mappers

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.reactlibrary.dataStorage.models.entities.bodyenergy.BodyEnergy
import com.reactlibrary.helpers.DateHelpers
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.stream.Collectors
import kotlin.jvm.JvmStatic

object TechnosBodyEnergyMappers {

    /**
     * Pairs the built bridge map with the identifiers collected while building it.
     */
    data class MapWithIds<Id>(
        val map: WritableMap,
        val ids: List<Id>,
    )

    @JvmStatic
    fun convertBodyEnergyToRnMap(bodyEnergyItems: MutableList<BodyEnergy>): MapWithIds<String> {
        /**
         * groupingBy collects into a HashMap by default, so the days in the output array are not
         * guaranteed to be in date order.
         */
        val groupedByDate =
            bodyEnergyItems.stream().collect(
                Collectors.groupingBy<BodyEnergy, LocalDate> {
                    DateHelpers.parseISODateLocalDate(it.date)
                },
            )

        /**
         * The pattern yields the date plus a two-digit hour. A row stamped at 14:20 today matches
         * at 14:05, but a row at 13:59 does not. The match is a string prefix, so row dates must
         * use the same layout.
         */
        val currentHour = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH"))
        val historyBodyEnergyArray = Arguments.createArray()

        val deleteOnlyFormatted: MutableList<String> = mutableListOf()

        groupedByDate.forEach { (dateKey, valueList) ->
            val avgValues = Arguments.createArray()
            val otherValues = Arguments.createArray()
            valueList.forEach { bodyEnergy ->
                val item = Arguments.createMap()
                item.putString(
                    "timestamp",
                    DateHelpers.convertDateISOToZonedDateISOString(bodyEnergy.date),
                )
                item.putDouble("mean", bodyEnergy.mean)
                item.putDouble("max", bodyEnergy.max)
                item.putDouble("min", bodyEnergy.min)
                item.putDouble("cumulativeRecovery", bodyEnergy.cumulativeRecovery)
                item.putDouble(
                    "cumulativeConsumption",
                    bodyEnergy.cumulativeConsumption,
                )
                if (bodyEnergy.date.startsWith(currentHour)) {
                    otherValues.pushMap(item)
                } else {
                    // Only rows from completed hours are listed; current-hour rows never appear in
                    // the returned ids.
                    deleteOnlyFormatted.add(bodyEnergy.date)
                    avgValues.pushMap(item)
                }
            }
            val items = Arguments.createMap()
            items.putArray("avgValues", avgValues)
            items.putArray("otherValues", otherValues)
            val itemContainer = Arguments.createMap()
            itemContainer.putString("date", DateHelpers.formatDateOnlyISO(dateKey))
            itemContainer.putMap("items", items)
            historyBodyEnergyArray.pushMap(itemContainer)
        }
        val map = Arguments.createMap()
        map.putArray("historyBodyEnergy", historyBodyEnergyArray)

        return MapWithIds(map, deleteOnlyFormatted)
    }
}
