package com.vallelia.bluetooth.datastorage.livedata.entity;

/**
 * One slot of the day's pedometer detail. An itemId of 0 on insert makes the database assign the
 * key.
 */
public class LiveDataItem {

    public int itemId;

    public int pedometer;

    public int calorie;

    public int distance;

    public String date;

    public String consumptionDate;
}
