/* Stand-in for the UTE (utesdk) SDK's UteScanCallback: hears each device found, then the whole list. */
package com.yc.utesdk.scan;

import java.util.List;

public interface UteScanCallback {
    void onScanning(UteScanDevice device);

    void onScanComplete(List<UteScanDevice> devices);
}
