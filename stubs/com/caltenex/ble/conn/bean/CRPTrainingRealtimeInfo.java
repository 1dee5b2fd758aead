/* Stand-in for the CRP (com.caltenex) SDK's CRPTrainingRealtimeInfo: the live values of the workout running on the watch. */
package com.caltenex.ble.conn.bean;

public class CRPTrainingRealtimeInfo {
    private final long startTime;
    private final int steps;
    private final int calories;
    private final int heartrate;
    private final int distance;
    private final int trainingTime;

    public CRPTrainingRealtimeInfo(long startTime, int steps, int calories, int heartrate, int distance, int trainingTime) {
        this.startTime = startTime;
        this.steps = steps;
        this.calories = calories;
        this.heartrate = heartrate;
        this.distance = distance;
        this.trainingTime = trainingTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getCalories() {
        return calories;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public int getDistance() {
        return distance;
    }

    public int getTrainingTime() {
        return trainingTime;
    }
}
