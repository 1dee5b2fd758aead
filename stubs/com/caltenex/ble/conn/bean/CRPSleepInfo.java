/*
 * Stand-in for the CRP (com.caltenex) SDK's CRPSleepInfo: one night of the watch (minutes; detail
 * times count minutes from the midnight before the night began; type 0 awake, 1 light, 2 restful,
 * 3 REM).
 */
package com.caltenex.ble.conn.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CRPSleepInfo {
    private Date date;
    private int totalTime;
    private int soberTime;
    private int lightTime;
    private int remTime;
    private int restfulTime;
    private List<DetailBean> details = new ArrayList<>();

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getSoberTime() {
        return soberTime;
    }

    public void setSoberTime(int soberTime) {
        this.soberTime = soberTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getRemTime() {
        return remTime;
    }

    public void setRemTime(int remTime) {
        this.remTime = remTime;
    }

    public int getRestfulTime() {
        return restfulTime;
    }

    public void setRestfulTime(int restfulTime) {
        this.restfulTime = restfulTime;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailBean> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "CRPSleepInfo{date=" + date + ", totalTime=" + totalTime + ", soberTime=" + soberTime
                + ", lightTime=" + lightTime + ", remTime=" + remTime + ", restfulTime=" + restfulTime
                + ", details=" + details.size() + "}";
    }

    public static class DetailBean {
        private int startTime;
        private int endTime;
        private int totalTime;
        private int type;

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
