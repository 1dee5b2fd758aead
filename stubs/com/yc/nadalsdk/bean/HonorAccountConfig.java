/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) HonorAccountConfig: the account id the watch is bound to.
 */
package com.yc.nadalsdk.bean;

public class HonorAccountConfig {
    private String currentHuid;

    public String getCurrentHuid() {
        return currentHuid;
    }

    public void setCurrentHuid(String currentHuid) {
        this.currentHuid = currentHuid;
    }
}
