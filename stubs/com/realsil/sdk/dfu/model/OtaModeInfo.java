/* Stand-in for the Realtek (realsil) SDK's work mode of a firmware update (GattDfuAdapter.getPriorityWorkMode). */
package com.realsil.sdk.dfu.model;

public class OtaModeInfo {
    private final int workmode;

    public OtaModeInfo(int workmode) {
        this.workmode = workmode;
    }

    public int getWorkmode() {
        return workmode;
    }
}
