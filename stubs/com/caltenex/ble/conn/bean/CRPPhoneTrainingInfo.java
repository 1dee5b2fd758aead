/* Stand-in for the CRP (com.caltenex) SDK's CRPPhoneTrainingInfo: the phone's GPS distance (metres) sent to the watch during a workout. */
package com.caltenex.ble.conn.bean;

public class CRPPhoneTrainingInfo {
    private final int distance;

    public CRPPhoneTrainingInfo(int distance) {
        this.distance = distance;
    }
}
