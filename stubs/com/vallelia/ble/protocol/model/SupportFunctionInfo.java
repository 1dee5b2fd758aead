/* Stand-in for the IDO watch SDK's SupportFunctionInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class SupportFunctionInfo {
    public boolean ex_table_main9_v3_activity_exchange_data;
    public boolean ex_table_main10_v3_notify_msg;
    public boolean V3_support_set_v3_weather;
    public boolean V3_support_set_spo2_all_day_on_off;
    public boolean v2_get_bt_addr;
    public boolean support_calling_quick_reply;
    public boolean v3_fast_msg_data;
}
