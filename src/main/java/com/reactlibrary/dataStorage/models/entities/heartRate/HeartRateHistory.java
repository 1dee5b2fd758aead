/*
 * Room entity for one heart-rate reading with the period minimum and maximum, a consumption date
 * and a soft-delete flag.
 */
package com.reactlibrary.dataStorage.models.entities.heartRate;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class HeartRateHistory {
  @PrimaryKey(autoGenerate = true)
  public int id;
  public String consumptionDate;
  public String date;
  public int minValuePeriod;
  public int maxValuePeriod;
  public int value;
  public boolean deleted;
}
