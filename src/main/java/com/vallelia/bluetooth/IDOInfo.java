/*
 * Mutable holder for device status values such as battery, mode, firmware, platform, pairing and
 * bind settings, plus three React maps for custom photo and watch-face requests that stay null
 * until they are set.
 */
package com.vallelia.bluetooth;

import com.facebook.react.bridge.ReadableMap;

public class IDOInfo {
    public int deivceId;
    public int battStatus;
    public int energe;
    public int mode;
    public int firmwareVersion;
    public int platform;
    public int pairFlag;
    public int bind_confirm_timeout;
    public int bind_confirm_method;
    public int reboot;
    public ReadableMap customWatchPhotoV2 = null;
    public ReadableMap customWatchPhoto = null;
    public ReadableMap changeWatchFace = null;

    public static final int SENDING = 4;
    public static final int DOWNLOADING = 3;
    /**
     * The mode values are 0 for disabled and 1 for enabled.
     */
    public static final int MODE_DISABLE = 0;
    public static final int MODE_ENABLE = 1;

}
