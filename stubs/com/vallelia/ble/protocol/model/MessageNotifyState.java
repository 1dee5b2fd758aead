/* Stand-in for the IDO watch SDK's MessageNotifyState (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class MessageNotifyState {
    public int evt_type;
    public int notify_state;
    public int pic_flag;
}
