/*
 * Room-style DAO that maps StressItem objects to the StressItem table through prepared SQLite
 * statements. Each method runs its work inside DBUtil.performBlocking on the shared database.
 * Writes run with a transaction and reads run read-only without one. Every statement is prepared,
 * bound, stepped and closed in a finally block within that callback. Inserts and deletes by entity
 * go through two adapters built once in the constructor, while the other queries bind their
 * arguments inline.
 */
package com.vallelia.bluetooth.datastorage.stress.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.stress.entity.StressItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StressItemDao_Impl implements StressItemDao {
  // Database that every method passes to DBUtil.performBlocking; it supplies the connection for
  // each call.
  private final RoomDatabase __db;

  // Reusable insert adapter; its SQL and binding are defined once in the constructor and shared by
  // every insert call.
  private final EntityInsertAdapter<StressItem> __insertAdapterOfStressItem;

  // Delete adapter that matches rows on itemId alone, so only the entity's id matters when
  // deleting.
  private final EntityDeleteOrUpdateAdapter<StressItem> __deleteAdapterOfStressItem;

  public StressItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfStressItem = new EntityInsertAdapter<StressItem>() {
      @Override
      protected String createQuery() {
        // nullif turns an itemId of 0 into NULL, which lets the database generate the key for new
        // items. OR REPLACE makes an insert with an existing itemId overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `StressItem` (`itemId`,`pressureValue`,`date`,`consumptionDate`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final StressItem entity) {
        // Binding positions 1 to 4 follow the column order in the INSERT text, so the two must
        // change together.
        statement.bindLong(1, entity.itemId);
        statement.bindLong(2, entity.pressureValue);
        // Null strings are bound as SQL NULL explicitly rather than passed to bindText.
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
      }
    };
    this.__deleteAdapterOfStressItem = new EntityDeleteOrUpdateAdapter<StressItem>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `StressItem` WHERE `itemId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final StressItem entity) {
        statement.bindLong(1, entity.itemId);
      }
    };
  }

  @Override
  public void insert(final StressItem... appPPGItems) {
    // The arguments mean not read-only and in a transaction, so all varargs items are written
    // together, or not at all if one fails.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfStressItem.insert(_connection, appPPGItems);
      return null;
    });
  }

  @Override
  public void delete(final StressItem appPPGItem) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes the row whose itemId equals the entity's itemId; the other fields are ignored, and
      // an id with no row changes nothing.
      __deleteAdapterOfStressItem.handle(_connection, appPPGItem);
      return null;
    });
  }

  @Override
  @NonNull
  public List<StressItem> getAll() {
    final String _sql = "SELECT * FROM StressItem";
    // Read-only call with no transaction, which is enough for a single SELECT.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once before stepping, and a missing column throws
        // here instead of yielding wrong fields.
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfPressureValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pressureValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<StressItem> _result = new ArrayList<StressItem>();
        while (_stmt.step()) {
          final StressItem _item;
          _item = new StressItem();
          // The stored integer is read as a long and narrowed to int, so values outside int range
          // would wrap.
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.pressureValue = (int) (_stmt.getLong(_columnIndexOfPressureValue));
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
        // Closing in finally releases the statement even if reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<StressItem> getItemsByDate(final String stressDate) {
    final String _sql = "SELECT * FROM StressItem WHERE date = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null date binds NULL, and since "date = NULL" is never true in SQL, the result is then
        // an empty list rather than the rows with no date.
        if (stressDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stressDate);
        }
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfPressureValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pressureValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<StressItem> _result = new ArrayList<StressItem>();
        while (_stmt.step()) {
          final StressItem _item;
          _item = new StressItem();
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.pressureValue = (int) (_stmt.getLong(_columnIndexOfPressureValue));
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
    final String _sql = "DELETE FROM StressItem";
    // Removes every stress row inside a write transaction; running it on an empty table is
    // harmless.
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
  public void deleteAllByAppId(final int appId) {
    // Despite the parameter name, appId is compared against itemId, so this deletes the rows with
    // that item id.
    final String _sql = "DELETE FROM StressItem WHERE itemId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, appId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void addConsumptionDate(final String consumptionDate, final int appId) {
    // Sets or clears (when null is passed) the consumption date of rows whose itemId equals appId;
    // an id with no row updates nothing.
    final String _sql = "UPDATE StressItem SET consumptionDate = ? WHERE itemId = ?";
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
        _stmt.bindLong(_argIndex, appId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because no type converters are required, as every field maps directly
    // to an integer or text column.
    return Collections.emptyList();
  }
}
