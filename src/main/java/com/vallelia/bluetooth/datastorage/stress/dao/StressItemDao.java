/*
 * Declares the stress-record storage operations: batch insert, single delete, full and
 * date-filtered reads, a bulk delete, a delete by id, and setting one record's consumption date by
 * id.
 */
package com.vallelia.bluetooth.datastorage.stress.dao;

import com.vallelia.bluetooth.datastorage.stress.entity.StressItem;

import java.util.List;

public interface StressItemDao {

    void insert(StressItem... appPPGItems);

    void delete(StressItem appPPGItem);

    List<StressItem> getAll();

    List<StressItem> getItemsByDate(String date);

    void deleteAll();

    void deleteAllByAppId(int appId);

    void addConsumptionDate(String consumptionDate, int appId);
}
