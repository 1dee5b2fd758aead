/*
 * Room row for body_energy, keyed by date text, so the DAO's REPLACE insert overwrites a row with
 * the same date.
 */
package com.reactlibrary.dataStorage.models.entities.bodyenergy

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "body_energy"
)
/**
 * A data class, so equality and copy cover all eight fields, not only date.
 */
data class BodyEnergy (
    @PrimaryKey
    var date: String = "",
    var mean: Double = 0.0,
    var min: Double = 0.0,
    var max: Double = 0.0,

    // Energy Consumption
    var cumulativeConsumption: Double = 0.0,
    var cumulativeRecovery: Double = 0.0,

    var consumptionDate: String? = null,
    var deleted: Boolean = false
)
