/*
 * Room query result that embeds one activity row and, matching on activityId, loads that
 * activity's location points as a list and a single heart-rate zones row.
 */
package com.reactlibrary.dataStorage.models.entities.activity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class ActivityHistoryExtendedData {

    @Embedded
    public ActivityHistoryData activityData;

    @Relation(parentColumn = "activityId", entityColumn = "activityId")
    public List<LocationHistoryData> locationItems;

    @Relation(parentColumn = "activityId", entityColumn = "activityId")
    public ActivityHeartRateZones heartRateZones;
}
