/*
 * Declares the app's Room database as an abstract class that exposes nine DAO getters, one for
 * each stored data group: live data and its items, heart rate, stress, SpO2, notifications, V2
 * activities and their locations, and deleted records. Code that holds an instance of this
 * database reaches each table group only through these getters.
 */
package com.vallelia.bluetooth.datastorage;

import androidx.room.RoomDatabase;

import com.vallelia.bluetooth.datastorage.activityv2.dao.ActivityV2Dao;
import com.vallelia.bluetooth.datastorage.activityv2.dao.LocationV2Dao;
import com.vallelia.bluetooth.datastorage.deleted.dao.DeletedDao;
import com.vallelia.bluetooth.datastorage.heartrate.dao.HRItemDao;
import com.vallelia.bluetooth.datastorage.livedata.dao.LiveDataDao;
import com.vallelia.bluetooth.datastorage.livedata.dao.LiveDataItemDao;
import com.vallelia.bluetooth.datastorage.notification.dao.NotificationDao;
import com.vallelia.bluetooth.datastorage.spo2.dao.Spo2ItemDao;
import com.vallelia.bluetooth.datastorage.stress.dao.StressItemDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract LiveDataDao LiveDataDao();

    public abstract LiveDataItemDao LiveDataItemDao();

    public abstract HRItemDao HRItemDao();

    public abstract StressItemDao StressItemDao();

    public abstract Spo2ItemDao Spo2ItemDao();

    public abstract NotificationDao NotificationDao();

    public abstract ActivityV2Dao ActivityV2Dao();

    public abstract LocationV2Dao LocationV2Dao();

    public abstract DeletedDao DeletedDao();
}
