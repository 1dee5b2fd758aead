/*
 * Room row for respiratory_rate: one integer reading per datetime key, consumptionDate null until
 * set.
 */
package com.reactlibrary.dataStorage.models.entities.respiration

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "respiratory_rate",
)
data class RespiratoryRateItem(
    @PrimaryKey
    var datetime : String = "",
    var value : Int = 0,
    var consumptionDate: String? = null
)
