/* Stand-in for the CRP (com.caltenex) SDK's CRPHistoryBloodOxygenInfo: one SpO2 reading of the watch's history. */
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPHistoryBloodOxygenInfo {
    private final Date date;
    private final int bo;

    public CRPHistoryBloodOxygenInfo(Date date, int bo) {
        this.date = date;
        this.bo = bo;
    }

    public Date getDate() {
        return date;
    }

    public int getBo() {
        return bo;
    }
}
