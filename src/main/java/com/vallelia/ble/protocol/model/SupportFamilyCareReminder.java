/*
 * Holds four int flags for family care reminder types, with a toString that prints them; unlike
 * the neighbouring models it does not implement Serializable.
 */
package com.vallelia.ble.protocol.model;

public class SupportFamilyCareReminder {
        /**
         * Each flag is zero until it is assigned.
         */
        public int support_remind_type_care_reminder;
        public int support_remind_type_state_change;
        public int support_remind_type_sleep_deprivation;
        public int support_remind_type_menstrual_state;

    @Override
    public String toString() {
        return "SupportFamilyCareReminder{" +
                ", support_remind_type_care_reminder=" + support_remind_type_care_reminder +
                ", support_remind_type_state_change=" + support_remind_type_state_change +
                ", support_remind_type_sleep_deprivation=" + support_remind_type_sleep_deprivation +
                ", support_remind_type_menstrual_state=" + support_remind_type_menstrual_state +
                '}';
    }
}
