/*
 * Downloads a watch firmware package, checks its MD5, and sends it to the device over BLE,
 * reporting every stage to the React Native side as firmware status events. The single-file flow
 * downloads one file and then runs either a DFU upload or a common-file transfer. The two-in-one
 * flow downloads a DFU zip and a font file in parallel, runs the DFU first (step 1), and transfers
 * the font file afterwards (step 2). Both flows share the IDOService.updater flags, the
 * duplicate-event filter, and lastProgress. Each error or success path removes the DFU state
 * listener and clears both updater flags.
 */
package com.vallelia.bluetooth.firmware;

import android.content.Context;
import android.os.Handler;

import com.facebook.react.bridge.ReadableMap;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.bluetooth.IDOService;
import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.SDKService;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.CheckMD5;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;

import java.io.File;

/**
 * One instance listens both to the single-file download and to DFU state; the two-in-one downloads
 * use the separate downloadSingleFileListener2In1 field instead.
 */
public class IDOUpdateFirmwareManager implements DownloadSingleFileListener, BleDFUState.IListener {

    private final DownloadManager downloadManager = new DownloadManager();
    /**
     * The field is static, so the last emitted "data - status" text is shared by every instance;
     * sendEvent compares against it to drop repeats, and each start method clears it.
     */
    private static String lastEventInformation = "";
    /**
     * The last progress value emitted by the DFU or file-transfer callbacks; it is not reset when
     * a new update starts.
     */
    private int lastProgress = 0;
    private String currentMd5Hash;
    private final String currentMacAddress;
    private final String currentDeviceId;
    /**
     * Set to -1 before any two-in-one run, 0 while its files download, then 1 or 2; onSuccess
     * reads it to decide whether a DFU success ends the whole update.
     */
    public int step2in1 = -1;
    public boolean finishedStep1 = false;
    /**
     * These names are both the download target names and the switch keys in
     * downloadSingleFileListener2In1, so the downloaded file's getName() must match them exactly.
     */
    private static final String latestFirmwareFileName = "DFU.zip";
    private static final String fontFileName = "FONT_FILE.fzbin";
    private FirmwareFile latestFirmware;
    private FirmwareFile fontFile;
    /**
     * Counts completed two-in-one downloads that passed their MD5 check; step 1 starts when it
     * reaches 2, whichever file finishes first.
     */
    private int downloadCount = 0;
    private boolean useSimpleUpdate = false;
    /**
     * Only progress values that are multiples of this are emitted; with 5, a value of 10 is sent
     * and 12 is dropped; the two-in-one flow sets it to 1 so every value passes.
     */
    private int progressInterval = 0;


    public IDOUpdateFirmwareManager(boolean useSimpleUpdate) {
        BLEDevice currentDevice = LocalDataManager.getLastConnectedDeviceInfo();
        String macAddress = LocalDataManager.getBindMacAddress();
        // A device counts as ready only if one is stored and its id is nonzero.
        boolean deviceReady = currentDevice != null && currentDevice.mDeviceId != 0;

        // Otherwise a fixed fallback id is passed to the DFU config.
        String deviceId = deviceReady ? ("" + currentDevice.mDeviceId) : "12345620";

        this.currentMacAddress = macAddress;
        this.currentDeviceId = deviceId;
        this.useSimpleUpdate = useSimpleUpdate;
    }

    /**
     * Builds a key from data and status, so "50" with IN_PROGRESS sent twice in a row is emitted
     * once, but "50" with another status is still emitted; the status goes out as its ordinal, so
     * reordering FirmwareStatus changes the numbers the JS side receives.
     */
    private void sendEvent(String data, FirmwareStatus status) {
        String eventInformation = data + " - " + status.toString();

        if (eventInformation.equals(lastEventInformation)) return;

        EventHandler.emitOnFirmwareStatusV2(status.ordinal(), data);
        lastEventInformation = eventInformation;
    }

    /**
     * The outcome arrives through the BleDFUState callbacks below, so addDFUStateListener(this)
     * must already have been called; the MAC address and device id come from the constructor.
     */
    private void startNordicUpdate(File downloadedFile) {
        BleDFUConfig dfuConfig = new BleDFUConfig();

        dfuConfig.setFilePath(downloadedFile.getAbsolutePath());
        dfuConfig.setMacAddress(currentMacAddress);
        dfuConfig.setDeviceId(currentDeviceId);

        BLEManager.startDFU(dfuConfig);
    }

    /**
     * Simple update path: the file goes through common-file transfer, whose progress and result
     * arrive on this anonymous listener instead of on the DFU callbacks.
     */
    private void startTranCommonFileUpdate(File downloadedFile){
        FileTransferConfig config = new FileTransferConfig();
        config.iFileTransferListener = new IFileTransferListener() {
            @Override
            public void onProgress(int progress) {
                // Drops only repeated values; unlike the DFU onProgress, it applies no
                // progressInterval filter.
                if (lastProgress != progress){
                    sendEvent(String.valueOf(progress), FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
                    lastProgress = progress;
                }
            }

            @Override
            public void onSuccess() {
                finishUpdateAndAutoConnect();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(String errMsg) {
                // The DFU listener registered in startFirmwareUpdate is removed here too, so it
                // does not outlive the failed transfer.
                BLEManager.removeDFUStateListener(IDOUpdateFirmwareManager.this);
                sendEvent("Transfer File error: " + errMsg, FirmwareStatus.FIRMWARE_UPDATE_ERROR);
                IDOService.updater.updateStarted = false;
                IDOService.updater.attemptToStarted = false;
            }
        };
        config.filePath = downloadedFile.getAbsolutePath();
        config.firmwareSpecName = downloadedFile.getName();
        config.maxRetryTimes = 0;
        config.isNeedChangeSpeedMode = false;
        BLEManager.startTranCommonFile(config);
    }

    private void startFontFileTransfer(File downloadedFile){
        IFileTransferListener iFileTransferListener = new IFileTransferListener() {
            @Override
            public void onProgress(int progress) {
                if (lastProgress != progress){
                    sendEvent(String.valueOf(progress), FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
                    lastProgress = progress;
                }
            }

            @Override
            public void onSuccess() {
                finishUpdateAndAutoConnect();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String errMsg) {
                BLEManager.removeDFUStateListener(IDOUpdateFirmwareManager.this);
                sendEvent("Transfer Font File error: " + errMsg, FirmwareStatus.FIRMWARE_UPDATE_ERROR);
                IDOService.updater.updateStarted = false;
                IDOService.updater.attemptToStarted = false;
            }
        };

        // Starts from the library's default language-file transfer config, then overrides the name
        // and zip type; any running common-file transfer is stopped before the new one starts.
        FileTransferConfig config = FileTransferConfig.getDefaultTransLangFileConfig(downloadedFile.getAbsolutePath(), iFileTransferListener);

        config.firmwareSpecName = downloadedFile.getName();
        config.zipType = 2;
        BLEManager.stopTranCommonFile();
        BLEManager.startTranCommonFile(config);

    }

    /**
     * A null md5 aborts before the DFU listener is registered, so that early return has nothing to
     * remove; the download result comes back to this object's onDownloadCompleted.
     */
    public void startFirmwareUpdate(ReadableMap firmwareInfo, Context context) {
        // Clearing the filter keeps an event identical to the previous run's last one from being
        // suppressed.
        lastEventInformation = "";
        IDOService.updater.updateStarted = false;
        // attemptToStarted marks the request; updateStarted only becomes true on the first DFU
        // progress callback.
        IDOService.updater.attemptToStarted = true;

        String fileUrl = firmwareInfo.getString("fileUrl");
        currentMd5Hash = firmwareInfo.getString("md5");

        if (currentMd5Hash == null) {
            sendEvent("md5 is required to check file integrity", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            IDOService.updater.attemptToStarted = false;
            return;
        }

        BLEManager.addDFUStateListener(this);

        // Takes the device-dependent download and DFU progress step before any progress can
        // arrive.
        progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(context);

        String fileName = "firmware.zip";
        // The target name depends on the path: flash.bin for the common-file transfer,
        // firmware.zip for DFU.
        if (useSimpleUpdate) {
            fileName = "flash.bin";
        }

        downloadManager.downloadFile(fileUrl, fileName, context, this);
    }

    /**
     * Both two-in-one downloads report here; progress is ignored, and an error in either file
     * stops the whole update.
     */
    private final DownloadSingleFileListener downloadSingleFileListener2In1 = new DownloadSingleFileListener() {
        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onDownloadProgressUpdated(int i) {
        }

        @Override
        public void onDownloadCompleted(File downloadedFile) {
            if (!downloadedFile.exists()) {
                BLEManager.removeDFUStateListener(IDOUpdateFirmwareManager.this);
                sendEvent("Download file error - File not exists", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
                IDOService.updater.updateStarted = false;
                IDOService.updater.attemptToStarted = false;
                return;
            }

            // A file whose name matches neither constant skips the MD5 check but still counts
            // toward downloadCount.
            switch (downloadedFile.getName()) {
                case latestFirmwareFileName:
                    if (!CheckMD5.fileIsIntact(downloadedFile, latestFirmware.md5Hash)) {
                        BLEManager.removeDFUStateListener(IDOUpdateFirmwareManager.this);
                        sendEvent("md5 checksum is failed. LatestFirmware is corrupted", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
                        IDOService.updater.updateStarted = false;
                        IDOService.updater.attemptToStarted = false;
                        return;
                    }
                    latestFirmware.setDownloadedFile(downloadedFile);
                    break;
                case fontFileName:
                    if (!CheckMD5.fileIsIntact(downloadedFile, fontFile.md5Hash)) {
                        BLEManager.removeDFUStateListener(IDOUpdateFirmwareManager.this);
                        sendEvent("md5 checksum is failed. FontFile is corrupted", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
                        IDOService.updater.updateStarted = false;
                        IDOService.updater.attemptToStarted = false;
                        return;
                    }
                    fontFile.setDownloadedFile(downloadedFile);
                    break;
            }

            downloadCount++;

            // Only the second verified file triggers the update, so DFU never starts with one file
            // missing.
            if (downloadCount == 2) {
                // start update Latest Firmware first
                start2in1FirmwareUpdateStep(1);
            }
        }

        @Override
        public void onDownloadError(String error) {
            BLEManager.removeDFUStateListener(IDOUpdateFirmwareManager.this);
            sendEvent("Download error: " + error, FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            IDOService.updater.updateStarted = false;
            IDOService.updater.attemptToStarted = false;
        }
    };

    /**
     * Expects "DFU" and "FZBIN_FONT_FILE" sub-maps; both downloads start at once and may finish in
     * either order.
     */
    public void startFirmwareUpdate2in1(ReadableMap files, Context context) {

        latestFirmware = new FirmwareFile(files.getMap("DFU"));
        fontFile = new FirmwareFile(files.getMap("FZBIN_FONT_FILE"));

        IDOService.updater.updateStarted = false;
        IDOService.updater.attemptToStarted = true;

        finishedStep1 = false;
        // Set to 1 so the modulo filter in onProgress lets every DFU value through.
        progressInterval = 1;
        step2in1 = 0;
        downloadCount = 0;
        lastEventInformation = "";

        // Registered before the downloads so the later DFU step reports to this object.
        BLEManager.addDFUStateListener(this);

        sendEvent("Download started", FirmwareStatus.DOWNLOAD_FIRMWARE_STARTED);

        downloadManager.downloadFile(fontFile.fileURL, fontFileName, context, downloadSingleFileListener2In1);
        downloadManager.downloadFile(latestFirmware.fileURL, latestFirmwareFileName, context, downloadSingleFileListener2In1);
    }

    /**
     * Step 1 runs the DFU upload, and its success lands in onSuccess with step2in1 equal to 1;
     * step 2 waits 5000 ms on a Handler tied to the calling thread's Looper before it transfers
     * the font file.
     */
    public void start2in1FirmwareUpdateStep(int step) {
        // Stored before the work starts, so the DFU callbacks already see the current step.
        step2in1 = step;
        switch (step) {
            case 1:
                // Start update Latest Firmware
                startNordicUpdate(latestFirmware.downloadedFile);
                sendEvent("Atualizando Latest Firmware...(1/2)", FirmwareStatus.FIRMWARE_UPDATE_STEP_TEXT);
                break;
            case 2:
                // Start font file transfer after a 5 second delay
                new Handler().postDelayed(() -> {
                    startFontFileTransfer(fontFile.downloadedFile);
                    sendEvent("Atualizando Font File...(2/2)", FirmwareStatus.FIRMWARE_UPDATE_STEP_TEXT);
                }, 5000);
                break;
            default:
                break;
        }
    }

    /**
     * This is the shared success ending: the listener is removed and the flags cleared before the
     * success event, and a reconnect is attempted only while a device is bound.
     */
    private void finishUpdateAndAutoConnect() {
        BLEManager.removeDFUStateListener(this);
        IDOService.updater.updateStarted = false;
        IDOService.updater.attemptToStarted = false;

        if (BLEManager.isBind()) {
            BLEManager.autoConnect();
        }

        sendEvent("Firmware updated successfully", FirmwareStatus.FIRMWARE_UPDATE_SUCCESSFULLY);
    }

    // DownloadListener

    @Override
    public void onDownloadStarted() {
        sendEvent("Download started", FirmwareStatus.DOWNLOAD_FIRMWARE_STARTED);
    }

    @Override
    public void onDownloadProgressUpdated(int progress) {
        // Example: with an interval of 10, progress 30 is emitted and 35 is not.
        if (progress % progressInterval == 0) {
            sendEvent(String.valueOf(progress), FirmwareStatus.DOWNLOAD_FIRMWARE_IN_PROGRESS);
        }
    }

    @Override
    public void onDownloadCompleted(File downloadedFile) {
        if (!downloadedFile.exists()) {
            BLEManager.removeDFUStateListener(this);
            sendEvent("Download file error - File not exists", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            IDOService.updater.updateStarted = false;
            IDOService.updater.attemptToStarted = false;
            return;
        }

        // Compares against the md5 stored by startFirmwareUpdate.
        if (!CheckMD5.fileIsIntact(downloadedFile, currentMd5Hash)) {
            BLEManager.removeDFUStateListener(this);
            sendEvent("md5 checksum is failed. File is corrupted", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            IDOService.updater.updateStarted = false;
            IDOService.updater.attemptToStarted = false;
            return;
        }

        sendEvent("StartingDFU", FirmwareStatus.FIRMWARE_UPDATE_STARTED);
         // start DFU
        if (useSimpleUpdate) {
            startTranCommonFileUpdate(downloadedFile);
        } else {
            startNordicUpdate(downloadedFile);
        }
    }

    @Override
    public void onDownloadError(String error) {
        BLEManager.removeDFUStateListener(this);
        sendEvent("Download error: " + error, FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
        IDOService.updater.updateStarted = false;
        IDOService.updater.attemptToStarted = false;
    }

    // DFU listener

    @Override
    public void onDeviceInDFUMode() {
        EventHandler.emitOnConnectStateChanged(SDKService.STATE_IN_DFU);
    }

    @Override
    public void onProgress(int progress) {
        // The first DFU progress value is what marks the update as really started.
        if (!IDOService.updater.updateStarted) {
            IDOService.updater.updateStarted = true;
        }

        // lastProgress changes only when a value is emitted; with an interval of 5, a value of 3
        // leaves it unchanged.
        if (lastProgress != progress) {
            if (progress % progressInterval == 0) {
                sendEvent(String.valueOf(progress), FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
                lastProgress = progress;
            }
        }
    }

    @Override
    public void onRetry(int retry) {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess() {
        // After the two-in-one DFU step, the listener stays registered and the flags stay set; the
        // UI gets the step text and progress reset to 0, and the device reconnects before the font
        // step.
        if (this.step2in1 == 1) {
            sendEvent("Reconectando relógio...(2/2)", FirmwareStatus.FIRMWARE_UPDATE_STEP_TEXT);
            sendEvent("0", FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
            this.finishedStep1 = true;
            BLEManager.autoConnect();
            return;
        }

        // Reached for a single-file DFU upload; the font step finishes through its own transfer
        // listener.
        finishUpdateAndAutoConnect();
    }

    @Override
    public void onSuccessAndNeedToPromptUser() {

    }

    @Override
    public void onFailed(BleDFUState.FailReason failReason) {
        // Same teardown as the download errors, so a later update can start from cleared flags.
        BLEManager.removeDFUStateListener(this);
        sendEvent("Upload firmware error: " + failReason.toString(), FirmwareStatus.FIRMWARE_UPDATE_ERROR);

        IDOService.updater.updateStarted = false;
        IDOService.updater.attemptToStarted = false;
    }

    @Override
    public void onCanceled() {
        // A cancel is reported with the same error status as a failure.
        BLEManager.removeDFUStateListener(this);
        sendEvent("Upload firmware error: Cancel Requested", FirmwareStatus.FIRMWARE_UPDATE_ERROR);

        IDOService.updater.updateStarted = false;
        IDOService.updater.attemptToStarted = false;
    }
}
