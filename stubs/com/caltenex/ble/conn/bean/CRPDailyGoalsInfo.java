/* Stand-in for the CRP (com.caltenex) SDK's CRPDailyGoalsInfo: the daily goals sent to the watch. */
package com.caltenex.ble.conn.bean;

public class CRPDailyGoalsInfo {
    private int calories;
    private int steps;
    private int trainingTime;

    public CRPDailyGoalsInfo() {
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }
}
