/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) DeviceOperator: the watch's workout state (monitor state 1 = a workout runs).
 */
package com.yc.nadalsdk.bean;

public class DeviceOperator {
    private int monitorState;

    public int getMonitorState() {
        return monitorState;
    }

    public void setMonitorState(int monitorState) {
        this.monitorState = monitorState;
    }
}
