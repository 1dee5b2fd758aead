/* Stand-in for the IDO watch SDK's OtherProtocolCallBack (absent SDK): the answer to the settings of the other protocol, by type. */
package com.vallelia.ble.callback;

public class OtherProtocolCallBack {
    public enum SettingType {
        PRESSURE, SPO2, SPORT_MODE_SORT, MENSTRUAL_REMIND
    }

    public interface ICallBack {
        void onSuccess(SettingType settingType);

        void onFailed(SettingType settingType);
    }
}
