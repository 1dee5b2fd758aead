/*
 * Room entity for one stress period with a summary value, minimum, maximum, raw readings as a
 * converted integer list, consumption date and soft-delete flag.
 */
package com.reactlibrary.dataStorage.models.entities.stress;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity
public class StressHistory {
  @PrimaryKey(autoGenerate = true)
  public int id;
  public String consumptionDate;
  public String date;
  @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
  public List<Integer> stressValues;
  public int minValuePeriod;
  public int maxValuePeriod;
  public int value;
  public boolean deleted;
}
