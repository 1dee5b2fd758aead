/*
 * Implements NotificationDao by running each query synchronously on the caller's thread through
 * DBUtil.performBlocking. The insert and the three deletes run as write transactions, while
 * getNotification is a read-only call with no transaction. Each query method prepares its own
 * statement and closes it in a finally block, and one shared helper, bindText, turns null strings
 * into SQL NULL. The insert adapter is built once in the constructor and reused for every insert.
 */
package com.vallelia.bluetooth.datastorage.notification.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.notification.entity.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Notification> __insertAdapterOfNotification;

  public NotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNotification = new EntityInsertAdapter<Notification>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a notificationId of 0 into NULL, so SQLite assigns the next key.
        // Because this is OR ABORT rather than a replace, an id that is already taken makes the
        // insert throw instead of overwriting the row.
        return "INSERT OR ABORT INTO `Notification` (`notificationId`,`title`,`text`,`pkg`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Notification entity) {
        // Bind positions are 1-based and follow the column list in createQuery. Changing the order
        // of either one breaks the mapping.
        statement.bindLong(1, entity.notificationId);
        bindText(statement, 2, entity.title);
        bindText(statement, 3, entity.text);
        bindText(statement, 4, entity.pkg);
        bindText(statement, 5, entity.date);
      }
    };
  }

  // The statement's text binder needs a non-null string, so a null field is stored as SQL NULL
  // instead.
  private static void bindText(final SQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindText(index, value);
    }
  }

  @Override
  public void insert(final Notification... notifications) {
    // Blocks the caller. All notifications passed in one call share a single transaction, so an
    // abort on any one of them leaves none stored.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfNotification.insert(_connection, notifications);
      return null;
    });
  }

  @Override
  public void deleteOlderThan(final long date) {
    final String _sql = "DELETE FROM Notification WHERE date < ?";
    // Removes all matching rows in a single step. Nothing is returned, so the caller cannot tell
    // how many rows went.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, date);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  @NonNull
  public List<Notification> getNotification(final String title, final String text, final String pkg) {
    // Requires an exact match on all three fields. A null argument is bound as NULL, and a
    // comparison with NULL is never true, so any null argument returns an empty list.
    final String _sql = "SELECT * FROM Notification WHERE title = ? AND text = ? AND pkg = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindText(_stmt, 1, title);
        bindText(_stmt, 2, text);
        bindText(_stmt, 3, pkg);
        // Columns are found by name rather than by position. A table missing one of them throws
        // here instead of reading the wrong column.
        final int _columnIndexOfNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final List<Notification> _result = new ArrayList<Notification>();
        while (_stmt.step()) {
          final Notification _item = new Notification();
          // The key is read as a long and narrowed to int.
          _item.notificationId = (int) (_stmt.getLong(_columnIndexOfNotificationId));
          _item.title = _stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle);
          _item.text = _stmt.isNull(_columnIndexOfText) ? null : _stmt.getText(_columnIndexOfText);
          _item.pkg = _stmt.isNull(_columnIndexOfPkg) ? null : _stmt.getText(_columnIndexOfPkg);
          _item.date = _stmt.isNull(_columnIndexOfDate) ? null : _stmt.getText(_columnIndexOfDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteNotification(final String title, final String text, final String pkg) {
    // Uses the same three-field equality as getNotification, so it deletes exactly the rows that
    // lookup would return, and nothing when any argument is null.
    final String _sql = "DELETE FROM Notification WHERE title = ? AND text = ? AND pkg = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindText(_stmt, 1, title);
        bindText(_stmt, 2, text);
        bindText(_stmt, 3, pkg);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteByPackage(final String pkg) {
    // A null pkg matches no row, so nothing is deleted.
    final String _sql = "DELETE FROM Notification WHERE pkg = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindText(_stmt, 1, pkg);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to a SQLite type, so no converters are listed.
    return Collections.emptyList();
  }
}
