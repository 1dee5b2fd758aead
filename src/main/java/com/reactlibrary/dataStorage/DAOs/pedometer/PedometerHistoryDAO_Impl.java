/*
 * Stores and reads pedometer history rows in a Room database, running every query through
 * DBUtil.performBlocking on the shared RoomDatabase. SELECTs use read-only connections; inserts,
 * updates and deletes run in writable transactions. Two entity adapters, built once in the
 * constructor, bind all seven columns of a PedometerHistoryData for the bulk insert and update
 * calls. The other methods prepare their own SQL, bind date strings (null becomes SQL NULL) and
 * copy each result row into a new entity. Dates are bound and compared as text, so the range
 * queries return date order only if the stored strings sort that way; as text, "10" sorts before
 * "9".
 */
package com.reactlibrary.dataStorage.DAOs.pedometer;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.pedometer.PedometerHistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PedometerHistoryDAO_Impl implements PedometerHistoryDAO {
  // Database every method runs against; the adapters below receive connections from it on each
  // call, not at construction.
  private final RoomDatabase __db;

  // Built once and reused by every insert call; turns each entity into one INSERT OR REPLACE
  // execution.
  private final EntityInsertAdapter<PedometerHistoryData> __insertAdapterOfPedometerHistoryData;

  // Built once and reused by the entity-based update; matches rows by the entity's id.
  private final EntityDeleteOrUpdateAdapter<PedometerHistoryData> __updateAdapterOfPedometerHistoryData;

  public PedometerHistoryDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPedometerHistoryData = new EntityInsertAdapter<PedometerHistoryData>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite chooses the key when id is the
        // table's integer primary key. Any other id is written as given, and OR REPLACE lets it
        // overwrite a row that conflicts on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `PedometerHistoryData` (`id`,`pedometer`,`calories`,`distance`,`date`,`consumptionDate`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PedometerHistoryData entity) {
        // Binding positions must follow the column order in the query above; moving a column there
        // without moving its bind here would write values into the wrong columns.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.pedometer);
        statement.bindLong(3, entity.calories);
        statement.bindLong(4, entity.distance);
        // A null date is stored as SQL NULL; such rows never satisfy the date comparisons in the
        // queries below, because a comparison with NULL is not true.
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
        // The boolean is stored as 1 or 0, which is what the "deleted = 0" filter in
        // getHistoryAfterDate relies on and what the readers turn back into a boolean.
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__updateAdapterOfPedometerHistoryData = new EntityDeleteOrUpdateAdapter<PedometerHistoryData>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is rewritten from the entity. Because the WHERE id and the
        // SET id take the same value, the key never changes. OR ABORT stops the statement on a
        // constraint conflict.
        return "UPDATE OR ABORT `PedometerHistoryData` SET `id` = ?,`pedometer` = ?,`calories` = ?,`distance` = ?,`date` = ?,`consumptionDate` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PedometerHistoryData entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.pedometer);
        statement.bindLong(3, entity.calories);
        statement.bindLong(4, entity.distance);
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
        // The eighth parameter is the WHERE key, so an entity whose id matches no row changes
        // nothing and raises no error.
        statement.bindLong(8, entity.id);
      }
    };
  }

  @Override
  public void insert(final PedometerHistoryData... pedometerHistoryData) {
    // Writable and inside a transaction, so all entities in the array are inserted together; an
    // exception part way through rolls back the earlier rows.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPedometerHistoryData.insert(_connection, pedometerHistoryData);
      return null;
    });
  }

  @Override
  public void update(final PedometerHistoryData... pedometerHistoryData) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple executes the UPDATE once per array element, all inside this one
      // transaction.
      __updateAdapterOfPedometerHistoryData.handleMultiple(_connection, pedometerHistoryData);
      return null;
    });
  }

  @Override
  public List<PedometerHistoryData> getHistoryAfterDate(final String date) {
    // Returns rows dated at or after the argument, skipping rows marked deleted; the other range
    // queries do not apply that filter.
    final String _sql = "SELECT * FROM PedometerHistoryData WHERE date >= ? AND deleted = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL, for which "date >= NULL" is never true, so the result is an
        // empty list.
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        // Column positions are looked up by name once, before the row loop; a missing column
        // throws here, before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<PedometerHistoryData> _result = new ArrayList<PedometerHistoryData>();
        while (_stmt.step()) {
          final PedometerHistoryData _item;
          _item = new PedometerHistoryData();
          // Columns are read as long and narrowed to int, so a stored value outside the int range
          // would wrap.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.pedometer = (int) (_stmt.getLong(_columnIndexOfPedometer));
          _item.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _item.distance = (int) (_stmt.getLong(_columnIndexOfDistance));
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
          // Any nonzero stored value reads as deleted, matching the 1/0 written by the adapters.
          _item.deleted = _tmp != 0;
          _result.add(_item);
        }
        // An empty list, never null, is returned when no row matches.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public PedometerHistoryData get(final String date) {
    // Exact text match on date, including rows marked deleted; only the first row produced by the
    // query is used.
    final String _sql = "SELECT * FROM PedometerHistoryData WHERE date = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final PedometerHistoryData _result;
        // Only one step is taken; further rows with the same date are ignored, and no row at all
        // yields null.
        if (_stmt.step()) {
          _result = new PedometerHistoryData();
          _result.id = (int) (_stmt.getLong(_columnIndexOfId));
          _result.pedometer = (int) (_stmt.getLong(_columnIndexOfPedometer));
          _result.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _result.distance = (int) (_stmt.getLong(_columnIndexOfDistance));
          if (_stmt.isNull(_columnIndexOfDate)) {
            _result.date = null;
          } else {
            _result.date = _stmt.getText(_columnIndexOfDate);
          }
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _result.consumptionDate = null;
          } else {
            _result.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.deleted = _tmp != 0;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<PedometerHistoryData> getHistoryOfDay(final String dayStart, final String dayEnd) {
    // Half-open range: dayStart is included and dayEnd excluded, so consecutive calls whose end
    // equals the next start never return a row twice. Deleted rows are included.
    final String _sql = "SELECT * FROM PedometerHistoryData WHERE date >= ? AND date < ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (dayStart == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, dayStart);
        }
        // Each placeholder has its own fixed index; reordering the two binds would swap the bounds
        // of the range.
        _argIndex = 2;
        if (dayEnd == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, dayEnd);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<PedometerHistoryData> _result = new ArrayList<PedometerHistoryData>();
        while (_stmt.step()) {
          final PedometerHistoryData _item;
          _item = new PedometerHistoryData();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.pedometer = (int) (_stmt.getLong(_columnIndexOfPedometer));
          _item.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _item.distance = (int) (_stmt.getLong(_columnIndexOfDistance));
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
  public List<PedometerHistoryData> getHistoryOfPeriod(final String dayStart, final String periodEnd) {
    // Closed range: rows equal to periodEnd are included, unlike getHistoryOfDay. Deleted rows are
    // included as well.
    final String _sql = "SELECT * FROM PedometerHistoryData WHERE date >= ? AND date <= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (dayStart == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, dayStart);
        }
        _argIndex = 2;
        if (periodEnd == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, periodEnd);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calories");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<PedometerHistoryData> _result = new ArrayList<PedometerHistoryData>();
        while (_stmt.step()) {
          final PedometerHistoryData _item;
          _item = new PedometerHistoryData();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.pedometer = (int) (_stmt.getLong(_columnIndexOfPedometer));
          _item.calories = (int) (_stmt.getLong(_columnIndexOfCalories));
          _item.distance = (int) (_stmt.getLong(_columnIndexOfDistance));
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
  public void update(final String date, final int pedometer, final int distance, final int calories) {
    // Changes the three counters of every row whose date equals the argument, leaving id,
    // consumptionDate and deleted untouched; a null date matches no row.
    final String _sql = "UPDATE PedometerHistoryData SET pedometer = ?, distance = ?, calories = ? WHERE date = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Bind order follows the SET clause (pedometer, distance, calories), then the WHERE date
        // at index 4, not the order of the method's parameters.
        _stmt.bindLong(_argIndex, pedometer);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, distance);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, calories);
        _argIndex = 4;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        // One step runs the UPDATE; the statement returns no rows, so nothing is read back.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOldHistory(final String consumptionDate, final String date) {
    // A row is removed if either condition holds: a consumptionDate earlier than the first
    // argument or a date earlier than the second. Rows with a NULL consumptionDate can only be
    // removed through the date test, and passing null for both arguments removes nothing.
    final String _sql = "DELETE FROM pedometerhistorydata WHERE consumptionDate < ? OR date < ?";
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
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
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
    // The SQL is built per call because the IN list needs one placeholder per id.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE PedometerHistoryData SET consumptionDate = ? WHERE id IN (");
    // A null list still gets a single placeholder, which is later bound to NULL and so matches no
    // row. For ids [4, 7] the text ends "IN (?,?)".
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // consumptionDate takes index 1, so ids are bound from index 2 onward; for [4, 7], 4 goes
        // to index 2 and 7 to index 3.
        int _argIndex = 1;
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        _argIndex = 2;
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Integer _item : ids) {
            // A null element binds NULL, which equals no id, while the other ids in the list are
            // still updated.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            // The index advances for null and non-null elements alike, keeping each id aligned
            // with its placeholder.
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

  // Returns an empty list because every column is an int, a String or a boolean converted inline,
  // so no type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
