/* Stand-in for the UTE (utesdk) SDK's WatchFaceOnlineListener: hears a gallery face transfer: status 0 configuration read, 1 failed, 2 ready to receive, 3 transfer failed, 5 done; progress in percent. */
package com.yc.utesdk.listener;

public interface WatchFaceOnlineListener {
    void onWatchFaceOnlineStatus(int status);

    <T> void onWatchFaceParams(int status, T data);

    void onWatchFaceOnlineProgress(int progress);

    void onDeleteWatchFaceOnline(int status);

    void onWatchFaceOnlineMaxCount(int maxCount);
}
