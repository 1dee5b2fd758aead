/* Stand-in for the CRP (com.caltenex) SDK's CRPWorldClockInfo: a world clock sent to the watch. */
package com.caltenex.ble.conn.bean;

public class CRPWorldClockInfo {
    private byte id;
    private String city;
    private int latitude;
    private int longitude;
    private int timeZone;
    private int jetLag;

    public CRPWorldClockInfo() {
    }

    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setJetLag(int jetLag) {
        this.jetLag = jetLag;
    }
}
