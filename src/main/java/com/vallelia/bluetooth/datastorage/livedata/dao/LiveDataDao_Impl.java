/*
 * Implements LiveDataDao against the LiveData table of the RoomDatabase given to the constructor.
 * Every method passes a lambda to DBUtil.performBlocking, which runs it on a connection and blocks
 * the caller until it finishes. Reads pass read-only true with no transaction, and writes pass
 * false and true. Insert and entity delete reuse two adapters built once in the constructor. The
 * query methods prepare their SQL, bind parameters, step through rows and close the statement in a
 * finally block, copying each row column by column into a new LiveData.
 */
package com.vallelia.bluetooth.datastorage.livedata.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.livedata.entity.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveDataDao_Impl implements LiveDataDao {
  // Shared by every method; each call borrows a connection from it through DBUtil.performBlocking.
  private final RoomDatabase __db;

  // Built once and reused by insert; holds the INSERT OR REPLACE statement and how a LiveData is
  // bound into it.
  private final EntityInsertAdapter<LiveData> __insertAdapterOfLiveData;

  // Used only by delete; it matches on itemId alone, so the other fields of the passed object do
  // not affect which row goes.
  private final EntityDeleteOrUpdateAdapter<LiveData> __deleteAdapterOfLiveData;

  public LiveDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLiveData = new EntityInsertAdapter<LiveData>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an itemId of 0, the default of a fresh int field, into NULL so SQLite
        // assigns the key. Any other id is kept, and OR REPLACE then overwrites the existing row
        // with that id, e.g. itemId 7 replaces row 7.
        return "INSERT OR REPLACE INTO `LiveData` (`itemId`,`pedometer`,`calorie`,`distance`,`time`,`date`,`consumptionDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveData entity) {
        // Parameter indexes start at 1 and must follow the column order in the query; the five
        // numeric fields are bound as-is.
        statement.bindLong(1, entity.itemId);
        statement.bindLong(2, entity.pedometer);
        statement.bindLong(3, entity.calorie);
        statement.bindLong(4, entity.distance);
        statement.bindLong(5, entity.time);
        // Strings get an explicit bindNull because bindText is for non-null text; a null date or
        // consumptionDate is stored as SQL NULL.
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
      }
    };
    this.__deleteAdapterOfLiveData = new EntityDeleteOrUpdateAdapter<LiveData>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `LiveData` WHERE `itemId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LiveData entity) {
        // Only the key is bound, so the passed entity must carry the itemId of the row to remove.
        statement.bindLong(1, entity.itemId);
      }
    };
  }

  @Override
  public void insert(final LiveData... items) {
    // Runs as a write inside a transaction, so all rows of one varargs call are applied together.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLiveData.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void delete(final LiveData item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes the row whose itemId equals item.itemId; if none matches, nothing changes.
      __deleteAdapterOfLiveData.handle(_connection, item);
      return null;
    });
  }

  @Override
  public List<LiveData> getAll() {
    final String _sql = "SELECT * FROM LiveData";
    // Read-only and outside a transaction; the whole result is collected into a list before the
    // lambda returns.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping; a missing column throws
        // instead of reading the wrong slot.
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalorie = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calorie");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<LiveData> _result = new ArrayList<LiveData>();
        // step() returns false when rows run out, so an empty table gives an empty list, never
        // null.
        while (_stmt.step()) {
          final LiveData _item;
          _item = new LiveData();
          // SQLite hands back 64-bit integers; itemId is narrowed to int, while pedometer,
          // calorie, distance and time stay long.
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.pedometer = _stmt.getLong(_columnIndexOfPedometer);
          _item.calorie = _stmt.getLong(_columnIndexOfCalorie);
          _item.distance = _stmt.getLong(_columnIndexOfDistance);
          _item.time = _stmt.getLong(_columnIndexOfTime);
          // isNull is checked first so a NULL column becomes a null field instead of being read as
          // text.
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
        // Closing in finally releases the statement even when a lookup or read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<LiveData> getItemsByDate(final String liveDataDate) {
    final String _sql = "SELECT * FROM LiveData WHERE date = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null date binds NULL, and since date = NULL is never true in SQL, such a call returns
        // an empty list.
        if (liveDataDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, liveDataDate);
        }
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfPedometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pedometer");
        final int _columnIndexOfCalorie = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calorie");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<LiveData> _result = new ArrayList<LiveData>();
        while (_stmt.step()) {
          final LiveData _item;
          _item = new LiveData();
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.pedometer = _stmt.getLong(_columnIndexOfPedometer);
          _item.calorie = _stmt.getLong(_columnIndexOfCalorie);
          _item.distance = _stmt.getLong(_columnIndexOfDistance);
          _item.time = _stmt.getLong(_columnIndexOfTime);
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
    final String _sql = "DELETE FROM LiveData";
    // No WHERE clause, so one statement removes every LiveData row.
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
    final String _sql = "DELETE FROM LiveData WHERE itemId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // itemId is the key the delete adapter matches on, so at most one row is removed; an
        // unknown id removes none.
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
    final String _sql = "UPDATE LiveData SET consumptionDate = ? WHERE itemId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null consumptionDate binds NULL, clearing whatever value the row held.
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, itemId);
        // If no row has this itemId the update touches nothing and raises no error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a long, int or String that SQLite stores directly, so no
    // type converters are needed.
    return Collections.emptyList();
  }
}
