/*
 * Implements NotificationDAO on a RoomDatabase with prepared statements run through
 * DBUtil.performBlocking. Writes run inside a transaction and the existence check runs as a
 * read-only query. The insert adapter is built once in the constructor and reused by every insert.
 * The lookup and the targeted delete both match on title, text and packageName, so for a given
 * triple they act on the same rows, apart from the lookup's extra date test. Null arguments are
 * bound as SQL NULL.
 */
package com.reactlibrary.dataStorage.DAOs.notification;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.notification.Notification;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDAO_Impl implements NotificationDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Notification> __insertAdapterOfNotification;

  public NotificationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNotification = new EntityInsertAdapter<Notification>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so the caller supplies no fixed id. OR ABORT turns a
        // key conflict into an exception.
        return "INSERT OR ABORT INTO `Notification` (`id`,`title`,`text`,`packageName`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Notification entity) {
        // Binding positions 1 to 5 mirror the column list: id, title, text, packageName and date.
        statement.bindLong(1, entity.id);
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.title);
        }
        if (entity.text == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.text);
        }
        if (entity.packageName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.packageName);
        }
        if (entity.date == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.date);
        }
      }
    };
  }

  @Override
  public void insert(final Notification... notifications) {
    // All notifications passed in one call are written in one transaction, so a failure part way
    // keeps none of them.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfNotification.insert(_connection, notifications);
      return null;
    });
  }

  @Override
  public boolean checkDoesNotificationAlreadyExistAfterDate(final String title, final String text,
      final String packageName, final String date) {
    final String _sql = "SELECT EXISTS(SELECT * FROM Notification WHERE title = ? AND text = ? AND packageName = ? AND date >= ?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // SQL equality with NULL is never true, so passing null for title, text or packageName
        // makes the check return false even when a stored row has that column NULL.
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        _argIndex = 2;
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, text);
        }
        _argIndex = 3;
        if (packageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, packageName);
        }
        _argIndex = 4;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        final boolean _result;
        // EXISTS yields one row holding 0 or 1, and the else branch only covers no row coming
        // back. Example: a single matching row whose date text is at or after the argument gives
        // 1, so the method returns true.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteNotification(final String title, final String text, final String packageName) {
    // Deletes every row with this title, text and packageName whatever its date, so copies
    // inserted at different times all go at once. A null argument matches nothing.
    final String _sql = "DELETE FROM Notification WHERE title = ? AND text = ? AND packageName = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        _argIndex = 2;
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, text);
        }
        _argIndex = 3;
        if (packageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, packageName);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteOldHistory(final String date) {
    // Removes rows whose date text sorts before the cutoff. A null cutoff, or a row with a NULL
    // date, makes the comparison NULL, so that row is not deleted.
    final String _sql = "DELETE FROM Notification WHERE date < ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
