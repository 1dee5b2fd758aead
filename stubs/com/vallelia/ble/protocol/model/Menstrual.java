/* Stand-in for the IDO watch SDK's Menstrual (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class Menstrual {
    public int on_off;
    public int menstrual_length;
    public int menstrual_cycle;
    public int last_menstrual_day;
    public int last_menstrual_month;
    public int last_menstrual_year;
    public int ovulation_interval_day;
    public int ovulation_before_day;
    public int ovulation_after_day;
    public int notify_flag;
}
