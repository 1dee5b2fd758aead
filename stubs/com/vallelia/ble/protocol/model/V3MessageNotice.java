/* Stand-in for the IDO watch SDK's V3MessageNotice (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class V3MessageNotice {
    public int evtType;
    public String contact;
    public String dataText;
}
