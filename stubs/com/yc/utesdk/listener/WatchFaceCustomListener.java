/* Stand-in for the UTE (utesdk) SDK's WatchFaceCustomListener: hears a custom (photo) face transfer, with the statuses of WatchFaceOnlineListener. */
package com.yc.utesdk.listener;

public interface WatchFaceCustomListener {
    <T> void onWatchFaceParams(int status, T data);

    void onWatchFaceCustomProgress(int progress);

    void onWatchFaceCustomStatus(int status);
}
