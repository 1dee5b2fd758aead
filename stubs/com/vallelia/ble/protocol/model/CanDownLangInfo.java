/* Stand-in for the IDO watch SDK's CanDownLangInfo (absent SDK): passed to callbacks; the project reads none of its members. */
package com.vallelia.ble.protocol.model;

public class CanDownLangInfo {
}
