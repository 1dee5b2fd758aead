/*
 * Implements LogTableDAO on a RoomDatabase using prepared SQLite statements. The constructor
 * builds one insert adapter that the insert method reuses. Every method hands its work to
 * DBUtil.performBlocking, writing inside a transaction and reading as read-only, then prepares,
 * binds, steps and closes its statement. Reads copy every column of each row onto a new
 * LogTableItem, and null fields travel as SQL NULL in both directions.
 */
package com.reactlibrary.dataStorage.DAOs.logTable;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.logTable.LogTableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogTableDAO_Impl implements LogTableDAO {
  private final RoomDatabase __db;

  // Built once in the constructor and shared by every insert call; it holds the insert SQL and the
  // mapping from fields to placeholders.
  private final EntityInsertAdapter<LogTableItem> __insertAdapterOfLogTableItem;

  public LogTableDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLogTableItem = new EntityInsertAdapter<LogTableItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity without an id is sent with no id rather
        // than as id 0. OR ABORT makes a constraint conflict throw instead of overwriting a row.
        return "INSERT OR ABORT INTO `LogTableItem` (`id`,`tag`,`provider`,`sdk`,`context`,`message`,`creationDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LogTableItem entity) {
        // Placeholder positions follow the column list above: 1 is id and 2 to 7 are tag,
        // provider, sdk, context, message and creationDate in order. This binding and that query
        // must change together.
        statement.bindLong(1, entity.id);
        if (entity.tag == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.tag);
        }
        if (entity.provider == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.provider);
        }
        if (entity.sdk == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.sdk);
        }
        if (entity.context == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.context);
        }
        if (entity.message == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.message);
        }
        if (entity.creationDate == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.creationDate);
        }
      }
    };
  }

  @Override
  public void insert(final LogTableItem... logTableItems) {
    // The arguments mean not read-only and inside a transaction, so all items passed in one call
    // are written together; an exception part way rolls the whole call back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLogTableItem.insert(_connection, logTableItems);
      return null;
    });
  }

  @Override
  public List<LogTableItem> getHistory() {
    final String _sql = "SELECT * FROM LogTableItem";
    // Runs read-only without a transaction. There is no ORDER BY, so rows come back in whatever
    // order SQLite yields them. An empty table gives an empty list, not null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
        // throws if a column is missing, so a schema mismatch fails here rather than reading the
        // wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag");
        final int _columnIndexOfProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfSdk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sdk");
        final int _columnIndexOfContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "context");
        final int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creationDate");
        final List<LogTableItem> _result = new ArrayList<LogTableItem>();
        while (_stmt.step()) {
          final LogTableItem _item;
          _item = new LogTableItem();
          // The stored integer is read as a long and narrowed to int, so only ids within int range
          // come back unchanged.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfTag)) {
            _item.tag = null;
          } else {
            _item.tag = _stmt.getText(_columnIndexOfTag);
          }
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _item.provider = null;
          } else {
            _item.provider = _stmt.getText(_columnIndexOfProvider);
          }
          if (_stmt.isNull(_columnIndexOfSdk)) {
            _item.sdk = null;
          } else {
            _item.sdk = _stmt.getText(_columnIndexOfSdk);
          }
          if (_stmt.isNull(_columnIndexOfContext)) {
            _item.context = null;
          } else {
            _item.context = _stmt.getText(_columnIndexOfContext);
          }
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _item.message = null;
          } else {
            _item.message = _stmt.getText(_columnIndexOfMessage);
          }
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _item.creationDate = null;
          } else {
            _item.creationDate = _stmt.getText(_columnIndexOfCreationDate);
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
  public void deleteOldHistory(final String date) {
    final String _sql = "DELETE FROM LogTableItem WHERE creationDate < ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null cutoff is bound as SQL NULL, and creationDate < NULL is never true, so such a
        // call deletes nothing. Dates compare as text, so the cutoff only matches older rows when
        // the stored format sorts like time; for example '9' sorts after '10'.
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
