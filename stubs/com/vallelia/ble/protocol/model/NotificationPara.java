/* Stand-in for the IDO watch SDK's NotificationPara (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class NotificationPara {
    public int notify_type;
    public int evt_type;
    public int msg_ID;
    public String contact;
    public String msg_data;
    public List<Object> items;
}
