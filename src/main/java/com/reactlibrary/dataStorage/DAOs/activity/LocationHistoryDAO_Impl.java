/*
 * Carries out the location history DAO against a RoomDatabase with prepared SQLite statements. One
 * insert adapter, built in the constructor, is reused by every insert and binds entity fields
 * directly. The read prepares its SELECT on each call, binds the activity id, finds columns by
 * name and fills a new LocationHistoryData per row. Both run synchronously through
 * DBUtil.performBlocking, the write in a transaction and the read read-only.
 */
package com.reactlibrary.dataStorage.DAOs.activity;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.activity.LocationHistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationHistoryDAO_Impl implements LocationHistoryDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LocationHistoryData> __insertAdapterOfLocationHistoryData;

  public LocationHistoryDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLocationHistoryData = new EntityInsertAdapter<LocationHistoryData>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores a locationId of 0 as NULL, so an unset id is not written as key 0.
        // Other ids go in as given, and a clash aborts the insert.
        return "INSERT OR ABORT INTO `LocationHistoryData` (`locationId`,`latitude`,`longitude`,`accuracy`,`activityId`,`speed`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final LocationHistoryData entity) {
        // Bind positions follow the column list in createQuery one for one.
        statement.bindLong(1, entity.locationId);
        statement.bindDouble(2, entity.latitude);
        statement.bindDouble(3, entity.longitude);
        statement.bindDouble(4, entity.accuracy);
        statement.bindLong(5, entity.activityId);
        statement.bindDouble(6, entity.speed);
        statement.bindDouble(7, entity.altitude);
      }
    };
  }

  @Override
  public void insert(final LocationHistoryData... locationHistoryData) {
    // The whole batch shares one transaction, so a failing row leaves none of the batch written.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLocationHistoryData.insert(_connection, locationHistoryData);
      return null;
    });
  }

  @Override
  @NonNull
  public List<LocationHistoryData> getByActivityId(final Long activityId) {
    final String _sql = "SELECT * FROM LocationHistoryData WHERE activityId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null activityId binds NULL, which matches no row, so the call returns an empty list.
        if (activityId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, activityId);
        }
        final int _columnIndexOfLocationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationId");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accuracy");
        final int _columnIndexOfActivityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityId");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final List<LocationHistoryData> _result = new ArrayList<LocationHistoryData>();
        while (_stmt.step()) {
          final LocationHistoryData _item = new LocationHistoryData();
          // locationId is narrowed from 64-bit to int, so values above Integer.MAX_VALUE would
          // wrap negative.
          _item.locationId = (int) (_stmt.getLong(_columnIndexOfLocationId));
          _item.latitude = _stmt.getDouble(_columnIndexOfLatitude);
          _item.longitude = _stmt.getDouble(_columnIndexOfLongitude);
          // accuracy is stored as a double but held as a float, so it reads back with float
          // precision.
          _item.accuracy = (float) (_stmt.getDouble(_columnIndexOfAccuracy));
          _item.activityId = _stmt.getLong(_columnIndexOfActivityId);
          _item.speed = _stmt.getDouble(_columnIndexOfSpeed);
          _item.altitude = _stmt.getDouble(_columnIndexOfAltitude);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is released in finally, so a failed column lookup does not leave it open.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
