/*
 * Stores and reads workout history rows of the ActivityHistoryData table through Room's SQLite
 * connection API. Two adapters built once in the constructor turn an entity into the bound values
 * of an insert or an update, and each read method reverses that mapping column by column with the
 * same converters for the text-encoded fields. Each DAO method runs its work through
 * DBUtil.performBlocking on the shared database; the writes and the extended read run inside a
 * transaction, the other reads do not. The extended read walks its result twice: once to collect
 * activity ids, then again after batched IN queries have loaded the location and heart-rate zone
 * rows for those ids.
 */
package com.reactlibrary.dataStorage.DAOs.activity;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.activityv2.converters.ExerciseGoalToJsonTypeConverter;
import com.reactlibrary.dataStorage.models.converters.ActivityOriginTypeConverter;
import com.reactlibrary.dataStorage.models.converters.IntegerListToStringTypeConverter;
import com.reactlibrary.dataStorage.models.converters.PaceListToJsonTypeConverter;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHeartRateZones;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryData;
import com.reactlibrary.dataStorage.models.entities.activity.ActivityHistoryExtendedData;
import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Implements ActivityHistoryDAO on top of one RoomDatabase. The class holds no mutable state of
 * its own beyond the adapters and one converter instance, so all data lives in the database.
 * Column names and bind positions are spelled out in several places: the insert SQL, the update
 * SQL, both bind methods and every read. A new column must therefore be added to each of them, and
 * in the same position in both bind methods.
 */
@SuppressWarnings("deprecation")
public final class ActivityHistoryDAO_Impl implements ActivityHistoryDAO {
  /**
   * The database every method hands to DBUtil.performBlocking, which obtains a connection and, for
   * writes, opens a transaction around the lambda.
   */
  private final RoomDatabase __db;

  /**
   * Reused by both insert overloads. It holds the INSERT text and the binding of one entity, so a
   * single prepared statement can be bound and stepped once per entity.
   */
  private final EntityInsertAdapter<ActivityHistoryData> __insertAdapterOfActivityHistoryData;

  /**
   * The only converter held as an instance; the list, pace and exercise-goal converters are called
   * through static methods. It is shared by the insert binding, the update binding and every read,
   * so the same text form is written and parsed back for activityOrigin.
   */
  private final com.reactlibrary.dataStorage.models.converters.ActivityOriginTypeConverter __activityOriginTypeConverter = new ActivityOriginTypeConverter();

  /**
   * Used only by update(). It binds all 42 columns and then the key again for the WHERE clause, so
   * an update rewrites every column of the matched row and not just the changed ones.
   */
  private final EntityDeleteOrUpdateAdapter<ActivityHistoryData> __updateAdapterOfActivityHistoryData;

  /**
   * Builds the two adapters eagerly, so the SQL text for insert and update is fixed for the
   * lifetime of this object. The database reference must be non-null, because every method passes
   * it to DBUtil.performBlocking without checking it.
   */
  public ActivityHistoryDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the statement text and bind fills it for one entity.
    // The insertAndReturnId helpers call these two methods for each row.
    this.__insertAdapterOfActivityHistoryData = new EntityInsertAdapter<ActivityHistoryData>() {
      @Override
      protected @NonNull String createQuery() {
        // The column list and the bind positions below must stay in the same order: position 1 is
        // activityId, 2 is dateId, and so on up to 42 for exerciseGoal. nullif(?, 0) sends NULL
        // instead of an activityId of 0, so the database picks the key for new entities, while any
        // non-zero id is inserted as given. Under OR ABORT a clash with an existing row fails the
        // statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `ActivityHistoryData` (`activityId`,`dateId`,`technosType`,`status`,`day`,`month`,`year`,`hour`,`minute`,`second`,`watchDistanceInMeters`,`gpsDistanceInMeters`,`elevationGainInMeters`,`steps`,`cadence`,`calories`,`averageBpm`,`minAveragePace`,`secondsAveragePace`,`secondsDuration`,`avgFrequency`,`avgSwolf`,`swimmingStrokeCount`,`swimmingStrokeStyle`,`tripsNumber`,`poolSize`,`locationEnabled`,`gpsSpeedKmH`,`watchSpeedKmH`,`startDate`,`consumptionDate`,`activityOrigin`,`vo2Max`,`recoveryTimeDate`,`stepSize`,`jumpRopeTripped`,`jumpRopeTotalJumps`,`jumpRopeMaxConsecutiveJumps`,`bpmList`,`paceByKm`,`deleted`,`exerciseGoal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement positionally. Primitive fields are bound directly;
      // reference fields and converter results are bound as NULL when they are null, since
      // bindText is only called with a non-null string.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ActivityHistoryData entity) {
        // The raw id is bound even when it is 0; the nullif in the SQL is what turns 0 into NULL,
        // so this line and the query text work as a pair.
        statement.bindLong(1, entity.activityId);
        // dateId, startDate, consumptionDate and recoveryTimeDate are plain strings kept as SQL
        // text, and null becomes SQL NULL. Later queries compare these columns as text, which is
        // why their stored format matters to callers.
        if (entity.dateId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.dateId);
        }
        // The integer fields from technosType through poolSize go in unchanged as 64-bit values;
        // the reads narrow them back to int.
        statement.bindLong(3, entity.technosType);
        statement.bindLong(4, entity.status);
        statement.bindLong(5, entity.day);
        statement.bindLong(6, entity.month);
        statement.bindLong(7, entity.year);
        statement.bindLong(8, entity.hour);
        statement.bindLong(9, entity.minute);
        statement.bindLong(10, entity.second);
        // Distances and, further down, the two speeds are bound as doubles; their units are not
        // converted on the way in or out.
        statement.bindDouble(11, entity.watchDistanceInMeters);
        statement.bindDouble(12, entity.gpsDistanceInMeters);
        statement.bindDouble(13, entity.elevationGainInMeters);
        statement.bindLong(14, entity.steps);
        statement.bindLong(15, entity.cadence);
        statement.bindLong(16, entity.calories);
        statement.bindLong(17, entity.averageBpm);
        statement.bindLong(18, entity.minAveragePace);
        statement.bindLong(19, entity.secondsAveragePace);
        statement.bindLong(20, entity.secondsDuration);
        statement.bindLong(21, entity.avgFrequency);
        statement.bindLong(22, entity.avgSwolf);
        statement.bindLong(23, entity.swimmingStrokeCount);
        statement.bindLong(24, entity.swimmingStrokeStyle);
        statement.bindLong(25, entity.tripsNumber);
        statement.bindLong(26, entity.poolSize);
        // Booleans are stored as integers: true becomes 1 and false 0. Reads treat any non-zero
        // value as true.
        final int _tmp = entity.locationEnabled ? 1 : 0;
        statement.bindLong(27, _tmp);
        statement.bindDouble(28, entity.gpsSpeedKmH);
        statement.bindDouble(29, entity.watchSpeedKmH);
        if (entity.startDate == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.startDate);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.consumptionDate);
        }
        // The converter turns the activityOrigin value into text; if it yields null the column is
        // set to NULL, and the read side hands that null back to toActivityOrigin.
        final String _tmp_1 = __activityOriginTypeConverter.fromActivityOrigin(entity.activityOrigin);
        if (_tmp_1 == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, _tmp_1);
        }
        // vo2Max sits between two text columns; the order here has to match position 33 of the
        // column list in the SQL above.
        statement.bindLong(33, entity.vo2Max);
        if (entity.recoveryTimeDate == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.recoveryTimeDate);
        }
        statement.bindLong(35, entity.stepSize);
        statement.bindLong(36, entity.jumpRopeTripped);
        statement.bindLong(37, entity.jumpRopeTotalJumps);
        statement.bindLong(38, entity.jumpRopeMaxConsecutiveJumps);
        // bpmList is flattened to a single text value by IntegerListToStringTypeConverter and
        // rebuilt by StringToIntegerList when read. A null result from the converter stores NULL.
        final String _tmp_2 = IntegerListToStringTypeConverter.IntegerListToString(entity.bpmList);
        if (_tmp_2 == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, _tmp_2);
        }
        // paceByKm is stored as the text produced by PaceListToJson and parsed back by
        // JsonToPaceList on read.
        final String _tmp_3 = PaceListToJsonTypeConverter.PaceListToJson(entity.paceByKm);
        if (_tmp_3 == null) {
          statement.bindNull(40);
        } else {
          statement.bindText(40, _tmp_3);
        }
        // deleted is stored as 1 or 0. The completed-activity queries filter on deleted = 0, so a
        // row written with true drops out of them but stays in the table.
        final int _tmp_4 = entity.deleted ? 1 : 0;
        statement.bindLong(41, _tmp_4);
        // exerciseGoal goes through the static converter into text, the last of the 42 inserted
        // values.
        final String _tmp_5 = ExerciseGoalToJsonTypeConverter.ExerciseGoalToJson(entity.exerciseGoal);
        if (_tmp_5 == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, _tmp_5);
        }
      }
    };
    // Update adapter: used through handleMultiple, which prepares the statement and binds and
    // steps it once per entity passed to update().
    this.__updateAdapterOfActivityHistoryData = new EntityDeleteOrUpdateAdapter<ActivityHistoryData>() {
      @Override
      protected @NonNull String createQuery() {
        // SET covers all 42 columns, including activityId itself, and the row is picked by the
        // activityId at position 43. Because both positions receive the same value, the key never
        // changes through this statement. OR ABORT makes a constraint failure raise an exception
        // instead of skipping the row.
        return "UPDATE OR ABORT `ActivityHistoryData` SET `activityId` = ?,`dateId` = ?,`technosType` = ?,`status` = ?,`day` = ?,`month` = ?,`year` = ?,`hour` = ?,`minute` = ?,`second` = ?,`watchDistanceInMeters` = ?,`gpsDistanceInMeters` = ?,`elevationGainInMeters` = ?,`steps` = ?,`cadence` = ?,`calories` = ?,`averageBpm` = ?,`minAveragePace` = ?,`secondsAveragePace` = ?,`secondsDuration` = ?,`avgFrequency` = ?,`avgSwolf` = ?,`swimmingStrokeCount` = ?,`swimmingStrokeStyle` = ?,`tripsNumber` = ?,`poolSize` = ?,`locationEnabled` = ?,`gpsSpeedKmH` = ?,`watchSpeedKmH` = ?,`startDate` = ?,`consumptionDate` = ?,`activityOrigin` = ?,`vo2Max` = ?,`recoveryTimeDate` = ?,`stepSize` = ?,`jumpRopeTripped` = ?,`jumpRopeTotalJumps` = ?,`jumpRopeMaxConsecutiveJumps` = ?,`bpmList` = ?,`paceByKm` = ?,`deleted` = ?,`exerciseGoal` = ? WHERE `activityId` = ?";
      }

      // Positions 1 to 42 follow exactly the insert binding, except that activityId is bound as
      // is, with no nullif, so an entity with id 0 targets a row keyed 0.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ActivityHistoryData entity) {
        // Set to the current id, the same value as the WHERE parameter at position 43.
        statement.bindLong(1, entity.activityId);
        if (entity.dateId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.dateId);
        }
        statement.bindLong(3, entity.technosType);
        statement.bindLong(4, entity.status);
        statement.bindLong(5, entity.day);
        statement.bindLong(6, entity.month);
        statement.bindLong(7, entity.year);
        statement.bindLong(8, entity.hour);
        statement.bindLong(9, entity.minute);
        statement.bindLong(10, entity.second);
        statement.bindDouble(11, entity.watchDistanceInMeters);
        statement.bindDouble(12, entity.gpsDistanceInMeters);
        statement.bindDouble(13, entity.elevationGainInMeters);
        statement.bindLong(14, entity.steps);
        statement.bindLong(15, entity.cadence);
        statement.bindLong(16, entity.calories);
        statement.bindLong(17, entity.averageBpm);
        statement.bindLong(18, entity.minAveragePace);
        statement.bindLong(19, entity.secondsAveragePace);
        statement.bindLong(20, entity.secondsDuration);
        statement.bindLong(21, entity.avgFrequency);
        statement.bindLong(22, entity.avgSwolf);
        statement.bindLong(23, entity.swimmingStrokeCount);
        statement.bindLong(24, entity.swimmingStrokeStyle);
        statement.bindLong(25, entity.tripsNumber);
        statement.bindLong(26, entity.poolSize);
        final int _tmp = entity.locationEnabled ? 1 : 0;
        statement.bindLong(27, _tmp);
        statement.bindDouble(28, entity.gpsSpeedKmH);
        statement.bindDouble(29, entity.watchSpeedKmH);
        if (entity.startDate == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.startDate);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.consumptionDate);
        }
        final String _tmp_1 = __activityOriginTypeConverter.fromActivityOrigin(entity.activityOrigin);
        if (_tmp_1 == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, _tmp_1);
        }
        statement.bindLong(33, entity.vo2Max);
        if (entity.recoveryTimeDate == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.recoveryTimeDate);
        }
        statement.bindLong(35, entity.stepSize);
        statement.bindLong(36, entity.jumpRopeTripped);
        statement.bindLong(37, entity.jumpRopeTotalJumps);
        statement.bindLong(38, entity.jumpRopeMaxConsecutiveJumps);
        final String _tmp_2 = IntegerListToStringTypeConverter.IntegerListToString(entity.bpmList);
        if (_tmp_2 == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, _tmp_2);
        }
        final String _tmp_3 = PaceListToJsonTypeConverter.PaceListToJson(entity.paceByKm);
        if (_tmp_3 == null) {
          statement.bindNull(40);
        } else {
          statement.bindText(40, _tmp_3);
        }
        final int _tmp_4 = entity.deleted ? 1 : 0;
        statement.bindLong(41, _tmp_4);
        final String _tmp_5 = ExerciseGoalToJsonTypeConverter.ExerciseGoalToJson(entity.exerciseGoal);
        if (_tmp_5 == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, _tmp_5);
        }
        // Selects the row to change. An entity whose id matches no row changes nothing and raises
        // no error.
        statement.bindLong(43, entity.activityId);
      }
    };
  }

  /**
   * Inserts one entity and returns the row id the insert produced, taken from the connection after
   * the statement runs. For an entity with activityId 0 this is the key the database chose.
   */
  @Override
  public Long insert(final ActivityHistoryData activityHistoryData) {
    // The flags are read-only false and in-transaction true, so a failing insert rolls back and
    // its exception reaches the caller.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfActivityHistoryData.insertAndReturnId(_connection, activityHistoryData);
    });
  }

  /**
   * Inserts the entities in argument order and returns their row ids in the same order. Example:
   * three entities with ids 0, 0 and 12 give two database-chosen ids followed by 12.
   */
  @Override
  public List<Long> insert(final ActivityHistoryData... activityHistoryData) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole batch shares one transaction; if the second entity clashes under OR ABORT, the
      // first is rolled back too.
      return __insertAdapterOfActivityHistoryData.insertAndReturnIdsList(_connection, activityHistoryData);
    });
  }

  /**
   * Rewrites each given entity's row in full. The count of changed rows that handleMultiple
   * computes is dropped here, so the caller cannot tell whether any row matched.
   */
  @Override
  public void update(final ActivityHistoryData... activityHistoryData) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns null only because the lambda must return a value.
      __updateAdapterOfActivityHistoryData.handleMultiple(_connection, activityHistoryData);
      return null;
    });
  }

  /**
   * Returns the first row whose dateId equals the argument, or null when none does. The query has
   * no ORDER BY, so if several rows share a dateId the one returned is whichever SQLite yields
   * first.
   */
  @Override
  public ActivityHistoryData getByDate(final String date) {
    final String _sql = "SELECT * FROM ActivityHistoryData WHERE dateId = ?";
    // Flags are read-only true and in-transaction false: a single SELECT needs no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null date binds NULL, and dateId = NULL is never true in SQL, so a null argument
        // always yields a null result rather than rows with a NULL dateId.
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        // Column positions are looked up by name once per call; getColumnIndexOrThrow raises an
        // exception if the table lacks a column, before any row is read.
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        final int _columnIndexOfTechnosType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technosType");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        final int _columnIndexOfWatchDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchDistanceInMeters");
        final int _columnIndexOfGpsDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsDistanceInMeters");
        final int _columnIndexOfElevationGainInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elevationGainInMeters");
        final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        final int _columnIndexOfCadence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cadence");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfAverageBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "averageBpm");
        final int _columnIndexOfMinAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minAveragePace");
        final int _columnIndexOfSecondsAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsAveragePace");
        final int _columnIndexOfSecondsDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsDuration");
        final int _columnIndexOfAvgFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgFrequency");
        final int _columnIndexOfAvgSwolf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgSwolf");
        final int _columnIndexOfSwimmingStrokeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeCount");
        final int _columnIndexOfSwimmingStrokeStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeStyle");
        final int _columnIndexOfTripsNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsNumber");
        final int _columnIndexOfPoolSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poolSize");
        final int _columnIndexOfLocationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationEnabled");
        final int _columnIndexOfGpsSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsSpeedKmH");
        final int _columnIndexOfWatchSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchSpeedKmH");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfActivityOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityOrigin");
        final int _columnIndexOfVo2Max = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vo2Max");
        final int _columnIndexOfRecoveryTimeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recoveryTimeDate");
        final int _columnIndexOfStepSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepSize");
        final int _columnIndexOfJumpRopeTripped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTripped");
        final int _columnIndexOfJumpRopeTotalJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTotalJumps");
        final int _columnIndexOfJumpRopeMaxConsecutiveJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeMaxConsecutiveJumps");
        final int _columnIndexOfBpmList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpmList");
        final int _columnIndexOfPaceByKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paceByKm");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfExerciseGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseGoal");
        final ActivityHistoryData _result;
        // step() is called once: true means a row was found and is mapped; false leaves the result
        // null.
        if (_stmt.step()) {
          _result = new ActivityHistoryData();
          // activityId is read as a long with no NULL check, so a NULL there reads as 0.
          _result.activityId = _stmt.getLong(_columnIndexOfActivityId);
          if (_stmt.isNull(_columnIndexOfDateId)) {
            _result.dateId = null;
          } else {
            _result.dateId = _stmt.getText(_columnIndexOfDateId);
          }
          // Integer columns are read as long and narrowed with an int cast, which keeps only the
          // low 32 bits. Example: a stored 3000000000 comes back as -1294967296.
          _result.technosType = (int) (_stmt.getLong(_columnIndexOfTechnosType));
          _result.status = (int) (_stmt.getLong(_columnIndexOfStatus));
          _result.day = (int) (_stmt.getLong(_columnIndexOfDay));
          _result.month = (int) (_stmt.getLong(_columnIndexOfMonth));
          _result.year = (int) (_stmt.getLong(_columnIndexOfYear));
          _result.hour = (int) (_stmt.getLong(_columnIndexOfHour));
          _result.minute = (int) (_stmt.getLong(_columnIndexOfMinute));
          _result.second = (int) (_stmt.getLong(_columnIndexOfSecond));
          _result.watchDistanceInMeters = _stmt.getDouble(_columnIndexOfWatchDistanceInMeters);
          _result.gpsDistanceInMeters = _stmt.getDouble(_columnIndexOfGpsDistanceInMeters);
          _result.elevationGainInMeters = _stmt.getDouble(_columnIndexOfElevationGainInMeters);
          _result.steps = (int) (_stmt.getLong(_columnIndexOfSteps));
          _result.cadence = (int) (_stmt.getLong(_columnIndexOfCadence));
          _result.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _result.averageBpm = (int) (_stmt.getLong(_columnIndexOfAverageBpm));
          _result.minAveragePace = (int) (_stmt.getLong(_columnIndexOfMinAveragePace));
          _result.secondsAveragePace = (int) (_stmt.getLong(_columnIndexOfSecondsAveragePace));
          _result.secondsDuration = (int) (_stmt.getLong(_columnIndexOfSecondsDuration));
          _result.avgFrequency = (int) (_stmt.getLong(_columnIndexOfAvgFrequency));
          _result.avgSwolf = (int) (_stmt.getLong(_columnIndexOfAvgSwolf));
          _result.swimmingStrokeCount = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeCount));
          _result.swimmingStrokeStyle = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeStyle));
          _result.tripsNumber = (int) (_stmt.getLong(_columnIndexOfTripsNumber));
          _result.poolSize = (int) (_stmt.getLong(_columnIndexOfPoolSize));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfLocationEnabled));
          // Reverses the 1/0 encoding; any non-zero value, such as 2, reads as true.
          _result.locationEnabled = _tmp != 0;
          _result.gpsSpeedKmH = _stmt.getDouble(_columnIndexOfGpsSpeedKmH);
          _result.watchSpeedKmH = _stmt.getDouble(_columnIndexOfWatchSpeedKmH);
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _result.startDate = null;
          } else {
            _result.startDate = _stmt.getText(_columnIndexOfStartDate);
          }
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _result.consumptionDate = null;
          } else {
            _result.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfActivityOrigin)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfActivityOrigin);
          }
          // The text is passed to toActivityOrigin even when it is null, so how a missing origin
          // is represented depends on that converter.
          _result.activityOrigin = __activityOriginTypeConverter.toActivityOrigin(_tmp_1);
          _result.vo2Max = (int) (_stmt.getLong(_columnIndexOfVo2Max));
          if (_stmt.isNull(_columnIndexOfRecoveryTimeDate)) {
            _result.recoveryTimeDate = null;
          } else {
            _result.recoveryTimeDate = _stmt.getText(_columnIndexOfRecoveryTimeDate);
          }
          _result.stepSize = (int) (_stmt.getLong(_columnIndexOfStepSize));
          _result.jumpRopeTripped = (int) (_stmt.getLong(_columnIndexOfJumpRopeTripped));
          _result.jumpRopeTotalJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeTotalJumps));
          _result.jumpRopeMaxConsecutiveJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeMaxConsecutiveJumps));
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfBpmList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfBpmList);
          }
          // bpmList, paceByKm and exerciseGoal are each rebuilt from their stored text by the
          // static converters, in the same way as here; a NULL column reaches the converter as
          // null.
          _result.bpmList = IntegerListToStringTypeConverter.StringToIntegerList(_tmp_3);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfPaceByKm)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfPaceByKm);
          }
          _result.paceByKm = PaceListToJsonTypeConverter.JsonToPaceList(_tmp_5);
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.deleted = _tmp_7 != 0;
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfExerciseGoal)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfExerciseGoal);
          }
          _result.exerciseGoal = ExerciseGoalToJsonTypeConverter.JsonToExerciseGoal(_tmp_8);
        } else {
          // No matching row: the method returns null instead of throwing.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a lookup or a converter
        // throws.
        _stmt.close();
      }
    });
  }

  /**
   * Looks up a single activity by its key and returns null when no row has that id. The mapping of
   * columns to fields is the same as in getByDate.
   */
  @Override
  public ActivityHistoryData getById(final long id) {
    final String _sql = "SELECT * FROM ActivityHistoryData WHERE activityId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id is bound as given; unlike insert, 0 is not treated specially here, so it simply
        // looks for a row keyed 0.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        final int _columnIndexOfTechnosType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technosType");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        final int _columnIndexOfWatchDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchDistanceInMeters");
        final int _columnIndexOfGpsDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsDistanceInMeters");
        final int _columnIndexOfElevationGainInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elevationGainInMeters");
        final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        final int _columnIndexOfCadence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cadence");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfAverageBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "averageBpm");
        final int _columnIndexOfMinAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minAveragePace");
        final int _columnIndexOfSecondsAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsAveragePace");
        final int _columnIndexOfSecondsDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsDuration");
        final int _columnIndexOfAvgFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgFrequency");
        final int _columnIndexOfAvgSwolf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgSwolf");
        final int _columnIndexOfSwimmingStrokeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeCount");
        final int _columnIndexOfSwimmingStrokeStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeStyle");
        final int _columnIndexOfTripsNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsNumber");
        final int _columnIndexOfPoolSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poolSize");
        final int _columnIndexOfLocationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationEnabled");
        final int _columnIndexOfGpsSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsSpeedKmH");
        final int _columnIndexOfWatchSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchSpeedKmH");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfActivityOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityOrigin");
        final int _columnIndexOfVo2Max = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vo2Max");
        final int _columnIndexOfRecoveryTimeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recoveryTimeDate");
        final int _columnIndexOfStepSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepSize");
        final int _columnIndexOfJumpRopeTripped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTripped");
        final int _columnIndexOfJumpRopeTotalJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTotalJumps");
        final int _columnIndexOfJumpRopeMaxConsecutiveJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeMaxConsecutiveJumps");
        final int _columnIndexOfBpmList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpmList");
        final int _columnIndexOfPaceByKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paceByKm");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfExerciseGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseGoal");
        final ActivityHistoryData _result;
        // At most one row is read; since the lookup is by activityId, the update's key, a second
        // match is not expected.
        if (_stmt.step()) {
          _result = new ActivityHistoryData();
          _result.activityId = _stmt.getLong(_columnIndexOfActivityId);
          if (_stmt.isNull(_columnIndexOfDateId)) {
            _result.dateId = null;
          } else {
            _result.dateId = _stmt.getText(_columnIndexOfDateId);
          }
          _result.technosType = (int) (_stmt.getLong(_columnIndexOfTechnosType));
          _result.status = (int) (_stmt.getLong(_columnIndexOfStatus));
          _result.day = (int) (_stmt.getLong(_columnIndexOfDay));
          _result.month = (int) (_stmt.getLong(_columnIndexOfMonth));
          _result.year = (int) (_stmt.getLong(_columnIndexOfYear));
          _result.hour = (int) (_stmt.getLong(_columnIndexOfHour));
          _result.minute = (int) (_stmt.getLong(_columnIndexOfMinute));
          _result.second = (int) (_stmt.getLong(_columnIndexOfSecond));
          _result.watchDistanceInMeters = _stmt.getDouble(_columnIndexOfWatchDistanceInMeters);
          _result.gpsDistanceInMeters = _stmt.getDouble(_columnIndexOfGpsDistanceInMeters);
          _result.elevationGainInMeters = _stmt.getDouble(_columnIndexOfElevationGainInMeters);
          _result.steps = (int) (_stmt.getLong(_columnIndexOfSteps));
          _result.cadence = (int) (_stmt.getLong(_columnIndexOfCadence));
          _result.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _result.averageBpm = (int) (_stmt.getLong(_columnIndexOfAverageBpm));
          _result.minAveragePace = (int) (_stmt.getLong(_columnIndexOfMinAveragePace));
          _result.secondsAveragePace = (int) (_stmt.getLong(_columnIndexOfSecondsAveragePace));
          _result.secondsDuration = (int) (_stmt.getLong(_columnIndexOfSecondsDuration));
          _result.avgFrequency = (int) (_stmt.getLong(_columnIndexOfAvgFrequency));
          _result.avgSwolf = (int) (_stmt.getLong(_columnIndexOfAvgSwolf));
          _result.swimmingStrokeCount = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeCount));
          _result.swimmingStrokeStyle = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeStyle));
          _result.tripsNumber = (int) (_stmt.getLong(_columnIndexOfTripsNumber));
          _result.poolSize = (int) (_stmt.getLong(_columnIndexOfPoolSize));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfLocationEnabled));
          _result.locationEnabled = _tmp != 0;
          _result.gpsSpeedKmH = _stmt.getDouble(_columnIndexOfGpsSpeedKmH);
          _result.watchSpeedKmH = _stmt.getDouble(_columnIndexOfWatchSpeedKmH);
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _result.startDate = null;
          } else {
            _result.startDate = _stmt.getText(_columnIndexOfStartDate);
          }
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _result.consumptionDate = null;
          } else {
            _result.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfActivityOrigin)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfActivityOrigin);
          }
          _result.activityOrigin = __activityOriginTypeConverter.toActivityOrigin(_tmp_1);
          _result.vo2Max = (int) (_stmt.getLong(_columnIndexOfVo2Max));
          if (_stmt.isNull(_columnIndexOfRecoveryTimeDate)) {
            _result.recoveryTimeDate = null;
          } else {
            _result.recoveryTimeDate = _stmt.getText(_columnIndexOfRecoveryTimeDate);
          }
          _result.stepSize = (int) (_stmt.getLong(_columnIndexOfStepSize));
          _result.jumpRopeTripped = (int) (_stmt.getLong(_columnIndexOfJumpRopeTripped));
          _result.jumpRopeTotalJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeTotalJumps));
          _result.jumpRopeMaxConsecutiveJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeMaxConsecutiveJumps));
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfBpmList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfBpmList);
          }
          _result.bpmList = IntegerListToStringTypeConverter.StringToIntegerList(_tmp_3);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfPaceByKm)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfPaceByKm);
          }
          _result.paceByKm = PaceListToJsonTypeConverter.JsonToPaceList(_tmp_5);
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.deleted = _tmp_7 != 0;
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfExerciseGoal)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfExerciseGoal);
          }
          _result.exerciseGoal = ExerciseGoalToJsonTypeConverter.JsonToExerciseGoal(_tmp_8);
        } else {
          // An unknown id leads here and produces null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns every row with deleted = 0 and status = 0, in no guaranteed order, as a new list that
   * is empty when nothing matches. Neither null nor an exception signals an empty result.
   */
  @Override
  public List<ActivityHistoryData> getHistoryCompletedActivities() {
    // Both conditions must hold: a row marked deleted, or one with any non-zero status, is left
    // out.
    final String _sql = "SELECT * FROM ActivityHistoryData WHERE deleted = 0 AND status = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        final int _columnIndexOfTechnosType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technosType");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        final int _columnIndexOfWatchDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchDistanceInMeters");
        final int _columnIndexOfGpsDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsDistanceInMeters");
        final int _columnIndexOfElevationGainInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elevationGainInMeters");
        final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        final int _columnIndexOfCadence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cadence");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfAverageBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "averageBpm");
        final int _columnIndexOfMinAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minAveragePace");
        final int _columnIndexOfSecondsAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsAveragePace");
        final int _columnIndexOfSecondsDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsDuration");
        final int _columnIndexOfAvgFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgFrequency");
        final int _columnIndexOfAvgSwolf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgSwolf");
        final int _columnIndexOfSwimmingStrokeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeCount");
        final int _columnIndexOfSwimmingStrokeStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeStyle");
        final int _columnIndexOfTripsNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsNumber");
        final int _columnIndexOfPoolSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poolSize");
        final int _columnIndexOfLocationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationEnabled");
        final int _columnIndexOfGpsSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsSpeedKmH");
        final int _columnIndexOfWatchSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchSpeedKmH");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfActivityOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityOrigin");
        final int _columnIndexOfVo2Max = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vo2Max");
        final int _columnIndexOfRecoveryTimeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recoveryTimeDate");
        final int _columnIndexOfStepSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepSize");
        final int _columnIndexOfJumpRopeTripped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTripped");
        final int _columnIndexOfJumpRopeTotalJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTotalJumps");
        final int _columnIndexOfJumpRopeMaxConsecutiveJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeMaxConsecutiveJumps");
        final int _columnIndexOfBpmList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpmList");
        final int _columnIndexOfPaceByKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paceByKm");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfExerciseGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseGoal");
        // Each call builds a fresh ArrayList, so callers may change it without affecting other
        // results.
        final List<ActivityHistoryData> _result = new ArrayList<ActivityHistoryData>();
        // One ActivityHistoryData per row, mapped field by field exactly as the single-row reads
        // do.
        while (_stmt.step()) {
          final ActivityHistoryData _item;
          _item = new ActivityHistoryData();
          _item.activityId = _stmt.getLong(_columnIndexOfActivityId);
          if (_stmt.isNull(_columnIndexOfDateId)) {
            _item.dateId = null;
          } else {
            _item.dateId = _stmt.getText(_columnIndexOfDateId);
          }
          _item.technosType = (int) (_stmt.getLong(_columnIndexOfTechnosType));
          _item.status = (int) (_stmt.getLong(_columnIndexOfStatus));
          _item.day = (int) (_stmt.getLong(_columnIndexOfDay));
          _item.month = (int) (_stmt.getLong(_columnIndexOfMonth));
          _item.year = (int) (_stmt.getLong(_columnIndexOfYear));
          _item.hour = (int) (_stmt.getLong(_columnIndexOfHour));
          _item.minute = (int) (_stmt.getLong(_columnIndexOfMinute));
          _item.second = (int) (_stmt.getLong(_columnIndexOfSecond));
          _item.watchDistanceInMeters = _stmt.getDouble(_columnIndexOfWatchDistanceInMeters);
          _item.gpsDistanceInMeters = _stmt.getDouble(_columnIndexOfGpsDistanceInMeters);
          _item.elevationGainInMeters = _stmt.getDouble(_columnIndexOfElevationGainInMeters);
          _item.steps = (int) (_stmt.getLong(_columnIndexOfSteps));
          _item.cadence = (int) (_stmt.getLong(_columnIndexOfCadence));
          _item.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _item.averageBpm = (int) (_stmt.getLong(_columnIndexOfAverageBpm));
          _item.minAveragePace = (int) (_stmt.getLong(_columnIndexOfMinAveragePace));
          _item.secondsAveragePace = (int) (_stmt.getLong(_columnIndexOfSecondsAveragePace));
          _item.secondsDuration = (int) (_stmt.getLong(_columnIndexOfSecondsDuration));
          _item.avgFrequency = (int) (_stmt.getLong(_columnIndexOfAvgFrequency));
          _item.avgSwolf = (int) (_stmt.getLong(_columnIndexOfAvgSwolf));
          _item.swimmingStrokeCount = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeCount));
          _item.swimmingStrokeStyle = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeStyle));
          _item.tripsNumber = (int) (_stmt.getLong(_columnIndexOfTripsNumber));
          _item.poolSize = (int) (_stmt.getLong(_columnIndexOfPoolSize));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfLocationEnabled));
          _item.locationEnabled = _tmp != 0;
          _item.gpsSpeedKmH = _stmt.getDouble(_columnIndexOfGpsSpeedKmH);
          _item.watchSpeedKmH = _stmt.getDouble(_columnIndexOfWatchSpeedKmH);
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _item.startDate = null;
          } else {
            _item.startDate = _stmt.getText(_columnIndexOfStartDate);
          }
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _item.consumptionDate = null;
          } else {
            _item.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfActivityOrigin)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfActivityOrigin);
          }
          _item.activityOrigin = __activityOriginTypeConverter.toActivityOrigin(_tmp_1);
          _item.vo2Max = (int) (_stmt.getLong(_columnIndexOfVo2Max));
          if (_stmt.isNull(_columnIndexOfRecoveryTimeDate)) {
            _item.recoveryTimeDate = null;
          } else {
            _item.recoveryTimeDate = _stmt.getText(_columnIndexOfRecoveryTimeDate);
          }
          _item.stepSize = (int) (_stmt.getLong(_columnIndexOfStepSize));
          _item.jumpRopeTripped = (int) (_stmt.getLong(_columnIndexOfJumpRopeTripped));
          _item.jumpRopeTotalJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeTotalJumps));
          _item.jumpRopeMaxConsecutiveJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeMaxConsecutiveJumps));
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfBpmList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfBpmList);
          }
          _item.bpmList = IntegerListToStringTypeConverter.StringToIntegerList(_tmp_3);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfPaceByKm)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfPaceByKm);
          }
          _item.paceByKm = PaceListToJsonTypeConverter.JsonToPaceList(_tmp_5);
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.deleted = _tmp_7 != 0;
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfExerciseGoal)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfExerciseGoal);
          }
          _item.exerciseGoal = ExerciseGoalToJsonTypeConverter.JsonToExerciseGoal(_tmp_8);
          // Items are added in the order the rows are stepped, which is the order SQLite returns
          // them.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the same completed, non-deleted activities as getHistoryCompletedActivities, each
   * wrapped with its location rows and heart-rate zones. Relation loading takes three queries in
   * total, whatever the number of activities, as long as there are no more than 999 of them.
   */
  @Override
  public List<ActivityHistoryExtendedData> getExtendedHistoryCompletedActivities() {
    final String _sql = "SELECT * FROM ActivityHistoryData WHERE deleted = 0 AND status = 0";
    // Read-only but inside a transaction, so the activity query and the two relation queries see
    // the same data even if another connection writes in between.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      // The column positions are declared outside the try and assigned inside it, then reused by
      // both passes over the statement.
      final int _cursorIndexOfActivityId;
      final int _cursorIndexOfDateId;
      final int _cursorIndexOfTechnosType;
      final int _cursorIndexOfStatus;
      final int _cursorIndexOfDay;
      final int _cursorIndexOfMonth;
      final int _cursorIndexOfYear;
      final int _cursorIndexOfHour;
      final int _cursorIndexOfMinute;
      final int _cursorIndexOfSecond;
      final int _cursorIndexOfWatchDistanceInMeters;
      final int _cursorIndexOfGpsDistanceInMeters;
      final int _cursorIndexOfElevationGainInMeters;
      final int _cursorIndexOfSteps;
      final int _cursorIndexOfCadence;
      final int _cursorIndexOfCalories;
      final int _cursorIndexOfAverageBpm;
      final int _cursorIndexOfMinAveragePace;
      final int _cursorIndexOfSecondsAveragePace;
      final int _cursorIndexOfSecondsDuration;
      final int _cursorIndexOfAvgFrequency;
      final int _cursorIndexOfAvgSwolf;
      final int _cursorIndexOfSwimmingStrokeCount;
      final int _cursorIndexOfSwimmingStrokeStyle;
      final int _cursorIndexOfTripsNumber;
      final int _cursorIndexOfPoolSize;
      final int _cursorIndexOfLocationEnabled;
      final int _cursorIndexOfGpsSpeedKmH;
      final int _cursorIndexOfWatchSpeedKmH;
      final int _cursorIndexOfStartDate;
      final int _cursorIndexOfConsumptionDate;
      final int _cursorIndexOfActivityOrigin;
      final int _cursorIndexOfVo2Max;
      final int _cursorIndexOfRecoveryTimeDate;
      final int _cursorIndexOfStepSize;
      final int _cursorIndexOfJumpRopeTripped;
      final int _cursorIndexOfJumpRopeTotalJumps;
      final int _cursorIndexOfJumpRopeMaxConsecutiveJumps;
      final int _cursorIndexOfBpmList;
      final int _cursorIndexOfPaceByKm;
      final int _cursorIndexOfDeleted;
      final int _cursorIndexOfExerciseGoal;
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _cursorIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        _cursorIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        _cursorIndexOfTechnosType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technosType");
        _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        _cursorIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        _cursorIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        _cursorIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        _cursorIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        _cursorIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        _cursorIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        _cursorIndexOfWatchDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchDistanceInMeters");
        _cursorIndexOfGpsDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsDistanceInMeters");
        _cursorIndexOfElevationGainInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elevationGainInMeters");
        _cursorIndexOfSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        _cursorIndexOfCadence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cadence");
        _cursorIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        _cursorIndexOfAverageBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "averageBpm");
        _cursorIndexOfMinAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minAveragePace");
        _cursorIndexOfSecondsAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsAveragePace");
        _cursorIndexOfSecondsDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsDuration");
        _cursorIndexOfAvgFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgFrequency");
        _cursorIndexOfAvgSwolf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgSwolf");
        _cursorIndexOfSwimmingStrokeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeCount");
        _cursorIndexOfSwimmingStrokeStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeStyle");
        _cursorIndexOfTripsNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsNumber");
        _cursorIndexOfPoolSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poolSize");
        _cursorIndexOfLocationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationEnabled");
        _cursorIndexOfGpsSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsSpeedKmH");
        _cursorIndexOfWatchSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchSpeedKmH");
        _cursorIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        _cursorIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        _cursorIndexOfActivityOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityOrigin");
        _cursorIndexOfVo2Max = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vo2Max");
        _cursorIndexOfRecoveryTimeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recoveryTimeDate");
        _cursorIndexOfStepSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepSize");
        _cursorIndexOfJumpRopeTripped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTripped");
        _cursorIndexOfJumpRopeTotalJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTotalJumps");
        _cursorIndexOfJumpRopeMaxConsecutiveJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeMaxConsecutiveJumps");
        _cursorIndexOfBpmList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpmList");
        _cursorIndexOfPaceByKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paceByKm");
        _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        _cursorIndexOfExerciseGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseGoal");
        // Maps keyed by activityId. Each location entry starts as an empty list that the fetch
        // appends to. Each heart-rate entry starts as null and is replaced when a matching zone
        // row is found.
        final LongSparseArray<ArrayList<LocationHistoryData>> _collectionLocationItems = new LongSparseArray<ArrayList<LocationHistoryData>>();
        final LongSparseArray<ActivityHeartRateZones> _collectionHeartRateZones = new LongSparseArray<ActivityHeartRateZones>();
        // First pass: only the keys are gathered here; no entities are built until the related
        // rows are loaded.
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_cursorIndexOfActivityId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_cursorIndexOfActivityId);
          }
          if (_tmpKey != null) {
            // The containsKey check keeps one list per id, so a repeated id does not replace a
            // list that is already in place.
            if (!_collectionLocationItems.containsKey(_tmpKey)) {
              _collectionLocationItems.put(_tmpKey, new ArrayList<LocationHistoryData>());
            }
          }
          final Long _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfActivityId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_cursorIndexOfActivityId);
          }
          if (_tmpKey_1 != null) {
            // A null value marks the id as wanted; an activity with no zone row keeps that null in
            // the final result.
            _collectionHeartRateZones.put(_tmpKey_1, null);
          }
        }
        // reset() rewinds the statement so the second while loop re-runs the same query from its
        // first row.
        _stmt.reset();
        // Fills the lists with LocationHistoryData rows for the collected ids; it must run before
        // the second pass reads from the maps.
        __fetchRelationshipLocationHistoryDataAscomReactlibraryDataStorageModelsEntitiesActivityLocationHistoryData(_connection, _collectionLocationItems);
        // Puts the zone object for each collected id into the map, using the same connection and
        // therefore the same transaction.
        __fetchRelationshipActivityHeartRateZonesAscomReactlibraryDataStorageModelsEntitiesActivityActivityHeartRateZones(_connection, _collectionHeartRateZones);
        final List<ActivityHistoryExtendedData> _result = new ArrayList<ActivityHistoryExtendedData>();
        // Second pass: builds one ActivityHistoryExtendedData per activity row, in the same order
        // as the first pass.
        while (_stmt.step()) {
          final ActivityHistoryData _tmpActivityData;
          // activityData is null only when every column of the row is NULL; otherwise it is filled
          // field by field as in the other reads.
          if (_stmt.isNull(_cursorIndexOfActivityId) && _stmt.isNull(_cursorIndexOfDateId) && _stmt.isNull(_cursorIndexOfTechnosType) && _stmt.isNull(_cursorIndexOfStatus) && _stmt.isNull(_cursorIndexOfDay) && _stmt.isNull(_cursorIndexOfMonth) && _stmt.isNull(_cursorIndexOfYear) && _stmt.isNull(_cursorIndexOfHour) && _stmt.isNull(_cursorIndexOfMinute) && _stmt.isNull(_cursorIndexOfSecond) && _stmt.isNull(_cursorIndexOfWatchDistanceInMeters) && _stmt.isNull(_cursorIndexOfGpsDistanceInMeters) && _stmt.isNull(_cursorIndexOfElevationGainInMeters) && _stmt.isNull(_cursorIndexOfSteps) && _stmt.isNull(_cursorIndexOfCadence) && _stmt.isNull(_cursorIndexOfCalories) && _stmt.isNull(_cursorIndexOfAverageBpm) && _stmt.isNull(_cursorIndexOfMinAveragePace) && _stmt.isNull(_cursorIndexOfSecondsAveragePace) && _stmt.isNull(_cursorIndexOfSecondsDuration) && _stmt.isNull(_cursorIndexOfAvgFrequency) && _stmt.isNull(_cursorIndexOfAvgSwolf) && _stmt.isNull(_cursorIndexOfSwimmingStrokeCount) && _stmt.isNull(_cursorIndexOfSwimmingStrokeStyle) && _stmt.isNull(_cursorIndexOfTripsNumber) && _stmt.isNull(_cursorIndexOfPoolSize) && _stmt.isNull(_cursorIndexOfLocationEnabled) && _stmt.isNull(_cursorIndexOfGpsSpeedKmH) && _stmt.isNull(_cursorIndexOfWatchSpeedKmH) && _stmt.isNull(_cursorIndexOfStartDate) && _stmt.isNull(_cursorIndexOfConsumptionDate) && _stmt.isNull(_cursorIndexOfActivityOrigin) && _stmt.isNull(_cursorIndexOfVo2Max) && _stmt.isNull(_cursorIndexOfRecoveryTimeDate) && _stmt.isNull(_cursorIndexOfStepSize) && _stmt.isNull(_cursorIndexOfJumpRopeTripped) && _stmt.isNull(_cursorIndexOfJumpRopeTotalJumps) && _stmt.isNull(_cursorIndexOfJumpRopeMaxConsecutiveJumps) && _stmt.isNull(_cursorIndexOfBpmList) && _stmt.isNull(_cursorIndexOfPaceByKm) && _stmt.isNull(_cursorIndexOfDeleted) && _stmt.isNull(_cursorIndexOfExerciseGoal)) {
            _tmpActivityData = null;
          } else {
            _tmpActivityData = new ActivityHistoryData();
            _tmpActivityData.activityId = _stmt.getLong(_cursorIndexOfActivityId);
            if (_stmt.isNull(_cursorIndexOfDateId)) {
              _tmpActivityData.dateId = null;
            } else {
              _tmpActivityData.dateId = _stmt.getText(_cursorIndexOfDateId);
            }
            _tmpActivityData.technosType = (int) (_stmt.getLong(_cursorIndexOfTechnosType));
            _tmpActivityData.status = (int) (_stmt.getLong(_cursorIndexOfStatus));
            _tmpActivityData.day = (int) (_stmt.getLong(_cursorIndexOfDay));
            _tmpActivityData.month = (int) (_stmt.getLong(_cursorIndexOfMonth));
            _tmpActivityData.year = (int) (_stmt.getLong(_cursorIndexOfYear));
            _tmpActivityData.hour = (int) (_stmt.getLong(_cursorIndexOfHour));
            _tmpActivityData.minute = (int) (_stmt.getLong(_cursorIndexOfMinute));
            _tmpActivityData.second = (int) (_stmt.getLong(_cursorIndexOfSecond));
            _tmpActivityData.watchDistanceInMeters = _stmt.getDouble(_cursorIndexOfWatchDistanceInMeters);
            _tmpActivityData.gpsDistanceInMeters = _stmt.getDouble(_cursorIndexOfGpsDistanceInMeters);
            _tmpActivityData.elevationGainInMeters = _stmt.getDouble(_cursorIndexOfElevationGainInMeters);
            _tmpActivityData.steps = (int) (_stmt.getLong(_cursorIndexOfSteps));
            _tmpActivityData.cadence = (int) (_stmt.getLong(_cursorIndexOfCadence));
            _tmpActivityData.calories = (int) (_stmt.getLong(_cursorIndexOfCalories));
            _tmpActivityData.averageBpm = (int) (_stmt.getLong(_cursorIndexOfAverageBpm));
            _tmpActivityData.minAveragePace = (int) (_stmt.getLong(_cursorIndexOfMinAveragePace));
            _tmpActivityData.secondsAveragePace = (int) (_stmt.getLong(_cursorIndexOfSecondsAveragePace));
            _tmpActivityData.secondsDuration = (int) (_stmt.getLong(_cursorIndexOfSecondsDuration));
            _tmpActivityData.avgFrequency = (int) (_stmt.getLong(_cursorIndexOfAvgFrequency));
            _tmpActivityData.avgSwolf = (int) (_stmt.getLong(_cursorIndexOfAvgSwolf));
            _tmpActivityData.swimmingStrokeCount = (int) (_stmt.getLong(_cursorIndexOfSwimmingStrokeCount));
            _tmpActivityData.swimmingStrokeStyle = (int) (_stmt.getLong(_cursorIndexOfSwimmingStrokeStyle));
            _tmpActivityData.tripsNumber = (int) (_stmt.getLong(_cursorIndexOfTripsNumber));
            _tmpActivityData.poolSize = (int) (_stmt.getLong(_cursorIndexOfPoolSize));
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfLocationEnabled));
            _tmpActivityData.locationEnabled = _tmp != 0;
            _tmpActivityData.gpsSpeedKmH = _stmt.getDouble(_cursorIndexOfGpsSpeedKmH);
            _tmpActivityData.watchSpeedKmH = _stmt.getDouble(_cursorIndexOfWatchSpeedKmH);
            if (_stmt.isNull(_cursorIndexOfStartDate)) {
              _tmpActivityData.startDate = null;
            } else {
              _tmpActivityData.startDate = _stmt.getText(_cursorIndexOfStartDate);
            }
            if (_stmt.isNull(_cursorIndexOfConsumptionDate)) {
              _tmpActivityData.consumptionDate = null;
            } else {
              _tmpActivityData.consumptionDate = _stmt.getText(_cursorIndexOfConsumptionDate);
            }
            final String _tmp_1;
            if (_stmt.isNull(_cursorIndexOfActivityOrigin)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _stmt.getText(_cursorIndexOfActivityOrigin);
            }
            _tmpActivityData.activityOrigin = __activityOriginTypeConverter.toActivityOrigin(_tmp_1);
            _tmpActivityData.vo2Max = (int) (_stmt.getLong(_cursorIndexOfVo2Max));
            if (_stmt.isNull(_cursorIndexOfRecoveryTimeDate)) {
              _tmpActivityData.recoveryTimeDate = null;
            } else {
              _tmpActivityData.recoveryTimeDate = _stmt.getText(_cursorIndexOfRecoveryTimeDate);
            }
            _tmpActivityData.stepSize = (int) (_stmt.getLong(_cursorIndexOfStepSize));
            _tmpActivityData.jumpRopeTripped = (int) (_stmt.getLong(_cursorIndexOfJumpRopeTripped));
            _tmpActivityData.jumpRopeTotalJumps = (int) (_stmt.getLong(_cursorIndexOfJumpRopeTotalJumps));
            _tmpActivityData.jumpRopeMaxConsecutiveJumps = (int) (_stmt.getLong(_cursorIndexOfJumpRopeMaxConsecutiveJumps));
            final String _tmp_3;
            if (_stmt.isNull(_cursorIndexOfBpmList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _stmt.getText(_cursorIndexOfBpmList);
            }
            _tmpActivityData.bpmList = IntegerListToStringTypeConverter.StringToIntegerList(_tmp_3);
            final String _tmp_5;
            if (_stmt.isNull(_cursorIndexOfPaceByKm)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _stmt.getText(_cursorIndexOfPaceByKm);
            }
            _tmpActivityData.paceByKm = PaceListToJsonTypeConverter.JsonToPaceList(_tmp_5);
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_cursorIndexOfDeleted));
            _tmpActivityData.deleted = _tmp_7 != 0;
            final String _tmp_8;
            if (_stmt.isNull(_cursorIndexOfExerciseGoal)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _stmt.getText(_cursorIndexOfExerciseGoal);
            }
            _tmpActivityData.exerciseGoal = ExerciseGoalToJsonTypeConverter.JsonToExerciseGoal(_tmp_8);
          }
          final ArrayList<LocationHistoryData> _tmpLocationItemsCollection;
          final Long _tmpKey_2;
          if (_stmt.isNull(_cursorIndexOfActivityId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getLong(_cursorIndexOfActivityId);
          }
          // A non-null id was registered in the first pass, so its list is found here, empty if
          // the activity has no locations.
          if (_tmpKey_2 != null) {
            _tmpLocationItemsCollection = _collectionLocationItems.get(_tmpKey_2);
          } else {
            // A NULL activityId never entered the map, so the item receives a new empty list and
            // never a null one.
            _tmpLocationItemsCollection = new ArrayList<LocationHistoryData>();
          }
          final ActivityHeartRateZones _tmpHeartRateZonesCollection;
          final Long _tmpKey_3;
          if (_stmt.isNull(_cursorIndexOfActivityId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getLong(_cursorIndexOfActivityId);
          }
          if (_tmpKey_3 != null) {
            // This is either the zone object loaded for this id or the null placed in the first
            // pass.
            _tmpHeartRateZonesCollection = _collectionHeartRateZones.get(_tmpKey_3);
          } else {
            _tmpHeartRateZonesCollection = null;
          }
          final ActivityHistoryExtendedData _item_1;
          // The three parts are assigned directly; location lists are the map's own list objects,
          // not copies.
          _item_1 = new ActivityHistoryExtendedData();
          _item_1.activityData = _tmpActivityData;
          _item_1.locationItems = _tmpLocationItemsCollection;
          _item_1.heartRateZones = _tmpHeartRateZonesCollection;
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns every row whose dateId lies between the two arguments, both ends included, with no
   * filter on deleted or status. Comparison is on text, so the result is correct only if dateId
   * values sort lexicographically in time order: as text, "10" sorts before "9".
   */
  @Override
  public List<ActivityHistoryData> getHistoryOfPeriod(final String startDate, final String endDate) {
    // Order of the rows is unspecified because there is no ORDER BY.
    final String _sql = "SELECT * FROM ActivityHistoryData WHERE dateId >= ? AND dateId <= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // If either bound is null it is bound as NULL, which makes its comparison unknown, so the
        // query returns an empty list.
        if (startDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, startDate);
        }
        _argIndex = 2;
        if (endDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, endDate);
        }
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        final int _columnIndexOfTechnosType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "technosType");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfSecond = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "second");
        final int _columnIndexOfWatchDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchDistanceInMeters");
        final int _columnIndexOfGpsDistanceInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsDistanceInMeters");
        final int _columnIndexOfElevationGainInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elevationGainInMeters");
        final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
        final int _columnIndexOfCadence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cadence");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfAverageBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "averageBpm");
        final int _columnIndexOfMinAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minAveragePace");
        final int _columnIndexOfSecondsAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsAveragePace");
        final int _columnIndexOfSecondsDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsDuration");
        final int _columnIndexOfAvgFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgFrequency");
        final int _columnIndexOfAvgSwolf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgSwolf");
        final int _columnIndexOfSwimmingStrokeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeCount");
        final int _columnIndexOfSwimmingStrokeStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeStyle");
        final int _columnIndexOfTripsNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsNumber");
        final int _columnIndexOfPoolSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poolSize");
        final int _columnIndexOfLocationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationEnabled");
        final int _columnIndexOfGpsSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsSpeedKmH");
        final int _columnIndexOfWatchSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchSpeedKmH");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfActivityOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityOrigin");
        final int _columnIndexOfVo2Max = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vo2Max");
        final int _columnIndexOfRecoveryTimeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recoveryTimeDate");
        final int _columnIndexOfStepSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepSize");
        final int _columnIndexOfJumpRopeTripped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTripped");
        final int _columnIndexOfJumpRopeTotalJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeTotalJumps");
        final int _columnIndexOfJumpRopeMaxConsecutiveJumps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jumpRopeMaxConsecutiveJumps");
        final int _columnIndexOfBpmList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpmList");
        final int _columnIndexOfPaceByKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paceByKm");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfExerciseGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseGoal");
        final List<ActivityHistoryData> _result = new ArrayList<ActivityHistoryData>();
        while (_stmt.step()) {
          final ActivityHistoryData _item;
          _item = new ActivityHistoryData();
          _item.activityId = _stmt.getLong(_columnIndexOfActivityId);
          if (_stmt.isNull(_columnIndexOfDateId)) {
            _item.dateId = null;
          } else {
            _item.dateId = _stmt.getText(_columnIndexOfDateId);
          }
          _item.technosType = (int) (_stmt.getLong(_columnIndexOfTechnosType));
          _item.status = (int) (_stmt.getLong(_columnIndexOfStatus));
          _item.day = (int) (_stmt.getLong(_columnIndexOfDay));
          _item.month = (int) (_stmt.getLong(_columnIndexOfMonth));
          _item.year = (int) (_stmt.getLong(_columnIndexOfYear));
          _item.hour = (int) (_stmt.getLong(_columnIndexOfHour));
          _item.minute = (int) (_stmt.getLong(_columnIndexOfMinute));
          _item.second = (int) (_stmt.getLong(_columnIndexOfSecond));
          _item.watchDistanceInMeters = _stmt.getDouble(_columnIndexOfWatchDistanceInMeters);
          _item.gpsDistanceInMeters = _stmt.getDouble(_columnIndexOfGpsDistanceInMeters);
          _item.elevationGainInMeters = _stmt.getDouble(_columnIndexOfElevationGainInMeters);
          _item.steps = (int) (_stmt.getLong(_columnIndexOfSteps));
          _item.cadence = (int) (_stmt.getLong(_columnIndexOfCadence));
          _item.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _item.averageBpm = (int) (_stmt.getLong(_columnIndexOfAverageBpm));
          _item.minAveragePace = (int) (_stmt.getLong(_columnIndexOfMinAveragePace));
          _item.secondsAveragePace = (int) (_stmt.getLong(_columnIndexOfSecondsAveragePace));
          _item.secondsDuration = (int) (_stmt.getLong(_columnIndexOfSecondsDuration));
          _item.avgFrequency = (int) (_stmt.getLong(_columnIndexOfAvgFrequency));
          _item.avgSwolf = (int) (_stmt.getLong(_columnIndexOfAvgSwolf));
          _item.swimmingStrokeCount = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeCount));
          _item.swimmingStrokeStyle = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeStyle));
          _item.tripsNumber = (int) (_stmt.getLong(_columnIndexOfTripsNumber));
          _item.poolSize = (int) (_stmt.getLong(_columnIndexOfPoolSize));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfLocationEnabled));
          _item.locationEnabled = _tmp != 0;
          _item.gpsSpeedKmH = _stmt.getDouble(_columnIndexOfGpsSpeedKmH);
          _item.watchSpeedKmH = _stmt.getDouble(_columnIndexOfWatchSpeedKmH);
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _item.startDate = null;
          } else {
            _item.startDate = _stmt.getText(_columnIndexOfStartDate);
          }
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _item.consumptionDate = null;
          } else {
            _item.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfActivityOrigin)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfActivityOrigin);
          }
          _item.activityOrigin = __activityOriginTypeConverter.toActivityOrigin(_tmp_1);
          _item.vo2Max = (int) (_stmt.getLong(_columnIndexOfVo2Max));
          if (_stmt.isNull(_columnIndexOfRecoveryTimeDate)) {
            _item.recoveryTimeDate = null;
          } else {
            _item.recoveryTimeDate = _stmt.getText(_columnIndexOfRecoveryTimeDate);
          }
          _item.stepSize = (int) (_stmt.getLong(_columnIndexOfStepSize));
          _item.jumpRopeTripped = (int) (_stmt.getLong(_columnIndexOfJumpRopeTripped));
          _item.jumpRopeTotalJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeTotalJumps));
          _item.jumpRopeMaxConsecutiveJumps = (int) (_stmt.getLong(_columnIndexOfJumpRopeMaxConsecutiveJumps));
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfBpmList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfBpmList);
          }
          _item.bpmList = IntegerListToStringTypeConverter.StringToIntegerList(_tmp_3);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfPaceByKm)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfPaceByKm);
          }
          _item.paceByKm = PaceListToJsonTypeConverter.JsonToPaceList(_tmp_5);
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.deleted = _tmp_7 != 0;
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfExerciseGoal)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfExerciseGoal);
          }
          _item.exerciseGoal = ExerciseGoalToJsonTypeConverter.JsonToExerciseGoal(_tmp_8);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets consumptionDate on every row whose activityId is in ids. Ids that match no row are
   * ignored without error. The SQL text depends on the list size, so it is assembled for each call
   * before the database is touched.
   */
  @Override
  public void addConsumptionDate(final String consumptionDate, final List<Long> ids) {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE ActivityHistoryData SET consumptionDate = ? WHERE activityId IN (");
    // A null list still gets one placeholder, which is bound to NULL below and matches no row.
    // Example: ids [3, 7] give two placeholders, and the text ends in "IN (?,?)".
    final int _inputSize = ids == null ? 1 : ids.size();
    // Appends comma-separated question marks; with an empty list none are appended.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Position 1 is the new date and the ids follow from position 2. Example: for ids [3, 7],
        // 3 binds at 2 and 7 at 3.
        int _argIndex = 1;
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        _argIndex = 2;
        // Mirrors the single placeholder added for a null list.
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Each element advances the index even when it is null, keeping later ids at their
          // positions; a null element binds NULL and matches nothing.
          for (Long _item : ids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // One step runs the UPDATE; the number of changed rows is not reported.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes, inside a transaction, every row whose consumptionDate is before the first argument or
   * whose startDate is before the second. Matching either condition is enough. Deleted rows'
   * related location and zone rows are not touched by this statement.
   */
  @Override
  public void deleteOldHistory(final String consumptionDate, final String date) {
    // Text comparison again. A row with a NULL consumptionDate is judged on startDate alone, and
    // one with NULL in both columns is never deleted.
    final String _sql = "DELETE FROM ActivityHistoryData WHERE consumptionDate < ? OR startDate < ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument disables its half of the OR: comparing with NULL is never true, so only
        // the other date can remove rows.
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        _argIndex = 2;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Returns an empty, immutable list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Appends each LocationHistoryData row to the list stored under its activityId in the map. The
   * map must already hold a list for every id of interest, because rows are only added to existing
   * lists.
   */
  private void __fetchRelationshipLocationHistoryDataAscomReactlibraryDataStorageModelsEntitiesActivityLocationHistoryData(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<LocationHistoryData>> _map) {
    // Nothing to load for an empty map; this also avoids building a query with an empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Keeps each IN list within 999 bound parameters, the classic SQLite limit. Larger maps are
    // split into chunks and this method is called again for each chunk, so 2500 ids run as chunks
    // of 999, 999 and 502.
    if (_map.size() > 999) {
      // The true flag tells the helper the values are collections, which the chunked calls fill in
      // place.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipLocationHistoryDataAscomReactlibraryDataStorageModelsEntitiesActivityLocationHistoryData(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The columns are listed explicitly so that the fixed indices 0 to 6 below match this order.
    _stringBuilder.append("SELECT `locationId`,`latitude`,`longitude`,`accuracy`,`activityId`,`speed`,`altitude` FROM `LocationHistoryData` WHERE `activityId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Binds each key of the map in index order; the placeholder count was taken from the same
    // size, so they match one to one.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // If no activityId column is found the method returns early, leaving every list empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "activityId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions matching the explicit SELECT list; changing that list means changing these
      // numbers.
      final int _cursorIndexOfLocationId = 0;
      final int _cursorIndexOfLatitude = 1;
      final int _cursorIndexOfLongitude = 2;
      final int _cursorIndexOfAccuracy = 3;
      final int _cursorIndexOfActivityId = 4;
      final int _cursorIndexOfSpeed = 5;
      final int _cursorIndexOfAltitude = 6;
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_itemKeyIndex);
        // A row whose activityId has no list in the map is skipped; the null check avoids adding
        // to a missing list.
        final ArrayList<LocationHistoryData> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final LocationHistoryData _item_1;
          _item_1 = new LocationHistoryData();
          _item_1.locationId = (int) (_stmt.getLong(_cursorIndexOfLocationId));
          _item_1.latitude = _stmt.getDouble(_cursorIndexOfLatitude);
          _item_1.longitude = _stmt.getDouble(_cursorIndexOfLongitude);
          // accuracy is narrowed to float and locationId to int; the other numeric columns keep
          // double or long precision.
          _item_1.accuracy = (float) (_stmt.getDouble(_cursorIndexOfAccuracy));
          _item_1.activityId = _stmt.getLong(_cursorIndexOfActivityId);
          _item_1.speed = _stmt.getDouble(_cursorIndexOfSpeed);
          _item_1.altitude = _stmt.getDouble(_cursorIndexOfAltitude);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Loads at most one ActivityHeartRateZones per activityId and stores it in the map under that
   * id. Ids with no zone row keep the null value they arrived with.
   */
  private void __fetchRelationshipActivityHeartRateZonesAscomReactlibraryDataStorageModelsEntitiesActivityActivityHeartRateZones(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ActivityHeartRateZones> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same 999-parameter chunking as for locations; the false flag marks single objects, which the
    // helper copies from each chunk back into this map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipActivityHeartRateZonesAscomReactlibraryDataStorageModelsEntitiesActivityActivityHeartRateZones(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The zone columns are selected in a fixed order that the indices 0 to 6 below rely on.
    _stringBuilder.append("SELECT `id`,`activityId`,`warmUpTime`,`fatBurningTime`,`aerobicExerciseTime`,`anaerobicExerciseTime`,`extremeExerciseTime` FROM `ActivityHeartRateZones` WHERE `activityId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // Without an activityId column in the result nothing is stored, and every activity keeps a
      // null zone value.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "activityId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfActivityId = 1;
      final int _cursorIndexOfWarmUpTime = 2;
      final int _cursorIndexOfFatBurningTime = 3;
      final int _cursorIndexOfAerobicExerciseTime = 4;
      final int _cursorIndexOfAnaerobicExerciseTime = 5;
      final int _cursorIndexOfExtremeExerciseTime = 6;
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_itemKeyIndex);
        // containsKey is used instead of a get-and-null test because the wanted ids already map to
        // null; a null from get could not tell a wanted id from an absent one.
        if (_map.containsKey(_tmpKey)) {
          final ActivityHeartRateZones _tmpRelation;
          _tmpRelation = new ActivityHeartRateZones();
          _tmpRelation.setId(_stmt.getLong(_cursorIndexOfId));
          _tmpRelation.setActivityId(_stmt.getLong(_cursorIndexOfActivityId));
          _tmpRelation.setWarmUpTime((int) (_stmt.getLong(_cursorIndexOfWarmUpTime)));
          _tmpRelation.setFatBurningTime((int) (_stmt.getLong(_cursorIndexOfFatBurningTime)));
          _tmpRelation.setAerobicExerciseTime((int) (_stmt.getLong(_cursorIndexOfAerobicExerciseTime)));
          _tmpRelation.setAnaerobicExerciseTime((int) (_stmt.getLong(_cursorIndexOfAnaerobicExerciseTime)));
          _tmpRelation.setExtremeExerciseTime((int) (_stmt.getLong(_cursorIndexOfExtremeExerciseTime)));
          // put replaces any earlier value, so if two zone rows share an activityId, the row
          // stepped last is the one kept.
          _map.put(_tmpKey, _tmpRelation);
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
