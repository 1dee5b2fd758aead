/* Stand-in for the CRP (com.caltenex) SDK's CRPContactInfo: a contact sent to the watch. */
package com.caltenex.ble.conn.bean;

public class CRPContactInfo {
    private final int id;
    private final String name;
    private final String number;

    public CRPContactInfo(int id, int avatar, int avatarWidth, int avatarHeight, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
