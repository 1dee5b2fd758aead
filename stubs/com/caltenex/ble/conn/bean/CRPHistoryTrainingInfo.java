/* Stand-in for the CRP (com.caltenex) SDK's CRPHistoryTrainingInfo: one entry of the watch's workout list (id 0-14, 14 the newest). */
package com.caltenex.ble.conn.bean;

public class CRPHistoryTrainingInfo {
    private final int id;
    private final long startTime;

    public CRPHistoryTrainingInfo(int id, long startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }
}
