/*
 * Stand-in for the Realtek (realsil) SDK's GattDfuAdapter: updates the simulated watch's firmware
 * over its link. Connecting needs the watch connected at that address; the update checks the file
 * and (when asked) the battery against the threshold, reports progress by tenths of the file, then
 * keeps the image's name on the watch ("firmwareImage").
 */
package com.realsil.sdk.dfu.utils;

import android.content.Context;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;

import org.json.JSONObject;

import java.io.File;

import watch.SimulatedWatch;

public class GattDfuAdapter extends DfuAdapter {
    /** onError codes. */
    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_FILE = 2;
    public static final int ERROR_LOW_BATTERY = 3;

    private static GattDfuAdapter instance;

    private GattDfuAdapter() {
    }

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) instance = new GattDfuAdapter();
        return instance;
    }

    public void connectDevice(ConnectParams params) {
        JSONObject device = SimulatedWatch.connectedDevice();
        if (device == null || !device.optString("mac").equalsIgnoreCase(params.getAddress())) {
            error(ERROR_TYPE_CONNECT, ERROR_NOT_CONNECTED);
            return;
        }
        state(STATE_PREPARED);
    }

    public OtaModeInfo getPriorityWorkMode(int mode) {
        return new OtaModeInfo(mode);
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return new OtaDeviceInfo(SimulatedWatch.reading("battery").optInt("level", -1));
    }

    public void startOtaProcedure(OtaDeviceInfo device, DfuConfig config) {
        JSONObject connected = SimulatedWatch.connectedDevice();
        if (connected == null || !connected.optString("mac").equalsIgnoreCase(config.getAddress())) {
            error(ERROR_TYPE_OTA, ERROR_NOT_CONNECTED);
            return;
        }
        File file = new File(config.getFilePath());
        if (!file.isFile() || file.length() == 0) {
            error(ERROR_TYPE_OTA, ERROR_FILE);
            return;
        }
        if (config.isBatteryCheckEnabled() && device.batteryLevel < config.getLowBatteryThreshold()) {
            error(ERROR_TYPE_OTA, ERROR_LOW_BATTERY);
            return;
        }
        long size = file.length();
        long chunk = Math.max(1, (size + 9) / 10);
        for (long sent = Math.min(chunk, size); ; sent = Math.min(sent + chunk, size)) {
            int progress = (int) (sent * 100 / size);
            if (progress == 100) main.post(() -> SimulatedWatch.keep("firmwareImage", file.getName()));
            main.post(() -> {
                if (callback != null) callback.onProgressChanged(new DfuProgressInfo(progress));
            });
            if (sent >= size) break;
        }
    }
}
