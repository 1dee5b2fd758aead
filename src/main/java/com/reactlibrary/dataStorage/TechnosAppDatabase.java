/*
 * Declares the Room schema that DataStorage builds: which sixteen entity classes become tables,
 * the schema version that its migrations target, the converters for column types Room cannot store
 * directly, and sixteen DAO accessors. Room generates the concrete subclass at build time, so this
 * class stays abstract and the generated code implements every DAO getter. Callers reach those
 * getters through the instance that DataStorage.getDatabase() returns.
 */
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
import com.reactlibrary.dataStorage.models.converters.ActivityOriginTypeConverter;
import com.reactlibrary.dataStorage.models.converters.IntegerListToStringTypeConverter;
import com.reactlibrary.dataStorage.models.converters.PaceListToJsonTypeConverter;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHeartRateZones;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;
import com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData;
import com.reactlibrary.dataStorage.models.entities.bodyenergy.BodyEnergy;
import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData;
import com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData;
import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory;
import com.reactlibrary.dataStorage.models.entities.logTable.LogTableItem;
import com.reactlibrary.dataStorage.models.entities.notification.Notification;
import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory;
import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData;
import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.dataStorage.models.entities.stress.StressHistory;
import com.vallelia.bluetooth.datastorage.activityv2.converters.ExerciseGoalToJsonTypeConverter;

/**
 * Changing any entity's columns means raising version 38 and adding a matching migration in
 * DataStorage.init; without one, the destructive fallback configured there wipes every table on
 * upgrade. With exportSchema false, Room writes no schema JSON to check migrations against. The
 * listed converters apply to the whole database, every entity and DAO, and one of them comes from
 * another package.
 */
@Database(entities = {SleepHistory.class,
        SleepHistoryItem.class,
        CalorieHistoryData.class,
        PedometerHistoryData.class,
        ActivityHistoryData.class,
        HeartRateHistory.class,
        OxygenationHistory.class,
        DeviceLocationData.class,
        LocationHistoryData.class,
        ActivityHeartRateZones.class,
        StressHistory.class,
        BodyEnergy.class,
        RespiratoryRateItem.class,
        Notification.class,
        LogTableItem.class,
        ActivityMonitorData.class},
        version = 38,
        exportSchema = false)
@androidx.room.TypeConverters({IntegerListToStringTypeConverter.class, PaceListToJsonTypeConverter.class,
        ActivityOriginTypeConverter.class, ExerciseGoalToJsonTypeConverter.class})

public abstract class TechnosAppDatabase extends RoomDatabase {
    // Room implements each abstract getter in the generated subclass, and callers obtain them
    // through getDatabase().
    public abstract CalorieHistoryDao CalorieHistoryDao();
    public abstract PedometerHistoryDAO PedometerHistoryDAO();
    public abstract HeartRateHistoryDAO HeartRateHistoryDAO();
    public abstract OxygenationHistoryDAO OxygenationHistoryDAO();
    public abstract LocationHistoryDAO LocationHistoryDAO();
    // eraseDatabase skips a table named DeviceLocationData, and the daily purge in DataStorage has
    // no device-location step, so this data outlives both.
    public abstract DeviceLocationDAO DeviceLocationDAO();
    public abstract ActivityHistoryDAO ActivityHistoryDAO();
    public abstract ActivityHeartRateZonesDAO ActivityHeartRateZonesDAO();
    public abstract SleepHistoryDao SleepHistoryDao();
    public abstract SleepHistoryItemDao SleepHistoryItemDao();
    // The daily purge in DataStorage has no stress-history step.
    public abstract StressHistoryDAO StressHistoryDAO();
    public abstract BodyEnergyDAO BodyEnergyDAO();
    public abstract RespiratoryRateItemDao RespiratoryRateItemDao();
    // Notifications get the shortest retention in DataStorage's purge: a cutoff one day back, run
    // on its own thread.
    public abstract NotificationDAO NotificationDAO();
    // Log rows are purged with only the fourteen-day cutoff.
    public abstract LogTableDAO LogTableDAO();
    public abstract ActivityMonitorDAO ActivityMonitorDAO();
}
