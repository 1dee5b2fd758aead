/* Stand-in for the CRP (com.caltenex) SDK's Realtek-chip firmware upgrade (see DfuUpgrade). */
package com.caltenex.ble.ota.realtek;

import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.ota.DfuUpgrade;

import java.io.File;

public class RtkDfuController {
    private CRPBleFirmwareUpgradeListener listener;

    public void setUpgradeListener(CRPBleFirmwareUpgradeListener listener) {
        this.listener = listener;
    }

    public void start(String mac, File firmware) {
        DfuUpgrade.start(mac, firmware, listener);
    }
}
