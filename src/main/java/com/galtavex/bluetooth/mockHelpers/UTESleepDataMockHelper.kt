/*
 * Builds a list of random sleep stages for one night, starting at the given date and time, 23:30
 * by default. Each of stagesCount stages picks a type from the list and a length of 5 to 29
 * minutes, and every stage starts exactly where the previous one ended. Start and end are epoch
 * seconds in the system default time zone, cast to Int.
 */
package com.galtavex.bluetooth.mockHelpers

import com.yc.nadalsdk.bean.SleepData
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.random.Random

object UTESleepDataMockHelper {
    fun generateMockData(
        year: Int,
        month: Int,
        day: Int,
        fallAsleepHour: Int = 23,
        fallAsSleepMinute: Int = 30,
        stagesCount: Int = 20
    ): List<SleepData> {
        val sleepDataList = mutableListOf<SleepData>()
        val sleepTypes = listOf(1, 4, 2, 3)
        var currentDateTime = LocalDateTime.of(year, month, day, fallAsleepHour, fallAsSleepMinute)
        repeat(stagesCount) {
            val sleepType = sleepTypes.random()
            val sleepDuration = Random.nextInt(5, 30)
            val startTime = currentDateTime.atZone(ZoneId.systemDefault()).toEpochSecond().toInt()
            currentDateTime = currentDateTime.plusMinutes(sleepDuration.toLong())
            val endTime = currentDateTime.atZone(ZoneId.systemDefault()).toEpochSecond().toInt()
            sleepDataList.add(
                SleepData().apply {
                    this.sleepType = sleepType
                    this.sleepTime = sleepDuration
                    this.startTime = startTime
                    this.endTime = endTime
                }
            )
        }
        return sleepDataList
    }
}
