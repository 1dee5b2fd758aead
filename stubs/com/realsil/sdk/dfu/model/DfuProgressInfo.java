/* Stand-in for the Realtek (realsil) SDK's DfuProgressInfo: how far a firmware transfer is, in percent. */
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final int progress;

    public DfuProgressInfo(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
