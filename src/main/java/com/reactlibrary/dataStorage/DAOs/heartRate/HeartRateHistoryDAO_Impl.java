/*
 * Implements the heart rate history queries against a RoomDatabase, running each one through
 * DBUtil.performBlocking. Writes run inside a transaction, and reads run read-only without one.
 * Inserts and updates use two adapters built once in the constructor; both bind the same seven
 * fields in column order, and the update binds the id again for its WHERE clause. The three
 * readers map rows back to HeartRateHistory in the same way, turning the stored deleted integer
 * back into a boolean. The deleting and consumption-date methods bind their arguments to
 * statements they prepare and close on each call.
 */
package com.reactlibrary.dataStorage.DAOs.heartRate;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.heartRate.HeartRateHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HeartRateHistoryDAO_Impl implements HeartRateHistoryDAO {
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE; only insert uses it.
  private final EntityInsertAdapter<HeartRateHistory> __insertAdapterOfHeartRateHistory;

  // Writes matched by id with UPDATE OR ABORT; only update uses it.
  private final EntityDeleteOrUpdateAdapter<HeartRateHistory> __updateAdapterOfHeartRateHistory;

  public HeartRateHistoryDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHeartRateHistory = new EntityInsertAdapter<HeartRateHistory>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HeartRateHistory entity) {
        // The slot order must match the column list in createQuery. id, value and the two period
        // bounds are primitives, so they are always bound as integers and never as NULL.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.value);
        statement.bindLong(3, entity.minValuePeriod);
        statement.bindLong(4, entity.maxValuePeriod);
        if (entity.date == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.date);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.consumptionDate);
        }
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(7, _tmp);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id was never set lets SQLite
        // choose the row id instead of storing 0. Any other id is written as given and replaces a
        // row it conflicts with.
        return "INSERT OR REPLACE INTO `HeartRateHistory` (`id`,`value`,`minValuePeriod`,`maxValuePeriod`,`date`,`consumptionDate`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfHeartRateHistory = new EntityDeleteOrUpdateAdapter<HeartRateHistory>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HeartRateHistory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.value);
        statement.bindLong(3, entity.minValuePeriod);
        statement.bindLong(4, entity.maxValuePeriod);
        if (entity.date == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.date);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.consumptionDate);
        }
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(7, _tmp);
        // Slot 8 feeds the WHERE clause with the same id as slot 1, so the key is rewritten to its
        // own value and only the row with that id changes.
        statement.bindLong(8, entity.id);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // An entity whose id has no row changes nothing and raises no error. A constraint failure
        // aborts the statement, and because update runs in a transaction, the batch is not
        // committed.
        return "UPDATE OR ABORT `HeartRateHistory` SET `id` = ?,`value` = ?,`minValuePeriod` = ?,`maxValuePeriod` = ?,`date` = ?,`consumptionDate` = ?,`deleted` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void insert(final HeartRateHistory... entryData) {
    // Writable and transactional, so all varargs entries are stored together or not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfHeartRateHistory.insert(_connection, entryData);
      return null;
    });
  }

  @Override
  public void update(final HeartRateHistory... entryData) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple binds and runs the update statement once for each entity in the array.
      __updateAdapterOfHeartRateHistory.handleMultiple(_connection, entryData);
      return null;
    });
  }

  @Override
  public List<HeartRateHistory> getHistory() {
    // Only rows not flagged deleted are returned; getHistoryOfDay and getHistoryOfPeriod do not
    // apply this filter.
    final String _sql = "SELECT * FROM HeartRateHistory WHERE deleted = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up once; a missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfMinValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minValuePeriod");
        final int _columnIndexOfMaxValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxValuePeriod");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<HeartRateHistory> _result = new ArrayList<HeartRateHistory>();
        while (_stmt.step()) {
          final HeartRateHistory _item;
          _item = new HeartRateHistory();
          // Integer columns come back as long and are narrowed to int, matching the int fields the
          // adapters bind.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
          _item.minValuePeriod = (int) (_stmt.getLong(_columnIndexOfMinValuePeriod));
          _item.maxValuePeriod = (int) (_stmt.getLong(_columnIndexOfMaxValuePeriod));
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
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.deleted = _tmp != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        // Released in finally, so a failure while mapping does not leave the statement open.
        _stmt.close();
      }
    });
  }

  @Override
  public List<HeartRateHistory> getHistoryOfDay(final String dayDate, final String nextDayDate) {
    // Half-open range: rows at dayDate are included and rows at nextDayDate are not, so two
    // consecutive days never return the same row. Dates compare as text, which follows time order
    // only when all values share one fixed-width format.
    final String _sql = "SELECT * FROM HeartRateHistory WHERE date >= ? AND date < ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // If either bound is null, its comparison yields NULL for every row, and the query returns
        // an empty list.
        if (dayDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, dayDate);
        }
        _argIndex = 2;
        if (nextDayDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nextDayDate);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfMinValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minValuePeriod");
        final int _columnIndexOfMaxValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxValuePeriod");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<HeartRateHistory> _result = new ArrayList<HeartRateHistory>();
        while (_stmt.step()) {
          final HeartRateHistory _item;
          _item = new HeartRateHistory();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
          _item.minValuePeriod = (int) (_stmt.getLong(_columnIndexOfMinValuePeriod));
          _item.maxValuePeriod = (int) (_stmt.getLong(_columnIndexOfMaxValuePeriod));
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
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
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
  public List<HeartRateHistory> getHistoryOfPeriod(final String startDate, final String endDate) {
    // Both ends are inclusive, unlike getHistoryOfDay, and rows flagged deleted are returned as
    // well.
    final String _sql = "SELECT * FROM HeartRateHistory WHERE date >= ? AND date <= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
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
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfMinValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minValuePeriod");
        final int _columnIndexOfMaxValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxValuePeriod");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<HeartRateHistory> _result = new ArrayList<HeartRateHistory>();
        while (_stmt.step()) {
          final HeartRateHistory _item;
          _item = new HeartRateHistory();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
          _item.minValuePeriod = (int) (_stmt.getLong(_columnIndexOfMinValuePeriod));
          _item.maxValuePeriod = (int) (_stmt.getLong(_columnIndexOfMaxValuePeriod));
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
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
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
    // A row goes if either test holds. A row with a NULL consumptionDate can match only through
    // date. Passing null for one argument turns that test off, since a comparison with NULL is
    // never true.
    final String _sql = "DELETE FROM HeartRateHistory WHERE consumptionDate < ? OR date < ?";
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
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void addConsumptionDate(final String consumptionDate, final List<Integer> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE HeartRateHistory SET consumptionDate = ? WHERE id IN (");
    // The IN list needs one placeholder per id, so the SQL is built before the connection is used.
    // For ids [3, 7, 9] it ends in IN (?,?,?), with consumptionDate in slot 1 and the ids in slots
    // 2 to 4; a null list still gets one placeholder.
    final int _inputSize = ids == null ? 1 : ids.size();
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
        _argIndex = 2;
        // A null list fills its single placeholder with NULL, and id IN (NULL) matches no row, so
        // nothing is updated.
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Integer _item : ids) {
            // A null element binds NULL in its slot, which matches no row. _argIndex still
            // advances, so later ids stay aligned with their placeholders.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // One step executes the UPDATE, and every matched row receives the same consumptionDate.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are used; the deleted boolean is converted inline by the adapters and
    // readers.
    return Collections.emptyList();
  }
}
