/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) ContactsInfo: one address-book contact.
 */
package com.yc.nadalsdk.bean;

public class ContactsInfo {
    private String name;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
