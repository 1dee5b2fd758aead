/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) MotionGoalConfig: the daily goals.
 */
package com.yc.nadalsdk.bean;

public class MotionGoalConfig {
    private int goalType;
    private int goalStep;
    private int goalCalorie;
    private int goalDistance;

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public int getGoalStep() {
        return goalStep;
    }

    public void setGoalStep(int goalStep) {
        this.goalStep = goalStep;
    }

    public int getGoalCalorie() {
        return goalCalorie;
    }

    public void setGoalCalorie(int goalCalorie) {
        this.goalCalorie = goalCalorie;
    }

    public int getGoalDistance() {
        return goalDistance;
    }

    public void setGoalDistance(int goalDistance) {
        this.goalDistance = goalDistance;
    }
}
