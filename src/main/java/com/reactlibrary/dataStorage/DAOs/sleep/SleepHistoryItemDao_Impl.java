/*
 * Implements the sleep history item store on Room by writing to and deleting from the
 * SleepHistoryItem table through a shared RoomDatabase. Every method runs its SQL through
 * DBUtil.performBlocking inside a write transaction and blocks until it is done. Items point to a
 * parent record through idSleepHistory. Both delete methods select rows by that parent column, for
 * one id or a list of ids, and never by an item's own id.
 */
package com.reactlibrary.dataStorage.DAOs.sleep;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepHistoryItemDao_Impl implements SleepHistoryItemDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<SleepHistoryItem> __insertAdapterOfSleepHistoryItem;

  public SleepHistoryItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Created once and reused. Bind positions 1 to 6 follow the column list in createQuery.
    this.__insertAdapterOfSleepHistoryItem = new EntityInsertAdapter<SleepHistoryItem>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SleepHistoryItem entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.sleepType);
        statement.bindLong(3, entity.sleepMinutes);
        // The start and end dates are the only values checked for null, and a missing date is
        // stored as SQL NULL.
        if (entity.startDate == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.startDate);
        }
        if (entity.endDate == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.endDate);
        }
        statement.bindLong(6, entity.idSleepHistory);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif stores an id of 0 as NULL, so an item without an id is not saved with a literal
        // 0. OR ABORT makes a conflict throw, which rolls back the whole transaction.
        return "INSERT OR ABORT INTO `SleepHistoryItem` (`id`,`sleepType`,`sleepMinutes`,`startDate`,`endDate`,`idSleepHistory`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insert(final SleepHistoryItem... sleepHistoryItems) {
    // All given items are inserted in one transaction, so either every one is stored or none is.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSleepHistoryItem.insert(_connection, sleepHistoryItems);
      return null;
    });
  }

  @Override
  public void deleteByIdSleepHistory(final long idSleepHistory) {
    // Removes every item of the given parent. A parent with no items deletes nothing and raises no
    // error.
    final String _sql = "DELETE FROM SleepHistoryItem WHERE idSleepHistory = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSleepHistory);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteByIdsSleepHistory(final List<Long> idsSleepHistory) {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("DELETE FROM SleepHistoryItem WHERE idSleepHistory IN (");
    // One placeholder per id, so two ids give "IN (?,?)". A null list gets one placeholder bound
    // to NULL, which deletes nothing.
    final int _inputSize = idsSleepHistory == null ? 1 : idsSleepHistory.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idsSleepHistory == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Long _item : idsSleepHistory) {
            if (_item == null) {
              // A null element is bound as NULL and matches no row. The others are unboxed to
              // long.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because all columns are integers or text.
    return Collections.emptyList();
  }
}
