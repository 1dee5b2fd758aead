/* Stand-in for the IDO watch SDK's NewMessageInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class NewMessageInfo {
    public String name;
    public String content;
    public int type;
}
