/*
 * Generic holder that pairs a list of items to insert with a list of items to update.
 */
package com.lorsalio.bluetooth.mappers.intermediateClasses;

import java.util.List;

public class CRPItemsInsertUpdate<T> {
  public List<T> itemsToInsert;
  public List<T> itemsToUpdate;

  public CRPItemsInsertUpdate(List<T> itemsToInsert, List<T> itemsToUpdate) {
    this.itemsToInsert = itemsToInsert;
    this.itemsToUpdate = itemsToUpdate;
  }
}
