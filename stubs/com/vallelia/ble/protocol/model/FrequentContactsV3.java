/* Stand-in for the IDO watch SDK's FrequentContactsV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class FrequentContactsV3 {
    public String name;
    public String phone;
}
