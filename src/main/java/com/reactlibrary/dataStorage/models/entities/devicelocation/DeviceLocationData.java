/*
 * Room entity for a device's last known place and address, one row per MAC address, which is the
 * non-null primary key.
 */
package com.reactlibrary.dataStorage.models.entities.devicelocation;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DeviceLocationData {
  public String isoDate;
  public String deviceName;
  public String city;
  public Double latitude;
  public Double longitude;
  @PrimaryKey
  @NonNull
  public String mac;
  public String prettyAddress;
}
