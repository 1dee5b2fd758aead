/* Stand-in for the IDO watch SDK's NoticeSportActionToggleCallBack (absent SDK): running-plan action results. */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.NoticeSportActionToggle;

public class NoticeSportActionToggleCallBack {
    public interface ICallBack {
        void onSettintResult(int status, boolean success, NoticeSportActionToggle toggle);

        void onDeviceNotify(int status, boolean success, NoticeSportActionToggle toggle);
    }
}
