/*
 * Stores per-date activity and rest calorie values in the CalorieHistoryData table and implements
 * CalorieHistoryDao over a RoomDatabase. Each row also carries a consumption date and a
 * soft-delete flag. The constructor builds an insert adapter and an update adapter once; the read
 * and bulk-write methods build and bind their own statements on each call. Every call blocks
 * inside DBUtil.performBlocking, with reads read-only outside a transaction and writes inside one,
 * and each statement is closed in finally. The three readers fill new CalorieHistoryData objects
 * by direct field assignment, and date is the key that updates match on.
 */
package com.reactlibrary.dataStorage.DAOs.calorie;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.calorie.CalorieHistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "cast", "RedundantCast"})
public final class CalorieHistoryDao_Impl implements CalorieHistoryDao {
  private final RoomDatabase __db;

  // Binds all five columns; on a key conflict the old row is deleted and the new one inserted, so
  // re-inserting a date overwrites its values.
  private final EntityInsertAdapter<CalorieHistoryData> __insertAdapterOfCalorieHistoryData;

  // Matches rows on date, so entities whose date is not stored update nothing and raise no error.
  private final EntityDeleteOrUpdateAdapter<CalorieHistoryData> __updateAdapterOfCalorieHistoryData;

  public CalorieHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCalorieHistoryData = new EntityInsertAdapter<CalorieHistoryData>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CalorieHistoryData` (`activityCaloriesValue`,`restCaloriesValue`,`date`,`consumptionDate`,`deleted`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CalorieHistoryData entity) {
        // Parameter positions must follow the column list in createQuery: 1 and 2 are the calorie
        // values, 3 the date, 4 consumptionDate and 5 deleted.
        statement.bindLong(1, entity.activityCaloriesValue);
        statement.bindLong(2, entity.restCaloriesValue);
        if (entity.date == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.date);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.consumptionDate);
        }
        // The flag is stored as 1 or 0, so the deleted = 0 filter in getHistory selects live rows
        // and the readers turn any non-zero value back into true.
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__updateAdapterOfCalorieHistoryData = new EntityDeleteOrUpdateAdapter<CalorieHistoryData>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement's change.
        return "UPDATE OR ABORT `CalorieHistoryData` SET `activityCaloriesValue` = ?,`restCaloriesValue` = ?,`date` = ?,`consumptionDate` = ?,`deleted` = ? WHERE `date` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CalorieHistoryData entity) {
        statement.bindLong(1, entity.activityCaloriesValue);
        statement.bindLong(2, entity.restCaloriesValue);
        if (entity.date == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.date);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.consumptionDate);
        }
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(5, _tmp);
        // Parameter 6 is the WHERE key and repeats the date bound at 3, so an update never changes
        // a row's date.
        if (entity.date == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.date);
        }
      }
    };
  }

  @Override
  public void insert(final CalorieHistoryData... calories) {
    // Read-write and transactional, so every entity passed in one call is written in a single
    // transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCalorieHistoryData.insert(_connection, calories);
      return null;
    });
  }

  @Override
  public void update(final CalorieHistoryData... calories) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple executes the update once per entity, and its returned row count is dropped.
      __updateAdapterOfCalorieHistoryData.handleMultiple(_connection, calories);
      return null;
    });
  }

  // Returns rows whose date is any entry in dateList, soft-deleted ones included, in no set order.
  @Override
  public List<CalorieHistoryData> getDataByDateList(final List<String> dateList) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM CalorieHistoryData WHERE date in (");
    // The placeholder count is fixed here, before the lambda runs. For example, a list of two
    // dates gives IN (?,?). A null list gives IN (?) bound to NULL, which matches no row, so the
    // result is empty instead of an exception.
    final int _inputSize = (dateList == null ? 1 : dateList.size());
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (dateList == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // The index starts at 1 and advances once per element, so the k-th date binds to
          // placeholder k and fills exactly the count written into the SQL.
          for (String _item : dateList) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // Columns are resolved by name once, after binding and before stepping; a missing column
        // throws rather than returning a wrong index.
        final int _columnIndexOfActivityCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityCaloriesValue");
        final int _columnIndexOfRestCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restCaloriesValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<CalorieHistoryData> _result = new ArrayList<CalorieHistoryData>();
        while (_stmt.step()) {
          final CalorieHistoryData _item_1;
          // Each object starts empty and is filled field by field, so every column needs a
          // matching assignable field.
          _item_1 = new CalorieHistoryData();
          final int _tmpActivityCaloriesValue;
          _tmpActivityCaloriesValue = (int) (_stmt.getLong(_columnIndexOfActivityCaloriesValue));
          _item_1.activityCaloriesValue = _tmpActivityCaloriesValue;
          final int _tmpRestCaloriesValue;
          _tmpRestCaloriesValue = (int) (_stmt.getLong(_columnIndexOfRestCaloriesValue));
          _item_1.restCaloriesValue = _tmpRestCaloriesValue;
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
          final boolean _tmpDeleted;
          final int _tmp;
          // Any non-zero stored value reads back as deleted = true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _tmpDeleted = _tmp != 0;
          _item_1.deleted = _tmpDeleted;
          _result.add(_item_1);
        }
        // When no row matches, the result is an empty list, never null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<CalorieHistoryData> getHistory() {
    // Only live rows are returned, sorted by date compared as text; each row is mapped the same
    // way as in getDataByDateList.
    final String _sql = "SELECT * FROM CalorieHistoryData WHERE deleted = 0 ORDER BY date";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfActivityCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityCaloriesValue");
        final int _columnIndexOfRestCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restCaloriesValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<CalorieHistoryData> _result = new ArrayList<CalorieHistoryData>();
        while (_stmt.step()) {
          final CalorieHistoryData _item_1;
          _item_1 = new CalorieHistoryData();
          final int _tmpActivityCaloriesValue;
          _tmpActivityCaloriesValue = (int) (_stmt.getLong(_columnIndexOfActivityCaloriesValue));
          _item_1.activityCaloriesValue = _tmpActivityCaloriesValue;
          final int _tmpRestCaloriesValue;
          _tmpRestCaloriesValue = (int) (_stmt.getLong(_columnIndexOfRestCaloriesValue));
          _item_1.restCaloriesValue = _tmpRestCaloriesValue;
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
          final boolean _tmpDeleted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _tmpDeleted = _tmp != 0;
          _item_1.deleted = _tmpDeleted;
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<CalorieHistoryData> getHistoryOfPeriod(final String startDate, final String endDate) {
    // Both bounds are inclusive and compared as text, and soft-deleted rows are included. For
    // example, equal start and end dates return only the rows for that one date.
    final String _sql = "SELECT * FROM CalorieHistoryData WHERE date >= ? AND date <= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null bound binds NULL, which makes its comparison never true, so the result is empty.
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
        final int _columnIndexOfActivityCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityCaloriesValue");
        final int _columnIndexOfRestCaloriesValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "restCaloriesValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<CalorieHistoryData> _result = new ArrayList<CalorieHistoryData>();
        // Rows are mapped the same way as in the other readers, with any non-zero deleted value
        // read as true.
        while (_stmt.step()) {
          final CalorieHistoryData _item;
          _item = new CalorieHistoryData();
          final int _tmpActivityCaloriesValue;
          _tmpActivityCaloriesValue = (int) (_stmt.getLong(_columnIndexOfActivityCaloriesValue));
          _item.activityCaloriesValue = _tmpActivityCaloriesValue;
          final int _tmpRestCaloriesValue;
          _tmpRestCaloriesValue = (int) (_stmt.getLong(_columnIndexOfRestCaloriesValue));
          _item.restCaloriesValue = _tmpRestCaloriesValue;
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
          final boolean _tmpDeleted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _tmpDeleted = _tmp != 0;
          _item.deleted = _tmpDeleted;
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
    // A row is deleted if either text comparison holds. A null argument binds NULL and disables
    // its test, and rows with a NULL consumptionDate escape the first test.
    final String _sql = "DELETE FROM CalorieHistoryData WHERE consumptionDate < ? OR date < ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
        // step runs the delete once; the statement returns no rows, and the number of removed rows
        // is not reported.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets one consumptionDate on every row, deleted or not, whose date is listed; dates that are
  // not stored are ignored.
  @Override
  public void addConsumptionDate(final String consumptionDate, final List<String> dateId) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE CalorieHistoryData SET consumptionDate = ? WHERE date IN (");
    // A null dateId yields one placeholder bound to NULL, so the update matches nothing instead of
    // throwing.
    final int _inputSize = (dateId == null ? 1 : dateId.size());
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
        // For example, three ids bind consumptionDate at index 1 and the ids at indexes 2, 3 and
        // 4.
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
        // A single step executes the whole update for all listed dates.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because every field maps to an integer, String or boolean column bound
  // directly, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
