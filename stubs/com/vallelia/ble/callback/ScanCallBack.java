/* Stand-in for the IDO watch SDK's ScanCallBack (absent SDK): the scan listener BLEManager.registerScanCallBack takes. */
package com.vallelia.ble.callback;

import com.vallelia.ble.bluetooth.device.BLEDevice;

public class ScanCallBack {
    public interface ICallBack {
        void onStart();

        void onFindDevice(BLEDevice device);

        void onScanFinished();
    }
}
