/*
 * Stand-in for the UTE SDK's UteScanCallback: the devices a scan finds, on the SDK's thread.
 */
package com.yc.nadalsdk.scan;

import java.util.List;

public interface UteScanCallback {
    void onScanning(UteScanDevice device);

    void onScanComplete(List<UteScanDevice> devices);

    void onScanFailed(int errorCode);
}
