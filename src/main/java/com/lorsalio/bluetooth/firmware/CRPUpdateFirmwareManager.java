/*
 * Runs a firmware update for one paired watch: it downloads the firmware file, checks its MD5 and
 * then hands it to a Jieli or a Realtek upgrade controller, chosen by device name. Both the
 * download listener and the upgrade listener are this object, so every stage reports back through
 * its callbacks. Each callback turns its result into an EventHandler event carrying a
 * FirmwareStatus ordinal. startFirmwareUpdate must run first, because it sets the MD5 and the
 * progress interval that the later callbacks read. CRPDfuStateFlag.isInDfu is set just before the
 * upgrade starts and is cleared on completion, abort or error.
 */
package com.lorsalio.bluetooth.firmware;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorsalio.bluetooth.connectionmanager.CRPBleConnectHelper;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.ota.jieli.JieliDfuController;
import com.caltenex.ble.ota.realtek.RtkDfuController;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.CheckMD5;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;

import java.io.File;

public class CRPUpdateFirmwareManager implements DownloadSingleFileListener, CRPBleFirmwareUpgradeListener {
    private static final String TAG = "CRPUpdateFirmwareManager";
    private final DownloadManager downloadManager = new DownloadManager();
    private final String deviceName;
    private final CRPBleDevice currentPairedDevice;
    /**
     * Expected hash, stored by startFirmwareUpdate and compared against the downloaded file in
     * onDownloadCompleted.
     */
    private String currentMd5Hash;
    /**
     * Last upgrade percentage that was emitted, used to drop repeated progress reports.
     */
    private int lastProgress = 0;
    /**
     * Only percentages divisible by this value are emitted; it is set per device in
     * startFirmwareUpdate.
     */
    private int progressInterval = 0;

    public CRPUpdateFirmwareManager(CRPBleDevice device, String deviceName) {
        this.currentPairedDevice = device;
        this.deviceName = deviceName;
    }

    /**
     * @param dataInfo Must contain fileUrl and md5
     */
    public void startFirmwareUpdate(ReadableMap dataInfo, Context context) {
        String firmwareUrl = dataInfo.getString("fileUrl");
        this.currentMd5Hash = dataInfo.getString("md5");
        // Without a hash the file can't be verified, so the download is never started.
        if (this.currentMd5Hash == null) {
            sendEvent("md5 is required to check file integrity", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            return;
        }

        this.progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(context);

        // Despite the variable name, this is a whole file name: Jieli devices get a .ufw name and
        // all others get .bin.
        String deviceExtension;
        if (this.checkIsJieli(deviceName)) {
            deviceExtension = "firmware.ufw";
        } else {
            deviceExtension = "firmware.bin";
        }

        //Start download the firmware,
        //then we call the onDownloadCompleted callback to start updating the watch with the downloaded file
        downloadManager.downloadFile(firmwareUrl, deviceExtension, context, this);
    }


    private void sendEvent(String response, FirmwareStatus status) {
        // The status goes out as its ordinal, so reordering the FirmwareStatus constants changes
        // the numbers the listener receives.
        EventHandler.emitOnFirmwareStatusV2(status.ordinal(), response);

    }

    private void startRealtekUpdate(File firmwarePath) {
        RtkDfuController rtkController = new RtkDfuController();
        // The controller starts only after the version query answers; the version it returns is
        // not read here.
        CRPBleConnectHelper.getInstance().getBleConnection().queryFrimwareVersion(deviceVersion -> {
            rtkController.setUpgradeListener(this);
            rtkController.start(this.currentPairedDevice.getMacAddress(), firmwarePath);
        });
    }

    @Override
    public void onDownloadStarted() {
        sendEvent("Download started", FirmwareStatus.DOWNLOAD_FIRMWARE_STARTED);
    }

    @Override
    public void onDownloadProgressUpdated(int progress) {
        // No deduplication here: with an interval of 10, progress values 0, 10, 20 and so on are
        // each emitted every time they arrive.
        if (progress % this.progressInterval == 0) {
            sendEvent(String.valueOf(progress), FirmwareStatus.DOWNLOAD_FIRMWARE_IN_PROGRESS);
        }
    }

    @Override
    public void onDownloadCompleted(File downloadedFilePath) {
        if (!downloadedFilePath.exists()) {
            sendEvent("Download file error - File not exists", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            return;
        }

        //We validate the md5 hash of the firmware to ensure that is the same
        if (!CheckMD5.fileIsIntact(downloadedFilePath, this.currentMd5Hash)) {
            sendEvent("md5 checksum is failed. File is corrupted", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            return;
        }

        //Will be true while updating the watch
        CRPDfuStateFlag.isInDfu = true;

        // The same device-name check as in startFirmwareUpdate decides the controller, so the file
        // type and the controller always match.
        if (this.checkIsJieli(deviceName)) {
            JieliDfuController jieliController = new JieliDfuController();
            jieliController.setUpgradeListener(this);
            jieliController.start(downloadedFilePath);
        } else {
            this.startRealtekUpdate(downloadedFilePath);
        }
    }


    @Override
    public void onDownloadError(String error) {
        sendEvent("Download error: " + error, FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
    }


    @Override
    public void onFirmwareDownloadStarting() {
        Log.d(TAG, "Download managed by DownloadManager");
    }

    @Override
    public void onFirmwareDownloadComplete() {
        Log.d(TAG, "Download managed by DownloadManager");

    }

    @Override
    public void onUpgradeProgressStarting(boolean enteredDFU) {
        if (enteredDFU) {
            sendEvent("StartingDFU", FirmwareStatus.FIRMWARE_UPDATE_STARTED);
        } else {
            sendEvent("Did not enter DFU", FirmwareStatus.FIRMWARE_UPDATE_ERROR);
        }

    }

    //Progress of the dfu update
    @Override
    public void onUpgradeProgressChanged(int progress, float speed) {
        // lastProgress changes only when a value is emitted. With an interval of 5, a repeated 10
        // after an emitted 10 is dropped, and 11 is skipped by the modulo check.
        if (progress == lastProgress) {
            return;
        }
        if (progress % this.progressInterval == 0) {
            sendEvent(String.valueOf(progress), FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
            this.lastProgress = progress;
        }
    }

    //DFU Completed successfully
    @Override
    public void onUpgradeCompleted() {
        CRPDfuStateFlag.isInDfu = false;
        sendEvent("Firmware updated successfully", FirmwareStatus.FIRMWARE_UPDATE_SUCCESSFULLY);
        // new Handler() binds to the calling thread's Looper. After 15 seconds it reconnects, but
        // only if auto-reconnect is still wanted when the delay ends.
        new Handler().postDelayed(() -> {
                if (!CRPBleConnectHelper.getInstance().shouldAutoReconnect()) return;
                currentPairedDevice.connect();
            },
            15000);
    }

    //DFU canceled by user or other
    @Override
    public void onUpgradeAborted() {
        CRPDfuStateFlag.isInDfu = false;
        sendEvent("Firmware update has been canceled", FirmwareStatus.FIRMWARE_UPDATE_ERROR);
    }

    @Override
    public void onError(int errorCode, String message) {
        CRPDfuStateFlag.isInDfu = false;
        sendEvent("Upload firmware error: " + message, FirmwareStatus.FIRMWARE_UPDATE_ERROR);
    }


    private boolean checkIsJieli(String deviceName) {
        // Only these three models use the Jieli path; every other name falls through to Realtek.
        return AvailableDevices.CONDOR_SMART1.checkIsDevice(deviceName) ||
            AvailableDevices.CONDOR_REEBOK.checkIsDevice(deviceName) ||
            AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(deviceName);
    }

}
