/* Stand-in for the UTE (utesdk) SDK's DeviceMusicListener: hears the watch's music keys (play and pause are one play/stop key). */
package com.yc.utesdk.listener;

public interface DeviceMusicListener {
    void onDeviceMusicPlayStop();

    void onDeviceMusicNext();

    void onDeviceMusicPrevious();

    void onDeviceMusicVolumeUp();

    void onDeviceMusicVolumeDown();
}
