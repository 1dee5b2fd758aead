/*
 * Implements OxygenationHistoryDAO on a RoomDatabase. The constructor builds a replacing insert
 * adapter and an update adapter keyed by id, and both are reused for the object's lifetime. Every
 * method runs through DBUtil.performBlocking, writing inside a transaction and reading as
 * read-only. The four read methods share one mapping: column indexes are found by name, then each
 * row is copied into a new OxygenationHistory, with the integer deleted column turned into a
 * boolean. addConsumptionDate builds its SQL on each call because the number of id placeholders
 * depends on the list size.
 */
package com.reactlibrary.dataStorage.DAOs.oxygenation;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OxygenationHistoryDAO_Impl implements OxygenationHistoryDAO {
  private final RoomDatabase __db;

  // Used by insert; built once so its SQL and binding are not rebuilt on each call.
  private final EntityInsertAdapter<OxygenationHistory> __insertAdapterOfOxygenationHistory;

  // Used by update; it writes every column of an entity onto the row whose id matches.
  private final EntityDeleteOrUpdateAdapter<OxygenationHistory> __updateAdapterOfOxygenationHistory;

  public OxygenationHistoryDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfOxygenationHistory = new EntityInsertAdapter<OxygenationHistory>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that when the bound id already exists, SQLite deletes that row and
        // inserts this one. Example: inserting id 5 while row 5 exists overwrites it. nullif binds
        // an id of 0 as NULL, and NULL equals no existing id, so that insert adds a row rather
        // than replacing one.
        return "INSERT OR REPLACE INTO `OxygenationHistory` (`id`,`value`,`date`,`consumptionDate`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final OxygenationHistory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.value);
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
        // SQLite has no boolean type, so deleted is stored as 1 for true and 0 for false.
        // getHistory depends on this through its deleted = 0 filter.
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__updateAdapterOfOxygenationHistory = new EntityDeleteOrUpdateAdapter<OxygenationHistory>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is both set at position 1 and matched in WHERE at position 6 from the same field,
        // so an update rewrites the other columns but keeps the key. OR ABORT makes a constraint
        // failure throw.
        return "UPDATE OR ABORT `OxygenationHistory` SET `id` = ?,`value` = ?,`date` = ?,`consumptionDate` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final OxygenationHistory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.value);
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
        // Position 6 feeds the WHERE clause. An entity whose id has no row updates nothing and
        // raises no error.
        statement.bindLong(6, entity.id);
      }
    };
  }

  @Override
  public void insert(final OxygenationHistory... oxygenationHistory) {
    // One transaction per call: either every entity is written or, on an exception, none is.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfOxygenationHistory.insert(_connection, oxygenationHistory);
      return null;
    });
  }

  @Override
  public void update(final OxygenationHistory... oxygenationHistory) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the update statement once per entity, all inside the transaction
      // opened by performBlocking.
      __updateAdapterOfOxygenationHistory.handleMultiple(_connection, oxygenationHistory);
      return null;
    });
  }

  @Override
  public List<OxygenationHistory> getHistory() {
    final String _sql = "SELECT * FROM OxygenationHistory WHERE deleted = 0";
    // Rows flagged deleted are excluded in SQL. The deleted column is still read, so every
    // returned item has deleted false.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        // Indexes are resolved by name once. getColumnIndexOrThrow throws if a column is missing,
        // so a schema mismatch fails here instead of mixing up fields.
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<OxygenationHistory> _result = new ArrayList<OxygenationHistory>();
        while (_stmt.step()) {
          final OxygenationHistory _item;
          _item = new OxygenationHistory();
          // id and value are read as long and narrowed to int, so stored numbers beyond int range
          // do not come back unchanged.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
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
          // Any nonzero stored value reads back as true, which matches the 1 and 0 written by the
          // adapters.
          _item.deleted = _tmp != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the statement even if mapping a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<OxygenationHistory> getHistoryIncludingDeleted() {
    final String _sql = "SELECT * FROM OxygenationHistory";
    // Uses the same mapping as getHistory but no filter, so rows flagged deleted are included and
    // callers must check the deleted field.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<OxygenationHistory> _result = new ArrayList<OxygenationHistory>();
        while (_stmt.step()) {
          final OxygenationHistory _item;
          _item = new OxygenationHistory();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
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
  public List<OxygenationHistory> getHistoryOfDay(final String dayDate, final String nextDayDate) {
    // Half-open range: a row dated exactly dayDate is included and one dated exactly nextDayDate
    // is not, so consecutive days never share a row. The comparison is on text, so both bounds
    // must use the stored format.
    final String _sql = "SELECT * FROM OxygenationHistory WHERE date >= ? AND date < ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null bound is bound as NULL, and no comparison with NULL is true, so the result is
        // then an empty list.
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
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<OxygenationHistory> _result = new ArrayList<OxygenationHistory>();
        while (_stmt.step()) {
          final OxygenationHistory _item;
          _item = new OxygenationHistory();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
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
  public List<OxygenationHistory> getHistoryOfPeriod(final String startDate, final String endDate) {
    // Closed range: rows equal to either startDate or endDate are included, unlike
    // getHistoryOfDay. Example: with text bounds 'a' and 'c', rows dated 'a', 'b' and 'c' all
    // match.
    final String _sql = "SELECT * FROM OxygenationHistory WHERE date >= ? AND date <= ?";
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
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<OxygenationHistory> _result = new ArrayList<OxygenationHistory>();
        while (_stmt.step()) {
          final OxygenationHistory _item;
          _item = new OxygenationHistory();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item.value = (int) (_stmt.getLong(_columnIndexOfValue));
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
    // A row goes if either comparison is true. For a row with a NULL consumptionDate the first
    // test is NULL, so only the date test can remove it. Passing null for one cutoff likewise
    // leaves only the other in effect.
    final String _sql = "DELETE FROM OxygenationHistory WHERE consumptionDate < ? OR date < ?";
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
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void addConsumptionDate(final String consumptionDate, final List<Integer> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE OxygenationHistory SET consumptionDate = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    // Builds one placeholder per id. A null list still gets one placeholder so the SQL stays
    // valid; it is bound to NULL below and matches no row. Example: ids [3, 7] produce WHERE id IN
    // (?,?).
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Position 1 is the new consumptionDate and the ids follow from position 2. For [3, 7]
        // this binds 3 at position 2 and 7 at position 3.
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
            // A null element is bound as NULL, so it matches no id, but it still uses its
            // placeholder so the later ids keep their positions.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // One step runs the whole UPDATE. Rows whose id is not in the list are left untouched, and
        // listed ids with no row change nothing.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
