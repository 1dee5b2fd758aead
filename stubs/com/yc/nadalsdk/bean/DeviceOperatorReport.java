/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) DeviceOperatorReport: a workout operator reported by the watch (2 pause, 3 resume, 4 stop, 5 started).
 */
package com.yc.nadalsdk.bean;

public class DeviceOperatorReport {
    private int operatorType;

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }
}
