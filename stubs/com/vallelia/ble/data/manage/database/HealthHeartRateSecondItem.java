/* Stand-in for the IDO watch SDK's HealthHeartRateSecondItem (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.data.manage.database;

public class HealthHeartRateSecondItem {
    public int offset;
    public int heartRateVal;
}
