/* Stand-in for the IDO watch SDK's HealthHeartRateSecond (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

import java.util.Date;
import java.util.List;

public class HealthHeartRateSecond {
    public List<HealthHeartRateSecondItem> items;
    public int startTime;
    public Date date;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
