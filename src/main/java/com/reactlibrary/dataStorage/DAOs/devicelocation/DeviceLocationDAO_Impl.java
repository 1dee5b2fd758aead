/*
 * Implements the device location queries on top of a RoomDatabase, running each one through
 * DBUtil.performBlocking. Writes run on a writable connection inside a transaction, and reads run
 * read-only outside one. Inserts go through one shared insert adapter that binds the seven entity
 * fields to an INSERT OR REPLACE statement in column order. The read and delete methods each
 * prepare, step and close their own statement on every call.
 */
package com.reactlibrary.dataStorage.DAOs.devicelocation;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.reactlibrary.dataStorage.models.entities.devicelocation.DeviceLocationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceLocationDAO_Impl implements DeviceLocationDAO {
  // Connection source for every query; the adapter built from it is the only other state the class
  // keeps.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert, so the statement text and the
  // binding order are defined in one place.
  private final EntityInsertAdapter<DeviceLocationData> __insertAdapterOfDeviceLocationData;

  public DeviceLocationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDeviceLocationData = new EntityInsertAdapter<DeviceLocationData>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DeviceLocationData entity) {
        // Parameter slots 1 to 7 follow the column list in createQuery; reordering one side
        // without the other writes values into the wrong columns. Each null field binds SQL NULL
        // in place of text or a number.
        if (entity.mac == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.mac);
        }
        if (entity.deviceName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.deviceName);
        }
        // latitude and longitude are boxed, so a missing coordinate is stored as NULL rather than
        // 0.0.
        if (entity.latitude == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.latitude);
        }
        if (entity.longitude == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.longitude);
        }
        if (entity.isoDate == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.isoDate);
        }
        if (entity.prettyAddress == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.prettyAddress);
        }
        if (entity.city == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.city);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means an insert that collides with an existing row on a unique key deletes
        // that row and writes the new one, matching the REPLACE strategy declared on the
        // interface.
        return "INSERT OR REPLACE INTO `DeviceLocationData` (`mac`,`deviceName`,`latitude`,`longitude`,`isoDate`,`prettyAddress`,`city`) VALUES (?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insert(final DeviceLocationData... deviceLocations) {
    // The flags ask for a writable connection inside a transaction, so all varargs rows are
    // committed together, or none are if one of them fails.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDeviceLocationData.insert(_connection, deviceLocations);
      return null;
    });
  }

  @Override
  public List<DeviceLocationData> getLocationList() {
    final String _sql = "SELECT * FROM DeviceLocationData";
    // Read-only and without a transaction; the lambda's return value becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved once before the loop; a missing column throws instead of
        // reading from a wrong index.
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceName");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfIsoDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isoDate");
        final int _columnIndexOfPrettyAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prettyAddress");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        // An empty table yields an empty list, never null.
        final List<DeviceLocationData> _result = new ArrayList<DeviceLocationData>();
        // step returns false after the last row, which ends the loop; each row is mapped into a
        // fresh entity.
        while (_stmt.step()) {
          final DeviceLocationData _item;
          _item = new DeviceLocationData();
          if (_stmt.isNull(_columnIndexOfMac)) {
            _item.mac = null;
          } else {
            _item.mac = _stmt.getText(_columnIndexOfMac);
          }
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _item.deviceName = null;
          } else {
            _item.deviceName = _stmt.getText(_columnIndexOfDeviceName);
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null;
          } else {
            _item.latitude = _stmt.getDouble(_columnIndexOfLatitude);
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null;
          } else {
            _item.longitude = _stmt.getDouble(_columnIndexOfLongitude);
          }
          if (_stmt.isNull(_columnIndexOfIsoDate)) {
            _item.isoDate = null;
          } else {
            _item.isoDate = _stmt.getText(_columnIndexOfIsoDate);
          }
          if (_stmt.isNull(_columnIndexOfPrettyAddress)) {
            _item.prettyAddress = null;
          } else {
            _item.prettyAddress = _stmt.getText(_columnIndexOfPrettyAddress);
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null;
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteDeviceLocation(final String mac) {
    final String _sql = "DELETE FROM DeviceLocationData WHERE mac = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null mac binds NULL, and mac = NULL is never true in SQL, so such a call deletes
        // nothing.
        if (mac == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, mac);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllDeviceLocation() {
    final String _sql = "DELETE FROM DeviceLocationData";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the whole DELETE; no rows are read back.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are used, because every field binds directly as text or a double.
    return Collections.emptyList();
  }
}
