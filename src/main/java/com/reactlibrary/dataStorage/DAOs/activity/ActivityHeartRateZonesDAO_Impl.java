/*
 * Carries out the heart-rate zone DAO against a RoomDatabase using prepared SQLite statements. The
 * constructor builds one insert adapter that every insert call reuses. The read prepares its own
 * SELECT on each call, binds the activity id, finds column positions by name and copies each
 * result row into a new entity. Both methods run synchronously through DBUtil.performBlocking, the
 * write inside a transaction and the read in read-only mode.
 */
package com.reactlibrary.dataStorage.DAOs.activity;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.activity.ActivityHeartRateZones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityHeartRateZonesDAO_Impl implements ActivityHeartRateZonesDAO {
  private final RoomDatabase __db;

  // Holds the INSERT text and the field-to-placeholder binding, so both are defined once per DAO
  // instance.
  private final EntityInsertAdapter<ActivityHeartRateZones> __insertAdapterOfActivityHeartRateZones;

  public ActivityHeartRateZonesDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfActivityHeartRateZones = new EntityInsertAdapter<ActivityHeartRateZones>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so an entity whose id was never set does not
        // insert a literal 0 key. OR ABORT makes a key clash throw.
        return "INSERT OR ABORT INTO `ActivityHeartRateZones` (`id`,`activityId`,`warmUpTime`,`fatBurningTime`,`aerobicExerciseTime`,`anaerobicExerciseTime`,`extremeExerciseTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final ActivityHeartRateZones entity) {
        // Positions 1 to 7 must follow the column order in createQuery; changing one side alone
        // writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getActivityId());
        statement.bindLong(3, entity.getWarmUpTime());
        statement.bindLong(4, entity.getFatBurningTime());
        statement.bindLong(5, entity.getAerobicExerciseTime());
        statement.bindLong(6, entity.getAnaerobicExerciseTime());
        statement.bindLong(7, entity.getExtremeExerciseTime());
      }
    };
  }

  @Override
  public void insert(final ActivityHeartRateZones... locationHistoryData) {
    // The write is writable and runs in a transaction, so if one entity in the batch fails, none
    // of the batch is kept.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfActivityHeartRateZones.insert(_connection, locationHistoryData);
      return null;
    });
  }

  @Override
  @NonNull
  public List<ActivityHeartRateZones> getByActivityId(final Long activityId) {
    final String _sql = "SELECT * FROM ActivityHeartRateZones WHERE activityId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null id binds NULL, and activityId = NULL is never true in SQL, so that call returns
        // an empty list.
        if (activityId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, activityId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfWarmUpTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "warmUpTime");
        final int _columnIndexOfFatBurningTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fatBurningTime");
        final int _columnIndexOfAerobicExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aerobicExerciseTime");
        final int _columnIndexOfAnaerobicExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anaerobicExerciseTime");
        final int _columnIndexOfExtremeExerciseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extremeExerciseTime");
        final List<ActivityHeartRateZones> _result = new ArrayList<ActivityHeartRateZones>();
        while (_stmt.step()) {
          final ActivityHeartRateZones _item = new ActivityHeartRateZones();
          _item.setId(_stmt.getLong(_columnIndexOfId));
          _item.setActivityId(_stmt.getLong(_columnIndexOfActivityId));
          // Zone times are read as 64-bit and narrowed to int, so a stored 2147483648 would come
          // back as -2147483648.
          _item.setWarmUpTime((int) (_stmt.getLong(_columnIndexOfWarmUpTime)));
          _item.setFatBurningTime((int) (_stmt.getLong(_columnIndexOfFatBurningTime)));
          _item.setAerobicExerciseTime((int) (_stmt.getLong(_columnIndexOfAerobicExerciseTime)));
          _item.setAnaerobicExerciseTime((int) (_stmt.getLong(_columnIndexOfAnaerobicExerciseTime)));
          _item.setExtremeExerciseTime((int) (_stmt.getLong(_columnIndexOfExtremeExerciseTime)));
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup throws on a missing
        // column.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
