/*
 * Room entity for one sleep session with total and per-stage minutes and optional scores; its
 * stage segments are SleepHistoryItem rows keyed by this id.
 */
package com.reactlibrary.dataStorage.models.entities.sleep;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SleepHistory {
  @PrimaryKey()
  @NonNull
  public long id;
  public String sleepDate;
  public String sleepDateStart;
  public String consumptionDate;
  public boolean deleted;
  public int totalSleepMinutes;
  public int awakeSleepMinutes;
  public int lightSleepMinutes;
  public int deepSleepMinutes;
  public int remSleepMinutes;
  // Nullable values
  public Integer sleepScore;
  public Integer awrrStatus;
  public Integer breathQuality;
}
