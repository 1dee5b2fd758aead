/*
 * Implements HRItemDao against a RoomDatabase. The constructor prepares insert and delete adapters
 * that bind an HRItem's fields to parameterized SQL. Each method wraps its statement in
 * DBUtil.performBlocking: writes run in a transaction, reads run read-only. Reads build each
 * HRItem with its no-argument constructor and fill all four fields from the row.
 */
package com.vallelia.bluetooth.datastorage.heartrate.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.heartrate.entity.HRItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HRItemDao_Impl implements HRItemDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<HRItem> __insertAdapterOfHRItem;

  private final EntityDeleteOrUpdateAdapter<HRItem> __deleteAdapterOfHRItem;

  public HRItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHRItem = new EntityInsertAdapter<HRItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) makes an itemId of 0 become NULL, so SQLite assigns a new key, while a
        // nonzero itemId makes OR REPLACE overwrite that row. Example: inserting an item read back
        // with itemId 12 replaces row 12 with the new hrValue, date and consumptionDate.
        return "INSERT OR REPLACE INTO `HRItem` (`itemId`,`hrValue`,`date`,`consumptionDate`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final HRItem entity) {
        // The positions match the column order in the INSERT text; date and consumptionDate are
        // bound as NULL when they are null.
        statement.bindLong(1, entity.itemId);
        statement.bindLong(2, entity.hrValue);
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
    this.__deleteAdapterOfHRItem = new EntityDeleteOrUpdateAdapter<HRItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches only on itemId, so the other fields of the passed entity do not affect which row
        // is removed.
        return "DELETE FROM `HRItem` WHERE `itemId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final HRItem entity) {
        statement.bindLong(1, entity.itemId);
      }
    };
  }

  @Override
  public void insert(final HRItem... hrItems) {
    // A transaction around the varargs insert lets the whole batch commit or roll back together.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfHRItem.insert(_connection, hrItems);
      return null;
    });
  }

  @Override
  public void delete(final HRItem hrItem) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfHRItem.handle(_connection, hrItem);
      return null;
    });
  }

  @Override
  @NonNull
  public List<HRItem> getAll() {
    final String _sql = "SELECT * FROM HRItem";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfHrValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<HRItem> _result = new ArrayList<HRItem>();
        // Stepping continues until no rows remain, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          final HRItem _item;
          _item = new HRItem();
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          // hrValue is stored as an SQLite integer and narrowed from long to int here.
          _item.hrValue = (int) (_stmt.getLong(_columnIndexOfHrValue));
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
  public List<HRItem> getItemsByDate(final String hrDate) {
    final String _sql = "SELECT * FROM HRItem WHERE date = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // date = NULL is never true in SQL, so a null hrDate returns an empty list rather than
        // rows with no date.
        if (hrDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, hrDate);
        }
        // The comparison is exact text equality, so hrDate must use the same format and spelling
        // as the stored date strings.
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfHrValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hrValue");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<HRItem> _result = new ArrayList<HRItem>();
        while (_stmt.step()) {
          final HRItem _item;
          _item = new HRItem();
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          _item.hrValue = (int) (_stmt.getLong(_columnIndexOfHrValue));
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
    final String _sql = "DELETE FROM HRItem";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; the statement yields no rows to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAllByAppId(final int itemId) {
    final String _sql = "DELETE FROM HRItem WHERE itemId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // If no row has this itemId, nothing is deleted and no error is raised.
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
    final String _sql = "UPDATE HRItem SET consumptionDate = ? WHERE itemId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null consumptionDate is bound as NULL, which clears the column on the matching row.
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, itemId);
        // One step applies the UPDATE, and an itemId with no row changes nothing.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns no type converters, because every HRItem column is a plain int or String.
    return Collections.emptyList();
  }
}
