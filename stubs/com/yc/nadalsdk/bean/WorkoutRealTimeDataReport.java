/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) WorkoutRealTimeDataReport: live workout values reported by the watch (calorie in cal).
 */
package com.yc.nadalsdk.bean;

public class WorkoutRealTimeDataReport {
    private int step;
    private int calorie;
    private float distance;
    private int heartRate;
    private int stride;
    private int pace;
    private int tripped;
    private int maxRopeCombo;
    private int currRopeCombo;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getTripped() {
        return tripped;
    }

    public void setTripped(int tripped) {
        this.tripped = tripped;
    }

    public int getMaxRopeCombo() {
        return maxRopeCombo;
    }

    public void setMaxRopeCombo(int maxRopeCombo) {
        this.maxRopeCombo = maxRopeCombo;
    }

    public int getCurrRopeCombo() {
        return currRopeCombo;
    }

    public void setCurrRopeCombo(int currRopeCombo) {
        this.currRopeCombo = currRopeCombo;
    }
}
