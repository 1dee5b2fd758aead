/* Stand-in for the IDO watch SDK's QuickReplyInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class QuickReplyInfo {
    public int num;
    public List<QuickMsg> fast_items;

    public static class QuickMsg {
        public int msg_id;
        public int on_off;
        public String msg_data;
    }
}
