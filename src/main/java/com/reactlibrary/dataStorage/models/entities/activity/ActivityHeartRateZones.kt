package com.reactlibrary.dataStorage.models.entities.activity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting or re-keying the parent ActivityHistoryData also deletes or re-keys its zone rows.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = ActivityHistoryData::class,
        parentColumns = ["activityId"],
        childColumns = ["activityId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )]
)
class ActivityHeartRateZones {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Must match an existing ActivityHistoryData activityId, or the insert fails the foreign key.
     */
    var activityId: Long = 0

    var warmUpTime: Int = 0
    var fatBurningTime: Int = 0
    var aerobicExerciseTime: Int = 0
    var anaerobicExerciseTime: Int = 0
    var extremeExerciseTime: Int = 0
}
