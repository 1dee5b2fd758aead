/*
 * Stores and loads ActivityV2 rows in a Room-managed SQLite table, mapping each of the 53 entity
 * fields to a column of the same name. Writes go through two statement adapters that the
 * constructor builds once. One is an upsert that binds every field in column order, and the other
 * is a delete keyed on activityId. Reads run a SELECT, resolve each column's position by name, and
 * rebuild one entity per row. Booleans are stored as 1/0, String and boxed fields may be NULL, and
 * list or object fields go through text converters. Every query method blocks the calling thread
 * through DBUtil.performBlocking, with writes inside a transaction and reads on a read-only
 * connection.
 */
package com.vallelia.bluetooth.datastorage.activityv2.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.activityv2.converters.ExerciseGoalToJsonTypeConverter;
import com.vallelia.bluetooth.datastorage.activityv2.converters.SportPlanActionsListToJsonTypeConverter;
import com.vallelia.bluetooth.datastorage.activityv2.entity.ActivityV2;
import com.reactlibrary.dataStorage.models.converters.ActivityOriginTypeConverter;
import com.reactlibrary.dataStorage.models.converters.IntegerListToStringTypeConverter;
import com.reactlibrary.dataStorage.models.converters.PaceListToJsonTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ActivityV2Dao against the RoomDatabase passed to the constructor. Apart from that
 * database, the instance holds only the two reusable adapters and one converter, none of which
 * change after construction. All connection handling and transaction control are delegated to
 * DBUtil.performBlocking, so each method call borrows a connection, uses it and hands it back
 * before returning.
 */
@SuppressWarnings({"deprecation", "removal"})
public final class ActivityV2Dao_Impl implements ActivityV2Dao {
    // The only database handle; every read and write borrows a connection from it through
    // performBlocking instead of keeping one open.
    private final RoomDatabase __db;
    // Upsert adapter whose SQL text and bind order are defined together in the constructor;
    // insert() reuses it on every call, so the column list and the bind indexes must always change
    // together.
    private final EntityInsertAdapter<ActivityV2> __insertAdapterOfActivityV2;
    // Delete adapter that matches rows only by activityId, so every other field of the entity
    // passed to delete() is ignored when deciding what to remove.
    private final EntityDeleteOrUpdateAdapter<ActivityV2> __deleteAdapterOfActivityV2;
    // The single instance converter, used by the insert binder to write activityOrigin as text and
    // by both read methods to turn that text back into a value. The other four converters are
    // called through static methods and need no instance.
    private final ActivityOriginTypeConverter __activityOriginTypeConverter = new ActivityOriginTypeConverter();

    // Builds both adapters eagerly. The binder captures __activityOriginTypeConverter, which Java
    // initializes from its field initializer before this constructor body runs, so the converter
    // already exists when any bind happens.
    public ActivityV2Dao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        __insertAdapterOfActivityV2 = new EntityInsertAdapter<ActivityV2>() {
            @NonNull
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row whose key or unique value clashes with an existing
                // row replace that row instead of failing. nullif(?, 0) turns an activityId of 0
                // into SQL NULL. In SQLite, a NULL written to an INTEGER PRIMARY KEY column
                // receives a newly chosen rowid. If activityId is such a column, an entity still
                // holding 0 gets a fresh id, while any other id creates or overwrites that exact
                // row.
                return "INSERT OR REPLACE INTO `ActivityV2` (`activityId`,`dateId`,`technosType`,`status`,`day`,`month`,`year`,`hour`,`minute`,`second`,`watchDistanceInMeters`,`gpsDistanceInMeters`,`steps`,`cadence`,`calories`,`secondsDuration`,`avgFrequency`,`avgSwolf`,`swimmingStrokeCount`,`swimmingStrokeStyle`,`tripsNumber`,`poolSize`,`locationEnabled`,`startDate`,`consumptionDate`,`bpmList`,`isV3Activity`,`aerobicTrainingEffect`,`elevationGainInMeters`,`activityOrigin`,`vo2Max`,`recoveryTimeDate`,`warmUpTime`,`fatBurningTime`,`aerobicExerciseTime`,`anaerobicExerciseTime`,`extremeExerciseTime`,`paceByKm`,`minAveragePace`,`secondsAveragePace`,`minutesMaxPace`,`secondsMaxPace`,`averageBpm`,`minBpm`,`maxBpm`,`stepSize`,`gpsSpeedKmH`,`watchSpeedKmH`,`maxSpeedKmH`,`planType`,`activityBpmControl`,`sportPlanActionsResume`,`exerciseGoal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 53 in the same order as the column list above. Adding,
            // removing or reordering a column in the query means shifting every later index here.
            // Otherwise values land in the wrong columns, and because SQLite columns accept most
            // types, that mismatch can pass without any error.
            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                                @NonNull final ActivityV2 entity) {
                // Bound as a plain long; whether 0 turns into NULL is decided by the nullif in the
                // SQL, not here.
                statement.bindLong(1, entity.activityId);
                // Reference-typed fields check for null and call bindNull, because bindText and
                // bindLong expect an actual value. The same pattern repeats for every String,
                // boxed and converted field below.
                if (entity.dateId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.dateId);
                }
                // Primitive int fields need no null check and are widened to long. For example, a
                // month of 7 is stored as the integer 7.
                statement.bindLong(3, entity.technosType);
                statement.bindLong(4, entity.status);
                statement.bindLong(5, entity.day);
                statement.bindLong(6, entity.month);
                statement.bindLong(7, entity.year);
                statement.bindLong(8, entity.hour);
                statement.bindLong(9, entity.minute);
                statement.bindLong(10, entity.second);
                // Doubles keep their fractional part; for example, 1234.5 metres is stored as the
                // REAL value 1234.5.
                statement.bindDouble(11, entity.watchDistanceInMeters);
                statement.bindDouble(12, entity.gpsDistanceInMeters);
                statement.bindLong(13, entity.steps);
                statement.bindLong(14, entity.cadence);
                statement.bindLong(15, entity.calories);
                statement.bindLong(16, entity.secondsDuration);
                statement.bindLong(17, entity.avgFrequency);
                statement.bindLong(18, entity.avgSwolf);
                statement.bindLong(19, entity.swimmingStrokeCount);
                statement.bindLong(20, entity.swimmingStrokeStyle);
                statement.bindLong(21, entity.tripsNumber);
                statement.bindLong(22, entity.poolSize);
                // Booleans are stored as 1 for true and 0 for false. The readers treat any
                // non-zero value as true, so this encoding round-trips.
                final int _tmp = entity.locationEnabled ? 1 : 0;
                statement.bindLong(23, _tmp);
                if (entity.startDate == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindText(24, entity.startDate);
                }
                if (entity.consumptionDate == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, entity.consumptionDate);
                }
                // The integer list is serialized to a single text value. If the converter returns
                // null, the column is set to NULL, and the readers later pass that NULL straight
                // back to the matching parse method.
                final String _tmp_1 = IntegerListToStringTypeConverter.IntegerListToString(entity.bpmList);
                if (_tmp_1 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindText(26, _tmp_1);
                }
                // Same 1/0 boolean encoding as locationEnabled.
                final int _tmp_2 = entity.isV3Activity ? 1 : 0;
                statement.bindLong(27, _tmp_2);
                statement.bindDouble(28, entity.aerobicTrainingEffect);
                statement.bindDouble(29, entity.elevationGainInMeters);
                // Uses the shared converter instance rather than a static call; a null result is
                // stored as SQL NULL.
                final String _tmp_3 = __activityOriginTypeConverter.fromActivityOrigin(entity.activityOrigin);
                if (_tmp_3 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindText(30, _tmp_3);
                }
                statement.bindLong(31, entity.vo2Max);
                if (entity.recoveryTimeDate == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindText(32, entity.recoveryTimeDate);
                }
                statement.bindLong(33, entity.warmUpTime);
                statement.bindLong(34, entity.fatBurningTime);
                statement.bindLong(35, entity.aerobicExerciseTime);
                statement.bindLong(36, entity.anaerobicExerciseTime);
                statement.bindLong(37, entity.extremeExerciseTime);
                // The pace list is serialized to text through the static converter, with the same
                // rule that a null result becomes NULL.
                final String _tmp_4 = PaceListToJsonTypeConverter.PaceListToJson(entity.paceByKm);
                if (_tmp_4 == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindText(38, _tmp_4);
                }
                statement.bindLong(39, entity.minAveragePace);
                statement.bindLong(40, entity.secondsAveragePace);
                // minutesMaxPace, secondsMaxPace, minBpm, maxBpm and stepSize are boxed Integers,
                // so unlike the primitive columns they can be absent. Unboxing for bindLong only
                // happens after the null check, which prevents a NullPointerException on a missing
                // value.
                if (entity.minutesMaxPace == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, entity.minutesMaxPace);
                }
                if (entity.secondsMaxPace == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindLong(42, entity.secondsMaxPace);
                }
                // averageBpm is a primitive and is always bound, so it never reads back as null,
                // unlike minBpm and maxBpm around it.
                statement.bindLong(43, entity.averageBpm);
                if (entity.minBpm == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindLong(44, entity.minBpm);
                }
                if (entity.maxBpm == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindLong(45, entity.maxBpm);
                }
                if (entity.stepSize == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindLong(46, entity.stepSize);
                }
                statement.bindDouble(47, entity.gpsSpeedKmH);
                statement.bindDouble(48, entity.watchSpeedKmH);
                // maxSpeedKmH is the only nullable floating-point field. gpsSpeedKmH and
                // watchSpeedKmH just above are primitives and are always bound.
                if (entity.maxSpeedKmH == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindDouble(49, entity.maxSpeedKmH);
                }
                statement.bindLong(50, entity.planType);
                statement.bindLong(51, entity.activityBpmControl);
                // The two JSON-encoded object columns close the list. Index 53 is the last
                // placeholder and matches exerciseGoal, the final column in the INSERT.
                final String _tmp_5 = SportPlanActionsListToJsonTypeConverter.SportPlanActionsListToJson(entity.sportPlanActionsResume);
                if (_tmp_5 == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindText(52, _tmp_5);
                }
                final String _tmp_6 = ExerciseGoalToJsonTypeConverter.ExerciseGoalToJson(entity.exerciseGoal);
                if (_tmp_6 == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindText(53, _tmp_6);
                }
            }
        };
        // The delete adapter binds only the key of each entity passed to it.
        __deleteAdapterOfActivityV2 = new EntityDeleteOrUpdateAdapter<ActivityV2>() {
            @NonNull
            @Override
            protected String createQuery() {
                // Removes every row whose activityId equals the entity's; if none matches, nothing
                // changes and no error is raised.
                return "DELETE FROM `ActivityV2` WHERE `activityId` = ?";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                                @NonNull final ActivityV2 entity) {
                // No nullif is applied here, unlike the insert. An entity still holding id 0
                // therefore matches only a row whose stored id is literally 0.
                statement.bindLong(1, entity.activityId);
            }
        };
    }

    // Writes all given entities through the upsert adapter. The flags false and true ask for a
    // writable connection inside one transaction, so if any entity's insert throws, the
    // transaction is not committed and the earlier rows of the same call are not kept. The method
    // returns nothing, so a caller that passed id 0 does not learn which id the row received.
    @Override
    public void insert(@NonNull final ActivityV2... activity) {
        // The lambda returns null only because performBlocking expects a result value.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __insertAdapterOfActivityV2.insert(_connection, activity);
            return null;
        });
    }

    // Removes the row matching activity.activityId on a writable connection inside a transaction,
    // blocking until done.
    @Override
    public void delete(@NonNull final ActivityV2 activity) {
        // Same flags as insert(): writable connection, inside a transaction.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __deleteAdapterOfActivityV2.handle(_connection, activity);
            return null;
        });
    }

    // Loads the whole table. A SELECT without ORDER BY leaves row order to SQLite, so callers must
    // not rely on it. An empty table yields an empty, non-null list.
    @NonNull
    @Override
    public List<ActivityV2> getAll() {
        final String _sql = "SELECT * FROM ActivityV2";
        // The flags true and false ask for a read-only connection without an explicit transaction,
        // which is enough for a single SELECT.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // The statement is closed in the finally block whether mapping completes or throws, so
            // an exception from a converter does not leave it open.
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Column positions are looked up by name once, before the row loop.
                // getColumnIndexOrThrow throws if the table lacks an expected column, so a missing
                // column fails the whole query instead of returning partly filled entities.
                // Because lookup is by name, the physical column order of SELECT * does not
                // matter.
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
                final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
                final int _columnIndexOfCadence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cadence");
                final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
                final int _columnIndexOfSecondsDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsDuration");
                final int _columnIndexOfAvgFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgFrequency");
                final int _columnIndexOfAvgSwolf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgSwolf");
                final int _columnIndexOfSwimmingStrokeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeCount");
                final int _columnIndexOfSwimmingStrokeStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeStyle");
                final int _columnIndexOfTripsNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsNumber");
                final int _columnIndexOfPoolSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poolSize");
                final int _columnIndexOfLocationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationEnabled");
                final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
                final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
                final int _columnIndexOfBpmList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpmList");
                final int _columnIndexOfIsV3Activity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isV3Activity");
                final int _columnIndexOfAerobicTrainingEffect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aerobicTrainingEffect");
                final int _columnIndexOfElevationGainInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elevationGainInMeters");
                final int _columnIndexOfActivityOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityOrigin");
                final int _columnIndexOfVo2Max = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vo2Max");
                final int _columnIndexOfRecoveryTimeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recoveryTimeDate");
                final int _columnIndexOfWarmUpTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "warmUpTime");
                final int _columnIndexOfFatBurningTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fatBurningTime");
                final int _columnIndexOfAerobicExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aerobicExerciseTime");
                final int _columnIndexOfAnaerobicExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anaerobicExerciseTime");
                final int _columnIndexOfExtremeExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extremeExerciseTime");
                final int _columnIndexOfPaceByKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paceByKm");
                final int _columnIndexOfMinAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minAveragePace");
                final int _columnIndexOfSecondsAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsAveragePace");
                final int _columnIndexOfMinutesMaxPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minutesMaxPace");
                final int _columnIndexOfSecondsMaxPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsMaxPace");
                final int _columnIndexOfAverageBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "averageBpm");
                final int _columnIndexOfMinBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minBpm");
                final int _columnIndexOfMaxBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxBpm");
                final int _columnIndexOfStepSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepSize");
                final int _columnIndexOfGpsSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsSpeedKmH");
                final int _columnIndexOfWatchSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchSpeedKmH");
                final int _columnIndexOfMaxSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSpeedKmH");
                final int _columnIndexOfPlanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planType");
                final int _columnIndexOfActivityBpmControl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityBpmControl");
                final int _columnIndexOfSportPlanActionsResume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sportPlanActionsResume");
                final int _columnIndexOfExerciseGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseGoal");
                // Items are added in the order step() visits rows; step() returns false after the
                // last row, which ends the loop.
                final List<ActivityV2> _result = new ArrayList<ActivityV2>();
                while (_stmt.step()) {
                    final ActivityV2 _item;
                    _item = new ActivityV2();
                    // Integer columns are read as long and narrowed to int, and Java keeps only
                    // the low 32 bits. A stored 4294967297 would therefore come back as 1. A NULL
                    // in a primitive column reads as 0 through getLong in SQLite.
                    _item.activityId = (int) (_stmt.getLong(_columnIndexOfActivityId));
                    // String columns check isNull first, so a NULL column explicitly becomes a
                    // null field.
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
                    // REAL columns map directly onto double fields with no conversion.
                    _item.watchDistanceInMeters = _stmt.getDouble(_columnIndexOfWatchDistanceInMeters);
                    _item.gpsDistanceInMeters = _stmt.getDouble(_columnIndexOfGpsDistanceInMeters);
                    _item.steps = (int) (_stmt.getLong(_columnIndexOfSteps));
                    _item.cadence = (int) (_stmt.getLong(_columnIndexOfCadence));
                    _item.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
                    _item.secondsDuration = (int) (_stmt.getLong(_columnIndexOfSecondsDuration));
                    _item.avgFrequency = (int) (_stmt.getLong(_columnIndexOfAvgFrequency));
                    _item.avgSwolf = (int) (_stmt.getLong(_columnIndexOfAvgSwolf));
                    _item.swimmingStrokeCount = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeCount));
                    _item.swimmingStrokeStyle = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeStyle));
                    _item.tripsNumber = (int) (_stmt.getLong(_columnIndexOfTripsNumber));
                    _item.poolSize = (int) (_stmt.getLong(_columnIndexOfPoolSize));
                    final int _tmp;
                    // Any non-zero integer counts as true, so 1 and 2 both give true and only 0
                    // gives false. This reverses the 1/0 encoding used in bind().
                    _tmp = (int) (_stmt.getLong(_columnIndexOfLocationEnabled));
                    _item.locationEnabled = _tmp != 0;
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
                    // The raw text is fetched first, or null for SQL NULL, and the converter
                    // receives it unchanged. Whether bpmList ends up null or empty for a NULL
                    // column depends on that converter.
                    final String _tmp_1;
                    if (_stmt.isNull(_columnIndexOfBpmList)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfBpmList);
                    }
                    _item.bpmList = IntegerListToStringTypeConverter.StringToIntegerList(_tmp_1);
                    final int _tmp_2;
                    _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsV3Activity));
                    _item.isV3Activity = _tmp_2 != 0;
                    _item.aerobicTrainingEffect = _stmt.getDouble(_columnIndexOfAerobicTrainingEffect);
                    _item.elevationGainInMeters = _stmt.getDouble(_columnIndexOfElevationGainInMeters);
                    final String _tmp_3;
                    if (_stmt.isNull(_columnIndexOfActivityOrigin)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfActivityOrigin);
                    }
                    // The same converter instance that wrote activityOrigin reads it back, so the
                    // two directions stay paired.
                    _item.activityOrigin = __activityOriginTypeConverter.toActivityOrigin(_tmp_3);
                    _item.vo2Max = (int) (_stmt.getLong(_columnIndexOfVo2Max));
                    if (_stmt.isNull(_columnIndexOfRecoveryTimeDate)) {
                        _item.recoveryTimeDate = null;
                    } else {
                        _item.recoveryTimeDate = _stmt.getText(_columnIndexOfRecoveryTimeDate);
                    }
                    _item.warmUpTime = (int) (_stmt.getLong(_columnIndexOfWarmUpTime));
                    _item.fatBurningTime = (int) (_stmt.getLong(_columnIndexOfFatBurningTime));
                    _item.aerobicExerciseTime = (int) (_stmt.getLong(_columnIndexOfAerobicExerciseTime));
                    _item.anaerobicExerciseTime = (int) (_stmt.getLong(_columnIndexOfAnaerobicExerciseTime));
                    _item.extremeExerciseTime = (int) (_stmt.getLong(_columnIndexOfExtremeExerciseTime));
                    final String _tmp_4;
                    if (_stmt.isNull(_columnIndexOfPaceByKm)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfPaceByKm);
                    }
                    // The pace list is rebuilt from its JSON text; NULL reaches the converter as
                    // null.
                    _item.paceByKm = PaceListToJsonTypeConverter.JsonToPaceList(_tmp_4);
                    _item.minAveragePace = (int) (_stmt.getLong(_columnIndexOfMinAveragePace));
                    _item.secondsAveragePace = (int) (_stmt.getLong(_columnIndexOfSecondsAveragePace));
                    // Boxed fields stay null when the column is NULL, so a missing max pace can be
                    // told apart from a stored 0. The primitive columns cannot make that
                    // distinction.
                    if (_stmt.isNull(_columnIndexOfMinutesMaxPace)) {
                        _item.minutesMaxPace = null;
                    } else {
                        _item.minutesMaxPace = (int) (_stmt.getLong(_columnIndexOfMinutesMaxPace));
                    }
                    if (_stmt.isNull(_columnIndexOfSecondsMaxPace)) {
                        _item.secondsMaxPace = null;
                    } else {
                        _item.secondsMaxPace = (int) (_stmt.getLong(_columnIndexOfSecondsMaxPace));
                    }
                    _item.averageBpm = (int) (_stmt.getLong(_columnIndexOfAverageBpm));
                    if (_stmt.isNull(_columnIndexOfMinBpm)) {
                        _item.minBpm = null;
                    } else {
                        _item.minBpm = (int) (_stmt.getLong(_columnIndexOfMinBpm));
                    }
                    if (_stmt.isNull(_columnIndexOfMaxBpm)) {
                        _item.maxBpm = null;
                    } else {
                        _item.maxBpm = (int) (_stmt.getLong(_columnIndexOfMaxBpm));
                    }
                    if (_stmt.isNull(_columnIndexOfStepSize)) {
                        _item.stepSize = null;
                    } else {
                        _item.stepSize = (int) (_stmt.getLong(_columnIndexOfStepSize));
                    }
                    _item.gpsSpeedKmH = _stmt.getDouble(_columnIndexOfGpsSpeedKmH);
                    _item.watchSpeedKmH = _stmt.getDouble(_columnIndexOfWatchSpeedKmH);
                    // Nullable double: it is left null on NULL, unlike gpsSpeedKmH and
                    // watchSpeedKmH, which read as 0.0.
                    if (_stmt.isNull(_columnIndexOfMaxSpeedKmH)) {
                        _item.maxSpeedKmH = null;
                    } else {
                        _item.maxSpeedKmH = _stmt.getDouble(_columnIndexOfMaxSpeedKmH);
                    }
                    _item.planType = (int) (_stmt.getLong(_columnIndexOfPlanType));
                    _item.activityBpmControl = (int) (_stmt.getLong(_columnIndexOfActivityBpmControl));
                    final String _tmp_5;
                    if (_stmt.isNull(_columnIndexOfSportPlanActionsResume)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSportPlanActionsResume);
                    }
                    // JSON columns are parsed after every scalar field of the row has been read. A
                    // parse exception here leaves the loop, drops the rows already collected along
                    // with the remaining ones, and still closes the statement through finally.
                    _item.sportPlanActionsResume = SportPlanActionsListToJsonTypeConverter.JsonToSportPlanActionsList(_tmp_5);
                    final String _tmp_6;
                    if (_stmt.isNull(_columnIndexOfExerciseGoal)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfExerciseGoal);
                    }
                    _item.exerciseGoal = ExerciseGoalToJsonTypeConverter.JsonToExerciseGoal(_tmp_6);
                    // Each row produces a fresh entity. Changing a returned item does not touch
                    // the database until it is written back through insert().
                    _result.add(_item);
                }
                // The list is handed back through performBlocking to the caller.
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Returns every row whose dateId matches dateSearchKey as a LIKE pattern. In that pattern, %
    // matches any run of characters and _ matches a single one. A key ending in % finds every
    // dateId that starts with the text before it. A key without wildcards acts as an equality test
    // that ignores ASCII letter case. No match gives an empty list.
    @NonNull
    @Override
    public List<ActivityV2> getActivityByDate(@NonNull final String dateSearchKey) {
        // Rows whose dateId is NULL never match LIKE and are never returned.
        final String _sql = "SELECT * FROM ActivityV2 WHERE dateId LIKE ?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // The null case is still handled despite @NonNull. A NULL pattern makes LIKE
                // evaluate to NULL for every row, so the result is empty.
                if (dateSearchKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, dateSearchKey);
                }
                // Column lookup and row mapping below follow the same rules as getAll(): names are
                // resolved once, booleans are read as non-zero, boxed fields stay null on NULL,
                // and converters are applied to the text columns.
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
                final int _columnIndexOfSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "steps");
                final int _columnIndexOfCadence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cadence");
                final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
                final int _columnIndexOfSecondsDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsDuration");
                final int _columnIndexOfAvgFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgFrequency");
                final int _columnIndexOfAvgSwolf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avgSwolf");
                final int _columnIndexOfSwimmingStrokeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeCount");
                final int _columnIndexOfSwimmingStrokeStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "swimmingStrokeStyle");
                final int _columnIndexOfTripsNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsNumber");
                final int _columnIndexOfPoolSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poolSize");
                final int _columnIndexOfLocationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationEnabled");
                final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
                final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
                final int _columnIndexOfBpmList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpmList");
                final int _columnIndexOfIsV3Activity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isV3Activity");
                final int _columnIndexOfAerobicTrainingEffect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aerobicTrainingEffect");
                final int _columnIndexOfElevationGainInMeters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elevationGainInMeters");
                final int _columnIndexOfActivityOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityOrigin");
                final int _columnIndexOfVo2Max = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vo2Max");
                final int _columnIndexOfRecoveryTimeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recoveryTimeDate");
                final int _columnIndexOfWarmUpTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "warmUpTime");
                final int _columnIndexOfFatBurningTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fatBurningTime");
                final int _columnIndexOfAerobicExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aerobicExerciseTime");
                final int _columnIndexOfAnaerobicExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anaerobicExerciseTime");
                final int _columnIndexOfExtremeExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extremeExerciseTime");
                final int _columnIndexOfPaceByKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paceByKm");
                final int _columnIndexOfMinAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minAveragePace");
                final int _columnIndexOfSecondsAveragePace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsAveragePace");
                final int _columnIndexOfMinutesMaxPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minutesMaxPace");
                final int _columnIndexOfSecondsMaxPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondsMaxPace");
                final int _columnIndexOfAverageBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "averageBpm");
                final int _columnIndexOfMinBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minBpm");
                final int _columnIndexOfMaxBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxBpm");
                final int _columnIndexOfStepSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepSize");
                final int _columnIndexOfGpsSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpsSpeedKmH");
                final int _columnIndexOfWatchSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "watchSpeedKmH");
                final int _columnIndexOfMaxSpeedKmH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxSpeedKmH");
                final int _columnIndexOfPlanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planType");
                final int _columnIndexOfActivityBpmControl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityBpmControl");
                final int _columnIndexOfSportPlanActionsResume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sportPlanActionsResume");
                final int _columnIndexOfExerciseGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseGoal");
                // The list stays empty when the pattern matches no row.
                final List<ActivityV2> _result = new ArrayList<ActivityV2>();
                while (_stmt.step()) {
                    final ActivityV2 _item;
                    _item = new ActivityV2();
                    // Narrowing to int keeps only the low 32 bits, as in getAll().
                    _item.activityId = (int) (_stmt.getLong(_columnIndexOfActivityId));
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
                    _item.steps = (int) (_stmt.getLong(_columnIndexOfSteps));
                    _item.cadence = (int) (_stmt.getLong(_columnIndexOfCadence));
                    _item.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
                    _item.secondsDuration = (int) (_stmt.getLong(_columnIndexOfSecondsDuration));
                    _item.avgFrequency = (int) (_stmt.getLong(_columnIndexOfAvgFrequency));
                    _item.avgSwolf = (int) (_stmt.getLong(_columnIndexOfAvgSwolf));
                    _item.swimmingStrokeCount = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeCount));
                    _item.swimmingStrokeStyle = (int) (_stmt.getLong(_columnIndexOfSwimmingStrokeStyle));
                    _item.tripsNumber = (int) (_stmt.getLong(_columnIndexOfTripsNumber));
                    _item.poolSize = (int) (_stmt.getLong(_columnIndexOfPoolSize));
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(_columnIndexOfLocationEnabled));
                    // Non-zero reads as true, matching the 1/0 encoding written by bind() and
                    // updateLocationEnabledStatus().
                    _item.locationEnabled = _tmp != 0;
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
                    if (_stmt.isNull(_columnIndexOfBpmList)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfBpmList);
                    }
                    _item.bpmList = IntegerListToStringTypeConverter.StringToIntegerList(_tmp_1);
                    final int _tmp_2;
                    _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsV3Activity));
                    _item.isV3Activity = _tmp_2 != 0;
                    _item.aerobicTrainingEffect = _stmt.getDouble(_columnIndexOfAerobicTrainingEffect);
                    _item.elevationGainInMeters = _stmt.getDouble(_columnIndexOfElevationGainInMeters);
                    final String _tmp_3;
                    if (_stmt.isNull(_columnIndexOfActivityOrigin)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfActivityOrigin);
                    }
                    // Decoded with the same shared converter instance used when writing.
                    _item.activityOrigin = __activityOriginTypeConverter.toActivityOrigin(_tmp_3);
                    _item.vo2Max = (int) (_stmt.getLong(_columnIndexOfVo2Max));
                    if (_stmt.isNull(_columnIndexOfRecoveryTimeDate)) {
                        _item.recoveryTimeDate = null;
                    } else {
                        _item.recoveryTimeDate = _stmt.getText(_columnIndexOfRecoveryTimeDate);
                    }
                    _item.warmUpTime = (int) (_stmt.getLong(_columnIndexOfWarmUpTime));
                    _item.fatBurningTime = (int) (_stmt.getLong(_columnIndexOfFatBurningTime));
                    _item.aerobicExerciseTime = (int) (_stmt.getLong(_columnIndexOfAerobicExerciseTime));
                    _item.anaerobicExerciseTime = (int) (_stmt.getLong(_columnIndexOfAnaerobicExerciseTime));
                    _item.extremeExerciseTime = (int) (_stmt.getLong(_columnIndexOfExtremeExerciseTime));
                    final String _tmp_4;
                    if (_stmt.isNull(_columnIndexOfPaceByKm)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfPaceByKm);
                    }
                    _item.paceByKm = PaceListToJsonTypeConverter.JsonToPaceList(_tmp_4);
                    _item.minAveragePace = (int) (_stmt.getLong(_columnIndexOfMinAveragePace));
                    _item.secondsAveragePace = (int) (_stmt.getLong(_columnIndexOfSecondsAveragePace));
                    if (_stmt.isNull(_columnIndexOfMinutesMaxPace)) {
                        _item.minutesMaxPace = null;
                    } else {
                        _item.minutesMaxPace = (int) (_stmt.getLong(_columnIndexOfMinutesMaxPace));
                    }
                    if (_stmt.isNull(_columnIndexOfSecondsMaxPace)) {
                        _item.secondsMaxPace = null;
                    } else {
                        _item.secondsMaxPace = (int) (_stmt.getLong(_columnIndexOfSecondsMaxPace));
                    }
                    _item.averageBpm = (int) (_stmt.getLong(_columnIndexOfAverageBpm));
                    if (_stmt.isNull(_columnIndexOfMinBpm)) {
                        _item.minBpm = null;
                    } else {
                        _item.minBpm = (int) (_stmt.getLong(_columnIndexOfMinBpm));
                    }
                    if (_stmt.isNull(_columnIndexOfMaxBpm)) {
                        _item.maxBpm = null;
                    } else {
                        _item.maxBpm = (int) (_stmt.getLong(_columnIndexOfMaxBpm));
                    }
                    if (_stmt.isNull(_columnIndexOfStepSize)) {
                        _item.stepSize = null;
                    } else {
                        _item.stepSize = (int) (_stmt.getLong(_columnIndexOfStepSize));
                    }
                    _item.gpsSpeedKmH = _stmt.getDouble(_columnIndexOfGpsSpeedKmH);
                    _item.watchSpeedKmH = _stmt.getDouble(_columnIndexOfWatchSpeedKmH);
                    if (_stmt.isNull(_columnIndexOfMaxSpeedKmH)) {
                        _item.maxSpeedKmH = null;
                    } else {
                        _item.maxSpeedKmH = _stmt.getDouble(_columnIndexOfMaxSpeedKmH);
                    }
                    _item.planType = (int) (_stmt.getLong(_columnIndexOfPlanType));
                    _item.activityBpmControl = (int) (_stmt.getLong(_columnIndexOfActivityBpmControl));
                    final String _tmp_5;
                    if (_stmt.isNull(_columnIndexOfSportPlanActionsResume)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSportPlanActionsResume);
                    }
                    _item.sportPlanActionsResume = SportPlanActionsListToJsonTypeConverter.JsonToSportPlanActionsList(_tmp_5);
                    final String _tmp_6;
                    if (_stmt.isNull(_columnIndexOfExerciseGoal)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfExerciseGoal);
                    }
                    // A parse failure here aborts the whole query, and the finally block still
                    // closes the statement.
                    _item.exerciseGoal = ExerciseGoalToJsonTypeConverter.JsonToExerciseGoal(_tmp_6);
                    _result.add(_item);
                }
                // Rows come back in SQLite's own order, since the query has no ORDER BY.
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Sets consumptionDate on the row with the given activityId and leaves all other columns
    // untouched. If no row has that id, nothing changes and no error is raised, because the
    // affected-row count is never inspected.
    @Override
    public void addConsumptionDate(@NonNull final String consumptionDate, final int activityId) {
        // Placeholders are bound in their order of appearance: 1 is the new date and 2 is the id.
        final String _sql = "UPDATE ActivityV2 SET consumptionDate = ? WHERE activityId = ?";
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null date clears the column to NULL, and getAll() then returns consumptionDate
                // as null for that row.
                if (consumptionDate == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, consumptionDate);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, activityId);
                // step() runs the UPDATE once. An UPDATE yields no rows, so its boolean result is
                // not needed.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    // Overwrites ten swimming and pace columns on every row whose dateId exactly equals the given
    // value, not just on one row. All other columns of those rows, such as steps or
    // gpsDistanceInMeters, keep their values. For example, if two rows share a dateId, both
    // receive the new calories value.
    @Override
    public void updateSwimmingAttributes(@NonNull final String dateId,
                                         final double watchDistanceInMeters, final int calories,
                                         final int swimmingStrokeStyle,
                                         final int swimmingStrokeCount, final int poolSize,
                                         final int tripsNumber, final int avgFrequency,
                                         final int avgSwolf, final int minAveragePace,
                                         final int secondsAveragePace) {
        // Placeholders 1 to 10 follow the SET order, and 11 is the WHERE key. The parameter order
        // matches the SET order except that dateId comes first in the signature but binds last.
        // Adding a column means changing both the SQL and this index sequence.
        final String _sql = "UPDATE ActivityV2 SET watchDistanceInMeters = ?,calories = ?,swimmingStrokeStyle = ?,swimmingStrokeCount = ?,poolSize = ?,tripsNumber = ?,avgFrequency = ?,avgSwolf = ?,minAveragePace = ?,secondsAveragePace = ? WHERE dateId = ?";
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // Distance is bound as REAL; the nine values after it are bound as integers.
                _stmt.bindDouble(_argIndex, watchDistanceInMeters);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, calories);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, swimmingStrokeStyle);
                _argIndex = 4;
                _stmt.bindLong(_argIndex, swimmingStrokeCount);
                _argIndex = 5;
                _stmt.bindLong(_argIndex, poolSize);
                _argIndex = 6;
                _stmt.bindLong(_argIndex, tripsNumber);
                _argIndex = 7;
                _stmt.bindLong(_argIndex, avgFrequency);
                _argIndex = 8;
                _stmt.bindLong(_argIndex, avgSwolf);
                _argIndex = 9;
                _stmt.bindLong(_argIndex, minAveragePace);
                _argIndex = 10;
                _stmt.bindLong(_argIndex, secondsAveragePace);
                _argIndex = 11;
                // A null dateId makes dateId = NULL false for every row, so nothing is updated.
                // Matching here is exact equality, unlike the LIKE matching in
                // getActivityByDate().
                if (dateId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, dateId);
                }
                // Executes the UPDATE once; with no matching row it completes without error or any
                // signal to the caller.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    // Sets locationEnabled on every row with this exact dateId, using the same 1/0 encoding as
    // bind(). If no row matches, nothing changes.
    @Override
    public void updateLocationEnabledStatus(@NonNull final String dateId,
                                            final boolean locationEnabled) {
        final String _sql = "UPDATE ActivityV2 SET locationEnabled = ? WHERE dateId = ?";
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // true becomes 1 and false becomes 0, which the readers turn back into booleans by
                // testing for non-zero.
                final int _tmp = locationEnabled ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                // A null dateId matches no row, as in updateSwimmingAttributes().
                if (dateId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, dateId);
                }
                // Runs the UPDATE once, inside the transaction opened by performBlocking.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    // Returns an empty list, so no converter instance has to be supplied from outside for this
    // class. Its one instance converter is created by its own field initializer, and the others
    // are used through static methods.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
