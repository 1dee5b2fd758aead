/* Stand-in for the IDO watch SDK's IncomingCallInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class IncomingCallInfo {
    public String name;
    public String phoneNumber;
}
