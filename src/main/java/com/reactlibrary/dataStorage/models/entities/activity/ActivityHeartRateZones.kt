package com.reactlibrary.dataStorage.models.entities.activity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent ActivityItem also deletes its zone rows. The activityId index keeps that
 * lookup from scanning the table.
 */
@Entity(
    tableName = "activity_heart_rate_zones",
    foreignKeys = [ForeignKey(
        entity = ActivityItem::class,
        parentColumns = ["id"],
        childColumns = ["activityId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("activityId")]
)
class ActivityHeartRateZones {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Must match an existing ActivityItem id, or the insert fails the foreign key.
     */
    var activityId: Long = 0

    var warmUpTime: Int = 0
    var fatBurningTime: Int = 0
    var aerobicExerciseTime: Int = 0
    var anaerobicExerciseTime: Int = 0
    var extremeExerciseTime: Int = 0
}
