/*
 * Implements DeletedDao against a RoomDatabase. The constructor builds one insert adapter and one
 * delete adapter, each binding a Deleted's fields to parameterized SQL. Every method runs its work
 * through DBUtil.performBlocking on the calling thread. Writes pass read-only false and
 * transaction true; reads pass read-only true and no transaction. Each read maps rows the same
 * way: it constructs Deleted from category and dateId, then overwrites itemId and createdAt from
 * the row, so the timestamp set by the constructor never survives a read.
 */
package com.vallelia.bluetooth.datastorage.deleted.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.deleted.entity.Deleted;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeletedDao_Impl implements DeletedDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Deleted> __insertAdapterOfDeleted;

  private final EntityDeleteOrUpdateAdapter<Deleted> __deleteAdapterOfDeleted;

  public DeletedDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDeleted = new EntityInsertAdapter<Deleted>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an itemId of 0 into NULL, so SQLite assigns a fresh key; a nonzero
        // itemId is kept, and OR REPLACE then overwrites the existing row with that key. Example:
        // a new Deleted has itemId 0 and gets a new key, while one read back with itemId 7
        // replaces row 7.
        return "INSERT OR REPLACE INTO `Deleted` (`itemId`,`category`,`dateId`,`createdAt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Deleted entity) {
        // Parameter positions 1 to 4 follow the column order in the INSERT text, so any reordering
        // there must be mirrored here.
        statement.bindLong(1, entity.itemId);
        statement.bindLong(2, entity.category);
        // dateId and createdAt may be null; they are bound as SQL NULL instead of text.
        if (entity.dateId == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.dateId);
        }
        if (entity.createdAt == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.createdAt);
        }
      }
    };
    this.__deleteAdapterOfDeleted = new EntityDeleteOrUpdateAdapter<Deleted>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows match on itemId alone. The insert never stores 0 as a key, so deleting an entity
        // that still has itemId 0 removes nothing.
        return "DELETE FROM `Deleted` WHERE `itemId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Deleted entity) {
        statement.bindLong(1, entity.itemId);
      }
    };
  }

  @Override
  public void insert(final Deleted... deleted) {
    // Not read-only and inside a transaction, so a varargs batch commits together or rolls back
    // together; an empty array inserts nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDeleted.insert(_connection, deleted);
      return null;
    });
  }

  @Override
  public void delete(final Deleted deleted) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfDeleted.handle(_connection, deleted);
      return null;
    });
  }

  @Override
  @NonNull
  public List<Deleted> getAll() {
    final String _sql = "SELECT * FROM Deleted";
    // Read-only and outside a transaction; the lambda's return value becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping, so a missing column throws
        // instead of reading the wrong data.
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final List<Deleted> _result = new ArrayList<Deleted>();
        while (_stmt.step()) {
          final Deleted _item;
          final int _tmpCategory;
          // SQLite integers come back as long and are narrowed to int; values outside int range
          // would wrap.
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final String _tmpDateId;
          if (_stmt.isNull(_columnIndexOfDateId)) {
            _tmpDateId = null;
          } else {
            _tmpDateId = _stmt.getText(_columnIndexOfDateId);
          }
          // The constructor stamps createdAt with the current time, and the lines below replace it
          // with the stored value.
          _item = new Deleted(_tmpCategory,_tmpDateId);
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _item.createdAt = null;
          } else {
            _item.createdAt = _stmt.getText(_columnIndexOfCreatedAt);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when mapping a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Deleted getDeletedByCategoryAndDate(final int category, final String registeredAt) {
    final String _sql = "SELECT * FROM Deleted WHERE category = ? AND dateId LIKE ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, category);
        _argIndex = 2;
        // A null registeredAt binds NULL, and LIKE NULL is never true, so the method then returns
        // null.
        if (registeredAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, registeredAt);
        }
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final Deleted _result;
        // Only the first row is read, and it is null when nothing matches. The query has no ORDER
        // BY, so with several matches the row returned is unspecified.
        if (_stmt.step()) {
          final Deleted _item;
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final String _tmpDateId;
          if (_stmt.isNull(_columnIndexOfDateId)) {
            _tmpDateId = null;
          } else {
            _tmpDateId = _stmt.getText(_columnIndexOfDateId);
          }
          _item = new Deleted(_tmpCategory,_tmpDateId);
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _item.createdAt = null;
          } else {
            _item.createdAt = _stmt.getText(_columnIndexOfCreatedAt);
          }
          _result = _item;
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
  @NonNull
  public List<Deleted> getDeletedByCategory(final int category) {
    final String _sql = "SELECT * FROM Deleted WHERE category = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // category is the only filter; an unknown category yields an empty list, never null.
        _stmt.bindLong(_argIndex, category);
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfDateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateId");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final List<Deleted> _result = new ArrayList<Deleted>();
        while (_stmt.step()) {
          final Deleted _item;
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final String _tmpDateId;
          if (_stmt.isNull(_columnIndexOfDateId)) {
            _tmpDateId = null;
          } else {
            _tmpDateId = _stmt.getText(_columnIndexOfDateId);
          }
          _item = new Deleted(_tmpCategory,_tmpDateId);
          _item.itemId = (int) (_stmt.getLong(_columnIndexOfItemId));
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _item.createdAt = null;
          } else {
            _item.createdAt = _stmt.getText(_columnIndexOfCreatedAt);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns no type converters, because every column maps directly to an int or a String.
    return Collections.emptyList();
  }
}
