package com.reactlibrary.dataStorage;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.reactlibrary.dataStorage.DAOs.activity.ActivityHeartRateZonesDAO;
import com.reactlibrary.dataStorage.DAOs.activity.ActivityHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.activity.LocationHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.activitymonitor.ActivityMonitorDAO;
import com.reactlibrary.dataStorage.DAOs.bodyenergy.BodyEnergyDAO;
import com.reactlibrary.dataStorage.DAOs.calorie.CalorieHistoryDao;
import com.reactlibrary.dataStorage.DAOs.devicelocation.DeviceLocationDAO;
import com.reactlibrary.dataStorage.DAOs.heartRate.HeartRateHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.logTable.LogTableDAO;
import com.reactlibrary.dataStorage.DAOs.notification.NotificationDAO;
import com.reactlibrary.dataStorage.DAOs.oxygenation.OxygenationHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.pedometer.PedometerHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.respiration.RespiratoryRateItemDao;
import com.reactlibrary.dataStorage.DAOs.sleep.SleepHistoryDao;
import com.reactlibrary.dataStorage.DAOs.sleep.SleepHistoryItemDao;
import com.reactlibrary.dataStorage.DAOs.stress.StressHistoryDAO;

/**
 * Raise version with every change to these entities and register a matching migration in
 * DataStorage.init. Without one, the destructive fallback wipes all tables. With exportSchema
 * false no schema files are written, so migrations cannot be checked against exported schemas.
 */
@Database(entities = {SleepHistory.class,
        SleepHistoryItem.class,
        CalorieHistory.class,
        PedometerHistory.class,
        ActivityHistory.class,
        HeartRateHistory.class,
        OxygenationHistory.class,
        DeviceLocationData.class,
        LocationHistory.class,
        ActivityHeartRateZones.class,
        StressHistory.class,
        BodyEnergy.class,
        RespiratoryRateItem.class,
        NotificationModel.class,
        LogTableItem.class,
        ActivityMonitorModel.class},
        version = 36,
        exportSchema = false)
@androidx.room.TypeConverters({ConverterHelper.class, TypeConverters.class})

public abstract class TechnosAppDatabase extends RoomDatabase {
    // Room generates the implementations for these DAO getters. Callers reach them through
    // DataStorage.getInstance().getDatabase() after init.
    public abstract CalorieHistoryDao CalorieHistoryDao();
    public abstract PedometerHistoryDAO PedometerHistoryDAO();
    public abstract HeartRateHistoryDAO HeartRateHistoryDAO();
    public abstract OxygenationHistoryDAO OxygenationHistoryDAO();
    public abstract LocationHistoryDAO LocationHistoryDAO();
    public abstract DeviceLocationDAO DeviceLocationDAO();
    public abstract ActivityHistoryDAO ActivityHistoryDAO();
    public abstract ActivityHeartRateZonesDAO ActivityHeartRateZonesDAO();
    public abstract SleepHistoryDao SleepHistoryDao();
    public abstract SleepHistoryItemDao SleepHistoryItemDao();
    public abstract StressHistoryDAO StressHistoryDAO();
    public abstract BodyEnergyDAO BodyEnergyDAO();
    public abstract RespiratoryRateItemDao RespiratoryRateItemDao();
    public abstract NotificationDAO NotificationDAO();
    public abstract LogTableDAO LogTableDAO();
    public abstract ActivityMonitorDAO ActivityMonitorDAO();
}
