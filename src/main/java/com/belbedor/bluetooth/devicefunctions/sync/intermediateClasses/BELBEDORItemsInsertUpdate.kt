/*
 * Pairs records to insert with records to update, both reassignable.
 */
package com.belbedor.bluetooth.devicefunctions.sync.intermediateClasses

class BELBEDORItemsInsertUpdate<T>(var itemsToInsert: List<T>, var itemsToUpdate: List<T>)
