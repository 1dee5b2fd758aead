/* Stand-in for the IDO watch SDK's HealthBloodPressureV3 (absent SDK): passed to callbacks; the project reads none of its members. */
package com.vallelia.ble.data.manage.database;

public class HealthBloodPressureV3 {
}
