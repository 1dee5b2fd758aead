package com.lorsalio.bluetooth.historical.mockHelpers

import com.caltenex.ble.conn.bean.CRPSleepInfo
import java.util.Calendar
import kotlin.jvm.JvmStatic
import kotlin.random.Random

/**
 * Helper to generate mock CRPSleepInfo data
 */
object CRPSleepInfoMockHelper {

    /**
     * Sleep stage type constants
     * 1 = Sober/Awake -> maps to 0
     * 2 = Light -> maps to 1
     * 3 = REM -> maps to 3
     * 4 = Deep/Restful -> maps to 2
     */
    private val STAGE_MAP = mapOf(1 to 0, 2 to 1, 3 to 3, 4 to 2)

    @JvmStatic
    fun generateMockData(
        day: Int,
        month: Int,
        year: Int,
        fallAsleepHour: Int = 23,
        fallAsleepMinute: Int = 30,
        stageCount: Int = 20
    ): CRPSleepInfo {
        // The generator is unseeded, so each call produces different stages.
        val random = Random.Default

        // Create date and time
        val calendar = Calendar.getInstance().apply {
            set(year, month - 1, day, fallAsleepHour, fallAsleepMinute, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The month argument is 1-12 and is shifted because Calendar months start at 0. Seconds
        // and milliseconds are zeroed.
        val date = calendar.time

        // Generate details - each detail represents a sleep stage period
        val details = generateMockDetails(stageCount, fallAsleepHour, fallAsleepMinute, random)

        // Calculate aggregated times by stage
        val soberTime = details.filter { it.type == 0 }.sumOf { it.totalTime }
        val lightTime = details.filter { it.type == 1 }.sumOf { it.totalTime }
        // REM is type 3 and restful is type 2, following STAGE_MAP rather than the raw stage
        // order.
        val remTime = details.filter { it.type == 3 }.sumOf { it.totalTime }
        val restfulTime = details.filter { it.type == 2 }.sumOf { it.totalTime }
        // Every type is 0-3, so this always equals the sum of the four stage times.
        val totalTime = details.sumOf { it.totalTime }

        return CRPSleepInfo().apply {
            this.date = date
            this.totalTime = totalTime
            this.soberTime = soberTime
            this.lightTime = lightTime
            this.remTime = remTime
            this.restfulTime = restfulTime
            this.details = details
        }
    }

    /**
     * Generate mock sleep stage details
     * Each detail represents a continuous sleep stage period with startTime (minutes from midnight),
     * endTime, totalTime (duration in minutes), and type (stage: 0=Sober, 1=Light, 2=Restful, 3=REM)
     */
    private fun generateMockDetails(
        stageCount: Int,
        fallAsleepHour: Int,
        fallAsleepMinute: Int,
        random: Random
    ): List<CRPSleepInfo.DetailBean> {
        val details = mutableListOf<CRPSleepInfo.DetailBean>()

        // Calculate sleep start time in minutes from midnight
        var currentTime = fallAsleepHour * 60 + fallAsleepMinute

        // Stages are back to back with no gaps. With the defaults, 20 stages last 100-580 minutes
        // in total. A stageCount of 0 gives no details and all times zero.
        for (i in 0 until stageCount) {
            // Pick a random sleep stage (1-4 representing Sober, Light, REM, Restful)
            val stage = listOf(1, 2, 3, 4).random(random)
            val type = STAGE_MAP[stage] ?: 1

            // Generate stage duration between 5 and 29 minutes
            val stageDuration = random.nextInt(5, 30)
            // Times are not wrapped at midnight. For example, 23:30 gives 1410, and a 25-minute
            // stage ends at 1435, so later stages can pass 1440.
            val endTime = currentTime + stageDuration

            details.add(CRPSleepInfo.DetailBean().apply {
                startTime = currentTime
                this.endTime = endTime
                totalTime = stageDuration
                this.type = type
            })

            currentTime = endTime
        }
        return details
    }

}
