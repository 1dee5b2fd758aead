/*
 * Mutable row of one stress reading: integer id, integer pressure value and two date strings.
 */
package com.vallelia.bluetooth.datastorage.stress.entity;

public class StressItem {

    public int itemId;

    public int pressureValue;

    public String date;

    public String consumptionDate;
}
