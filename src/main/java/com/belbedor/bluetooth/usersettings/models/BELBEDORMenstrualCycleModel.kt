/*
 * Holds the menstrual cycle setting built from a React Native map and formats its last period date
 * as an eight-digit string. fromReadableMap reads every key without checking presence, so the map
 * is expected to carry all six keys.
 */
package com.belbedor.bluetooth.usersettings.models

import com.facebook.react.bridge.ReadableMap
import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class BELBEDORMenstrualCycleModel(var onOff: Boolean,
                                    var menstrualLength: Int,
                                    var menstrualCycle: Int,
                                    var lastMenstrualDate: LocalDate) {
    companion object {
        fun fromReadableMap(menstrualCycleMap : ReadableMap) : BELBEDORMenstrualCycleModel {
            val year = menstrualCycleMap.getInt("lastMenstrualPeriodYear")
            val month = menstrualCycleMap.getInt("lastMenstrualPeriodMonth")
            val day = menstrualCycleMap.getInt("lastMenstrualPeriodDay")
            val onOff = menstrualCycleMap.getBoolean("enabled")
            val menstrualLength = menstrualCycleMap.getInt("menstrualPeriodLength")
            val menstrualCycle = menstrualCycleMap.getInt("menstrualCycleLength")
            // The month read from the map is zero-based, hence the +1: month 0 becomes January and
            // month 11 becomes December. LocalDate.of throws if the resulting date does not exist.
            return BELBEDORMenstrualCycleModel(onOff, menstrualLength, menstrualCycle, LocalDate.of(year, month + 1, day))
        }
    }

    fun formattedLastMenstrualDate(): String {
        // The pattern gives a four-digit year, then month and day zero-padded to two digits each,
        // with no separators.
        val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        return this.lastMenstrualDate.format(formatter);
    }
}
