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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getJetLag() {
        return jetLag;
    }

    public void setJetLag(int jetLag) {
        this.jetLag = jetLag;
    }
}
