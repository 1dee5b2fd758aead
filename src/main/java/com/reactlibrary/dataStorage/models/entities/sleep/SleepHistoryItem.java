/*
 * Room entity for one stage segment of a sleep session, linked to SleepHistory through
 * idSleepHistory with cascade delete, so removing a session removes its segments.
 */
package com.reactlibrary.dataStorage.models.entities.sleep;

import static androidx.room.ForeignKey.CASCADE;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(
  foreignKeys = @ForeignKey(
    entity = SleepHistory.class, parentColumns = "id",
    childColumns = "idSleepHistory", onDelete = CASCADE)
)
public class SleepHistoryItem {
  @PrimaryKey(autoGenerate = true)
  public int id;
  /**
   * Indexed foreign-key column; the parent session must exist when a segment is inserted.
   */
  @ColumnInfo(index = true)
  public long idSleepHistory;
  public String startDate;
  public String endDate;
  public int sleepType;
  public int sleepMinutes;
}
