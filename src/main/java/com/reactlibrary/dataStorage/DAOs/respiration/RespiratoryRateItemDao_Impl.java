/*
 * Implements the respiration rate store on Room by running fixed SQL against the
 * RespiratoryRateItem table through one shared RoomDatabase. Each public method passes a lambda to
 * DBUtil.performBlocking, which blocks the caller until the work finishes. The three write methods
 * run inside a transaction, and the date-range read runs read-only outside one. Inserts reuse one
 * adapter that binds datetime, value and consumptionDate in that order, and the query maps rows
 * back by column name.
 */
package com.reactlibrary.dataStorage.DAOs.respiration;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.respiration.RespiratoryRateItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RespiratoryRateItemDao_Impl implements RespiratoryRateItemDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call. Its bind indices 1 to 3 must
  // match the column order in createQuery.
  private final EntityInsertAdapter<RespiratoryRateItem> __insertAdapterOfRespiratoryRateItem;

  public RespiratoryRateItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRespiratoryRateItem = new EntityInsertAdapter<RespiratoryRateItem>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RespiratoryRateItem entity) {
        // A null datetime is bound as SQL NULL instead of failing.
        if (entity.getDatetime() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDatetime());
        }
        statement.bindLong(2, entity.getValue());
        if (entity.getConsumptionDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getConsumptionDate());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one under the table's constraints
        // replaces it, including its consumptionDate, instead of raising an error.
        return "INSERT OR REPLACE INTO `RespiratoryRateItem` (`datetime`,`value`,`consumptionDate`) VALUES (?,?,?)";
      }
    };
  }

  @Override
  public void insert(final RespiratoryRateItem... respiratoryRateItems) {
    // The arguments are not read-only and in a transaction, so all items in one call are written
    // together and a failure rolls back the whole batch.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRespiratoryRateItem.insert(_connection, respiratoryRateItems);
      return null;
    });
  }

  @Override
  public List<RespiratoryRateItem> getItemsByDate(final String startDate, final String endDate) {
    // BETWEEN includes both bounds and compares text, so bounds must sort in the same string
    // format as the stored datetimes. A null bound makes the condition NULL, and no rows come
    // back.
    final String _sql = "SELECT * FROM RespiratoryRateItem WHERE datetime BETWEEN ? AND ?";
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
        // Column positions are looked up by name once before the loop. The call throws if a column
        // is absent from the result.
        final int _columnIndexOfDatetime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetime");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<RespiratoryRateItem> _result = new ArrayList<RespiratoryRateItem>();
        while (_stmt.step()) {
          final RespiratoryRateItem _item;
          final String _tmpDatetime;
          if (_stmt.isNull(_columnIndexOfDatetime)) {
            _tmpDatetime = null;
          } else {
            _tmpDatetime = _stmt.getText(_columnIndexOfDatetime);
          }
          final int _tmpValue;
          // The integer is read as 64 bits and narrowed to int, so values outside the int range
          // wrap.
          _tmpValue = (int) (_stmt.getLong(_columnIndexOfValue));
          final String _tmpConsumptionDate;
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _tmpConsumptionDate = null;
          } else {
            _tmpConsumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
          _item = new RespiratoryRateItem(_tmpDatetime,_tmpValue,_tmpConsumptionDate);
          _result.add(_item);
        }
        // Nothing matching gives an empty list, not null.
        return _result;
      } finally {
        // Runs even when binding or stepping throws, so the statement is always released.
        _stmt.close();
      }
    });
  }

  @Override
  public void addConsumptionDate(final String consumptionDate, final List<String> datetimePks) {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE RespiratoryRateItem SET consumptionDate = ");
    _sb.append("?");
    _sb.append(" WHERE datetime IN (");
    // One placeholder per key, so three keys give "IN (?,?,?)". A null list still gets one
    // placeholder to keep the SQL valid. It is bound to NULL below and matches no row.
    final int _inputSize = datetimePks == null ? 1 : datetimePks.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // Only readings not yet stamped are updated, so a reading keeps its first consumption date if
    // it is passed again later.
    _sb.append(") AND consumptionDate IS NULL");
    final String _sql = _sb.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        // The consumption date takes index 1, so keys start at 2. With three keys they fill
        // indices 2, 3 and 4.
        _argIndex = 2;
        if (datetimePks == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : datetimePks) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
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

  @Override
  public void deleteOldHistory(final String minConsumptionDate, final String minBreathDate) {
    // A row is deleted if either date is older. For a row with a null consumptionDate the first
    // test is NULL, so only its datetime can remove it.
    final String _sql = "DELETE FROM RespiratoryRateItem WHERE consumptionDate < ? OR datetime < ?";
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
        if (minBreathDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, minBreathDate);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every bound field is plain text or an integer.
    return Collections.emptyList();
  }
}
