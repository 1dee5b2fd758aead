/*
 * Room entity for one oxygenation reading with its date, a consumption date and a soft-delete
 * flag.
 */
package com.reactlibrary.dataStorage.models.entities.oxygenation;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class OxygenationHistory {
  @PrimaryKey(autoGenerate = true)
  public int id;
  public String consumptionDate;
  public String date;
  public int value;
  public boolean deleted;
}
