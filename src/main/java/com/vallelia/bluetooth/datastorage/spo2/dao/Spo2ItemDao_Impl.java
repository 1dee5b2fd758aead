/*
 * Room data access for Spo2Item rows. Insert and delete go through the two adapters built once in
 * the constructor, while each query and the consumption-date update prepares its own statement per
 * call. Every method blocks the calling thread in DBUtil.performBlocking: writes pass (false,
 * true), so they get a writable connection inside a transaction, and reads pass (true, false), so
 * they get a read-only connection without one. Read rows are copied column by column into new
 * Spo2Item objects, and NULL text columns stay null.
 */
package com.vallelia.bluetooth.datastorage.spo2.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.spo2.entity.Spo2Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Spo2ItemDao_Impl implements Spo2ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Spo2Item> __insertAdapterOfSpo2Item;

  private final EntityDeleteOrUpdateAdapter<Spo2Item> __deleteAdapterOfSpo2Item;

  public Spo2ItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSpo2Item = new EntityInsertAdapter<Spo2Item>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an itemId of 0 into NULL, so the database assigns the key; any other
        // id, say 7, replaces the row already keyed 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `Spo2Item` (`itemId`,`spo2Value`,`date`,`consumptionDate`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Spo2Item entity) {
        // The bind indexes are 1-based and follow the column order in the query: itemId,
        // spo2Value, date, consumptionDate.
        statement.bindLong(1, entity.itemId);
        statement.bindLong(2, entity.spo2Value);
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
    this.__deleteAdapterOfSpo2Item = new EntityDeleteOrUpdateAdapter<Spo2Item>() {
      @Override
      protected String createQuery() {
        // Only itemId identifies the row, so the other fields of the passed item are not checked.
        return "DELETE FROM `Spo2Item` WHERE `itemId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Spo2Item entity) {
        statement.bindLong(1, entity.itemId);
      }
    };
  }

  @Override
  public void insert(final Spo2Item... spo2Items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All the varargs items are written inside the single transaction that performBlocking opens
      // for this call.
      __insertAdapterOfSpo2Item.insert(_connection, spo2Items);
      return null;
    });
  }

  @Override
  public void delete(final Spo2Item spo2Item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfSpo2Item.handle(_connection, spo2Item);
      return null;
    });
  }

  @Override
  @NonNull
  public List<Spo2Item> getAll() {
    final String _sql = "SELECT * FROM Spo2Item";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The statement is closed in the finally block even when a column lookup or a step throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The indexes are looked up by column name, so they do not depend on the column order that
        // SELECT * returns; a missing column throws.
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfSpo2Value = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2Value");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<Spo2Item> _result = new ArrayList<Spo2Item>();
        // step() returns false once the rows run out, so an empty table gives an empty list, not
        // null.
        while (_stmt.step()) {
          final Spo2Item _item;
          _item = new Spo2Item();
          // Both integer columns are read as long and cast to int to fit the entity's fields.
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.spo2Value = (int) (_stmt.getLong(_columnIndexOfSpo2Value));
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
  @NonNull
  public List<Spo2Item> getItemsByDate(final String spo2Date) {
    final String _sql = "SELECT * FROM Spo2Item WHERE date = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null date binds NULL, and in SQL "date = NULL" matches no row, so a null argument
        // always returns an empty list.
        if (spo2Date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, spo2Date);
        }
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfSpo2Value = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spo2Value");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<Spo2Item> _result = new ArrayList<Spo2Item>();
        while (_stmt.step()) {
          final Spo2Item _item;
          _item = new Spo2Item();
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.spo2Value = (int) (_stmt.getLong(_columnIndexOfSpo2Value));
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
  public void addConsumptionDate(final String consumptionDate, final int itemId) {
    final String _sql = "UPDATE Spo2Item SET consumptionDate = ? WHERE itemId = ?";
    // The update runs in a write transaction like insert and delete.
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
        _stmt.bindLong(_argIndex, itemId);
        // A single step runs the UPDATE; if no row has this itemId, nothing changes and no error
        // is raised.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to an int or a String, so this entity needs no type converters.
    return Collections.emptyList();
  }
}
