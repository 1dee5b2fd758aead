/*
 * Implements LocationV2Dao on top of Room's RoomDatabase: each method runs its SQL through
 * DBUtil.performBlocking, with writes in a transaction and reads as read-only. Inserts and deletes
 * go through two prebuilt entity adapters, while the queries prepare a statement, bind the
 * argument, map each result row into a new LocationV2 by column index and always close the
 * statement. The constructor must run before any method, since it creates the adapters that share
 * the one database handle.
 */
package com.vallelia.bluetooth.datastorage.activityv2.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings(value={"unchecked", "deprecation"})
public final class LocationV2Dao_Impl implements LocationV2Dao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LocationV2> __insertAdapterOfLocationV2;

  // Deletes by primary key only, so the other fields of the passed LocationV2 are ignored.
  private final EntityDeleteOrUpdateAdapter<LocationV2> __deleteAdapterOfLocationV2;

  public LocationV2Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLocationV2 = new EntityInsertAdapter<LocationV2>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a locationId of 0 into NULL so SQLite assigns the next rowid; for
        // example, a new point with locationId 0 gets a fresh id, while one with locationId 5
        // replaces the row whose id is 5.
        return "INSERT OR REPLACE INTO `LocationV2` (`locationId`,`latitude`,`longitude`,`accuracy`,`altitude`,`activityId`,`speed`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocationV2 entity) {
        // Bind positions 1 to 7 must follow the column order in the INSERT text above.
        statement.bindLong(1, entity.locationId);
        statement.bindDouble(2, entity.latitude);
        statement.bindDouble(3, entity.longitude);
        statement.bindDouble(4, entity.accuracy);
        statement.bindDouble(5, entity.altitude);
        // activityId is the only nullable reference field, so it alone needs an explicit NULL
        // bind.
        if (entity.activityId == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.activityId);
        }
        statement.bindDouble(7, entity.speed);
      }
    };
    this.__deleteAdapterOfLocationV2 = new EntityDeleteOrUpdateAdapter<LocationV2>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `LocationV2` WHERE `locationId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocationV2 entity) {
        // Only the key is bound; a point never inserted, still holding locationId 0, matches no
        // row and nothing is deleted.
        statement.bindLong(1, entity.locationId);
      }
    };
  }

  @Override
  public void insert(@NonNull final LocationV2... repos) {
    // Arguments false and true mean not read-only and inside a transaction, so all passed points
    // are inserted together or not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLocationV2.insert(_connection, repos);
      return null;
    });
  }

  @Override
  public void delete(@NonNull final LocationV2 locationV2) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfLocationV2.handle(_connection, locationV2);
      return null;
    });
  }

  @Override
  @NonNull
  public List<LocationV2> getAll() {
    final String _sql = "SELECT * FROM LocationV2";
    // Read-only and without a transaction, since the query only reads.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once before the loop; a missing column throws
        // rather than silently reading the wrong field.
        final int _columnIndexOfLocationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationId");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final List<LocationV2> _result = new ArrayList<LocationV2>();
        while (_stmt.step()) {
          final LocationV2 _item;
          _item = new LocationV2();
          // The key is read as a long and narrowed to the entity's int field.
          _item.locationId = (int) (_stmt.getLong(_columnIndexOfLocationId));
          _item.latitude = _stmt.getDouble(_columnIndexOfLatitude);
          _item.longitude = _stmt.getDouble(_columnIndexOfLongitude);
          // SQLite returns REAL values as double, so accuracy is narrowed back to the entity's
          // float.
          _item.accuracy = (float) (_stmt.getDouble(_columnIndexOfAccuracy));
          _item.altitude = _stmt.getDouble(_columnIndexOfAltitude);
          if (_stmt.isNull(_columnIndexOfActivityId)) {
            _item.activityId = null;
          } else {
            _item.activityId = _stmt.getText(_columnIndexOfActivityId);
          }
          _item.speed = _stmt.getDouble(_columnIndexOfSpeed);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a lookup or read throws.
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<LocationV2> getLocationsByDateId(@NonNull final String dateSearchKey) {
    final String _sql = "SELECT * FROM LocationV2 WHERE activityId LIKE ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL makes the LIKE comparison yield NULL, so a null key returns an empty list
        // rather than every row.
        if (dateSearchKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, dateSearchKey);
        }
        final int _columnIndexOfLocationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationId");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final List<LocationV2> _result = new ArrayList<LocationV2>();
        while (_stmt.step()) {
          final LocationV2 _item;
          _item = new LocationV2();
          _item.locationId = (int) (_stmt.getLong(_columnIndexOfLocationId));
          _item.latitude = _stmt.getDouble(_columnIndexOfLatitude);
          _item.longitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item.accuracy = (float) (_stmt.getDouble(_columnIndexOfAccuracy));
          _item.altitude = _stmt.getDouble(_columnIndexOfAltitude);
          if (_stmt.isNull(_columnIndexOfActivityId)) {
            _item.activityId = null;
          } else {
            _item.activityId = _stmt.getText(_columnIndexOfActivityId);
          }
          _item.speed = _stmt.getDouble(_columnIndexOfSpeed);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllByAppId(@NonNull final String appDataId) {
    final String _sql = "DELETE FROM LocationV2 WHERE activityId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // With a null id, activityId = NULL is never true, so no rows are deleted.
        if (appDataId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, appDataId);
        }
        // One step runs the DELETE; it returns no rows to iterate.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Every column here is a primitive or a String, so this DAO needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
