/*
 * Plain mutable record of one SpO2 reading: an integer id, an integer value and two date strings.
 */
package com.vallelia.bluetooth.datastorage.spo2.entity;

public class Spo2Item {

    public int itemId;

    public String date;

    public String consumptionDate;

    public int spo2Value;
}
