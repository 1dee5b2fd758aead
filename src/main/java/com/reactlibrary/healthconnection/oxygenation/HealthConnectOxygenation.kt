/*
 * Turns oxygenation history entries into Health Connect Vo2MaxRecord points and inserts them as
 * one batch. This happens only after a write-permission check for Vo2MaxRecord, inside a coroutine
 * launched on the main dispatcher. Each entry's date is parsed twice: once into an instant for the
 * record time, and once as a local date-time to look up the zone offset.
 */
package com.reactlibrary.healthconnection.oxygenation

import android.content.Context
import android.util.Log

import androidx.health.connect.client.records.Vo2MaxRecord
import androidx.health.connect.client.records.metadata.Metadata

import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory
import com.reactlibrary.healthconnection.TechnosHealthConnection
import com.reactlibrary.helpers.DateHelpers

import java.time.LocalDateTime
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthConnectOxygenation(context: Context) {

  private val technosHealthConnection = TechnosHealthConnection(context)

  fun insertOrUpdateOxygenation(
    vo2MaxDataArray: Array<OxygenationHistory>
  ) {
    CoroutineScope(Dispatchers.Main).launch {
      if (technosHealthConnection.hasWritePermission(Vo2MaxRecord::class)) {
        insertOxygenation(vo2MaxDataArray)
      }
    }
  }

  private suspend fun insertOxygenation(
    vo2MaxDataArray: Array<OxygenationHistory>
  ) {
    val records = mutableListOf<Vo2MaxRecord>()
    val BRT_ZONE_ID = ZoneId.of("America/Sao_Paulo")

    // Every entry is attempted, including zero values; there is no value filter here.
    vo2MaxDataArray.forEach {
      try {
        val instant = DateHelpers.parseISODate(it.date).toInstant()
        // LocalDateTime.parse accepts only an ISO local date-time with no offset or zone. A string
        // that carries one throws, and that entry is logged and skipped.
        val localZoneTime = LocalDateTime.parse(it.date)
        // The offset follows the America/Sao_Paulo rules at that local time, not the device zone,
        // so dates in and out of daylight time can get different offsets.
        val currentZoneOffset = BRT_ZONE_ID.rules.getOffset(localZoneTime)
        val metadata = technosHealthConnection.getMetadata(it.date, RECORDING_METHOD)

        records.add(
          Vo2MaxRecord(
            time = instant,
            zoneOffset = currentZoneOffset,
            metadata = metadata,
            vo2MillilitersPerMinuteKilogram = it.value.toDouble()
          )
        )
      } catch (e: Exception) {
        Log.e("insertOxygenation", "Error ao processar vo2: ${it.date}", e)
      }
    }

    // Records that failed to parse are absent, so the batch may be smaller than the input or
    // empty.
    technosHealthConnection.insertRecords(records)
  }

  companion object {
    private const val RECORDING_METHOD = Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED
  }

}
