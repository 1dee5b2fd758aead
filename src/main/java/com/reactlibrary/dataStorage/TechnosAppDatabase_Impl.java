/*
 * Defines the concrete Room database for the sixteen tables the app stores, from pedometer and
 * activity history to logs and body energy readings. When Room opens the file it asks
 * createOpenDelegate for a delegate. That delegate creates the tables on a new file, wraps
 * migrations, checks every table against the expected layout, and on each open turns on foreign
 * keys and starts change tracking. The DAO getters build one implementation each on first use,
 * bound to this instance, and cache it in a volatile field. The same table names appear in
 * createAllTables, dropAllTables, createInvalidationTracker, clearAllTables and onValidateSchema,
 * so a table added or renamed must be changed in all five.
 */
package com.reactlibrary.dataStorage;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.reactlibrary.dataStorage.DAOs.activity.ActivityHeartRateZonesDAO;
import com.reactlibrary.dataStorage.DAOs.activity.ActivityHeartRateZonesDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.activity.ActivityHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.activity.ActivityHistoryDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.activity.LocationHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.activity.LocationHistoryDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.activitymonitor.ActivityMonitorDAO;
import com.reactlibrary.dataStorage.DAOs.activitymonitor.ActivityMonitorDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.bodyenergy.BodyEnergyDAO;
import com.reactlibrary.dataStorage.DAOs.bodyenergy.BodyEnergyDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.calorie.CalorieHistoryDao;
import com.reactlibrary.dataStorage.DAOs.calorie.CalorieHistoryDao_Impl;
import com.reactlibrary.dataStorage.DAOs.devicelocation.DeviceLocationDAO;
import com.reactlibrary.dataStorage.DAOs.devicelocation.DeviceLocationDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.heartRate.HeartRateHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.heartRate.HeartRateHistoryDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.logTable.LogTableDAO;
import com.reactlibrary.dataStorage.DAOs.logTable.LogTableDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.notification.NotificationDAO;
import com.reactlibrary.dataStorage.DAOs.notification.NotificationDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.oxygenation.OxygenationHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.oxygenation.OxygenationHistoryDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.pedometer.PedometerHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.pedometer.PedometerHistoryDAO_Impl;
import com.reactlibrary.dataStorage.DAOs.respiration.RespiratoryRateItemDao;
import com.reactlibrary.dataStorage.DAOs.respiration.RespiratoryRateItemDao_Impl;
import com.reactlibrary.dataStorage.DAOs.sleep.SleepHistoryDao;
import com.reactlibrary.dataStorage.DAOs.sleep.SleepHistoryDao_Impl;
import com.reactlibrary.dataStorage.DAOs.sleep.SleepHistoryItemDao;
import com.reactlibrary.dataStorage.DAOs.sleep.SleepHistoryItemDao_Impl;
import com.reactlibrary.dataStorage.DAOs.stress.StressHistoryDAO;
import com.reactlibrary.dataStorage.DAOs.stress.StressHistoryDAO_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database class holding the schema text, the schema check and one cached DAO per entity;
 * every DAO built here receives this instance, so all of them share its connections and
 * invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TechnosAppDatabase_Impl extends TechnosAppDatabase {
  // Cached PedometerHistoryDAO, null until PedometerHistoryDAO() first runs; volatile so a thread
  // that reads it without the lock still sees a fully built object, which the double-checked
  // locking in the getters depends on.
  private volatile PedometerHistoryDAO _pedometerHistoryDAO;

  // Cache for ActivityHistoryDAO(), filled once under the lock on this database.
  private volatile ActivityHistoryDAO _activityHistoryDAO;

  // Cache for LocationHistoryDAO(), written only inside that getter's synchronized block.
  private volatile LocationHistoryDAO _locationHistoryDAO;

  // Cache for ActivityHeartRateZonesDAO(), null until first requested.
  private volatile ActivityHeartRateZonesDAO _activityHeartRateZonesDAO;

  // Cache for NotificationDAO(), set once and then returned without locking.
  private volatile NotificationDAO _notificationDAO;

  // Cache for SleepHistoryDao(), built lazily like the other DAO fields.
  private volatile SleepHistoryDao _sleepHistoryDao;

  // Cache for SleepHistoryItemDao(), built lazily on first call.
  private volatile SleepHistoryItemDao _sleepHistoryItemDao;

  // Cache for HeartRateHistoryDAO(), volatile for the lock-free fast path.
  private volatile HeartRateHistoryDAO _heartRateHistoryDAO;

  // Cache for OxygenationHistoryDAO(), null until first use.
  private volatile OxygenationHistoryDAO _oxygenationHistoryDAO;

  // Cache for ActivityMonitorDAO(), filled under the shared monitor of this instance.
  private volatile ActivityMonitorDAO _activityMonitorDAO;

  // Cache for CalorieHistoryDao(), set at most once per database object.
  private volatile CalorieHistoryDao _calorieHistoryDao;

  // Cache for DeviceLocationDAO(), built on demand.
  private volatile DeviceLocationDAO _deviceLocationDAO;

  // Cache for StressHistoryDAO(), built on demand.
  private volatile StressHistoryDAO _stressHistoryDAO;

  // Cache for LogTableDAO(), built on demand.
  private volatile LogTableDAO _logTableDAO;

  // Cache for RespiratoryRateItemDao(), built on demand.
  private volatile RespiratoryRateItemDao _respiratoryRateItemDao;

  // Cache for BodyEnergyDAO(), built on demand.
  private volatile BodyEnergyDAO _bodyEnergyDAO;

  // Builds the callbacks Room runs while opening the file. Room compares the schema version 38
  // with the version stored in the file to decide whether to create tables, run migrations or just
  // open. It compares the first hash with the one saved in room_master_table to tell whether the
  // file was built from this schema.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash must be the exact text that createAllTables writes into room_master_table. If
    // the two differ, a freshly created file would not match its own identity check. The second
    // string is the older form of the hash, which Room also checks when reading the master table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(38, "d203e1f3c408a67aabafeac529ad0796", "0f91dc95564495880d25438f9a7e34de") {
      // Builds every table and index for a file that has none yet. IF NOT EXISTS makes each
      // statement do nothing for a table or index already present, so running it again does not
      // fail.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Pedometer rows are keyed by an AUTOINCREMENT id, so SQLite never reuses an id after a
        // row is deleted. Every column except consumptionDate is NOT NULL, so inserting a null
        // date is rejected.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PedometerHistoryData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pedometer` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `date` TEXT NOT NULL, `consumptionDate` TEXT, `deleted` INTEGER NOT NULL)");
        // The UNIQUE index allows at most one pedometer row per date string. A second insert with
        // the same date raises a constraint error unless the inserting statement names a conflict
        // strategy such as REPLACE or IGNORE.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_PedometerHistoryData_date` ON `PedometerHistoryData` (`date`)");
        // Activity rows are keyed by activityId and have 42 columns. The start time is stored both
        // as separate integer day, month, year, hour, minute and second columns and as nullable
        // TEXT dates. List-like data such as bpmList and paceByKm sit in nullable TEXT columns.
        // The table has no index besides its key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ActivityHistoryData` (`activityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateId` TEXT, `technosType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `second` INTEGER NOT NULL, `watchDistanceInMeters` REAL NOT NULL, `gpsDistanceInMeters` REAL NOT NULL, `elevationGainInMeters` REAL NOT NULL, `steps` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `averageBpm` INTEGER NOT NULL, `minAveragePace` INTEGER NOT NULL, `secondsAveragePace` INTEGER NOT NULL, `secondsDuration` INTEGER NOT NULL, `avgFrequency` INTEGER NOT NULL, `avgSwolf` INTEGER NOT NULL, `swimmingStrokeCount` INTEGER NOT NULL, `swimmingStrokeStyle` INTEGER NOT NULL, `tripsNumber` INTEGER NOT NULL, `poolSize` INTEGER NOT NULL, `locationEnabled` INTEGER NOT NULL, `gpsSpeedKmH` REAL NOT NULL, `watchSpeedKmH` REAL NOT NULL, `startDate` TEXT, `consumptionDate` TEXT, `activityOrigin` TEXT, `vo2Max` INTEGER NOT NULL, `recoveryTimeDate` TEXT, `stepSize` INTEGER NOT NULL, `jumpRopeTripped` INTEGER NOT NULL, `jumpRopeTotalJumps` INTEGER NOT NULL, `jumpRopeMaxConsecutiveJumps` INTEGER NOT NULL, `bpmList` TEXT, `paceByKm` TEXT, `deleted` INTEGER NOT NULL, `exerciseGoal` TEXT)");
        // Location points point to an activity through a plain activityId column with no foreign
        // key and no index. Deleting an activity therefore leaves its points in place, and looking
        // up points by activity scans the whole table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LocationHistoryData` (`locationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `activityId` INTEGER NOT NULL, `speed` REAL NOT NULL, `altitude` REAL NOT NULL)");
        // Notification rows have only the id as a required column. Title, text, packageName and
        // date may all be NULL, and date is not indexed or unique, so repeated notifications
        // become separate rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `text` TEXT, `packageName` TEXT, `date` TEXT)");
        // Sleep summaries keep their minute totals NOT NULL. awrrStatus, sleepScore and
        // breathQuality are nullable INTEGERs, so a night without those values stores NULL rather
        // than 0. sleepDate is required but not unique.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SleepHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `totalSleepMinutes` INTEGER NOT NULL, `lightSleepMinutes` INTEGER NOT NULL, `deepSleepMinutes` INTEGER NOT NULL, `remSleepMinutes` INTEGER NOT NULL, `awakeSleepMinutes` INTEGER NOT NULL, `awrrStatus` INTEGER, `sleepScore` INTEGER, `breathQuality` INTEGER, `sleepDate` TEXT NOT NULL, `sleepDateStart` TEXT, `deleted` INTEGER NOT NULL, `consumptionDate` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SleepHistoryItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sleepType` INTEGER NOT NULL, `sleepMinutes` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `idSleepHistory` INTEGER NOT NULL, FOREIGN KEY(`idSleepHistory`) REFERENCES `SleepHistory`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on idSleepHistory: many items may share one parent, and the index lets
        // parent lookups and cascading deletes find children without a full scan.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_SleepHistoryItem_idSleepHistory` ON `SleepHistoryItem` (`idSleepHistory`)");
        // Heart rate rows store the period value with its min and max. date is required and is
        // made unique by the next index.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HeartRateHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` INTEGER NOT NULL, `minValuePeriod` INTEGER NOT NULL, `maxValuePeriod` INTEGER NOT NULL, `date` TEXT NOT NULL, `consumptionDate` TEXT, `deleted` INTEGER NOT NULL)");
        // Same one-row-per-date rule as the pedometer table: a repeated heart rate date fails
        // unless the insert resolves the conflict.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_HeartRateHistory_date` ON `HeartRateHistory` (`date`)");
        // Stress rows match the heart rate layout plus a nullable stressValues TEXT column holding
        // per-period detail.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `StressHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` INTEGER NOT NULL, `minValuePeriod` INTEGER NOT NULL, `maxValuePeriod` INTEGER NOT NULL, `stressValues` TEXT, `date` TEXT NOT NULL, `consumptionDate` TEXT, `deleted` INTEGER NOT NULL)");
        // Unique date index for stress rows; it works like the heart rate one.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_StressHistory_date` ON `StressHistory` (`date`)");
        // Oxygenation rows keep a single value per date, plus the consumptionDate and deleted
        // columns most history tables share.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `OxygenationHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` INTEGER NOT NULL, `date` TEXT NOT NULL, `consumptionDate` TEXT, `deleted` INTEGER NOT NULL)");
        // Unique date index for oxygenation rows, so each date string appears at most once.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_OxygenationHistory_date` ON `OxygenationHistory` (`date`)");
        // Activity monitor rows have no id column; the TEXT date is the primary key. Writing a
        // second row for a date therefore conflicts on the key itself, not on a separate index.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ActivityMonitorData` (`activityCaloriesValue` INTEGER NOT NULL, `exerciseTimeValue` INTEGER NOT NULL, `stepCountValue` INTEGER NOT NULL, `date` TEXT NOT NULL, `consumptionDate` TEXT, `deleted` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Calorie rows are also keyed by date alone and split calories into activity and rest
        // values, both NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CalorieHistoryData` (`activityCaloriesValue` INTEGER NOT NULL, `restCaloriesValue` INTEGER NOT NULL, `date` TEXT NOT NULL, `consumptionDate` TEXT, `deleted` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Device locations are keyed by the mac text, so each device keeps one row. Coordinates
        // and address fields are all nullable, which allows a row that names a device but has no
        // position yet.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DeviceLocationData` (`mac` TEXT NOT NULL, `deviceName` TEXT, `latitude` REAL, `longitude` REAL, `isoDate` TEXT, `prettyAddress` TEXT, `city` TEXT, PRIMARY KEY(`mac`))");
        // Log rows use an AUTOINCREMENT id. creationDate is the only required column besides it,
        // and tag, provider, sdk, context and message may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LogTableItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `provider` TEXT, `sdk` TEXT, `context` TEXT, `message` TEXT, `creationDate` TEXT NOT NULL)");
        // Respiratory rate readings are keyed by their datetime text. Unlike most history tables
        // they have no deleted column, only a value and a nullable consumptionDate.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RespiratoryRateItem` (`datetime` TEXT NOT NULL, `value` INTEGER NOT NULL, `consumptionDate` TEXT, PRIMARY KEY(`datetime`))");
        // Heart rate zone rows refer to ActivityHistoryData.activityId with CASCADE on both update
        // and delete. Deleting an activity removes its zones, and changing an activity's id
        // rewrites the reference. No index is declared on activityId here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ActivityHeartRateZones` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityId` INTEGER NOT NULL, `warmUpTime` INTEGER NOT NULL, `fatBurningTime` INTEGER NOT NULL, `aerobicExerciseTime` INTEGER NOT NULL, `anaerobicExerciseTime` INTEGER NOT NULL, `extremeExerciseTime` INTEGER NOT NULL, FOREIGN KEY(`activityId`) REFERENCES `ActivityHistoryData`(`activityId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Body energy rows are keyed by date and store mean, min, max and the two cumulative
        // values as NOT NULL REAL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BodyEnergy` (`date` TEXT NOT NULL, `mean` REAL NOT NULL, `min` REAL NOT NULL, `max` REAL NOT NULL, `cumulativeConsumption` REAL NOT NULL, `cumulativeRecovery` REAL NOT NULL, `consumptionDate` TEXT, `deleted` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Room's own bookkeeping table, holding the schema identity that later opens compare
        // against.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id of 42 is the primary key, so INSERT OR REPLACE always overwrites the same
        // single row instead of adding another. The hash must equal the one passed to the delegate
        // at the top of createOpenDelegate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd203e1f3c408a67aabafeac529ad0796')");
      }

      // Removes each entity table, used when Room rebuilds the file from scratch before calling
      // createAllTables again. room_master_table is left alone because createAllTables overwrites
      // its row. IF EXISTS lets this run on a file where some tables were never created.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PedometerHistoryData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ActivityHistoryData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LocationHistoryData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Notification`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SleepHistory`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SleepHistoryItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `HeartRateHistory`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `StressHistory`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `OxygenationHistory`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ActivityMonitorData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CalorieHistoryData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DeviceLocationData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LogTableItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RespiratoryRateItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ActivityHeartRateZones`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BodyEnergy`");
      }

      // Runs on every open, after the schema is in place.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so queries observed through the invalidation
        // tracker are re-run when any of the sixteen tables changes.
        internalInitInvalidationTracker(connection);
      }

      // Before any migration runs, removes the triggers Room keeps for full-text search tables.
      // None of the tables created here is a full-text table, so this finds nothing to drop unless
      // such triggers already exist in the file.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing extra is needed after createAllTables on a new file: no seed rows are inserted
      // here.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Checks each table in turn. It builds the expected TableInfo from column maps, foreign keys
      // and indices, reads the real layout with TableInfo.read, and compares the two with equals.
      // It returns at the first mismatch, so only one table is reported per failure. It reports
      // success only after all sixteen match; Room turns a failed result into an open failure
      // carrying the message.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The map capacity of 7 matches the seven columns put below; the other tables follow the
        // same rule.
        final Map<String, TableInfo.Column> _columnsPedometerHistoryData = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, SQLite type, NOT NULL flag, position in the primary key,
        // default value and origin. Here true and 1 say id is required and is the first and only
        // key column; 0 on the other columns means they are not part of the key.
        _columnsPedometerHistoryData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometerHistoryData.put("pedometer", new TableInfo.Column("pedometer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometerHistoryData.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometerHistoryData.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometerHistoryData.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // consumptionDate is the one column declared nullable (false), matching the TEXT column
        // without NOT NULL in createAllTables. A migration that added NOT NULL here would fail
        // this check.
        _columnsPedometerHistoryData.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometerHistoryData.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so an existing table that gained a REFERENCES clause would
        // not match.
        final Set<TableInfo.ForeignKey> _foreignKeysPedometerHistoryData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPedometerHistoryData = new HashSet<TableInfo.Index>(1);
        // Expected index: the name, unique set to true, column date, ascending order. All four
        // must equal the index read from the file, so renaming the index in SQL alone would break
        // validation.
        _indicesPedometerHistoryData.add(new TableInfo.Index("index_PedometerHistoryData_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoPedometerHistoryData = new TableInfo("PedometerHistoryData", _columnsPedometerHistoryData, _foreignKeysPedometerHistoryData, _indicesPedometerHistoryData);
        // Reads the table's real columns, foreign keys and indices from the open connection. For a
        // table that does not exist yet, the result has no columns and so never equals the
        // expected one.
        final TableInfo _existingPedometerHistoryData = TableInfo.read(connection, "PedometerHistoryData");
        if (!_infoPedometerHistoryData.equals(_existingPedometerHistoryData)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found layouts so the differing column or index can be spotted.
          return new RoomOpenDelegate.ValidationResult(false, "PedometerHistoryData(com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData).\n"
                  + " Expected:\n" + _infoPedometerHistoryData + "\n"
                  + " Found:\n" + _existingPedometerHistoryData);
        }
        // Expects exactly the 42 columns of the CREATE statement; a column left over from an older
        // layout or missing from it makes the maps differ.
        final Map<String, TableInfo.Column> _columnsActivityHistoryData = new HashMap<String, TableInfo.Column>(42);
        _columnsActivityHistoryData.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("dateId", new TableInfo.Column("dateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("technosType", new TableInfo.Column("technosType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("second", new TableInfo.Column("second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("watchDistanceInMeters", new TableInfo.Column("watchDistanceInMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("gpsDistanceInMeters", new TableInfo.Column("gpsDistanceInMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("elevationGainInMeters", new TableInfo.Column("elevationGainInMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("cadence", new TableInfo.Column("cadence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("averageBpm", new TableInfo.Column("averageBpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("minAveragePace", new TableInfo.Column("minAveragePace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("secondsAveragePace", new TableInfo.Column("secondsAveragePace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("secondsDuration", new TableInfo.Column("secondsDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("avgFrequency", new TableInfo.Column("avgFrequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("avgSwolf", new TableInfo.Column("avgSwolf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("swimmingStrokeCount", new TableInfo.Column("swimmingStrokeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("swimmingStrokeStyle", new TableInfo.Column("swimmingStrokeStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("tripsNumber", new TableInfo.Column("tripsNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("poolSize", new TableInfo.Column("poolSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("locationEnabled", new TableInfo.Column("locationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("gpsSpeedKmH", new TableInfo.Column("gpsSpeedKmH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("watchSpeedKmH", new TableInfo.Column("watchSpeedKmH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("activityOrigin", new TableInfo.Column("activityOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("vo2Max", new TableInfo.Column("vo2Max", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("recoveryTimeDate", new TableInfo.Column("recoveryTimeDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("stepSize", new TableInfo.Column("stepSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("jumpRopeTripped", new TableInfo.Column("jumpRopeTripped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("jumpRopeTotalJumps", new TableInfo.Column("jumpRopeTotalJumps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("jumpRopeMaxConsecutiveJumps", new TableInfo.Column("jumpRopeMaxConsecutiveJumps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("bpmList", new TableInfo.Column("bpmList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("paceByKm", new TableInfo.Column("paceByKm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHistoryData.put("exerciseGoal", new TableInfo.Column("exerciseGoal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Activity rows have no foreign keys and no indices of their own; the reference to them is
        // declared on ActivityHeartRateZones.
        final Set<TableInfo.ForeignKey> _foreignKeysActivityHistoryData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesActivityHistoryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityHistoryData = new TableInfo("ActivityHistoryData", _columnsActivityHistoryData, _foreignKeysActivityHistoryData, _indicesActivityHistoryData);
        final TableInfo _existingActivityHistoryData = TableInfo.read(connection, "ActivityHistoryData");
        if (!_infoActivityHistoryData.equals(_existingActivityHistoryData)) {
          return new RoomOpenDelegate.ValidationResult(false, "ActivityHistoryData(com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData).\n"
                  + " Expected:\n" + _infoActivityHistoryData + "\n"
                  + " Found:\n" + _existingActivityHistoryData);
        }
        // Location points are expected without any foreign key, so activityId here is checked only
        // as a NOT NULL integer column.
        final Map<String, TableInfo.Column> _columnsLocationHistoryData = new HashMap<String, TableInfo.Column>(7);
        _columnsLocationHistoryData.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationHistoryData.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationHistoryData.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationHistoryData.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationHistoryData.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationHistoryData.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationHistoryData.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLocationHistoryData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLocationHistoryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationHistoryData = new TableInfo("LocationHistoryData", _columnsLocationHistoryData, _foreignKeysLocationHistoryData, _indicesLocationHistoryData);
        final TableInfo _existingLocationHistoryData = TableInfo.read(connection, "LocationHistoryData");
        if (!_infoLocationHistoryData.equals(_existingLocationHistoryData)) {
          return new RoomOpenDelegate.ValidationResult(false, "LocationHistoryData(com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData).\n"
                  + " Expected:\n" + _infoLocationHistoryData + "\n"
                  + " Found:\n" + _existingLocationHistoryData);
        }
        // Notification expects four nullable TEXT columns beside the key and no indices.
        final Map<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(connection, "Notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenDelegate.ValidationResult(false, "Notification(com.reactlibrary.dataStorage.models.entities.notification.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Thirteen columns, with awrrStatus, sleepScore, breathQuality, sleepDateStart and
        // consumptionDate expected nullable.
        final Map<String, TableInfo.Column> _columnsSleepHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsSleepHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("totalSleepMinutes", new TableInfo.Column("totalSleepMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("lightSleepMinutes", new TableInfo.Column("lightSleepMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("deepSleepMinutes", new TableInfo.Column("deepSleepMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("remSleepMinutes", new TableInfo.Column("remSleepMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("awakeSleepMinutes", new TableInfo.Column("awakeSleepMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("awrrStatus", new TableInfo.Column("awrrStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("sleepScore", new TableInfo.Column("sleepScore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("breathQuality", new TableInfo.Column("breathQuality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("sleepDate", new TableInfo.Column("sleepDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("sleepDateStart", new TableInfo.Column("sleepDateStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistory.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSleepHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSleepHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepHistory = new TableInfo("SleepHistory", _columnsSleepHistory, _foreignKeysSleepHistory, _indicesSleepHistory);
        final TableInfo _existingSleepHistory = TableInfo.read(connection, "SleepHistory");
        if (!_infoSleepHistory.equals(_existingSleepHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "SleepHistory(com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory).\n"
                  + " Expected:\n" + _infoSleepHistory + "\n"
                  + " Found:\n" + _existingSleepHistory);
        }
        // Sleep items are checked with their key, four required data columns and the parent
        // reference.
        final Map<String, TableInfo.Column> _columnsSleepHistoryItem = new HashMap<String, TableInfo.Column>(6);
        _columnsSleepHistoryItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistoryItem.put("sleepType", new TableInfo.Column("sleepType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistoryItem.put("sleepMinutes", new TableInfo.Column("sleepMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistoryItem.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistoryItem.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepHistoryItem.put("idSleepHistory", new TableInfo.Column("idSleepHistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSleepHistoryItem = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. Delete comes before update here, the reverse
        // of their order in the SQL clause, so CASCADE belongs to delete and NO ACTION to update.
        _foreignKeysSleepHistoryItem.add(new TableInfo.ForeignKey("SleepHistory", "CASCADE", "NO ACTION", Arrays.asList("idSleepHistory"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesSleepHistoryItem = new HashSet<TableInfo.Index>(1);
        // unique is false here, matching the plain CREATE INDEX for idSleepHistory.
        _indicesSleepHistoryItem.add(new TableInfo.Index("index_SleepHistoryItem_idSleepHistory", false, Arrays.asList("idSleepHistory"), Arrays.asList("ASC")));
        final TableInfo _infoSleepHistoryItem = new TableInfo("SleepHistoryItem", _columnsSleepHistoryItem, _foreignKeysSleepHistoryItem, _indicesSleepHistoryItem);
        final TableInfo _existingSleepHistoryItem = TableInfo.read(connection, "SleepHistoryItem");
        if (!_infoSleepHistoryItem.equals(_existingSleepHistoryItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "SleepHistoryItem(com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem).\n"
                  + " Expected:\n" + _infoSleepHistoryItem + "\n"
                  + " Found:\n" + _existingSleepHistoryItem);
        }
        // Heart rate expects seven columns and its unique date index.
        final Map<String, TableInfo.Column> _columnsHeartRateHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsHeartRateHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("minValuePeriod", new TableInfo.Column("minValuePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("maxValuePeriod", new TableInfo.Column("maxValuePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysHeartRateHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHeartRateHistory = new HashSet<TableInfo.Index>(1);
        _indicesHeartRateHistory.add(new TableInfo.Index("index_HeartRateHistory_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoHeartRateHistory = new TableInfo("HeartRateHistory", _columnsHeartRateHistory, _foreignKeysHeartRateHistory, _indicesHeartRateHistory);
        final TableInfo _existingHeartRateHistory = TableInfo.read(connection, "HeartRateHistory");
        if (!_infoHeartRateHistory.equals(_existingHeartRateHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "HeartRateHistory(com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory).\n"
                  + " Expected:\n" + _infoHeartRateHistory + "\n"
                  + " Found:\n" + _existingHeartRateHistory);
        }
        // Stress expects eight columns; stressValues is the one extra nullable TEXT compared with
        // heart rate.
        final Map<String, TableInfo.Column> _columnsStressHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsStressHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressHistory.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressHistory.put("minValuePeriod", new TableInfo.Column("minValuePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressHistory.put("maxValuePeriod", new TableInfo.Column("maxValuePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressHistory.put("stressValues", new TableInfo.Column("stressValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressHistory.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressHistory.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysStressHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesStressHistory = new HashSet<TableInfo.Index>(1);
        _indicesStressHistory.add(new TableInfo.Index("index_StressHistory_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoStressHistory = new TableInfo("StressHistory", _columnsStressHistory, _foreignKeysStressHistory, _indicesStressHistory);
        final TableInfo _existingStressHistory = TableInfo.read(connection, "StressHistory");
        if (!_infoStressHistory.equals(_existingStressHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "StressHistory(com.reactlibrary.dataStorage.models.entities.stress.StressHistory).\n"
                  + " Expected:\n" + _infoStressHistory + "\n"
                  + " Found:\n" + _existingStressHistory);
        }
        // Oxygenation expects five columns and its unique date index.
        final Map<String, TableInfo.Column> _columnsOxygenationHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsOxygenationHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenationHistory.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenationHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenationHistory.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenationHistory.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysOxygenationHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesOxygenationHistory = new HashSet<TableInfo.Index>(1);
        _indicesOxygenationHistory.add(new TableInfo.Index("index_OxygenationHistory_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoOxygenationHistory = new TableInfo("OxygenationHistory", _columnsOxygenationHistory, _foreignKeysOxygenationHistory, _indicesOxygenationHistory);
        final TableInfo _existingOxygenationHistory = TableInfo.read(connection, "OxygenationHistory");
        if (!_infoOxygenationHistory.equals(_existingOxygenationHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "OxygenationHistory(com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory).\n"
                  + " Expected:\n" + _infoOxygenationHistory + "\n"
                  + " Found:\n" + _existingOxygenationHistory);
        }
        // Key position 1 sits on date and 0 on every other column, matching PRIMARY KEY(date) with
        // no id column.
        final Map<String, TableInfo.Column> _columnsActivityMonitorData = new HashMap<String, TableInfo.Column>(6);
        _columnsActivityMonitorData.put("activityCaloriesValue", new TableInfo.Column("activityCaloriesValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityMonitorData.put("exerciseTimeValue", new TableInfo.Column("exerciseTimeValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityMonitorData.put("stepCountValue", new TableInfo.Column("stepCountValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityMonitorData.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityMonitorData.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityMonitorData.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysActivityMonitorData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesActivityMonitorData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityMonitorData = new TableInfo("ActivityMonitorData", _columnsActivityMonitorData, _foreignKeysActivityMonitorData, _indicesActivityMonitorData);
        final TableInfo _existingActivityMonitorData = TableInfo.read(connection, "ActivityMonitorData");
        if (!_infoActivityMonitorData.equals(_existingActivityMonitorData)) {
          return new RoomOpenDelegate.ValidationResult(false, "ActivityMonitorData(com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData).\n"
                  + " Expected:\n" + _infoActivityMonitorData + "\n"
                  + " Found:\n" + _existingActivityMonitorData);
        }
        // Calorie history uses the same date-as-key layout, with five columns.
        final Map<String, TableInfo.Column> _columnsCalorieHistoryData = new HashMap<String, TableInfo.Column>(5);
        _columnsCalorieHistoryData.put("activityCaloriesValue", new TableInfo.Column("activityCaloriesValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieHistoryData.put("restCaloriesValue", new TableInfo.Column("restCaloriesValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieHistoryData.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieHistoryData.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieHistoryData.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCalorieHistoryData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCalorieHistoryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalorieHistoryData = new TableInfo("CalorieHistoryData", _columnsCalorieHistoryData, _foreignKeysCalorieHistoryData, _indicesCalorieHistoryData);
        final TableInfo _existingCalorieHistoryData = TableInfo.read(connection, "CalorieHistoryData");
        if (!_infoCalorieHistoryData.equals(_existingCalorieHistoryData)) {
          return new RoomOpenDelegate.ValidationResult(false, "CalorieHistoryData(com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData).\n"
                  + " Expected:\n" + _infoCalorieHistoryData + "\n"
                  + " Found:\n" + _existingCalorieHistoryData);
        }
        // DeviceLocationData expects mac as the sole key column and all six other columns
        // nullable, including the REAL coordinates.
        final Map<String, TableInfo.Column> _columnsDeviceLocationData = new HashMap<String, TableInfo.Column>(7);
        _columnsDeviceLocationData.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocationData.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocationData.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocationData.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocationData.put("isoDate", new TableInfo.Column("isoDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocationData.put("prettyAddress", new TableInfo.Column("prettyAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocationData.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeviceLocationData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDeviceLocationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceLocationData = new TableInfo("DeviceLocationData", _columnsDeviceLocationData, _foreignKeysDeviceLocationData, _indicesDeviceLocationData);
        final TableInfo _existingDeviceLocationData = TableInfo.read(connection, "DeviceLocationData");
        if (!_infoDeviceLocationData.equals(_existingDeviceLocationData)) {
          return new RoomOpenDelegate.ValidationResult(false, "DeviceLocationData(com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData).\n"
                  + " Expected:\n" + _infoDeviceLocationData + "\n"
                  + " Found:\n" + _existingDeviceLocationData);
        }
        // Log rows expect creationDate as the only required column beside the id.
        final Map<String, TableInfo.Column> _columnsLogTableItem = new HashMap<String, TableInfo.Column>(7);
        _columnsLogTableItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTableItem.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTableItem.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTableItem.put("sdk", new TableInfo.Column("sdk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTableItem.put("context", new TableInfo.Column("context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTableItem.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTableItem.put("creationDate", new TableInfo.Column("creationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLogTableItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLogTableItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogTableItem = new TableInfo("LogTableItem", _columnsLogTableItem, _foreignKeysLogTableItem, _indicesLogTableItem);
        final TableInfo _existingLogTableItem = TableInfo.read(connection, "LogTableItem");
        if (!_infoLogTableItem.equals(_existingLogTableItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "LogTableItem(com.reactlibrary.dataStorage.models.entities.logTable.LogTableItem).\n"
                  + " Expected:\n" + _infoLogTableItem + "\n"
                  + " Found:\n" + _existingLogTableItem);
        }
        // Three columns, with datetime as the key.
        final Map<String, TableInfo.Column> _columnsRespiratoryRateItem = new HashMap<String, TableInfo.Column>(3);
        _columnsRespiratoryRateItem.put("datetime", new TableInfo.Column("datetime", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRespiratoryRateItem.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRespiratoryRateItem.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRespiratoryRateItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRespiratoryRateItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRespiratoryRateItem = new TableInfo("RespiratoryRateItem", _columnsRespiratoryRateItem, _foreignKeysRespiratoryRateItem, _indicesRespiratoryRateItem);
        final TableInfo _existingRespiratoryRateItem = TableInfo.read(connection, "RespiratoryRateItem");
        if (!_infoRespiratoryRateItem.equals(_existingRespiratoryRateItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "RespiratoryRateItem(com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem).\n"
                  + " Expected:\n" + _infoRespiratoryRateItem + "\n"
                  + " Found:\n" + _existingRespiratoryRateItem);
        }
        // Zone rows expect seven columns: the key, the activity reference and five per-zone time
        // totals.
        final Map<String, TableInfo.Column> _columnsActivityHeartRateZones = new HashMap<String, TableInfo.Column>(7);
        _columnsActivityHeartRateZones.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHeartRateZones.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHeartRateZones.put("warmUpTime", new TableInfo.Column("warmUpTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHeartRateZones.put("fatBurningTime", new TableInfo.Column("fatBurningTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHeartRateZones.put("aerobicExerciseTime", new TableInfo.Column("aerobicExerciseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHeartRateZones.put("anaerobicExerciseTime", new TableInfo.Column("anaerobicExerciseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityHeartRateZones.put("extremeExerciseTime", new TableInfo.Column("extremeExerciseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysActivityHeartRateZones = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE in the SQL.
        _foreignKeysActivityHeartRateZones.add(new TableInfo.ForeignKey("ActivityHistoryData", "CASCADE", "CASCADE", Arrays.asList("activityId"), Arrays.asList("activityId")));
        // No index is expected on activityId, in line with the CREATE statement, which declares
        // none.
        final Set<TableInfo.Index> _indicesActivityHeartRateZones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityHeartRateZones = new TableInfo("ActivityHeartRateZones", _columnsActivityHeartRateZones, _foreignKeysActivityHeartRateZones, _indicesActivityHeartRateZones);
        final TableInfo _existingActivityHeartRateZones = TableInfo.read(connection, "ActivityHeartRateZones");
        if (!_infoActivityHeartRateZones.equals(_existingActivityHeartRateZones)) {
          return new RoomOpenDelegate.ValidationResult(false, "ActivityHeartRateZones(com.reactlibrary.dataStorage.models.entities.activity.ActivityHeartRateZones).\n"
                  + " Expected:\n" + _infoActivityHeartRateZones + "\n"
                  + " Found:\n" + _existingActivityHeartRateZones);
        }
        // Body energy expects date as the key and five required REAL measures.
        final Map<String, TableInfo.Column> _columnsBodyEnergy = new HashMap<String, TableInfo.Column>(8);
        _columnsBodyEnergy.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyEnergy.put("mean", new TableInfo.Column("mean", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyEnergy.put("min", new TableInfo.Column("min", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyEnergy.put("max", new TableInfo.Column("max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyEnergy.put("cumulativeConsumption", new TableInfo.Column("cumulativeConsumption", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyEnergy.put("cumulativeRecovery", new TableInfo.Column("cumulativeRecovery", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyEnergy.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyEnergy.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBodyEnergy = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBodyEnergy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBodyEnergy = new TableInfo("BodyEnergy", _columnsBodyEnergy, _foreignKeysBodyEnergy, _indicesBodyEnergy);
        final TableInfo _existingBodyEnergy = TableInfo.read(connection, "BodyEnergy");
        if (!_infoBodyEnergy.equals(_existingBodyEnergy)) {
          return new RoomOpenDelegate.ValidationResult(false, "BodyEnergy(com.reactlibrary.dataStorage.models.entities.bodyenergy.BodyEnergy).\n"
                  + " Expected:\n" + _infoBodyEnergy + "\n"
                  + " Found:\n" + _existingBodyEnergy);
        }
        // Reached only after all sixteen comparisons succeed; the null message means there is
        // nothing to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }

      // Nothing runs after migrations here; the full-text triggers dropped in onPreMigrate are not
      // recreated because no such tables exist.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }
    };
    return _openDelegate;
  }

  // Builds the tracker that reports which tables changed after writes. The empty maps mean no
  // full-text shadow tables and no views. The name list must cover every table, or observers of a
  // missing table are never notified.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "PedometerHistoryData","ActivityHistoryData","LocationHistoryData","Notification","SleepHistory","SleepHistoryItem","HeartRateHistory","StressHistory","OxygenationHistory","ActivityMonitorData","CalorieHistoryData","DeviceLocationData","LogTableItem","RespiratoryRateItem","ActivityHeartRateZones","BodyEnergy");
  }

  // Deletes all rows from every listed table but keeps the tables themselves, unlike
  // dropAllTables. The true flag tells Room the schema has foreign keys, so it relaxes their
  // checks during the deletes. That lets SleepHistory and ActivityHistoryData be emptied before
  // their child tables without constraint errors.
  @Override
  public void clearAllTables() {
    super.performClear(true, "PedometerHistoryData","ActivityHistoryData","LocationHistoryData","Notification","SleepHistory","SleepHistoryItem","HeartRateHistory","StressHistory","OxygenationHistory","ActivityMonitorData","CalorieHistoryData","DeviceLocationData","LogTableItem","RespiratoryRateItem","ActivityHeartRateZones","BodyEnergy");
  }

  // Maps each DAO interface to the converter classes its implementation reports. Room checks this
  // against converter instances given to the builder. Each put calls that implementation's static
  // method; there is one entry for each of the sixteen DAOs.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PedometerHistoryDAO.class, PedometerHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityHistoryDAO.class, ActivityHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationHistoryDAO.class, LocationHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityHeartRateZonesDAO.class, ActivityHeartRateZonesDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDAO.class, NotificationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepHistoryDao.class, SleepHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepHistoryItemDao.class, SleepHistoryItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HeartRateHistoryDAO.class, HeartRateHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(OxygenationHistoryDAO.class, OxygenationHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityMonitorDAO.class, ActivityMonitorDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalorieHistoryDao.class, CalorieHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceLocationDAO.class, DeviceLocationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(StressHistoryDAO.class, StressHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogTableDAO.class, LogTableDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RespiratoryRateItemDao.class, RespiratoryRateItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BodyEnergyDAO.class, BodyEnergyDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: no auto-migration needs a spec object.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are declared, so moving a file from an older schema version to 38 relies on
  // migrations supplied through the database builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the shared PedometerHistoryDAO, creating it on the first call. The same double-checked
  // pattern is used by every getter below.
  @Override
  public PedometerHistoryDAO PedometerHistoryDAO() {
    // Fast path: once set, the volatile field is returned without taking the lock.
    if (_pedometerHistoryDAO != null) {
      return _pedometerHistoryDAO;
    } else {
      // The lock is this database object, shared by all sixteen getters, so two different DAOs are
      // never being built at the same moment.
      synchronized(this) {
        // Re-checks inside the lock: if two threads both saw null, the second one finds the first
        // one's object here and does not build another.
        if(_pedometerHistoryDAO == null) {
          _pedometerHistoryDAO = new PedometerHistoryDAO_Impl(this);
        }
        // Returning from inside the block hands back whichever instance won, never null.
        return _pedometerHistoryDAO;
      }
    }
  }

  // Same lazy pattern; the first call binds a new ActivityHistoryDAO_Impl to this database.
  @Override
  public ActivityHistoryDAO ActivityHistoryDAO() {
    if (_activityHistoryDAO != null) {
      return _activityHistoryDAO;
    } else {
      synchronized(this) {
        if(_activityHistoryDAO == null) {
          _activityHistoryDAO = new ActivityHistoryDAO_Impl(this);
        }
        return _activityHistoryDAO;
      }
    }
  }

  // Lazily creates and caches the LocationHistoryDAO implementation.
  @Override
  public LocationHistoryDAO LocationHistoryDAO() {
    if (_locationHistoryDAO != null) {
      return _locationHistoryDAO;
    } else {
      synchronized(this) {
        if(_locationHistoryDAO == null) {
          _locationHistoryDAO = new LocationHistoryDAO_Impl(this);
        }
        return _locationHistoryDAO;
      }
    }
  }

  // Lazily creates and caches the ActivityHeartRateZonesDAO implementation.
  @Override
  public ActivityHeartRateZonesDAO ActivityHeartRateZonesDAO() {
    if (_activityHeartRateZonesDAO != null) {
      return _activityHeartRateZonesDAO;
    } else {
      synchronized(this) {
        if(_activityHeartRateZonesDAO == null) {
          _activityHeartRateZonesDAO = new ActivityHeartRateZonesDAO_Impl(this);
        }
        return _activityHeartRateZonesDAO;
      }
    }
  }

  // Lazily creates and caches the NotificationDAO implementation.
  @Override
  public NotificationDAO NotificationDAO() {
    if (_notificationDAO != null) {
      return _notificationDAO;
    } else {
      synchronized(this) {
        if(_notificationDAO == null) {
          _notificationDAO = new NotificationDAO_Impl(this);
        }
        return _notificationDAO;
      }
    }
  }

  // Lazily creates and caches the SleepHistoryDao implementation.
  @Override
  public SleepHistoryDao SleepHistoryDao() {
    if (_sleepHistoryDao != null) {
      return _sleepHistoryDao;
    } else {
      synchronized(this) {
        if(_sleepHistoryDao == null) {
          _sleepHistoryDao = new SleepHistoryDao_Impl(this);
        }
        return _sleepHistoryDao;
      }
    }
  }

  // Lazily creates and caches the SleepHistoryItemDao implementation.
  @Override
  public SleepHistoryItemDao SleepHistoryItemDao() {
    if (_sleepHistoryItemDao != null) {
      return _sleepHistoryItemDao;
    } else {
      synchronized(this) {
        if(_sleepHistoryItemDao == null) {
          _sleepHistoryItemDao = new SleepHistoryItemDao_Impl(this);
        }
        return _sleepHistoryItemDao;
      }
    }
  }

  // Lazily creates and caches the HeartRateHistoryDAO implementation.
  @Override
  public HeartRateHistoryDAO HeartRateHistoryDAO() {
    if (_heartRateHistoryDAO != null) {
      return _heartRateHistoryDAO;
    } else {
      synchronized(this) {
        if(_heartRateHistoryDAO == null) {
          _heartRateHistoryDAO = new HeartRateHistoryDAO_Impl(this);
        }
        return _heartRateHistoryDAO;
      }
    }
  }

  // Lazily creates and caches the OxygenationHistoryDAO implementation.
  @Override
  public OxygenationHistoryDAO OxygenationHistoryDAO() {
    if (_oxygenationHistoryDAO != null) {
      return _oxygenationHistoryDAO;
    } else {
      synchronized(this) {
        if(_oxygenationHistoryDAO == null) {
          _oxygenationHistoryDAO = new OxygenationHistoryDAO_Impl(this);
        }
        return _oxygenationHistoryDAO;
      }
    }
  }

  // Lazily creates and caches the ActivityMonitorDAO implementation.
  @Override
  public ActivityMonitorDAO ActivityMonitorDAO() {
    if (_activityMonitorDAO != null) {
      return _activityMonitorDAO;
    } else {
      synchronized(this) {
        if(_activityMonitorDAO == null) {
          _activityMonitorDAO = new ActivityMonitorDAO_Impl(this);
        }
        return _activityMonitorDAO;
      }
    }
  }

  // Lazily creates and caches the CalorieHistoryDao implementation.
  @Override
  public CalorieHistoryDao CalorieHistoryDao() {
    if (_calorieHistoryDao != null) {
      return _calorieHistoryDao;
    } else {
      synchronized(this) {
        if(_calorieHistoryDao == null) {
          _calorieHistoryDao = new CalorieHistoryDao_Impl(this);
        }
        return _calorieHistoryDao;
      }
    }
  }

  // Lazily creates and caches the DeviceLocationDAO implementation.
  @Override
  public DeviceLocationDAO DeviceLocationDAO() {
    if (_deviceLocationDAO != null) {
      return _deviceLocationDAO;
    } else {
      synchronized(this) {
        if(_deviceLocationDAO == null) {
          _deviceLocationDAO = new DeviceLocationDAO_Impl(this);
        }
        return _deviceLocationDAO;
      }
    }
  }

  // Lazily creates and caches the StressHistoryDAO implementation.
  @Override
  public StressHistoryDAO StressHistoryDAO() {
    if (_stressHistoryDAO != null) {
      return _stressHistoryDAO;
    } else {
      synchronized(this) {
        if(_stressHistoryDAO == null) {
          _stressHistoryDAO = new StressHistoryDAO_Impl(this);
        }
        return _stressHistoryDAO;
      }
    }
  }

  // Lazily creates and caches the LogTableDAO implementation.
  @Override
  public LogTableDAO LogTableDAO() {
    if (_logTableDAO != null) {
      return _logTableDAO;
    } else {
      synchronized(this) {
        if(_logTableDAO == null) {
          _logTableDAO = new LogTableDAO_Impl(this);
        }
        return _logTableDAO;
      }
    }
  }

  // Lazily creates and caches the RespiratoryRateItemDao implementation.
  @Override
  public RespiratoryRateItemDao RespiratoryRateItemDao() {
    if (_respiratoryRateItemDao != null) {
      return _respiratoryRateItemDao;
    } else {
      synchronized(this) {
        if(_respiratoryRateItemDao == null) {
          _respiratoryRateItemDao = new RespiratoryRateItemDao_Impl(this);
        }
        return _respiratoryRateItemDao;
      }
    }
  }

  // Lazily creates and caches the BodyEnergyDAO implementation, the last of the sixteen getters.
  @Override
  public BodyEnergyDAO BodyEnergyDAO() {
    if (_bodyEnergyDAO != null) {
      return _bodyEnergyDAO;
    } else {
      synchronized(this) {
        if(_bodyEnergyDAO == null) {
          _bodyEnergyDAO = new BodyEnergyDAO_Impl(this);
        }
        return _bodyEnergyDAO;
      }
    }
  }
}
