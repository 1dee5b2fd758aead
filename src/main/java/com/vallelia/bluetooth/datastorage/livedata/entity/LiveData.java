package com.vallelia.bluetooth.datastorage.livedata.entity;

/**
 * One day's totals as the watch reports them. An itemId of 0 on insert makes the database assign
 * the key.
 */
public class LiveData {

    public int itemId;

    public long pedometer;

    public long calorie;

    public long distance;

    public long time;

    public String date;

    public String consumptionDate;
}
