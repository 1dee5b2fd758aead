package com.vallelia.bluetooth.datastorage.heartrate.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class HRItem {

    /**
     * Left at 0, the database assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int itemId;
    public int hrValue;
    public String date;
    public String consumptionDate;
}
