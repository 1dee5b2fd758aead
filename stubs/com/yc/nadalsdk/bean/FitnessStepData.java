/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) FitnessStepData: one step record (start in epoch seconds, calories in kcal, distance in metres).
 */
package com.yc.nadalsdk.bean;

public class FitnessStepData {
    private int startTime;
    private int step;
    private float calories;
    private float distance;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
