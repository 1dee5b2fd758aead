/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) FitnessHeartRateData: one heart-rate record (start in epoch seconds).
 */
package com.yc.nadalsdk.bean;

public class FitnessHeartRateData {
    private int startTime;
    private int heartRateAvg;
    private int heartRateMin;
    private int heartRateMax;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    public int getHeartRateMin() {
        return heartRateMin;
    }

    public void setHeartRateMin(int heartRateMin) {
        this.heartRateMin = heartRateMin;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = heartRateMax;
    }
}
