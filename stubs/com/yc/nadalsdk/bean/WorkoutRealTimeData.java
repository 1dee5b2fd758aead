/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) WorkoutRealTimeData: the phone's live workout values sent back to the watch.
 */
package com.yc.nadalsdk.bean;

public class WorkoutRealTimeData {
    private int workoutDuration;
    private int steps;
    private int calorie;
    private int distance;
    private int pace;
    private int stepCadence;

    public void setWorkoutDuration(int workoutDuration) {
        this.workoutDuration = workoutDuration;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setStepCadence(int stepCadence) {
        this.stepCadence = stepCadence;
    }
}
