/*
 * Room entity for one pedometer record with step count, calories and distance for a date, plus a
 * consumption date and soft-delete flag.
 */
package com.reactlibrary.dataStorage.models.entities.pedometer;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PedometerHistoryData {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String date;
    public int pedometer;
    public int calories;
    public int distance;
    public String consumptionDate;
    public boolean deleted;
}
