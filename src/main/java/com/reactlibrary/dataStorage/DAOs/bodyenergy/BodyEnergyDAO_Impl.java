/*
 * Stores daily body energy summaries in the BodyEnergy table and implements BodyEnergyDAO over a
 * RoomDatabase. Each summary holds a date, mean, min, max, cumulative consumption and recovery, a
 * consumption date and a soft-delete flag. The constructor builds two statement adapters once, and
 * insert and update reuse them on every call; the other methods prepare their own SQL each time.
 * Every method blocks the caller inside DBUtil.performBlocking: writes run read-write inside a
 * transaction, and reads run read-only outside one. Each statement is closed in a finally block,
 * and the text date column is the key that update and addConsumptionDate match on.
 */
package com.reactlibrary.dataStorage.DAOs.bodyenergy;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.bodyenergy.BodyEnergy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "cast", "RedundantCast"})
public final class BodyEnergyDAO_Impl implements BodyEnergyDAO {
  private final RoomDatabase __db;

  // Binds every column, and on a key conflict SQLite deletes the old row and inserts the new one,
  // so inserting an existing date overwrites all its values.
  private final EntityInsertAdapter<BodyEnergy> __insertAdapterOfBodyEnergy;

  // Matches rows by date, so an entity whose date is not stored changes nothing and raises no
  // error.
  private final EntityDeleteOrUpdateAdapter<BodyEnergy> __updateAdapterOfBodyEnergy;

  public BodyEnergyDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBodyEnergy = new EntityInsertAdapter<BodyEnergy>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `BodyEnergy` (`date`,`mean`,`min`,`max`,`cumulativeConsumption`,`cumulativeRecovery`,`consumptionDate`,`deleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyEnergy entity) {
        // A null date is bound as SQL NULL rather than as text; the double columns are primitives
        // and are bound directly.
        if (entity.getDate() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDate());
        }
        statement.bindDouble(2, entity.getMean());
        statement.bindDouble(3, entity.getMin());
        statement.bindDouble(4, entity.getMax());
        statement.bindDouble(5, entity.getCumulativeConsumption());
        statement.bindDouble(6, entity.getCumulativeRecovery());
        if (entity.getConsumptionDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getConsumptionDate());
        }
        // The flag is stored as 1 or 0, which the deleted = 0 filter in getHistory and its
        // non-zero read-back both rely on.
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__updateAdapterOfBodyEnergy = new EntityDeleteOrUpdateAdapter<BodyEnergy>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement's change.
        return "UPDATE OR ABORT `BodyEnergy` SET `date` = ?,`mean` = ?,`min` = ?,`max` = ?,`cumulativeConsumption` = ?,`cumulativeRecovery` = ?,`consumptionDate` = ?,`deleted` = ? WHERE `date` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyEnergy entity) {
        if (entity.getDate() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDate());
        }
        statement.bindDouble(2, entity.getMean());
        statement.bindDouble(3, entity.getMin());
        statement.bindDouble(4, entity.getMax());
        statement.bindDouble(5, entity.getCumulativeConsumption());
        statement.bindDouble(6, entity.getCumulativeRecovery());
        if (entity.getConsumptionDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getConsumptionDate());
        }
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // Parameter 9 is the WHERE key and repeats the date bound at parameter 1, so update can
        // never move a row to another date.
        if (entity.getDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getDate());
        }
      }
    };
  }

  @Override
  public void insert(final BodyEnergy... bodyEnergyHistories) {
    // The flags false and true mean read-write and transactional, so all entities passed in one
    // call are written in a single transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBodyEnergy.insert(_connection, bodyEnergyHistories);
      return null;
    });
  }

  @Override
  public void update(final BodyEnergy... bodyEnergyHistories) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the update once per entity, and the row count it returns is dropped.
      __updateAdapterOfBodyEnergy.handleMultiple(_connection, bodyEnergyHistories);
      return null;
    });
  }

  // Returns only rows that are not soft-deleted; with no ORDER BY, the rows come back in whatever
  // order SQLite yields.
  @Override
  public List<BodyEnergy> getHistory() {
    final String _sql = "SELECT * FROM BodyEnergy WHERE deleted = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name once, before stepping; if a column is missing,
        // getColumnIndexOrThrow throws instead of reading a wrong index.
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfMean = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mean");
        final int _columnIndexOfMin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "min");
        final int _columnIndexOfMax = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "max");
        final int _columnIndexOfCumulativeConsumption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cumulativeConsumption");
        final int _columnIndexOfCumulativeRecovery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cumulativeRecovery");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<BodyEnergy> _result = new ArrayList<BodyEnergy>();
        while (_stmt.step()) {
          final BodyEnergy _item;
          final String _tmpDate;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfDate);
          }
          final double _tmpMean;
          _tmpMean = _stmt.getDouble(_columnIndexOfMean);
          final double _tmpMin;
          _tmpMin = _stmt.getDouble(_columnIndexOfMin);
          final double _tmpMax;
          _tmpMax = _stmt.getDouble(_columnIndexOfMax);
          final double _tmpCumulativeConsumption;
          _tmpCumulativeConsumption = _stmt.getDouble(_columnIndexOfCumulativeConsumption);
          final double _tmpCumulativeRecovery;
          _tmpCumulativeRecovery = _stmt.getDouble(_columnIndexOfCumulativeRecovery);
          final String _tmpConsumptionDate;
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _tmpConsumptionDate = null;
          } else {
            _tmpConsumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          final boolean _tmpDeleted;
          final int _tmp;
          // Any non-zero stored value reads back as deleted = true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _tmpDeleted = _tmp != 0;
          // Values are passed by position, so this order must match the BodyEnergy constructor's
          // parameters.
          _item = new BodyEnergy(_tmpDate,_tmpMean,_tmpMin,_tmpMax,_tmpCumulativeConsumption,_tmpCumulativeRecovery,_tmpConsumptionDate,_tmpDeleted);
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
    // The cut-offs are compared as text, and a row is deleted if either test holds. A null
    // argument binds NULL, which makes its test never true, so only the other test can delete.
    // Rows with a NULL consumptionDate never match the first test.
    final String _sql = "DELETE FROM BodyEnergy WHERE consumptionDate < ? OR date < ?";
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

  // Sets one consumptionDate on every row, deleted or not, whose date is in dateId; dates that are
  // not stored are ignored.
  @Override
  public void addConsumptionDate(final String consumptionDate, final List<String> dateId) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE BodyEnergy SET consumptionDate = ? WHERE date IN (");
    // dateId is sized before the transaction without a null check, so it must not be null here.
    final int _inputSize = dateId.size();
    // For example, three ids give IN (?,?,?), with consumptionDate bound at index 1 and the ids at
    // indexes 2 to 4.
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
        // The index advances once per element, so each id lands on the placeholder written for it
        // in the SQL.
        for (String _item : dateId) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because every column maps to a String, double or boolean that is bound
  // directly, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
