/*
 * Declares the Room queries for stored device locations. Rows are written with insert-or-replace,
 * read back all at once, and deleted either by matching mac or as the whole table.
 */
package com.reactlibrary.dataStorage.DAOs.devicelocation;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData;

import java.util.List;

@Dao
public interface DeviceLocationDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeviceLocationData... deviceLocations);

    @Query("SELECT * FROM DeviceLocationData")
    List<DeviceLocationData> getLocationList();

    @Query("DELETE FROM DeviceLocationData WHERE mac = :mac")
    void deleteDeviceLocation(String mac);

    @Query("DELETE FROM DeviceLocationData")
    void deleteAllDeviceLocation();
}
