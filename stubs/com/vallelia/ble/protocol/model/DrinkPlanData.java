/* Stand-in for the IDO watch SDK's DrinkPlanData (absent SDK): passed to callbacks; the project reads none of its members. */
package com.vallelia.ble.protocol.model;

public class DrinkPlanData {
}
