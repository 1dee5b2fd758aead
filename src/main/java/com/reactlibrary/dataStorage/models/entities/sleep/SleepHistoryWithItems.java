/*
 * Room query result that pairs a sleep session with every segment whose idSleepHistory equals its
 * id.
 */
package com.reactlibrary.dataStorage.models.entities.sleep;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class SleepHistoryWithItems {

  @Embedded
  public SleepHistory sleepHistory;

  @Relation(parentColumn = "id", entityColumn = "idSleepHistory")
  public List<SleepHistoryItem> items;
}
