/* Stand-in for the IDO watch SDK's HealthHeartRate (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthHeartRate {
    public int startTime;
    public Date date;

    public Date getDate() {
        return date;
    }
}
