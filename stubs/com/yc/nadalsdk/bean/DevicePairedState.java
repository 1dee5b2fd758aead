/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) DevicePairedState: the pairing state the watch reports.
 */
package com.yc.nadalsdk.bean;

public class DevicePairedState {
    private int pairedState;

    public int getPairedState() {
        return pairedState;
    }

    public void setPairedState(int pairedState) {
        this.pairedState = pairedState;
    }
}
