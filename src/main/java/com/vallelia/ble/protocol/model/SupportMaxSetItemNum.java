/*
 * Holds capacity limits for contacts, reminders and a message buffer, plus min and max bounds for
 * menstrual length and cycle, as public serializable ints with a toString.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;

public class SupportMaxSetItemNum implements Serializable {
    public int contact_max_set_num;
    public int reminder_max_set_num;
    public int msg_max_buff_size;
    /**
     * Nothing here checks that each min is at most its max, and all values start at zero, so an
     * unset pair reads as the range 0 to 0.
     */
    public int menstrual_length_min;
    public int menstrual_length_max;
    public int menstrual_cycle_min;
    public int menstrual_cycle_max;



    @Override
    public String toString() {
        return "SupportMaxSetItemNum{" +
                "contact_max_set_num=" + contact_max_set_num +
                ", reminder_max_set_num=" + reminder_max_set_num +
                ", msg_max_buff_size=" + msg_max_buff_size +
                ", menstrual_length_min=" + menstrual_length_min +
                ", menstrual_length_max=" + menstrual_length_max +
                ", menstrual_cycle_min=" + menstrual_cycle_min +
                ", menstrual_cycle_max=" + menstrual_cycle_max +
                '}';
    }
}
