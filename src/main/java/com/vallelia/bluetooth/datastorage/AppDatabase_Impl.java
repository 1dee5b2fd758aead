/*
 * Defines how the app's local SQLite database is built, checked and accessed through the Room
 * library, for nine tables: Notification, ActivityV2, LocationV2, StressItem, Spo2Item, HRItem,
 * LiveData, LiveDataItem and Deleted. The open delegate creates or drops those tables, records an
 * identity hash in room_master_table, and on open rebuilds the expected layout of each table to
 * compare with the one on disk. The invalidation tracker and clearAllTables both work from the
 * same list of nine table names. The DAO accessors build each DAO lazily, once per database
 * instance, and hand every DAO this database object to run its queries.
 */
package com.vallelia.bluetooth.datastorage;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.vallelia.bluetooth.datastorage.activityv2.dao.ActivityV2Dao;
import com.vallelia.bluetooth.datastorage.activityv2.dao.ActivityV2Dao_Impl;
import com.vallelia.bluetooth.datastorage.activityv2.dao.LocationV2Dao;
import com.vallelia.bluetooth.datastorage.activityv2.dao.LocationV2Dao_Impl;
import com.vallelia.bluetooth.datastorage.deleted.dao.DeletedDao;
import com.vallelia.bluetooth.datastorage.deleted.dao.DeletedDao_Impl;
import com.vallelia.bluetooth.datastorage.heartrate.dao.HRItemDao;
import com.vallelia.bluetooth.datastorage.heartrate.dao.HRItemDao_Impl;
import com.vallelia.bluetooth.datastorage.livedata.dao.LiveDataDao;
import com.vallelia.bluetooth.datastorage.livedata.dao.LiveDataDao_Impl;
import com.vallelia.bluetooth.datastorage.livedata.dao.LiveDataItemDao;
import com.vallelia.bluetooth.datastorage.livedata.dao.LiveDataItemDao_Impl;
import com.vallelia.bluetooth.datastorage.notification.dao.NotificationDao;
import com.vallelia.bluetooth.datastorage.notification.dao.NotificationDao_Impl;
import com.vallelia.bluetooth.datastorage.spo2.dao.Spo2ItemDao;
import com.vallelia.bluetooth.datastorage.spo2.dao.Spo2ItemDao_Impl;
import com.vallelia.bluetooth.datastorage.stress.dao.StressItemDao;
import com.vallelia.bluetooth.datastorage.stress.dao.StressItemDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database for AppDatabase. The table SQL in createAllTables, the column maps in
 * onValidateSchema and the table-name lists in createInvalidationTracker and clearAllTables
 * describe the same nine tables, so a column or table change has to be made in all of them or
 * validation fails on the next open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the lazily built DAO; it stays null until the first accessor call. Like the eight
  // fields below it, it is volatile so that a thread reading it outside the lock sees a fully
  // constructed DAO published by another thread.
  private volatile NotificationDao _notificationDao;

  private volatile ActivityV2Dao _activityV2Dao;

  private volatile LocationV2Dao _locationV2Dao;

  private volatile StressItemDao _stressItemDao;

  private volatile Spo2ItemDao _spo2ItemDao;

  private volatile HRItemDao _hRItemDao;

  private volatile LiveDataDao _liveDataDao;

  private volatile LiveDataItemDao _liveDataItemDao;

  private volatile DeletedDao _deletedDao;

  // Room calls this to get the callbacks it uses when opening the file: creating, dropping,
  // validating and migrating the schema.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version and the two strings are identity hashes. On open,
    // Room checks the identity_hash stored in room_master_table against these, so the hash written
    // in createAllTables must stay equal to the first one here.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(39, "354e272655ec1550761ebcac9ef2bca0", "2f502558f555b09a65d50392437cb551") {
      // Runs when the database file is new. Every statement uses IF NOT EXISTS, so it is harmless
      // if a table is already present. Column types and NOT NULL flags here must match the
      // TableInfo.Column entries in onValidateSchema exactly.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Only notificationId is NOT NULL; title, text, pkg and date accept null, matching
        // notNull=false for those columns in the validation map.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Notification` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `text` TEXT, `pkg` TEXT, `date` TEXT)");
        // Widest table, with 53 columns. Primitive fields are INTEGER or REAL NOT NULL, while
        // minutesMaxPace, secondsMaxPace, minBpm, maxBpm, stepSize and maxSpeedKmH have no NOT
        // NULL and may hold null. Lists and dates such as bpmList, paceByKm and startDate are
        // stored as TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ActivityV2` (`activityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateId` TEXT, `technosType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `second` INTEGER NOT NULL, `watchDistanceInMeters` REAL NOT NULL, `gpsDistanceInMeters` REAL NOT NULL, `steps` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `secondsDuration` INTEGER NOT NULL, `avgFrequency` INTEGER NOT NULL, `avgSwolf` INTEGER NOT NULL, `swimmingStrokeCount` INTEGER NOT NULL, `swimmingStrokeStyle` INTEGER NOT NULL, `tripsNumber` INTEGER NOT NULL, `poolSize` INTEGER NOT NULL, `locationEnabled` INTEGER NOT NULL, `startDate` TEXT, `consumptionDate` TEXT, `bpmList` TEXT, `isV3Activity` INTEGER NOT NULL, `aerobicTrainingEffect` REAL NOT NULL, `elevationGainInMeters` REAL NOT NULL, `activityOrigin` TEXT, `vo2Max` INTEGER NOT NULL, `recoveryTimeDate` TEXT, `warmUpTime` INTEGER NOT NULL, `fatBurningTime` INTEGER NOT NULL, `aerobicExerciseTime` INTEGER NOT NULL, `anaerobicExerciseTime` INTEGER NOT NULL, `extremeExerciseTime` INTEGER NOT NULL, `paceByKm` TEXT, `minAveragePace` INTEGER NOT NULL, `secondsAveragePace` INTEGER NOT NULL, `minutesMaxPace` INTEGER, `secondsMaxPace` INTEGER, `averageBpm` INTEGER NOT NULL, `minBpm` INTEGER, `maxBpm` INTEGER, `stepSize` INTEGER, `gpsSpeedKmH` REAL NOT NULL, `watchSpeedKmH` REAL NOT NULL, `maxSpeedKmH` REAL, `planType` INTEGER NOT NULL, `activityBpmControl` INTEGER NOT NULL, `sportPlanActionsResume` TEXT, `exerciseGoal` TEXT)");
        // activityId is a nullable TEXT column with no foreign key, so the database itself does
        // not require a location row to point at an existing ActivityV2 row, and deleting an
        // activity leaves its locations in place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LocationV2` (`locationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `activityId` TEXT, `speed` REAL NOT NULL)");
        // StressItem, Spo2Item and HRItem share one shape: an autoincrement itemId, one NOT NULL
        // integer reading, and nullable date and consumptionDate text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `StressItem` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pressureValue` INTEGER NOT NULL, `date` TEXT, `consumptionDate` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Spo2Item` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spo2Value` INTEGER NOT NULL, `date` TEXT, `consumptionDate` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HRItem` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hrValue` INTEGER NOT NULL, `date` TEXT, `consumptionDate` TEXT)");
        // LiveData differs from LiveDataItem only by its extra NOT NULL time column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LiveData` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pedometer` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `time` INTEGER NOT NULL, `date` TEXT, `consumptionDate` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LiveDataItem` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pedometer` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `date` TEXT, `consumptionDate` TEXT)");
        // Deleted holds a NOT NULL integer category plus nullable dateId and createdAt text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Deleted` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` INTEGER NOT NULL, `dateId` TEXT, `createdAt` TEXT)");
        // Room's bookkeeping table. It is created here but not listed in dropAllTables, the
        // invalidation tracker or clearAllTables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The id is a fixed primary key, so INSERT OR REPLACE keeps exactly one row and each run
        // overwrites the stored hash rather than adding a second one.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '354e272655ec1550761ebcac9ef2bca0')");
      }

      // Drops the nine entity tables, not room_master_table. Room uses this when it rebuilds the
      // schema instead of migrating, which discards every stored row.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Notification`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ActivityV2`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LocationV2`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `StressItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Spo2Item`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `HRItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LiveData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LiveDataItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Deleted`");
      }

      // No extra work after creation; the tables come only from createAllTables.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Called each time a connection is opened.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts Room's change tracking on this connection so observers of the nine tables hear
        // about writes. Without it, queries that observe those tables would not be notified of
        // changes.
        internalInitInvalidationTracker(connection);
      }

      // Runs before any migration steps.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes Room's full-text-search sync triggers so a migration can alter tables freely. No
        // FTS tables are declared here, as the empty shadow-table map in createInvalidationTracker
        // shows.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // No post-migration work; validation runs separately through onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the schema on disk table by table in a fixed order: build the expected TableInfo,
      // read the actual one with TableInfo.read, compare, and return a failure for the first
      // mismatch. Tables after a failing one are not checked. A result of true is returned only
      // when all nine match.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The number passed to HashMap is only a capacity hint. The map is keyed by column name,
        // so column order does not affect the comparison.
        final Map<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, notNull, primary-key position, default value and
        // origin. For example, notificationId with true and 1 is NOT NULL and the first (only) key
        // column, while title below with false and 0 is nullable and not part of the key.
        _columnsNotification.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("pkg", new TableInfo.Column("pkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected layout declares no foreign keys and no indices for this table; every table
        // below does the same.
        final Set<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // Reads the live definition of the table from the open connection, for comparison against
        // the layout built above.
        final TableInfo _existingNotification = TableInfo.read(connection, "Notification");
        // Compares names, columns, foreign keys and indices. A table created by an older schema
        // with a different column type or nullability fails here.
        if (!_infoNotification.equals(_existingNotification)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found layouts, so a mismatched column can be spotted by comparing the two dumps.
          return new RoomOpenDelegate.ValidationResult(false, "Notification(com.vallelia.bluetooth.datastorage.notification.entity.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // 53 entries, one per column in the ActivityV2 CREATE statement. Adding a column means
        // adding it to both places with the same type and nullability.
        final Map<String, TableInfo.Column> _columnsActivityV2 = new HashMap<String, TableInfo.Column>(53);
        _columnsActivityV2.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("dateId", new TableInfo.Column("dateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("technosType", new TableInfo.Column("technosType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("second", new TableInfo.Column("second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("watchDistanceInMeters", new TableInfo.Column("watchDistanceInMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("gpsDistanceInMeters", new TableInfo.Column("gpsDistanceInMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("cadence", new TableInfo.Column("cadence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("secondsDuration", new TableInfo.Column("secondsDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("avgFrequency", new TableInfo.Column("avgFrequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("avgSwolf", new TableInfo.Column("avgSwolf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("swimmingStrokeCount", new TableInfo.Column("swimmingStrokeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("swimmingStrokeStyle", new TableInfo.Column("swimmingStrokeStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("tripsNumber", new TableInfo.Column("tripsNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("poolSize", new TableInfo.Column("poolSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("locationEnabled", new TableInfo.Column("locationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("bpmList", new TableInfo.Column("bpmList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("isV3Activity", new TableInfo.Column("isV3Activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("aerobicTrainingEffect", new TableInfo.Column("aerobicTrainingEffect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("elevationGainInMeters", new TableInfo.Column("elevationGainInMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("activityOrigin", new TableInfo.Column("activityOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("vo2Max", new TableInfo.Column("vo2Max", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("recoveryTimeDate", new TableInfo.Column("recoveryTimeDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("warmUpTime", new TableInfo.Column("warmUpTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("fatBurningTime", new TableInfo.Column("fatBurningTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("aerobicExerciseTime", new TableInfo.Column("aerobicExerciseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("anaerobicExerciseTime", new TableInfo.Column("anaerobicExerciseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("extremeExerciseTime", new TableInfo.Column("extremeExerciseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("paceByKm", new TableInfo.Column("paceByKm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("minAveragePace", new TableInfo.Column("minAveragePace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("secondsAveragePace", new TableInfo.Column("secondsAveragePace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // minutesMaxPace and secondsMaxPace use notNull=false, matching the nullable INTEGER in
        // the CREATE statement, whereas minAveragePace and secondsAveragePace above are NOT NULL.
        // Swapping either flag would make validation fail.
        _columnsActivityV2.put("minutesMaxPace", new TableInfo.Column("minutesMaxPace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("secondsMaxPace", new TableInfo.Column("secondsMaxPace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("averageBpm", new TableInfo.Column("averageBpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("minBpm", new TableInfo.Column("minBpm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("maxBpm", new TableInfo.Column("maxBpm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("stepSize", new TableInfo.Column("stepSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("gpsSpeedKmH", new TableInfo.Column("gpsSpeedKmH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("watchSpeedKmH", new TableInfo.Column("watchSpeedKmH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // maxSpeedKmH is the only nullable REAL column; gpsSpeedKmH and watchSpeedKmH must be
        // non-null.
        _columnsActivityV2.put("maxSpeedKmH", new TableInfo.Column("maxSpeedKmH", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("planType", new TableInfo.Column("planType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("activityBpmControl", new TableInfo.Column("activityBpmControl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("sportPlanActionsResume", new TableInfo.Column("sportPlanActionsResume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityV2.put("exerciseGoal", new TableInfo.Column("exerciseGoal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysActivityV2 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesActivityV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityV2 = new TableInfo("ActivityV2", _columnsActivityV2, _foreignKeysActivityV2, _indicesActivityV2);
        final TableInfo _existingActivityV2 = TableInfo.read(connection, "ActivityV2");
        if (!_infoActivityV2.equals(_existingActivityV2)) {
          return new RoomOpenDelegate.ValidationResult(false, "ActivityV2(com.vallelia.bluetooth.datastorage.activityv2.entity.ActivityV2).\n"
                  + " Expected:\n" + _infoActivityV2 + "\n"
                  + " Found:\n" + _existingActivityV2);
        }
        // LocationV2 check: seven columns, with locationId as the single primary key.
        final Map<String, TableInfo.Column> _columnsLocationV2 = new HashMap<String, TableInfo.Column>(7);
        _columnsLocationV2.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationV2.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationV2.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationV2.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationV2.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable TEXT here, whereas ActivityV2.activityId is an INTEGER primary key. Any lookup
        // joining the two compares values of different declared types.
        _columnsLocationV2.put("activityId", new TableInfo.Column("activityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationV2.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLocationV2 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLocationV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationV2 = new TableInfo("LocationV2", _columnsLocationV2, _foreignKeysLocationV2, _indicesLocationV2);
        final TableInfo _existingLocationV2 = TableInfo.read(connection, "LocationV2");
        if (!_infoLocationV2.equals(_existingLocationV2)) {
          return new RoomOpenDelegate.ValidationResult(false, "LocationV2(com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2).\n"
                  + " Expected:\n" + _infoLocationV2 + "\n"
                  + " Found:\n" + _existingLocationV2);
        }
        // StressItem check, with the same four-column shape as Spo2Item and HRItem below. Only the
        // value column name differs.
        final Map<String, TableInfo.Column> _columnsStressItem = new HashMap<String, TableInfo.Column>(4);
        _columnsStressItem.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressItem.put("pressureValue", new TableInfo.Column("pressureValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressItem.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStressItem.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysStressItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesStressItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStressItem = new TableInfo("StressItem", _columnsStressItem, _foreignKeysStressItem, _indicesStressItem);
        final TableInfo _existingStressItem = TableInfo.read(connection, "StressItem");
        if (!_infoStressItem.equals(_existingStressItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "StressItem(com.vallelia.bluetooth.datastorage.stress.entity.StressItem).\n"
                  + " Expected:\n" + _infoStressItem + "\n"
                  + " Found:\n" + _existingStressItem);
        }
        // Spo2Item check; spo2Value is the single NOT NULL reading.
        final Map<String, TableInfo.Column> _columnsSpo2Item = new HashMap<String, TableInfo.Column>(4);
        _columnsSpo2Item.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpo2Item.put("spo2Value", new TableInfo.Column("spo2Value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpo2Item.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpo2Item.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSpo2Item = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSpo2Item = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpo2Item = new TableInfo("Spo2Item", _columnsSpo2Item, _foreignKeysSpo2Item, _indicesSpo2Item);
        final TableInfo _existingSpo2Item = TableInfo.read(connection, "Spo2Item");
        if (!_infoSpo2Item.equals(_existingSpo2Item)) {
          return new RoomOpenDelegate.ValidationResult(false, "Spo2Item(com.vallelia.bluetooth.datastorage.spo2.entity.Spo2Item).\n"
                  + " Expected:\n" + _infoSpo2Item + "\n"
                  + " Found:\n" + _existingSpo2Item);
        }
        // HRItem check; hrValue is the single NOT NULL reading.
        final Map<String, TableInfo.Column> _columnsHRItem = new HashMap<String, TableInfo.Column>(4);
        _columnsHRItem.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRItem.put("hrValue", new TableInfo.Column("hrValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRItem.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRItem.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysHRItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHRItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHRItem = new TableInfo("HRItem", _columnsHRItem, _foreignKeysHRItem, _indicesHRItem);
        final TableInfo _existingHRItem = TableInfo.read(connection, "HRItem");
        if (!_infoHRItem.equals(_existingHRItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "HRItem(com.vallelia.bluetooth.datastorage.heartrate.entity.HRItem).\n"
                  + " Expected:\n" + _infoHRItem + "\n"
                  + " Found:\n" + _existingHRItem);
        }
        // LiveData check with seven columns, including the NOT NULL time column that LiveDataItem
        // lacks.
        final Map<String, TableInfo.Column> _columnsLiveData = new HashMap<String, TableInfo.Column>(7);
        _columnsLiveData.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveData.put("pedometer", new TableInfo.Column("pedometer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveData.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveData.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveData.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveData = new TableInfo("LiveData", _columnsLiveData, _foreignKeysLiveData, _indicesLiveData);
        final TableInfo _existingLiveData = TableInfo.read(connection, "LiveData");
        if (!_infoLiveData.equals(_existingLiveData)) {
          return new RoomOpenDelegate.ValidationResult(false, "LiveData(com.vallelia.bluetooth.datastorage.livedata.entity.LiveData).\n"
                  + " Expected:\n" + _infoLiveData + "\n"
                  + " Found:\n" + _existingLiveData);
        }
        // LiveDataItem check with six columns: LiveData's set without time.
        final Map<String, TableInfo.Column> _columnsLiveDataItem = new HashMap<String, TableInfo.Column>(6);
        _columnsLiveDataItem.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveDataItem.put("pedometer", new TableInfo.Column("pedometer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveDataItem.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveDataItem.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveDataItem.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveDataItem.put("consumptionDate", new TableInfo.Column("consumptionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveDataItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveDataItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveDataItem = new TableInfo("LiveDataItem", _columnsLiveDataItem, _foreignKeysLiveDataItem, _indicesLiveDataItem);
        final TableInfo _existingLiveDataItem = TableInfo.read(connection, "LiveDataItem");
        if (!_infoLiveDataItem.equals(_existingLiveDataItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "LiveDataItem(com.vallelia.bluetooth.datastorage.livedata.entity.LiveDataItem).\n"
                  + " Expected:\n" + _infoLiveDataItem + "\n"
                  + " Found:\n" + _existingLiveDataItem);
        }
        // Deleted check: NOT NULL category plus nullable dateId and createdAt.
        final Map<String, TableInfo.Column> _columnsDeleted = new HashMap<String, TableInfo.Column>(4);
        _columnsDeleted.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleted.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleted.put("dateId", new TableInfo.Column("dateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleted.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeleted = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDeleted = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeleted = new TableInfo("Deleted", _columnsDeleted, _foreignKeysDeleted, _indicesDeleted);
        final TableInfo _existingDeleted = TableInfo.read(connection, "Deleted");
        if (!_infoDeleted.equals(_existingDeleted)) {
          return new RoomOpenDelegate.ValidationResult(false, "Deleted(com.vallelia.bluetooth.datastorage.deleted.entity.Deleted).\n"
                  + " Expected:\n" + _infoDeleted + "\n"
                  + " Found:\n" + _existingDeleted);
        }
        // Reached only when all nine comparisons above matched; the null message means there is
        // nothing to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Builds the tracker that maps writes to table names for observers. Both maps are empty: no
  // shadow (FTS) tables and no views depend on these tables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table missing from this list would not notify observers when it changes, so new tables
    // must be added here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notification","ActivityV2","LocationV2","StressItem","Spo2Item","HRItem","LiveData","LiveDataItem","Deleted");
  }

  // Deletes all rows from the nine tables but keeps their structure and room_master_table.
  @Override
  public void clearAllTables() {
    // The false tells Room that no foreign-key constraints need handling while clearing, which
    // fits the empty foreign-key sets in validation.
    super.performClear(false, "Notification","ActivityV2","LocationV2","StressItem","Spo2Item","HRItem","LiveData","LiveDataItem","Deleted");
  }

  // Room uses this map to check that each DAO's declared converters were supplied when the
  // database was built. Each DAO implementation reports its own list.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityV2Dao.class, ActivityV2Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationV2Dao.class, LocationV2Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StressItemDao.class, StressItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(Spo2ItemDao.class, Spo2ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HRItemDao.class, HRItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveDataDao.class, LiveDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveDataItemDao.class, LiveDataItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeletedDao.class, DeletedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so an empty, mutable set is returned.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // With no auto-migrations defined, this returns an empty list and does not read
  // autoMigrationSpecsMap. Version changes must be handled by migrations supplied elsewhere or by
  // a destructive rebuild.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the unsynchronized read serves every call after the first, and the
  // second null check inside the lock stops two racing threads from building two instances. The
  // same DAO object is returned for the life of this database.
  @Override
  public NotificationDao NotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  // Same pattern for ActivityV2Dao. All accessors lock on this database object, so first-time
  // creation of different DAOs runs one at a time.
  @Override
  public ActivityV2Dao ActivityV2Dao() {
    if (_activityV2Dao != null) {
      return _activityV2Dao;
    } else {
      synchronized(this) {
        if(_activityV2Dao == null) {
          _activityV2Dao = new ActivityV2Dao_Impl(this);
        }
        return _activityV2Dao;
      }
    }
  }

  // Builds LocationV2Dao_Impl once, passing this database so its queries run on the same
  // connections and invalidation tracker.
  @Override
  public LocationV2Dao LocationV2Dao() {
    if (_locationV2Dao != null) {
      return _locationV2Dao;
    } else {
      synchronized(this) {
        if(_locationV2Dao == null) {
          _locationV2Dao = new LocationV2Dao_Impl(this);
        }
        return _locationV2Dao;
      }
    }
  }

  // One StressItemDao per database; later calls skip the lock once the field is set.
  @Override
  public StressItemDao StressItemDao() {
    if (_stressItemDao != null) {
      return _stressItemDao;
    } else {
      synchronized(this) {
        if(_stressItemDao == null) {
          _stressItemDao = new StressItemDao_Impl(this);
        }
        return _stressItemDao;
      }
    }
  }

  // Lazily creates and caches the Spo2ItemDao under the shared lock on this database.
  @Override
  public Spo2ItemDao Spo2ItemDao() {
    if (_spo2ItemDao != null) {
      return _spo2ItemDao;
    } else {
      synchronized(this) {
        if(_spo2ItemDao == null) {
          _spo2ItemDao = new Spo2ItemDao_Impl(this);
        }
        return _spo2ItemDao;
      }
    }
  }

  // Lazily creates and caches the HRItemDao. The field is named _hRItemDao and is read and written
  // only here.
  @Override
  public HRItemDao HRItemDao() {
    if (_hRItemDao != null) {
      return _hRItemDao;
    } else {
      synchronized(this) {
        if(_hRItemDao == null) {
          _hRItemDao = new HRItemDao_Impl(this);
        }
        return _hRItemDao;
      }
    }
  }

  // Lazily creates and caches the LiveDataDao; it is distinct from the LiveDataItemDao accessor
  // below.
  @Override
  public LiveDataDao LiveDataDao() {
    if (_liveDataDao != null) {
      return _liveDataDao;
    } else {
      synchronized(this) {
        if(_liveDataDao == null) {
          _liveDataDao = new LiveDataDao_Impl(this);
        }
        return _liveDataDao;
      }
    }
  }

  // Lazily creates and caches the LiveDataItemDao, separate from the LiveDataDao instance.
  @Override
  public LiveDataItemDao LiveDataItemDao() {
    if (_liveDataItemDao != null) {
      return _liveDataItemDao;
    } else {
      synchronized(this) {
        if(_liveDataItemDao == null) {
          _liveDataItemDao = new LiveDataItemDao_Impl(this);
        }
        return _liveDataItemDao;
      }
    }
  }

  // Lazily creates and caches the DeletedDao; it is the last of the nine accessors, all built the
  // same way.
  @Override
  public DeletedDao DeletedDao() {
    if (_deletedDao != null) {
      return _deletedDao;
    } else {
      synchronized(this) {
        if(_deletedDao == null) {
          _deletedDao = new DeletedDao_Impl(this);
        }
        return _deletedDao;
      }
    }
  }
}
