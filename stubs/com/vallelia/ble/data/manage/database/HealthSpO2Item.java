/* Stand-in for the IDO watch SDK's HealthSpO2Item (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthSpO2Item {
    public Date date;
    public int offset;
    public int value;
}
