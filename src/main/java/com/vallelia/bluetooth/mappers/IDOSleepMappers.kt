/*
 * Maps sleep and respiratory-rate records into storage entities. Each of the two sleep record
 * types has a pair of overloads: one builds the SleepHistory summary with ISO start and end dates,
 * and the other expands the stages into SleepHistoryItem rows chained end to start. The private
 * Calendar helpers rebuild the start and end instants from each record's date fields. The
 * respiration mapper places each reading at midnight of the record's date plus its offset in
 * seconds.
 */
package com.vallelia.bluetooth.mappers

import com.vallelia.ble.data.manage.database.HealthRespiratoryRate
import com.vallelia.ble.data.manage.database.HealthSleep
import com.vallelia.ble.data.manage.database.HealthSleepItem
import com.vallelia.ble.data.manage.database.HealthSleepV3
import com.vallelia.ble.data.manage.database.HealthSleepV3Item
import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem
import com.reactlibrary.helpers.DateHelpers
import java.time.LocalDate
import java.util.Calendar
import kotlin.jvm.JvmStatic

object IDOSleepMappers {

    @JvmStatic
    fun convertIdoSleepToSleepHistory(healthSleep: HealthSleep) : SleepHistory {
        // These are two separate Calendar instances: the start is derived by rebuilding the end
        // and subtracting totalSleepMinutes, so neither affects the other.
        val endDate = healthSleep.getEndDateCalendar()
        val startDate = healthSleep.getStartDateCalendar()

        return SleepHistory().apply {
            totalSleepMinutes = healthSleep.totalSleepMinutes
            lightSleepMinutes = healthSleep.lightSleepMinutes
            deepSleepMinutes = healthSleep.deepSleepMinutes
            sleepScore = healthSleep.sleepScore

            sleepDate = DateHelpers.formatDateISO(endDate)
            sleepDateStart = DateHelpers.formatDateISO(startDate)
        }
    }

    @JvmStatic
    fun convertIdoSleepToSleepHistoryItem(healthSleep: HealthSleep, list: List<HealthSleepItem>, idSleepHistory: Long) : Array<SleepHistoryItem> {
        // Every placeholder is replaced below, since the array has exactly one slot per list
        // entry.
        val sleepHistoryItems = Array(list.size) { SleepHistoryItem() }
        // One Calendar is advanced across iterations, so each stage starts where the previous one
        // ended: a start of 23:00 with offsets 30 and 45 gives 23:00–23:30 and 23:30–00:15.
        val startDate = healthSleep.getStartDateCalendar()
        var index = 0
        list.forEach { item ->
            val sleepHistoryItem = SleepHistoryItem().apply {
                this.idSleepHistory = idSleepHistory
                sleepType = item.sleepStatus

                sleepMinutes = item.offsetMinute

                // The start must be formatted before the calendar is advanced; swapping these
                // steps would give each item its own end as its start.
                this.startDate = DateHelpers.formatDateISO(startDate)

                startDate.add(Calendar.MINUTE, item.offsetMinute)

                this.endDate = DateHelpers.formatDateISO(startDate)
            }

            sleepHistoryItems[index] = sleepHistoryItem
            index++
        }

        return sleepHistoryItems
    }

    @JvmStatic
    fun convertIdoSleepToSleepHistory(healthSleepV3: HealthSleepV3) : SleepHistory {
        val endDate = healthSleepV3.getEndDateCalendar()
        val startDate = healthSleepV3.getStartDateCalendar()

        return SleepHistory().apply {
            totalSleepMinutes = healthSleepV3.total_sleep_time_mins
            lightSleepMinutes = healthSleepV3.light_mins
            deepSleepMinutes = healthSleepV3.deep_mins
            remSleepMinutes = healthSleepV3.rem_mins
            awakeSleepMinutes = healthSleepV3.wake_mins
            awrrStatus = healthSleepV3.awrr_status
            sleepScore = healthSleepV3.sleep_score
            breathQuality = healthSleepV3.breath_quality

            sleepDate = DateHelpers.formatDateISO(endDate)
            sleepDateStart = DateHelpers.formatDateISO(startDate)
        }
    }

    @JvmStatic
    fun convertIdoSleepToSleepHistoryItem(healthSleepV3: HealthSleepV3, idSleepHistory: Long) : Array<SleepHistoryItem> {
        val sleepHistoryItems = Array(healthSleepV3.items.size) { SleepHistoryItem() }
        // This uses the same chaining as the HealthSleep variant, with each stage's duration
        // advancing the shared calendar.
        val startDate = healthSleepV3.getStartDateCalendar()
        var index = 0
        healthSleepV3.items.forEach { item: HealthSleepV3Item ->
            val sleepHistoryItem = SleepHistoryItem().apply {
                this.idSleepHistory = idSleepHistory
                sleepType = item.stage

                sleepMinutes = item.duration

                this.startDate = DateHelpers.formatDateISO(startDate)

                startDate.add(Calendar.MINUTE, item.duration)

                this.endDate = DateHelpers.formatDateISO(startDate)
            }

            sleepHistoryItems[index] = sleepHistoryItem
            index++
        }

        return sleepHistoryItems
    }

    @JvmStatic
    fun convertIdoSleepRespirationRatesToCore(idoRespiratoryRate: HealthRespiratoryRate) : List<RespiratoryRateItem> {
        val localDate = LocalDate.of(idoRespiratoryRate.year, idoRespiratoryRate.month, idoRespiratoryRate.day)

        // Only readings with respid from 1 through 99 are kept; 0 and values of 100 or more are
        // dropped.
        return idoRespiratoryRate.items.filter { item ->
            item.respid in 1 until 100
        }.map { item ->
            return@map RespiratoryRateItem().apply {
                // start_time counts seconds from midnight of the record's date, so 3690 gives
                // 01:01:30, and values of 86400 or more roll into the next day.
                val localDateTime = localDate.atStartOfDay()
                    .plusSeconds(item.start_time.toLong())

                value = item.respid
                datetime = DateHelpers.formatDateISO(localDateTime)
            }
        }
    }

    private fun HealthSleep.getStartDateCalendar() : Calendar {
        val endDate = getEndDateCalendar()
        // An end of 07:30 with totalSleepMinutes 450 gives 00:00 of the same day; longer totals
        // roll back into the previous day through Calendar arithmetic.
        endDate.add(Calendar.MINUTE, -this.totalSleepMinutes)

        return endDate
    }

    private fun HealthSleep.getEndDateCalendar() : Calendar {
        val calendar =  Calendar.getInstance().apply {
            // clear() zeroes the seconds and milliseconds, so the instant falls exactly on the
            // given hour and minute. Calendar months are zero-based, which is why month - 1 is
            // used below.
            clear()
        }

        calendar.set(Calendar.YEAR, this.year)
        calendar.set(Calendar.MONTH, this.month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, this.day)
        calendar.set(Calendar.HOUR_OF_DAY, this.sleepEndedTimeH)
        calendar.set(Calendar.MINUTE, this.sleepEndedTimeM)

        return calendar
    }

    /**
     * This is built the same way as the HealthSleep end date, from the fall-asleep fields instead
     * of the end time.
     */
    private fun HealthSleepV3.getStartDateCalendar() : Calendar {
        val calendar =  Calendar.getInstance().apply {
            clear()
        }

        calendar.set(Calendar.YEAR, this.fall_asleep_year)
        calendar.set(Calendar.MONTH, this.fall_asleep_month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, this.fall_asleep_day)
        calendar.set(Calendar.HOUR_OF_DAY, this.fall_asleep_hour)
        calendar.set(Calendar.MINUTE, this.fall_asleep_minte)

        return calendar
    }

    private fun HealthSleepV3.getEndDateCalendar() : Calendar {
        val calendar =  Calendar.getInstance().apply {
            clear()
        }

        calendar.set(Calendar.YEAR, this.get_up_year)
        calendar.set(Calendar.MONTH, this.get_up_month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, this.get_up_day)
        calendar.set(Calendar.HOUR_OF_DAY, this.get_up_hour)
        calendar.set(Calendar.MINUTE, this.get_up_minte)

        return calendar
    }
}
