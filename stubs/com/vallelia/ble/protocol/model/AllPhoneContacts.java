/* Stand-in for the IDO watch SDK's AllPhoneContacts (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class AllPhoneContacts {
    public List<PhoneContactItem> items;
    public int contact_item_num;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public static class PhoneContactItem {
        public String name;
        public String phone;
    }
}
