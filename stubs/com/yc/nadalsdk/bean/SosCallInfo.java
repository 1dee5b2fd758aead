/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) SosCallInfo: the SOS contact.
 */
package com.yc.nadalsdk.bean;

public class SosCallInfo {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
