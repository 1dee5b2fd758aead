/* Stand-in for the IDO watch SDK's HealthV3Ecg (absent SDK): passed to callbacks; the project reads none of its members. */
package com.vallelia.ble.data.manage.database;

public class HealthV3Ecg {
}
