/* Stand-in for the IDO watch SDK's ConnectCallBack (absent SDK): the connection listener BLEManager reports to. */
package com.vallelia.ble.callback;

import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;

public class ConnectCallBack {
    public interface ICallBack {
        void onConnectStart(String mac);

        void onConnecting(String mac);

        void onRetry(int count, String mac);

        void onConnectSuccess(String mac);

        void onConnectFailed(ConnectFailedReason reason, String mac);

        void onConnectBreak(String mac);

        void onInDfuMode(BLEDevice device);

        void onDeviceInNotBindStatus(String mac);

        void onInitCompleted(String mac);
    }
}
