/* Stand-in for the CRP (com.caltenex) SDK's Jieli-chip firmware upgrade (see DfuUpgrade). */
package com.caltenex.ble.ota.jieli;

import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.ota.DfuUpgrade;

import java.io.File;

public class JieliDfuController {
    private CRPBleFirmwareUpgradeListener listener;

    public void setUpgradeListener(CRPBleFirmwareUpgradeListener listener) {
        this.listener = listener;
    }

    public void start(File firmware) {
        DfuUpgrade.start(null, firmware, listener);
    }
}
