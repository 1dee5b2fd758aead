/* Stand-in for the SMA watch SDK's EaseScanCallback (com.bestmafen.easeblelib): what a scan reports, on the main thread. */
package com.bestmafen.easeblelib.scanner;

import com.bestmafen.easeblelib.entity.EaseDevice;

public interface EaseScanCallback {
    void onDeviceFound(EaseDevice device);

    void onBluetoothDisabled();

    void onScanStart(boolean start);
}
