/* Stand-in for the IDO watch SDK's DeviceSummarySoftVersionInfo (absent SDK): passed to callbacks; the project reads none of its members. */
package com.vallelia.ble.protocol.model;

public class DeviceSummarySoftVersionInfo {
}
