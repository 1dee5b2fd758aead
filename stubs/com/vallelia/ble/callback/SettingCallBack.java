/* Stand-in for the IDO watch SDK's SettingCallBack (absent SDK): the answer to a setting sent, by its type. */
package com.vallelia.ble.callback;

public class SettingCallBack {
    public enum SettingType {
        ACTIVITY_SWITCH, BODYPOWERSWITCH, DRINK_WATER_REMINDER, FIND_PHONE_SWITCH, GOAL, HEART_RATE_INTERVAL,
        HEART_RATE_MEASURE_MODE, HEART_RATE_MEASURE_MODE_V3, HEART_RATE_SMART, LONG_SIT, MENU_LIST_SET, MUSIC_SWITCH,
        NOT_DISTURB, QUICK_REPLY_INFO, QUICK_SPORT_MODE, RESPIRETORY_RATE, SCREEN_BRIGHTNESS, SPORT_SORT_V3, UNIT,
        UP_HAND_GESTURE, USER_INFO, WALK_REMINDER, WASH_HAND_REMINDER, WORLD_TIME
    }

    public interface ICallBack {
        void onSuccess(SettingType settingType, Object returnData);

        void onFailed(SettingType settingType);
    }
}
