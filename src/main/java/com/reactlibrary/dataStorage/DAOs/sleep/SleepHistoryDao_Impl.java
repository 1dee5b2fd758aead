/*
 * Stores and reads sleep-history records in a Room database by turning SleepHistory objects into
 * bound SQLite statements and copying result rows back into new SleepHistory objects. The
 * constructor builds an insert adapter and an update adapter once, and each binds the entity's
 * thirteen fields in the same column order. The public methods each hand a lambda to
 * DBUtil.performBlocking on the shared RoomDatabase. Plain reads run read-only outside a
 * transaction, writes run in a transaction, and the items query runs read-only inside a
 * transaction. That query reads its parent rows twice: the first pass collects ids,
 * fetchRelationshipSleepHistoryItems fills a list for each id from SleepHistoryItem, and the
 * second pass pairs each parent with its list.
 */
package com.reactlibrary.dataStorage.DAOs.sleep;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Implements SleepHistoryDao with hand-bound SQL over the connection supplied by
 * DBUtil.performBlocking; the class holds no state beyond the database and the two statement
 * adapters, which are final and reused across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepHistoryDao_Impl implements SleepHistoryDao {
  // Every public method passes this database to DBUtil.performBlocking, which supplies the
  // SQLiteConnection used inside each lambda.
  private final RoomDatabase __db;

  // Insert adapter whose statement uses INSERT OR ABORT, so a constraint conflict makes the insert
  // fail rather than replacing the existing row.
  private final EntityInsertAdapter<SleepHistory> __insertAdapterOfSleepHistory;

  // Update adapter that rewrites every column of the row matched by the entity's id.
  private final EntityDeleteOrUpdateAdapter<SleepHistory> __updateAdapterOfSleepHistory;

  // Builds both adapters here so that each insert or update call reuses them instead of creating
  // new adapter objects.
  public SleepHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSleepHistory = new EntityInsertAdapter<SleepHistory>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 in the id column, leaving the key for the database
        // to choose; an entity with id 7 passes through and is stored as 7.
        return "INSERT OR ABORT INTO `SleepHistory` (`id`,`totalSleepMinutes`,`lightSleepMinutes`,`deepSleepMinutes`,`remSleepMinutes`,`awakeSleepMinutes`,`awrrStatus`,`sleepScore`,`breathQuality`,`sleepDate`,`sleepDateStart`,`deleted`,`consumptionDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SleepHistory entity) {
        // Placeholder indexes follow the column list above, 1 for id through 13 for
        // consumptionDate, so adding or reordering a column means changing both the SQL and every
        // index here.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.totalSleepMinutes);
        statement.bindLong(3, entity.lightSleepMinutes);
        statement.bindLong(4, entity.deepSleepMinutes);
        statement.bindLong(5, entity.remSleepMinutes);
        statement.bindLong(6, entity.awakeSleepMinutes);
        // Nullable fields are checked first because passing a null boxed value to bindLong would
        // unbox it and throw a NullPointerException; a null field is stored as SQL NULL instead.
        if (entity.awrrStatus == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.awrrStatus);
        }
        if (entity.sleepScore == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.sleepScore);
        }
        if (entity.breathQuality == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.breathQuality);
        }
        if (entity.sleepDate == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.sleepDate);
        }
        if (entity.sleepDateStart == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.sleepDateStart);
        }
        // SQLite has no boolean type, so deleted is stored as 1 or 0; the readers below turn any
        // nonzero value back into true.
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(12, _tmp);
        if (entity.consumptionDate == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.consumptionDate);
        }
      }
    };
    this.__updateAdapterOfSleepHistory = new EntityDeleteOrUpdateAdapter<SleepHistory>() {
      @Override
      protected @NonNull String createQuery() {
        // Fourteen placeholders: the first thirteen set the columns in insert order, and the
        // fourteenth is the id in the WHERE clause.
        return "UPDATE OR ABORT `SleepHistory` SET `id` = ?,`totalSleepMinutes` = ?,`lightSleepMinutes` = ?,`deepSleepMinutes` = ?,`remSleepMinutes` = ?,`awakeSleepMinutes` = ?,`awrrStatus` = ?,`sleepScore` = ?,`breathQuality` = ?,`sleepDate` = ?,`sleepDateStart` = ?,`deleted` = ?,`consumptionDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SleepHistory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.totalSleepMinutes);
        statement.bindLong(3, entity.lightSleepMinutes);
        statement.bindLong(4, entity.deepSleepMinutes);
        statement.bindLong(5, entity.remSleepMinutes);
        statement.bindLong(6, entity.awakeSleepMinutes);
        if (entity.awrrStatus == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.awrrStatus);
        }
        if (entity.sleepScore == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.sleepScore);
        }
        if (entity.breathQuality == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.breathQuality);
        }
        if (entity.sleepDate == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.sleepDate);
        }
        if (entity.sleepDateStart == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.sleepDateStart);
        }
        final int _tmp = entity.deleted ? 1 : 0;
        statement.bindLong(12, _tmp);
        if (entity.consumptionDate == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.consumptionDate);
        }
        // The key is taken from the same entity.id that is bound at index 1, so an update never
        // changes a row's id; if no row has that id, the statement matches nothing and nothing
        // changes.
        statement.bindLong(14, entity.id);
      }
    };
  }

  @Override
  public Long insert(final SleepHistory sleepHistory) {
    // Runs as a write in a transaction and returns the row id reported for the new row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfSleepHistory.insertAndReturnId(_connection, sleepHistory);
    });
  }

  @Override
  public List<Long> insert(final SleepHistory... sleepHistory) {
    // Inserts each entity with the same adapter inside one transaction and returns their row ids
    // in argument order.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfSleepHistory.insertAndReturnIdsList(_connection, sleepHistory);
    });
  }

  @Override
  public void update(final SleepHistory sleepHistory) {
    // The count of affected rows from handle is discarded, so the caller cannot tell whether any
    // row actually matched the entity's id.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfSleepHistory.handle(_connection, sleepHistory);
      return null;
    });
  }

  @Override
  public void update(final SleepHistory... sleepHistory) {
    // All entities are updated inside one transaction, so they are written together as one unit of
    // work.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfSleepHistory.handleMultiple(_connection, sleepHistory);
      return null;
    });
  }

  @Override
  public SleepHistory getBySleepDate(final String sleepDate) {
    // Returns the first matching row only, or null if none match. A null argument binds NULL, and
    // because NULL = NULL is never true in SQL, this lookup then always returns null.
    final String _sql = "SELECT * FROM SleepHistory WHERE sleepDate = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sleepDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sleepDate);
        }
        // Column positions are resolved by name once, before any row is read;
        // getColumnIndexOrThrow throws if SELECT * does not include a column, which turns a table
        // that no longer matches these names into an error instead of wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTotalSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalSleepMinutes");
        final int _columnIndexOfLightSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lightSleepMinutes");
        final int _columnIndexOfDeepSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deepSleepMinutes");
        final int _columnIndexOfRemSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remSleepMinutes");
        final int _columnIndexOfAwakeSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awakeSleepMinutes");
        final int _columnIndexOfAwrrStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awrrStatus");
        final int _columnIndexOfSleepScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepScore");
        final int _columnIndexOfBreathQuality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "breathQuality");
        final int _columnIndexOfSleepDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDate");
        final int _columnIndexOfSleepDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDateStart");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final SleepHistory _result;
        // step is called a single time, so when several rows share the same sleepDate, any rows
        // after the first are ignored.
        if (_stmt.step()) {
          _result = new SleepHistory();
          _result.id = _stmt.getLong(_columnIndexOfId);
          // The column is read as a 64-bit long and narrowed to int, so a stored value outside the
          // int range would lose its high bits.
          _result.totalSleepMinutes = (int) (_stmt.getLong(_columnIndexOfTotalSleepMinutes));
          _result.lightSleepMinutes = (int) (_stmt.getLong(_columnIndexOfLightSleepMinutes));
          _result.deepSleepMinutes = (int) (_stmt.getLong(_columnIndexOfDeepSleepMinutes));
          _result.remSleepMinutes = (int) (_stmt.getLong(_columnIndexOfRemSleepMinutes));
          _result.awakeSleepMinutes = (int) (_stmt.getLong(_columnIndexOfAwakeSleepMinutes));
          if (_stmt.isNull(_columnIndexOfAwrrStatus)) {
            _result.awrrStatus = null;
          } else {
            _result.awrrStatus = (int) (_stmt.getLong(_columnIndexOfAwrrStatus));
          }
          if (_stmt.isNull(_columnIndexOfSleepScore)) {
            _result.sleepScore = null;
          } else {
            _result.sleepScore = (int) (_stmt.getLong(_columnIndexOfSleepScore));
          }
          if (_stmt.isNull(_columnIndexOfBreathQuality)) {
            _result.breathQuality = null;
          } else {
            _result.breathQuality = (int) (_stmt.getLong(_columnIndexOfBreathQuality));
          }
          if (_stmt.isNull(_columnIndexOfSleepDate)) {
            _result.sleepDate = null;
          } else {
            _result.sleepDate = _stmt.getText(_columnIndexOfSleepDate);
          }
          if (_stmt.isNull(_columnIndexOfSleepDateStart)) {
            _result.sleepDateStart = null;
          } else {
            _result.sleepDateStart = _stmt.getText(_columnIndexOfSleepDateStart);
          }
          // Reverses the 1/0 encoding used by the adapters: 0 becomes false and any other stored
          // number becomes true.
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.deleted = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _result.consumptionDate = null;
          } else {
            _result.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally so it is released even when binding or reading
        // throws.
        _stmt.close();
      }
    });
  }

  // Same lookup and row mapping as getBySleepDate, but the argument named sleepDate is compared
  // against the sleepDateStart column; a null argument again matches nothing.
  @Override
  public SleepHistory getBySleepDateStart(final String sleepDate) {
    final String _sql = "SELECT * FROM SleepHistory WHERE sleepDateStart = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sleepDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sleepDate);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTotalSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalSleepMinutes");
        final int _columnIndexOfLightSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lightSleepMinutes");
        final int _columnIndexOfDeepSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deepSleepMinutes");
        final int _columnIndexOfRemSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remSleepMinutes");
        final int _columnIndexOfAwakeSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awakeSleepMinutes");
        final int _columnIndexOfAwrrStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awrrStatus");
        final int _columnIndexOfSleepScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepScore");
        final int _columnIndexOfBreathQuality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "breathQuality");
        final int _columnIndexOfSleepDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDate");
        final int _columnIndexOfSleepDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDateStart");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final SleepHistory _result;
        if (_stmt.step()) {
          _result = new SleepHistory();
          _result.id = _stmt.getLong(_columnIndexOfId);
          _result.totalSleepMinutes = (int) (_stmt.getLong(_columnIndexOfTotalSleepMinutes));
          _result.lightSleepMinutes = (int) (_stmt.getLong(_columnIndexOfLightSleepMinutes));
          _result.deepSleepMinutes = (int) (_stmt.getLong(_columnIndexOfDeepSleepMinutes));
          _result.remSleepMinutes = (int) (_stmt.getLong(_columnIndexOfRemSleepMinutes));
          _result.awakeSleepMinutes = (int) (_stmt.getLong(_columnIndexOfAwakeSleepMinutes));
          if (_stmt.isNull(_columnIndexOfAwrrStatus)) {
            _result.awrrStatus = null;
          } else {
            _result.awrrStatus = (int) (_stmt.getLong(_columnIndexOfAwrrStatus));
          }
          if (_stmt.isNull(_columnIndexOfSleepScore)) {
            _result.sleepScore = null;
          } else {
            _result.sleepScore = (int) (_stmt.getLong(_columnIndexOfSleepScore));
          }
          if (_stmt.isNull(_columnIndexOfBreathQuality)) {
            _result.breathQuality = null;
          } else {
            _result.breathQuality = (int) (_stmt.getLong(_columnIndexOfBreathQuality));
          }
          if (_stmt.isNull(_columnIndexOfSleepDate)) {
            _result.sleepDate = null;
          } else {
            _result.sleepDate = _stmt.getText(_columnIndexOfSleepDate);
          }
          if (_stmt.isNull(_columnIndexOfSleepDateStart)) {
            _result.sleepDateStart = null;
          } else {
            _result.sleepDateStart = _stmt.getText(_columnIndexOfSleepDateStart);
          }
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.deleted = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
            _result.consumptionDate = null;
          } else {
            _result.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
          }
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
  public List<SleepHistoryWithItems> getSleepHistoryWithItems() {
    // Rows flagged deleted = 0 are the only ones returned, so records with the deleted flag set
    // never reach callers of this method.
    final String _sql = "SELECT * FROM SleepHistory WHERE deleted = 0";
    // Read-only but inside a transaction, so the parent query and the item query in
    // fetchRelationshipSleepHistoryItems see the same committed data.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTotalSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalSleepMinutes");
        final int _columnIndexOfLightSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lightSleepMinutes");
        final int _columnIndexOfDeepSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deepSleepMinutes");
        final int _columnIndexOfRemSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remSleepMinutes");
        final int _columnIndexOfAwakeSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awakeSleepMinutes");
        final int _columnIndexOfAwrrStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awrrStatus");
        final int _columnIndexOfSleepScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepScore");
        final int _columnIndexOfBreathQuality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "breathQuality");
        final int _columnIndexOfSleepDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDate");
        final int _columnIndexOfSleepDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDateStart");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        // Maps each parent id to the list that will hold its SleepHistoryItem rows;
        // fetchRelationshipSleepHistoryItems fills these lists in place.
        final LongSparseArray<ArrayList<SleepHistoryItem>> _collectionItems = new LongSparseArray<ArrayList<SleepHistoryItem>>();
        // First pass over the parent rows: it only collects ids to look up and does not build any
        // SleepHistory objects yet.
        while (_stmt.step()) {
          final Long _tmpKey;
          // A row whose id is NULL gets no map entry; in the second pass it receives a fresh empty
          // list instead.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfId);
          }
          if (_tmpKey != null) {
            // The containsKey check keeps an existing list if an id repeats, so duplicate parents
            // share one list rather than each replacing the other's.
            if (!_collectionItems.containsKey(_tmpKey)) {
              _collectionItems.put(_tmpKey, new ArrayList<SleepHistoryItem>());
            }
          }
        }
        // Rewinds the statement so the second loop reads the same parent rows again from the first
        // one; the bindings and column indexes stay valid.
        _stmt.reset();
        // The item lists must be filled before the second pass, because the second pass hands out
        // these same list objects without looking at the items again.
        fetchRelationshipSleepHistoryItems(_connection, _collectionItems);
        final List<SleepHistoryWithItems> _result = new ArrayList<SleepHistoryWithItems>();
        while (_stmt.step()) {
          final SleepHistory _tmpSleepHistory;
          // A SleepHistory is left null only when every column of the row is NULL; if even one
          // column has a value, an object is built, with NULL integer columns reading as 0.
          if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfTotalSleepMinutes)
              && _stmt.isNull(_columnIndexOfLightSleepMinutes) && _stmt.isNull(_columnIndexOfDeepSleepMinutes)
              && _stmt.isNull(_columnIndexOfRemSleepMinutes) && _stmt.isNull(_columnIndexOfAwakeSleepMinutes)
              && _stmt.isNull(_columnIndexOfAwrrStatus) && _stmt.isNull(_columnIndexOfSleepScore)
              && _stmt.isNull(_columnIndexOfBreathQuality) && _stmt.isNull(_columnIndexOfSleepDate)
              && _stmt.isNull(_columnIndexOfSleepDateStart) && _stmt.isNull(_columnIndexOfDeleted)
              && _stmt.isNull(_columnIndexOfConsumptionDate)) {
            _tmpSleepHistory = null;
          } else {
            _tmpSleepHistory = new SleepHistory();
            _tmpSleepHistory.id = _stmt.getLong(_columnIndexOfId);
            _tmpSleepHistory.totalSleepMinutes = (int) (_stmt.getLong(_columnIndexOfTotalSleepMinutes));
            _tmpSleepHistory.lightSleepMinutes = (int) (_stmt.getLong(_columnIndexOfLightSleepMinutes));
            _tmpSleepHistory.deepSleepMinutes = (int) (_stmt.getLong(_columnIndexOfDeepSleepMinutes));
            _tmpSleepHistory.remSleepMinutes = (int) (_stmt.getLong(_columnIndexOfRemSleepMinutes));
            _tmpSleepHistory.awakeSleepMinutes = (int) (_stmt.getLong(_columnIndexOfAwakeSleepMinutes));
            if (_stmt.isNull(_columnIndexOfAwrrStatus)) {
              _tmpSleepHistory.awrrStatus = null;
            } else {
              _tmpSleepHistory.awrrStatus = (int) (_stmt.getLong(_columnIndexOfAwrrStatus));
            }
            if (_stmt.isNull(_columnIndexOfSleepScore)) {
              _tmpSleepHistory.sleepScore = null;
            } else {
              _tmpSleepHistory.sleepScore = (int) (_stmt.getLong(_columnIndexOfSleepScore));
            }
            if (_stmt.isNull(_columnIndexOfBreathQuality)) {
              _tmpSleepHistory.breathQuality = null;
            } else {
              _tmpSleepHistory.breathQuality = (int) (_stmt.getLong(_columnIndexOfBreathQuality));
            }
            if (_stmt.isNull(_columnIndexOfSleepDate)) {
              _tmpSleepHistory.sleepDate = null;
            } else {
              _tmpSleepHistory.sleepDate = _stmt.getText(_columnIndexOfSleepDate);
            }
            if (_stmt.isNull(_columnIndexOfSleepDateStart)) {
              _tmpSleepHistory.sleepDateStart = null;
            } else {
              _tmpSleepHistory.sleepDateStart = _stmt.getText(_columnIndexOfSleepDateStart);
            }
            final int _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
            _tmpSleepHistory.deleted = _tmp != 0;
            if (_stmt.isNull(_columnIndexOfConsumptionDate)) {
              _tmpSleepHistory.consumptionDate = null;
            } else {
              _tmpSleepHistory.consumptionDate = _stmt.getText(_columnIndexOfConsumptionDate);
            }
          }
          final ArrayList<SleepHistoryItem> _tmpItemsCollection;
          final Long _tmpKey_1;
          // The id is read again in this pass because the keys from the first pass were not kept
          // per row.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            // The list from the map already holds this parent's items, so the result refers to the
            // same list object that the relation fetch filled.
            _tmpItemsCollection = _collectionItems.get(_tmpKey_1);
          } else {
            // A row without an id still gets an empty, non-null list, so callers never see null
            // for items.
            _tmpItemsCollection = new ArrayList<SleepHistoryItem>();
          }
          final SleepHistoryWithItems _item = new SleepHistoryWithItems();
          _item.sleepHistory = _tmpSleepHistory;
          _item.items = _tmpItemsCollection;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<SleepHistory> getHistoryOfPeriod(final String start, final String end) {
    // Both bounds are inclusive and are compared as text, one character at a time: "10" sorts
    // before "9", so the range only works for values written in a fixed-width layout. A null bound
    // makes its comparison unknown, and the query then returns no rows.
    final String _sql = "SELECT * FROM SleepHistory WHERE sleepDate >= ? AND sleepDate <= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (start == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, start);
        }
        _argIndex = 2;
        if (end == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, end);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTotalSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalSleepMinutes");
        final int _columnIndexOfLightSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lightSleepMinutes");
        final int _columnIndexOfDeepSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deepSleepMinutes");
        final int _columnIndexOfRemSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remSleepMinutes");
        final int _columnIndexOfAwakeSleepMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awakeSleepMinutes");
        final int _columnIndexOfAwrrStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "awrrStatus");
        final int _columnIndexOfSleepScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepScore");
        final int _columnIndexOfBreathQuality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "breathQuality");
        final int _columnIndexOfSleepDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDate");
        final int _columnIndexOfSleepDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleepDateStart");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfConsumptionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consumptionDate");
        final List<SleepHistory> _result = new ArrayList<SleepHistory>();
        while (_stmt.step()) {
          final SleepHistory _item;
          _item = new SleepHistory();
          _item.id = _stmt.getLong(_columnIndexOfId);
          _item.totalSleepMinutes = (int) (_stmt.getLong(_columnIndexOfTotalSleepMinutes));
          _item.lightSleepMinutes = (int) (_stmt.getLong(_columnIndexOfLightSleepMinutes));
          _item.deepSleepMinutes = (int) (_stmt.getLong(_columnIndexOfDeepSleepMinutes));
          _item.remSleepMinutes = (int) (_stmt.getLong(_columnIndexOfRemSleepMinutes));
          _item.awakeSleepMinutes = (int) (_stmt.getLong(_columnIndexOfAwakeSleepMinutes));
          if (_stmt.isNull(_columnIndexOfAwrrStatus)) {
            _item.awrrStatus = null;
          } else {
            _item.awrrStatus = (int) (_stmt.getLong(_columnIndexOfAwrrStatus));
          }
          if (_stmt.isNull(_columnIndexOfSleepScore)) {
            _item.sleepScore = null;
          } else {
            _item.sleepScore = (int) (_stmt.getLong(_columnIndexOfSleepScore));
          }
          if (_stmt.isNull(_columnIndexOfBreathQuality)) {
            _item.breathQuality = null;
          } else {
            _item.breathQuality = (int) (_stmt.getLong(_columnIndexOfBreathQuality));
          }
          if (_stmt.isNull(_columnIndexOfSleepDate)) {
            _item.sleepDate = null;
          } else {
            _item.sleepDate = _stmt.getText(_columnIndexOfSleepDate);
          }
          if (_stmt.isNull(_columnIndexOfSleepDateStart)) {
            _item.sleepDateStart = null;
          } else {
            _item.sleepDateStart = _stmt.getText(_columnIndexOfSleepDateStart);
          }
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.deleted = _tmp != 0;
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
  public void addConsumptionDate(final String consumptionDate, final List<Long> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE SleepHistory SET consumptionDate = ? WHERE id IN (");
    // A null ids list still produces one placeholder; that placeholder is bound to NULL below, and
    // id IN (NULL) matches no row.
    final int _inputSize = ids == null ? 1 : ids.size();
    // appendPlaceholders adds one "?" for each id, separated by commas; for example, three ids
    // make the clause "id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (consumptionDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, consumptionDate);
        }
        // Index 1 holds consumptionDate, so ids are bound from index 2 onward; ids [4, 9] go to
        // indexes 2 and 3.
        _argIndex = 2;
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Long _item : ids) {
            // A null element binds NULL, which matches no row, but it still takes up its own
            // placeholder so the later ids stay aligned.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // A single step runs the UPDATE; since the statement returns no rows, no result is read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOldHistory(final String consumptionDate, final String sleepDate) {
    // Deletes a row when either test holds. Both tests compare text. A row whose consumptionDate
    // is NULL can only be removed through the sleepDate test, and a null argument turns its own
    // test off.
    final String _sql = "DELETE FROM SleepHistory WHERE consumptionDate < ? OR sleepDate < ?";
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
        if (sleepDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sleepDate);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reports that this class needs no type converters, because every field maps directly to an
  // integer or text column.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads SleepHistoryItem rows whose idSleepHistory is one of the map's keys and adds each one to
  // that key's list. The method changes _map in place and returns nothing.
  private void fetchRelationshipSleepHistoryItems(@NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<SleepHistoryItem>> _map) {
    // With no parent ids there is nothing to look up, and skipping the query also avoids building
    // an empty IN clause.
    if (_map.isEmpty()) {
      return;
    }
    // More than 999 keys would exceed SQLite's traditional limit of 999 bound parameters, so
    // RelationUtil splits the map into smaller maps and calls this method for each one; each of
    // those calls passes this size check and runs the query below.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        fetchRelationshipSleepHistoryItems(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The columns are listed explicitly rather than with *, so the fixed column indexes set
    // further down always match this order.
    _stringBuilder.append("SELECT `id`,`sleepType`,`sleepMinutes`,`startDate`,`endDate`,`idSleepHistory` FROM `SleepHistoryItem` WHERE `idSleepHistory` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in the map's own index order, starting at parameter 1, so parameter n holds
    // keyAt(n - 1).
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // If the idSleepHistory column cannot be found, the method returns without adding items, and
      // every list in the map stays empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "idSleepHistory");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the SELECT list above, so that list and these indexes must
      // change together.
      final int _columnIndexOfId = 0;
      final int _columnIndexOfSleepType = 1;
      final int _columnIndexOfSleepMinutes = 2;
      final int _columnIndexOfStartDate = 3;
      final int _columnIndexOfEndDate = 4;
      final int _columnIndexOfIdSleepHistory = 5;
      while (_stmt.step()) {
        // The foreign key decides which parent list receives the item; _itemKeyIndex refers to the
        // same column as index 5.
        final long _tmpKey = _stmt.getLong(_itemKeyIndex);
        final ArrayList<SleepHistoryItem> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key has no entry in _map are skipped, so an item is only added for a parent
        // that was requested.
        if (_tmpRelation != null) {
          final SleepHistoryItem _item_1;
          _item_1 = new SleepHistoryItem();
          // The item id is narrowed from long to int, unlike the parent's id, which is kept as a
          // long.
          _item_1.id = (int) (_stmt.getLong(_columnIndexOfId));
          _item_1.sleepType = (int) (_stmt.getLong(_columnIndexOfSleepType));
          _item_1.sleepMinutes = (int) (_stmt.getLong(_columnIndexOfSleepMinutes));
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _item_1.startDate = null;
          } else {
            _item_1.startDate = _stmt.getText(_columnIndexOfStartDate);
          }
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _item_1.endDate = null;
          } else {
            _item_1.endDate = _stmt.getText(_columnIndexOfEndDate);
          }
          // The parent id is kept on each item as a long, so an item can be matched back to its
          // SleepHistory row.
          _item_1.idSleepHistory = _stmt.getLong(_columnIndexOfIdSleepHistory);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
