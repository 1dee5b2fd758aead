/* Stand-in for the IDO watch SDK's HealthSpO2 (absent SDK): passed to callbacks; the project reads none of its members. */
package com.vallelia.ble.data.manage.database;

public class HealthSpO2 {
}
