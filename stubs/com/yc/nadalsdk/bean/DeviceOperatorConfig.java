/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) DeviceOperatorConfig: a workout command (operator 1 start, 2 pause, 3 resume, 4 stop).
 */
package com.yc.nadalsdk.bean;

public class DeviceOperatorConfig {
    private int operatorType;
    private int sportType;
    private int planStartDate;
    private int workoutType;
    private int operationTime;
    private int distance;
    private int calorie;
    private int duration;
    private int version;
    private int startTime;
    private int runCourseVersion;
    private boolean forbidPause;

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setPlanStartDate(int planStartDate) {
        this.planStartDate = planStartDate;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(int workoutType) {
        this.workoutType = workoutType;
    }

    public void setOperationTime(int operationTime) {
        this.operationTime = operationTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setRunCourseVersion(int runCourseVersion) {
        this.runCourseVersion = runCourseVersion;
    }

    public void setForbidPause(boolean forbidPause) {
        this.forbidPause = forbidPause;
    }
}
