/*
 * Declares storage for sleep history items: bulk insert and deletion of every item under one or
 * several parent sleep history ids.
 */
package com.reactlibrary.dataStorage.DAOs.sleep;

import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;

import java.util.List;

public interface SleepHistoryItemDao {
    void insert(SleepHistoryItem... sleepHistoryItems);

    void deleteByIdSleepHistory(long idSleepHistory);

    void deleteByIdsSleepHistory(List<Long> idsSleepHistory);
}
