/*
 * Carries two same-typed lists, items to insert and items to update, as public fields that the
 * constructor fills.
 */
package com.galtavex.bluetooth.mappers.intermediateClasses;

import java.util.List;

public class ItemsInsertUpdate<T> {
    public List<T> itemsToInsert;
    public List<T> itemsToUpdate;

    public ItemsInsertUpdate(List<T> itemsToInsert, List<T> itemsToUpdate){
        this.itemsToInsert = itemsToInsert;
        this.itemsToUpdate = itemsToUpdate;
    }
}
