/*
 * Turns an array of heart-rate history entries into Health Connect HeartRateRecord objects and
 * inserts them as one batch. The public method launches a coroutine on the main dispatcher and
 * checks write permission for HeartRateRecord. Only if that check passes does it call the private
 * builder. The builder parses each entry's ISO date, wraps the value as a single sample, and
 * collects the records for one insertRecords call.
 */
package com.reactlibrary.healthconnection.heartRate

import android.content.Context
import android.util.Log

import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.metadata.Metadata

import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory
import com.reactlibrary.healthconnection.TechnosHealthConnection
import com.reactlibrary.helpers.DateHelpers

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthConnectHeartRate(context: Context) {

  private val technosHealthConnection = TechnosHealthConnection(context)

  fun insertOrUpdateHeartRate(
    heartRateHistory: Array<HeartRateHistory>
  ) {
    CoroutineScope(Dispatchers.Main).launch {
      if (technosHealthConnection.hasWritePermission(HeartRateRecord::class)) {
        insertHeartRateRecord(heartRateHistory)
      }
    }
  }

  private suspend fun insertHeartRateRecord(
    heartRateHistory: Array<HeartRateHistory>
  ) {
    val currentZoneOffset = ZonedDateTime.now().offset
    val list = mutableListOf<HeartRateRecord>()

    heartRateHistory.forEach {
      // Entries whose value is zero are skipped and produce no record.
      if (it.value != 0) {
        try {
          val instant= DateHelpers.parseISODate(it.date).toInstant()
          // Each record spans one day from the parsed instant, with its single sample at the start
          // time. For example, a reading at 10:00 gives an interval ending at 10:00 the next day.
          val end = instant.plus(1, ChronoUnit.DAYS)

          val samples = listOf(
            HeartRateRecord.Sample(
              time = instant,
              beatsPerMinute = it.value.toLong()
            )
          )

          // The entry's raw date string and the automatic recording method are passed to
          // getMetadata for this record.
          val metadata = technosHealthConnection.getMetadata(it.date, RECORDING_METHOD)

          list.add(
            HeartRateRecord(
              startTime = instant,
              startZoneOffset = currentZoneOffset,
              endTime = end,
              endZoneOffset = currentZoneOffset,
              samples = samples,
              metadata = metadata
            )
          )
        } catch (e: Exception) {
          // If one entry fails to parse or build, it is logged and dropped, and the remaining
          // records are still inserted.
          Log.e("insertHeartRateRecord", "Error ao processar batimento: ${it.date}", e)
        }
      }
    }

    technosHealthConnection.insertRecords(list)
  }

  companion object {
    private const val RECORDING_METHOD = Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED
  }

}
