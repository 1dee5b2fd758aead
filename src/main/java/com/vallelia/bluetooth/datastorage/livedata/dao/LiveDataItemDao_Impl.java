/*
 * Implements LiveDataItemDao on the LiveDataItem table of the RoomDatabase passed in. Each method
 * wraps its work in DBUtil.performBlocking, which runs it on a borrowed connection and blocks
 * until done. Reads pass read-only true without a transaction, and writes pass false and true. An
 * insert adapter and a delete adapter are created once in the constructor and reused. The other
 * methods prepare a fixed SQL string, bind their arguments by position, step the statement and
 * close it in finally. Each result row is copied into a new LiveDataItem with its numeric columns
 * narrowed to int.
 */
package com.vallelia.bluetooth.datastorage.livedata.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.livedata.entity.LiveDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveDataItemDao_Impl implements LiveDataItemDao {
  // Every method reaches the database through this shared instance.
  private final RoomDatabase __db;

  // Created once; binds each LiveDataItem into the INSERT OR REPLACE statement for every insert
  // call.
  private final EntityInsertAdapter<LiveDataItem> __insertAdapterOfLiveDataItem;

  // Serves only delete and matches rows by itemId.
  private final EntityDeleteOrUpdateAdapter<LiveDataItem> __deleteAdapterOfLiveDataItem;

  public LiveDataItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLiveDataItem = new EntityInsertAdapter<LiveDataItem>() {
      @Override
      protected String createQuery() {
        // An itemId of 0, the default of an unset int field, becomes NULL through nullif so SQLite
        // picks the key. A non-zero id such as 3 is written as given, and OR REPLACE overwrites
        // any row already holding 3.
        return "INSERT OR REPLACE INTO `LiveDataItem` (`itemId`,`pedometer`,`calorie`,`distance`,`date`,`consumptionDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveDataItem entity) {
        // Positions 1 to 6 follow the column list above; changing that list means renumbering
        // these binds.
        statement.bindLong(1, entity.itemId);
        statement.bindLong(2, entity.pedometer);
        statement.bindLong(3, entity.calorie);
        statement.bindLong(4, entity.distance);
        // A null string must go through bindNull, since bindText is for non-null text; nulls are
        // stored as SQL NULL.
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
      }
    };
    this.__deleteAdapterOfLiveDataItem = new EntityDeleteOrUpdateAdapter<LiveDataItem>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `LiveDataItem` WHERE `itemId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveDataItem entity) {
        // Only itemId is bound, so the caller's object needs the right key and nothing else.
        statement.bindLong(1, entity.itemId);
      }
    };
  }

  @Override
  public void insert(final LiveDataItem... items) {
    // A write inside one transaction, so a batch of items lands together.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLiveDataItem.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void delete(final LiveDataItem item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes the row with item.itemId; no matching row leaves the table unchanged.
      __deleteAdapterOfLiveDataItem.handle(_connection, item);
      return null;
    });
  }

  @Override
  public List<LiveDataItem> getAll() {
    final String _sql = "SELECT * FROM LiveDataItem";
    // Read-only with no transaction; rows are gathered into a list before returning.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Looking up indexes by name once keeps the loop independent of column order; an absent
        // column throws.
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalorie = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calorie");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<LiveDataItem> _result = new ArrayList<LiveDataItem>();
        // An empty table ends the loop at once and returns an empty list.
        while (_stmt.step()) {
          final LiveDataItem _item;
          _item = new LiveDataItem();
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          // pedometer, calorie and distance arrive as longs and are cast to int, so a stored value
          // above the int range wraps instead of failing.
          _item.pedometer = (int) (_stmt.getLong(_columnIndexOfPedometer));
          _item.calorie = (int) (_stmt.getLong(_columnIndexOfCalorie));
          _item.distance = (int) (_stmt.getLong(_columnIndexOfDistance));
          // The null check keeps a NULL date as null in the object rather than reading it as text.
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
          _result.add(_item);
        }
        return _result;
      } finally {
        // finally closes the statement on success and on any exception.
        _stmt.close();
      }
    });
  }

  @Override
  public List<LiveDataItem> getItemsByDate(final String pedometerDate) {
    final String _sql = "SELECT * FROM LiveDataItem WHERE date = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL for a null pedometerDate matches no rows, because date = NULL is never true
        // in SQL.
        if (pedometerDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pedometerDate);
        }
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalorie = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calorie");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<LiveDataItem> _result = new ArrayList<LiveDataItem>();
        while (_stmt.step()) {
          final LiveDataItem _item;
          _item = new LiveDataItem();
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.pedometer = (int) (_stmt.getLong(_columnIndexOfPedometer));
          _item.calorie = (int) (_stmt.getLong(_columnIndexOfCalorie));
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
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM LiveDataItem";
    // Deletes every LiveDataItem row in a single unconditioned statement.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAllByAppId(final int itemId) {
    final String _sql = "DELETE FROM LiveDataItem WHERE itemId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Because itemId is the delete adapter's key column, at most one row is removed; a missing
        // id removes nothing.
        _stmt.bindLong(_argIndex, itemId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void addConsumptionDate(final String consumptionDate, final int itemId) {
    final String _sql = "UPDATE LiveDataItem SET consumptionDate = ? WHERE itemId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Passing null clears consumptionDate on the matched row.
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, itemId);
        // Touches at most the one row keyed by itemId; no match updates nothing and no error is
        // raised.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list since the columns are int and String, which SQLite stores without type
    // converters.
    return Collections.emptyList();
  }
}
