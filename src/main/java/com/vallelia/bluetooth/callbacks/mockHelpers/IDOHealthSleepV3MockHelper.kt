/*
 * Builds a randomized HealthSleepV3 record for one night. A list of random sleep stages is
 * generated first. Every total, per-stage minute sum and count, and the wake-up time are then
 * derived from that list, so the summary always agrees with its items. Only the vital-sign
 * averages and the score are drawn on their own.
 */
package com.vallelia.bluetooth.callbacks.mockHelpers

import com.vallelia.ble.data.manage.database.HealthSleepV3
import com.vallelia.ble.data.manage.database.HealthSleepV3Item

import kotlin.random.Random

object IDOHealthSleepV3MockHelper {

    fun generateMockData(
        year: Int,
        month: Int,
        day: Int,
        fallAsleepHour: Int = 23,
        fallAsleepMinute: Int = 30,
        stagesCount: Int = 20
    ): HealthSleepV3 {
        val item = HealthSleepV3()

        item.fall_asleep_year = year
        item.fall_asleep_month = month
        item.fall_asleep_day = day
        item.fall_asleep_hour = fallAsleepHour
        item.fall_asleep_minte = fallAsleepMinute

        // Generazione elementi (stati e durate)
        val stages = generateMockItems(stagesCount)
        item.items = stages

        // Calcolo durata totale
        val totalSleepDuration = stages.sumOf { it.duration }

        val wakeStages = stages.filter { it.stage == 1 }
        val lightStages = stages.filter { it.stage == 2 }
        val remStages = stages.filter { it.stage == 3 }
        val deepStages = stages.filter { it.stage == 4 }

        item.total_sleep_time_mins = totalSleepDuration
        item.wake_mins = wakeStages.sumOf { it.duration }
        item.light_mins = lightStages.sumOf { it.duration }
        item.rem_mins = remStages.sumOf { it.duration }
        item.deep_mins = deepStages.sumOf { it.duration }

        item.wake_count = wakeStages.size
        item.light_count = lightStages.size
        item.rem_count = remStages.size
        item.deep_count = deepStages.size

        // Calcolo ora di risveglio
        val totalMinutes = fallAsleepHour * 60 + fallAsleepMinute + totalSleepDuration
        item.get_up_year = year
        item.get_up_month = month
        // The day moves forward by one when the wake time reaches or passes midnight. For example,
        // 23:30 with 300 sleep minutes gives 1410 + 300 = 1710, so the day advances, and 1710 %
        // 1440 = 270 yields 04:30.
        item.get_up_day = day + (if (totalMinutes / (24 * 60) > 0) 1 else 0)
        val wakeUpTime = totalMinutes % (24 * 60)
        item.get_up_hour = wakeUpTime / 60
        item.get_up_minte = wakeUpTime % 60

        // Altri campi simulati
        item.data_type = 1
        item.awrr_status = 100
        item.sleep_avg_spo2_value = 96
        // The upper bound of nextInt is exclusive, so heart rate falls in 60–69, respiration in
        // 16–20, score in 70–89 and breath quality in 90–99.
        item.sleep_avg_hr_value = Random.nextInt(60, 70)
        item.sleep_avg_respir_rate_value = Random.nextInt(16, 21)
        item.sleep_score = Random.nextInt(70, 90)
        item.breath_quality = Random.nextInt(90, 100)
        item.identification_status = 0

        return item
    }

    private fun generateMockItems(count: Int): List<HealthSleepV3Item> {
        val stageTypes = listOf(1, 2, 3, 4) // wake, light, rem, deep
        // A count of zero gives an empty list, which makes every total zero and sets the wake time
        // equal to the fall-asleep time; a negative count makes List throw.
        return List(count) {
            HealthSleepV3Item().apply {
                stage = stageTypes.random()
                duration = Random.nextInt(5, 30) // durata da 5 a 29 minuti
            }
        }
    }
}
