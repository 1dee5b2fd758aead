/* Stand-in for the IDO watch SDK's HealthRespiratoryRate (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.List;

public class HealthRespiratoryRate {
    public int year;
    public int month;
    public int day;
    public int item_count;
    public List<HealthRespiratoryRateItem> items;
}
