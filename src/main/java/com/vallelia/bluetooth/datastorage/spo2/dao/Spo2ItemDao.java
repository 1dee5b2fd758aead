package com.vallelia.bluetooth.datastorage.spo2.dao;

import com.vallelia.bluetooth.datastorage.spo2.entity.Spo2Item;

import java.util.List;

public interface Spo2ItemDao {

    void insert(Spo2Item... spo2Items);

    void delete(Spo2Item spo2Item);

    List<Spo2Item> getAll();

    List<Spo2Item> getItemsByDate(String date);

    /**
     * Sets consumptionDate on the row whose itemId equals itemId.
     */
    void addConsumptionDate(String consumptionDate, int itemId);
}
