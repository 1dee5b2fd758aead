/*
 * Builds the menstrual reminder settings from a React map, copying the reminder day offsets and
 * the reminder hour and minute into inherited MenstrualRemind fields.
 */
package com.vallelia.bluetooth;

import com.facebook.react.bridge.ReadableMap;
import com.vallelia.ble.protocol.model.MenstrualRemind;

public class MenstrualReminderModel extends MenstrualRemind {

    public MenstrualReminderModel (ReadableMap menstrualCycleMap){
        start_day = menstrualCycleMap.getInt("reminderMenstrualPeriod");
        ovulation_day = menstrualCycleMap.getInt("reminderOvulation");
        hour = menstrualCycleMap.getInt("reminderHour");
        minute = menstrualCycleMap.getInt("reminderMinute");
        // These three fields all read reminderMenstrualPeriod, the same key used for start_day, so
        // all four end up with one value.
        pregnancy_day_before_remind = menstrualCycleMap.getInt("reminderMenstrualPeriod");
        pregnancy_day_end_remind = menstrualCycleMap.getInt("reminderMenstrualPeriod");
        menstrual_day_end_remind = menstrualCycleMap.getInt("reminderMenstrualPeriod");
    }

    /**
     * Prints only start_day, ovulation_day, hour and minute; the three fields copied from
     * reminderMenstrualPeriod are left out.
     */
    @Override
    public String toString() {
        return "MenstrualRemind{" +
                "start_day=" + start_day +
                ", ovulation_day=" + ovulation_day +
                ", hour=" + hour +
                ", minute=" + minute +
                '}';
    }
}
