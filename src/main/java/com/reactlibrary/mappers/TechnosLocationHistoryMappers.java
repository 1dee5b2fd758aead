/*
 * Copies stored location rows into the live location type, either one row at a time or a whole
 * list in the same order. Latitude, longitude, accuracy, speed and altitude are kept.
 */
package com.reactlibrary.mappers;

import com.reactlibrary.activityManager.TechnosActivityLocationV2;
import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;

import java.util.ArrayList;
import java.util.List;

public class TechnosLocationHistoryMappers {

    public static TechnosActivityLocationV2 convertLocationHistoryDataToTechnosActivityLocationV2(LocationHistoryData locationHistoryData) {
        TechnosActivityLocationV2 locationV2 = new TechnosActivityLocationV2();
        locationV2.latitude = locationHistoryData.latitude;
        locationV2.longitude = locationHistoryData.longitude;
        locationV2.accuracy = locationHistoryData.accuracy;
        locationV2.speed = locationHistoryData.speed;
        locationV2.altitude = locationHistoryData.altitude;
        return locationV2;
    }

    /**
     * The input list must be non-null, since the loop dereferences it; an empty list yields an
     * empty result.
     */
    public static List<TechnosActivityLocationV2> convertListLocationHistoryDataToTechnosActivityLocationV2(List<LocationHistoryData> locationHistoryDataList) {
        List<TechnosActivityLocationV2> locationV2List = new ArrayList<>();

        for (LocationHistoryData locationHistoryItem : locationHistoryDataList) {
            locationV2List.add(convertLocationHistoryDataToTechnosActivityLocationV2(locationHistoryItem));
        }

        return locationV2List;
    }
}
