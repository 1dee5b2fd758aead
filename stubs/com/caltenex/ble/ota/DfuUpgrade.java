/*
 * Stand-in for the CRP (com.caltenex) SDK's firmware upgrade, shared by its Jieli and Realtek
 * controllers: sends the firmware file to the connected simulated watch in packets (received
 * under "firmwareUpdates"), reporting on the main looper: starting, progress, then completion,
 * or an error when no such watch is connected or the file can't be read.
 */
package com.caltenex.ble.ota;

import com.caltenex.ble.conn.BleThread;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.fileutil.Md5Checker;
import com.caltenex.upgrade.FirmwareInfo;
import com.caltenex.upgrade.FirmwareInfoManager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import watch.SimulatedWatch;

public final class DfuUpgrade {
    private DfuUpgrade() {
    }

    /** mac null: whichever watch is connected. */
    public static void start(String mac, File file, CRPBleFirmwareUpgradeListener listener) {
        BleThread.main(() -> {
            if (listener == null) return;
            JSONObject watch = SimulatedWatch.connectedDevice();
            if (watch == null || (mac != null && !mac.equalsIgnoreCase(watch.optString("mac")))) {
                listener.onError(1, "device not connected");
                return;
            }
            byte[] firmware;
            try {
                firmware = Files.readAllBytes(file.toPath());
            } catch (IOException | RuntimeException e) {
                listener.onError(2, "firmware file unreadable: " + e.getMessage());
                return;
            }
            FirmwareInfoManager.getInstance().setFirmwareInfo(new FirmwareInfo(file.getPath(), Md5Checker.md5(file)));
            listener.onUpgradeProgressStarting(true);
            long begin = System.nanoTime();
            BleThread.sendInPackets(firmware.length, watch.optInt("mtu", 23) - 3, percent -> listener.onUpgradeProgressChanged(
                    percent, firmware.length * percent / 100f / Math.max(1, (System.nanoTime() - begin) / 1_000_000f)));
            SimulatedWatch.receive("firmwareUpdates", file.getName());
            listener.onUpgradeCompleted();
        });
    }
}
