/*
 * Stores and reads StressHistory rows in an SQLite table through Room, mapping each entity field
 * to a column and back. Inserts and updates go through two statement adapters built once in the
 * constructor: one inserts or replaces, the other updates by id. The queries, the bulk delete and
 * the consumption-date update each prepare their own SQL on every call. Every operation runs
 * through DBUtil.performBlocking on the shared database; reads run read-only and writes run inside
 * a transaction. The stressValues list is stored as text through IntegerListToStringTypeConverter
 * in both directions, and the deleted flag is stored as 1 or 0.
 */
package com.reactlibrary.dataStorage.DAOs.stress;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.converters.IntegerListToStringTypeConverter;
import com.reactlibrary.dataStorage.models.entities.stress.StressHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StressHistoryDAO_Impl implements StressHistoryDAO {
  // Database that every method passes to DBUtil.performBlocking to obtain a connection.
  private final RoomDatabase __db;

  // Adapter built once here and reused by insert for every entity passed in.
  private final EntityInsertAdapter<StressHistory> __insertAdapterOfStressHistory;

  private final EntityDeleteOrUpdateAdapter<StressHistory> __updateAdapterOfStressHistory;

  public StressHistoryDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfStressHistory = new EntityInsertAdapter<StressHistory>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0, so SQLite can assign the key if id is
        // an INTEGER PRIMARY KEY. Any other id is kept, and OR REPLACE lets the new row overwrite
        // an existing row it conflicts with instead of failing.
        return "INSERT OR REPLACE INTO `StressHistory` (`id`,`value`,`minValuePeriod`,`maxValuePeriod`,`stressValues`,`date`,`consumptionDate`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final StressHistory entity) {
        // Bind positions 1 to 8 must follow the column order in the query above; reordering either
        // one alone would write values into the wrong columns.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.value);
        statement.bindLong(3, entity.minValuePeriod);
        statement.bindLong(4, entity.maxValuePeriod);
        // The converter's result may be null, and that is bound as SQL NULL rather than as text.
        final String _tmp = IntegerListToStringTypeConverter.IntegerListToString(entity.stressValues);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        if (entity.date == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.date);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.consumptionDate);
        }
        // The boolean is stored as 1 or 0; the readers below map any non-zero value back to true.
        final int _tmp_1 = entity.deleted ? 1 : 0;
        statement.bindLong(8, _tmp_1);
      }
    };
    // Adapter that update reuses; it differs from the insert adapter only in its SQL and in the
    // extra ninth parameter.
    this.__updateAdapterOfStressHistory = new EntityDeleteOrUpdateAdapter<StressHistory>() {
      @Override
      protected String createQuery() {
        // The row to change is chosen by the ninth parameter. An entity whose id matches no row
        // changes nothing, and OR ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `StressHistory` SET `id` = ?,`value` = ?,`minValuePeriod` = ?,`maxValuePeriod` = ?,`stressValues` = ?,`date` = ?,`consumptionDate` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final StressHistory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.value);
        statement.bindLong(3, entity.minValuePeriod);
        statement.bindLong(4, entity.maxValuePeriod);
        final String _tmp = IntegerListToStringTypeConverter.IntegerListToString(entity.stressValues);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        if (entity.date == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.date);
        }
        if (entity.consumptionDate == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.consumptionDate);
        }
        final int _tmp_1 = entity.deleted ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // Binds the same id as position 1, so the WHERE clause finds the row and its id is
        // rewritten unchanged.
        statement.bindLong(9, entity.id);
      }
    };
  }

  @Override
  public void insert(final StressHistory... stressHistories) {
    // The arguments false, true request a writable connection inside a transaction, so all
    // entities in the varargs array are written in one transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfStressHistory.insert(_connection, stressHistories);
      return null;
    });
  }

  @Override
  public void update(final StressHistory... stressHistories) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the update statement once for each entity in the array.
      __updateAdapterOfStressHistory.handleMultiple(_connection, stressHistories);
      return null;
    });
  }

  @Override
  public List<StressHistory> getHistory() {
    // Only this query leaves out rows flagged deleted; the day and period queries below return
    // flagged rows too.
    final String _sql = "SELECT * FROM StressHistory WHERE deleted = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop, and the lookup throws if
        // the result lacks a column the mapping needs.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfMinValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minValuePeriod");
        final int _columnIndexOfMaxValuePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxValuePeriod");
        final int _columnIndexOfStressValues = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stressValues");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<StressHistory> _result = new ArrayList<StressHistory>();
        // Each step advances to the next row and returns false after the last one, so an empty
        // table yields an empty list, never null.
        while (_stmt.step()) {
          final StressHistory _item;
          _item = new StressHistory();
          // Integer columns are read as long and narrowed to int, so a stored value outside the
          // int range would wrap.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
          _item.minValuePeriod = (int) (_stmt.getLong(_columnIndexOfMinValuePeriod));
          _item.maxValuePeriod = (int) (_stmt.getLong(_columnIndexOfMaxValuePeriod));
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfStressValues)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfStressValues);
          }
          // When the column is NULL, the converter receives null; what it returns for that is up
          // to the converter.
          _item.stressValues = IntegerListToStringTypeConverter.StringToIntegerList(_tmp);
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
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          // Any non-zero stored value reads back as true, not just 1.
          _item.deleted = _tmp_1 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or the row mapping
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<StressHistory> getHistoryOfDay(final String dayDate, final String nextDayDate) {
    // The range is half-open: for bounds A and B, a row whose date equals A is returned, one whose
    // date equals B is not. Dates compare as text, so results follow string order. A null bound is
    // bound as NULL, the comparison is never true, and the list comes back empty.
    final String _sql = "SELECT * FROM StressHistory WHERE date >= ? AND date < ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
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
        final int _columnIndexOfStressValues = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stressValues");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<StressHistory> _result = new ArrayList<StressHistory>();
        while (_stmt.step()) {
          final StressHistory _item;
          _item = new StressHistory();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
          _item.minValuePeriod = (int) (_stmt.getLong(_columnIndexOfMinValuePeriod));
          _item.maxValuePeriod = (int) (_stmt.getLong(_columnIndexOfMaxValuePeriod));
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfStressValues)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfStressValues);
          }
          _item.stressValues = IntegerListToStringTypeConverter.StringToIntegerList(_tmp);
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
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.deleted = _tmp_1 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<StressHistory> getHistoryOfPeriod(final String startDate, final String endDate) {
    // Unlike getHistoryOfDay, both ends are inclusive. Under text comparison, a date string that
    // starts with endDate but is longer sorts after it and is left out.
    final String _sql = "SELECT * FROM StressHistory WHERE date >= ? AND date <= ?";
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
        final int _columnIndexOfStressValues = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stressValues");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<StressHistory> _result = new ArrayList<StressHistory>();
        while (_stmt.step()) {
          final StressHistory _item;
          _item = new StressHistory();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
          _item.minValuePeriod = (int) (_stmt.getLong(_columnIndexOfMinValuePeriod));
          _item.maxValuePeriod = (int) (_stmt.getLong(_columnIndexOfMaxValuePeriod));
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfStressValues)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfStressValues);
          }
          _item.stressValues = IntegerListToStringTypeConverter.StringToIntegerList(_tmp);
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
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.deleted = _tmp_1 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOldHistory(final String minConsumptionDate,
      final String minDate) {
    // A row is removed when either test holds. A row with a NULL consumptionDate fails the first
    // test, so only its date decides. Passing null for either argument turns off that test.
    final String _sql = "DELETE FROM StressHistory WHERE consumptionDate < ? OR date < ?";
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
        // One step is enough to run a DELETE; there are no result rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void addConsumptionDate(final String consumptionDate, final List<Integer> ids) {
    // The SQL is built on every call because the number of placeholders in the IN list depends on
    // the size of ids.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE StressHistory SET consumptionDate = ? WHERE id IN (");
    // A null list still gets one placeholder, which is bound to NULL below, so the statement runs
    // but matches no rows. For ids [3, 7] the list becomes (?,?), and 3 and 7 are bound at
    // positions 2 and 3.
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
        // Id placeholders start at position 2 because position 1 holds consumptionDate.
        _argIndex = 2;
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Integer _item : ids) {
            // A null element is bound as NULL, which matches no row in the IN test; the other
            // elements still match.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because the only converter this class uses is called through static
  // methods and needs no instance.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
