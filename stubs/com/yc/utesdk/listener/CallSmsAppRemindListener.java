/* Stand-in for the UTE (utesdk) SDK's CallSmsAppRemindListener: hears the replies to reminders and the watch's call actions (state 1004 = hang up). */
package com.yc.utesdk.listener;

public interface CallSmsAppRemindListener {
    void onQueryRemindDisplay(boolean display);

    void onCallRemindStatus(boolean status, int state);

    void onSmsAppRemindStatus(boolean status, int state);
}
