/*
 * Room type converters that turn a list of IDOSportPlanActionsResume into one JSON text column and
 * parse it back into a typed list, creating a fresh Gson per call.
 */
package com.vallelia.bluetooth.datastorage.activityv2.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallelia.bluetooth.activitymanagerv2.models.IDOSportPlanActionsResume;

import java.lang.reflect.Type;
import java.util.List;

public class SportPlanActionsListToJsonTypeConverter {

    @TypeConverter
    public static String SportPlanActionsListToJson(List<IDOSportPlanActionsResume> sportPlanActionsList) {
        Gson gson = new Gson();
        return gson.toJson(sportPlanActionsList);
    }

    @TypeConverter
    public static List<IDOSportPlanActionsResume> JsonToSportPlanActionsList(String stringifiedSportPlanList) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // IDOSportPlanActionsResume objects instead of generic maps for each list entry.
        Type type = new TypeToken<List<IDOSportPlanActionsResume>>() {}.getType();
        return gson.fromJson(stringifiedSportPlanList, type);
    }

}
