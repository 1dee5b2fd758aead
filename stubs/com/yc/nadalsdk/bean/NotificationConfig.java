/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) NotificationConfig: which notifications the watch shows.
 */
package com.yc.nadalsdk.bean;

public class NotificationConfig {
    private boolean notificationEnable;
    private boolean incomingEnable;

    public void setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public boolean getIncomingEnable() {
        return incomingEnable;
    }

    public void setIncomingEnable(boolean incomingEnable) {
        this.incomingEnable = incomingEnable;
    }
}
