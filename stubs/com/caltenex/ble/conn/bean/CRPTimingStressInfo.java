/* Stand-in for the CRP (com.caltenex) SDK's CRPTimingStressInfo: a day of the watch's timed stress per half hour. */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPStressDate;
import java.util.List;

public class CRPTimingStressInfo {
    private final CRPStressDate date;
    private final List<Integer> list;

    public CRPTimingStressInfo(CRPStressDate date, List<Integer> list) {
        this.date = date;
        this.list = list;
    }

    public CRPStressDate getDate() {
        return date;
    }

    public List<Integer> getList() {
        return list;
    }
}
