/* Stand-in for the IDO watch SDK's MenstrualRemind (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class MenstrualRemind {
    public int start_day;
    public int ovulation_day;
    public int hour;
    public int minute;
    public int pregnancy_day_before_remind;
    public int pregnancy_day_end_remind;
    public int menstrual_day_end_remind;
}
