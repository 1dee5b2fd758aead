/*
 * Carries out the activity monitor DAO against a RoomDatabase with prepared SQLite statements. All
 * methods run synchronously through DBUtil.performBlocking, writes in a transaction and reads
 * read-only. The constructor builds one replacing insert adapter. The two IN-list methods first
 * build their SQL with one placeholder per list element, then bind the elements in order. The two
 * reads map rows the same way, turning NULL text columns into null fields and the integer deleted
 * column into a boolean.
 */
package com.reactlibrary.dataStorage.DAOs.activitymonitor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.activitymonitor.ActivityMonitorData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityMonitorDAO_Impl implements ActivityMonitorDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ActivityMonitorData> __insertAdapterOfActivityMonitorData;

  public ActivityMonitorDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfActivityMonitorData = new EntityInsertAdapter<ActivityMonitorData>() {
      @Override
      protected String createQuery() {
        // OR REPLACE swaps out a clashing row instead of throwing; all six columns are bound every
        // time.
        return "INSERT OR REPLACE INTO `ActivityMonitorData` (`activityCaloriesValue`,`exerciseTimeValue`,`stepCountValue`,`date`,`consumptionDate`,`deleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final ActivityMonitorData entity) {
        statement.bindLong(1, entity.activityCaloriesValue);
        statement.bindLong(2, entity.exerciseTimeValue);
        statement.bindLong(3, entity.stepCountValue);
        // Null date and consumptionDate fields are stored as SQL NULL rather than failing the
        // bind.
        if (entity.date == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.date);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.consumptionDate);
        }
        // deleted is stored as 1 or 0, the form that the history query's deleted = 0 filter tests.
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
  }

  @Override
  public void insert(final ActivityMonitorData... activityMonitorData) {
    // One transaction covers the batch, so a failing row rolls back the rows inserted before it.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfActivityMonitorData.insert(_connection, activityMonitorData);
      return null;
    });
  }

  @Override
  @NonNull
  public List<ActivityMonitorData> getDataByDateList(final List<String> dateList) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM ActivityMonitorData WHERE date in (");
    // A null list still gets one placeholder, later bound NULL, so the SQL stays valid and matches
    // no row. An empty list gets no placeholders.
    final int _inputSize = dateList == null ? 1 : dateList.size();
    // For a list of three strings this yields 'date in (?,?,?)', with the strings bound at
    // positions 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (dateList == null) {
          _stmt.bindNull(1);
        } else {
          int _argIndex = 1;
          for (String _item : dateList) {
            // A null element binds NULL, which matches nothing, while keeping later elements at
            // their own positions.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // Columns are located by name, so the mapping holds whatever order SELECT * returns them
        // in.
        final int _columnIndexOfActivityCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityCaloriesValue");
        final int _columnIndexOfExerciseTimeValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseTimeValue");
        final int _columnIndexOfStepCountValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepCountValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<ActivityMonitorData> _result = new ArrayList<ActivityMonitorData>();
        while (_stmt.step()) {
          final ActivityMonitorData _item_1 = new ActivityMonitorData();
          // Counts are read as 64-bit and narrowed to int, so a stored value above
          // Integer.MAX_VALUE would wrap negative.
          _item_1.activityCaloriesValue = (int) (_stmt.getLong(_columnIndexOfActivityCaloriesValue));
          _item_1.exerciseTimeValue = (int) (_stmt.getLong(_columnIndexOfExerciseTimeValue));
          _item_1.stepCountValue = (int) (_stmt.getLong(_columnIndexOfStepCountValue));
          // isNull is checked first so that a NULL date comes back as a null field.
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item_1.date = null;
          } else {
            _item_1.date = _stmt.getText(_columnIndexOfDate);
          }
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _item_1.consumptionDate = null;
          } else {
            _item_1.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          // Any nonzero stored value reads as deleted; for example, 2 gives true, while only 0
          // gives false.
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item_1.deleted = _tmp != 0;
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<ActivityMonitorData> getHistory() {
    // Rows with a NULL date sort first, because SQLite orders NULL before other values in
    // ascending order.
    final String _sql = "SELECT * FROM ActivityMonitorData WHERE deleted = 0 ORDER BY date";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfActivityCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityCaloriesValue");
        final int _columnIndexOfExerciseTimeValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseTimeValue");
        final int _columnIndexOfStepCountValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stepCountValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<ActivityMonitorData> _result = new ArrayList<ActivityMonitorData>();
        while (_stmt.step()) {
          final ActivityMonitorData _item = new ActivityMonitorData();
          _item.activityCaloriesValue = (int) (_stmt.getLong(_columnIndexOfActivityCaloriesValue));
          _item.exerciseTimeValue = (int) (_stmt.getLong(_columnIndexOfExerciseTimeValue));
          _item.stepCountValue = (int) (_stmt.getLong(_columnIndexOfStepCountValue));
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item.date = null;
          } else {
           _item.date = _stmt.getText(_columnIndexOfDate);
          }
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _item.consumptionDate = null;
          } else {
            _item.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
           _item.deleted = _tmp != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOldHistory(final String minConsumptionDate, final String minDate) {
    // A null for either argument binds NULL, and a comparison with NULL is never true. Passing
    // null as minConsumptionDate therefore deletes by date alone.
    final String _sql = "DELETE FROM ActivityMonitorData WHERE consumptionDate < ? OR date < ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Positions are fixed: 1 for minConsumptionDate and 2 for minDate, matching the order of
        // the placeholders.
        int _argIndex = 1;
        if (minConsumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, minConsumptionDate);
        }
        _argIndex = 2;
        if (minDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, minDate);
        }
        // A single step runs the DELETE; there are no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void addConsumptionDate(final String consumptionDate, final List<String> dateId) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE ActivityMonitorData SET consumptionDate = ? WHERE date IN (");
    // As in getDataByDateList, a null list gets one placeholder bound NULL, so the update touches
    // no row.
    final int _inputSize = dateId == null ? 1 : dateId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        // Date placeholders start at 2, after the consumptionDate slot. For example, a list of two
        // dates gives 'SET consumptionDate = ? WHERE date IN (?,?)', bound at 1, 2 and 3.
        _argIndex = 2;
        if (dateId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : dateId) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // One step executes the UPDATE for every matching date at once.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list: the entity needs no type converters, and the boolean is mapped inline.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
