/*
 * Room entity for one GPS point of an activity, tied to its ActivityV2 row by a foreign key whose
 * cascade removes a parent's points along with it.
 */
package com.vallelia.bluetooth.datastorage.activityv2.entity;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(
        foreignKeys = {
                @ForeignKey(
                        entity = ActivityV2.class,
                        parentColumns = "dateId",
                        childColumns = "activityId",
                        onDelete = ForeignKey.CASCADE // Deletes all points when activity is deleted
                )
        }
)
public class LocationV2 {
    // Left at 0, the DAO's insert passes NULL so SQLite generates the id.
    @PrimaryKey(autoGenerate = true)
    public int locationId;

    public double latitude;
    public double longitude;
    public float accuracy;
    public double altitude;
    // Nullable, and a NULL foreign key passes the constraint check, so a point may exist with no
    // parent activity.
    public @Nullable String activityId;
    public double speed;
}
