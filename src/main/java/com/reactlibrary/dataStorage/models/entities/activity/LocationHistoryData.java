/*
 * Room entity for one GPS point of an activity, tied to ActivityHistoryData by a foreign key with
 * cascade delete, so deleting an activity row also deletes its points.
 */
package com.reactlibrary.dataStorage.models.entities.activity;

import static androidx.room.ForeignKey.CASCADE;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(
  foreignKeys = @ForeignKey(
    entity = ActivityHistoryData.class, parentColumns = "activityId",
    childColumns = "activityId", onDelete = CASCADE)
)
public class LocationHistoryData {
  @PrimaryKey(autoGenerate = true)
  public int locationId;
  /**
   * Indexed because it is the foreign-key column, so cascade deletes and per-activity lookups
   * avoid full table scans.
   */
  @ColumnInfo(index = true)
  public long activityId;
  public double latitude;
  public double longitude;
  public double altitude;
  public double speed;
  public float accuracy;
}
