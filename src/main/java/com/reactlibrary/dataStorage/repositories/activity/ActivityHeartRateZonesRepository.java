/*
 * Static pass-through to the heart-rate zones DAO for inserting zone rows and reading the rows of
 * one activity. The DAO is fetched from the DataStorage singleton on each call.
 */
package com.reactlibrary.dataStorage.repositories.activity;

import com.reactlibrary.dataStorage.DAOs.activity.ActivityHeartRateZonesDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHeartRateZones;

import java.util.List;

public class ActivityHeartRateZonesRepository {

    public static void insert(ActivityHeartRateZones ...pedometerHistory) {
        getDAO().insert(pedometerHistory);
    }

    public static List<ActivityHeartRateZones> getByActivityId(Long activityId) {
        return getDAO().getByActivityId(activityId);
    }

    /**
     * The DAO is resolved anew on every call instead of being cached.
     */
    private static ActivityHeartRateZonesDAO getDAO() {
        return DataStorage.getInstance().getDatabase().ActivityHeartRateZonesDAO();
    }
}
