/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) FindMyPhoneNotify: the watch asks the phone to ring (or to stop).
 */
package com.yc.nadalsdk.bean;

public class FindMyPhoneNotify {
    private boolean ringRequired;

    public boolean getRingRequired() {
        return ringRequired;
    }

    public void setRingRequired(boolean ringRequired) {
        this.ringRequired = ringRequired;
    }
}
