package com.vallelia.bluetooth.datastorage.deleted.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Deleted {
    /**
     * itemId 0 marks a row not yet stored; the insert turns it into a generated key.
     */
    @PrimaryKey(autoGenerate = true)
    public int itemId;

    public int category;
    public String dateId;
    public String createdAt;



    public Deleted(int category, String dateId) {
        this.category = category;
        this.dateId = dateId;
        // Creation time as epoch milliseconds in decimal text, for example "1700000000000".
        this.createdAt = String.valueOf(System.currentTimeMillis());
    }

}
