/*
 * Converts hourly step-count entries into Health Connect StepsRecord objects and writes them in
 * one batch. The public entry point launches a coroutine on the main dispatcher and returns before
 * any work is done. The work continues only when hasWritePermission reports true for StepsRecord.
 * insertStepsRecord then builds one record per non-zero entry, with times pinned to the
 * America/Sao_Paulo zone, and passes the collected list to insertRecords.
 */
package com.reactlibrary.healthconnection.pedometer

import android.content.Context
import android.util.Log

import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata

import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData
import com.reactlibrary.healthconnection.TechnosHealthConnection

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthConnectPedometer(context: Context) {
    private val technosHealthConnection = TechnosHealthConnection(context)

    /**
     * Callers get no result or error back, and when permission is missing the whole array is
     * dropped without any log.
     */
    fun insertOrUpdatePedometer(pedometerHistoryList: Array<PedometerHistoryData>) {
        CoroutineScope(Dispatchers.Main).launch {
            val hasWritePermission = technosHealthConnection
                .hasWritePermission(StepsRecord::class)

            if (!hasWritePermission) return@launch

            insertStepsRecord(pedometerHistoryList)
        }
    }

    companion object {
        private const val RECORDING_METHOD = Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED
    }

    private suspend fun insertStepsRecord(pedometerHistoryList: Array<PedometerHistoryData>) {
        // Holds only entries that converted successfully, so one bad date drops that entry but not
        // the rest of the batch.
        val recordList = mutableListOf<StepsRecord>()
        val zoneId = ZoneId.of("America/Sao_Paulo")

        pedometerHistoryList.forEach { pedometer ->
            if (pedometer.pedometer != 0) {
                try {
                    // Each entry covers one hour starting at its date
                    val startDateTime = LocalDateTime.parse(pedometer.date, DateTimeFormatter.ISO_DATE_TIME)
                    val endDateTime = startDateTime.plusHours(1)

                    // Offsets come from the zone's rules at each local time, so an hour that
                    // crossed a daylight-saving change would get different start and end offsets.
                    val startOffset = zoneId.rules.getOffset(startDateTime)
                    val endOffset = zoneId.rules.getOffset(endDateTime)

                    val startInstant = startDateTime.toInstant(startOffset)
                    val endInstant = endDateTime.toInstant(endOffset)

                    val record = StepsRecord(
                        startTime = startInstant,
                        startZoneOffset = startOffset,
                        endTime = endInstant,
                        endZoneOffset = endOffset,
                        count = pedometer.pedometer.toLong(),
                        metadata = technosHealthConnection.getMetadata(pedometer.date, RECORDING_METHOD),
                    )

                    recordList.add(record)
                } catch (e: Exception) {
                    Log.e("insertStepsRecord", "Error ao processar passos: ${pedometer.date}", e)
                }
            }
        }

        technosHealthConnection.insertRecords(recordList)
    }
}
