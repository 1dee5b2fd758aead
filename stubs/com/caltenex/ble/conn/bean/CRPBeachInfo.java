/* Stand-in for the CRP (com.caltenex) SDK's CRPBeachInfo: a beach sent to the watch (the id is one unsigned byte). */
package com.caltenex.ble.conn.bean;

public class CRPBeachInfo {
    private final int id;
    private final String name;

    public CRPBeachInfo(byte id, String name) {
        this.id = id & 0xFF;
        this.name = name;
    }

    public int getId() {
        return id;
    }
}
