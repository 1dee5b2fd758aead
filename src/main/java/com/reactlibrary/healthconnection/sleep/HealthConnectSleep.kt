/*
 * Turns sleep history items into Health Connect SleepSessionRecord objects and writes them in one
 * batch. insertOrUpdateSleep launches a coroutine on the main dispatcher and returns at once.
 * insertSleep runs only when hasWritePermission is true for SleepSessionRecord. Each item becomes
 * one session with a single stage, whose type and title come from sleepType, and zone offsets come
 * from the America/Sao_Paulo rules. Items that throw during conversion are logged and left out,
 * and the rest go together to insertRecords.
 */
package com.reactlibrary.healthconnection.sleep

import android.content.Context
import android.util.Log

import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.metadata.Metadata

import com.reactlibrary.dataStorage.constants.sleep.TechnosSleepType
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem
import com.reactlibrary.healthconnection.TechnosHealthConnection
import com.reactlibrary.helpers.DateHelpers

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthConnectSleep(context: Context) {
    private val technosHealthConnection = TechnosHealthConnection(context)

    /**
     * No result or error reaches the caller, and when permission is missing the whole array is
     * dropped.
     */
    fun insertOrUpdateSleep(sleepDataArray: Array<SleepHistoryItem>) {
        CoroutineScope(Dispatchers.Main).launch {
            val hasWritePermission = technosHealthConnection
                .hasWritePermission(SleepSessionRecord::class)

            if (!hasWritePermission) return@launch

            insertSleep(sleepDataArray)
        }
    }

    companion object {
        private const val RECORDING_METHOD = Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED
    }

    private suspend fun insertSleep(sleepDataArray: Array<SleepHistoryItem>) {
        val sleepSessionList = mutableListOf<SleepSessionRecord>()
        val zoneId = ZoneId.of("America/Sao_Paulo")

        sleepDataArray.forEach { sleep ->
            try {
                // Each date string is parsed twice. DateHelpers.parseISODate supplies the
                // instants, while LocalDateTime.parse supplies the wall-clock time used to look up
                // the offset, so both parsers must accept the same format.
                val startDate = DateHelpers.parseISODate(sleep.startDate)
                val endDate = DateHelpers.parseISODate(sleep.endDate)

                // LocalDateTime.parse uses the ISO local format, so a string carrying an offset or
                // a trailing Z throws here and the item is skipped.
                val startLocalDateTime = LocalDateTime.parse(sleep.startDate)
                val endLocalDateTime = LocalDateTime.parse(sleep.endDate)

                val startOffset = zoneId.rules.getOffset(startLocalDateTime)
                val endOffset = zoneId.rules.getOffset(endLocalDateTime)

                val startInstant = Instant.from(startDate.toInstant())
                val endInstant = Instant.from(endDate.toInstant())

                // Maps the app's sleep type to a Health Connect stage type and a title
                var sleepStageType = SleepSessionRecord.STAGE_TYPE_UNKNOWN
                // Any sleepType not matched below keeps STAGE_TYPE_UNKNOWN and an empty title.
                var sleepStageDescription = ""
                if (sleep.sleepType == TechnosSleepType.TECHNOS_SLEEP_TYPE_LIGHT_SLEEP) {
                    sleepStageType = SleepSessionRecord.STAGE_TYPE_LIGHT
                    sleepStageDescription = "Sono Leve"
                } else if (sleep.sleepType == TechnosSleepType.TECHNOS_SLEEP_TYPE_DEEP_SLEEP) {
                    sleepStageType = SleepSessionRecord.STAGE_TYPE_DEEP
                    sleepStageDescription = "Sono Profundo"
                } else if (sleep.sleepType == TechnosSleepType.TECHNOS_SLEEP_TYPE_AWAKE_SLEEP) {
                    sleepStageType = SleepSessionRecord.STAGE_TYPE_AWAKE
                    sleepStageDescription = "Acordado Dormir"
                } else if (sleep.sleepType == TechnosSleepType.TECHNOS_SLEEP_TYPE_REM_SLEEP) {
                    sleepStageType = SleepSessionRecord.STAGE_TYPE_REM
                    sleepStageDescription = "Sono REM"
                }

                // The session and its only stage share the same start and end, so the stage always
                // spans the whole record. sleepMinutes is stored only as text in notes and does
                // not set the duration.
                val record = SleepSessionRecord(
                    startTime = Instant.from(startDate.toInstant()),
                    endTime = Instant.from(endDate.toInstant()),
                    startZoneOffset = startOffset,
                    endZoneOffset = endOffset,
                    metadata = technosHealthConnection.getMetadata(sleep.startDate, RECORDING_METHOD),
                    title = sleepStageDescription,
                    notes = "Minutos de sono: ${sleep.sleepMinutes}",
                    stages = listOf(
                        SleepSessionRecord.Stage(
                            startTime = Instant.from(startDate.toInstant()),
                            endTime = Instant.from(endDate.toInstant()),
                            stage = sleepStageType
                        ),
                    )
                )

                sleepSessionList.add(record)
            } catch (e: Exception) {
                // This catch covers every exception thrown by the parses and record constructors
                // above, so only the failing item is lost.
                Log.e("insertSleep", "Error ao processar sono: ${sleep.startDate}", e)
            }
        }

        technosHealthConnection.insertRecords(sleepSessionList)
    }
}
