/*
 * Room entity that stores one log message with its tag, context, provider, SDK and creation date
 * under a generated id.
 */
package com.reactlibrary.dataStorage.models.entities.logTable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class LogTableItem {
  @PrimaryKey(autoGenerate = true)
  public int id;
  public String tag;
  public String context;
  public String provider;
  public String sdk;
  public String creationDate;
  public String message;
}
