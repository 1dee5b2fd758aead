/*
 * Static pass-through to the location DAO from the DataStorage singleton, for inserting GPS points
 * and reading the points of one activity by its id.
 */
package com.reactlibrary.dataStorage.repositories.activity;

import com.reactlibrary.dataStorage.DAOs.activity.LocationHistoryDAO;
import com.reactlibrary.dataStorage.DataStorage;
import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;

import java.util.List;

public class LocationHistoryRepository {
  /**
   * Each point's activityId must refer to an existing activity row, because LocationHistoryData
   * has a foreign key to ActivityHistoryData.
   */
  public static void insert(LocationHistoryData ...locationHistoryData) {
    getLocationHistoryDao().insert(locationHistoryData);
  }

  public static List<LocationHistoryData> getByActivityId(Long activityId) {
    return getLocationHistoryDao().getByActivityId(activityId);
  }

  private static LocationHistoryDAO getLocationHistoryDao() {
    return DataStorage.getInstance().getDatabase().LocationHistoryDAO();
  }

}
