/* Stand-in for the IDO watch SDK's DeviceControlAppCallBack (absent SDK): events the watch sends to the phone (camera, music keys, find phone). */
package com.vallelia.ble.callback;

public class DeviceControlAppCallBack {
    public enum DeviceControlEventType {
        TAKE_ONE_PHOTO, REJECT_PHONE, START, PAUSE, PREVIOUS, STOP, NEXT, VOLUME_UP, VOLUME_DOWN, VOLUME_PERCENTAGE
    }

    public interface ICallBack {
        void onControlEvent(DeviceControlEventType eventType, int value);

        void onFindPhone(boolean isRinging, long timeOutSeconds);

        void onAntiLostNotice(boolean isDisconnect, long timeOutSeconds);

        void onOneKeySOS(boolean isSOS, long timeOutSeconds);
    }
}
