/* Stand-in for the IDO watch SDK's HealthGps (absent SDK): the greenDAO entity of one device's GPS day record. */
package com.vallelia.ble.gps.database;

import java.util.Date;

public class HealthGps {
    private Long healthGpsId;
    private long dId;
    private int year;
    private int month;
    private int day;
    private Date date;

    public Long getHealthGpsId() {
        return healthGpsId;
    }

    public void setHealthGpsId(Long healthGpsId) {
        this.healthGpsId = healthGpsId;
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
