/*
 * Downloads a firmware image, checks it against an MD5 hash and flashes it to the connected watch
 * through the Realtek DFU SDK, reporting each stage to the React Native side as status events.
 * startFirmwareUpdate starts the download with this object as listener. onDownloadCompleted
 * verifies the file and calls startOTAUpdate, which registers mDfuHelperCallback. That callback
 * connects once the adapter is ready, calls startUpdate once it is prepared, and turns progress
 * and errors into events. Every step shares the singleton's fields, so startFirmwareUpdate must
 * run first.
 */
package com.belbedor.bluetooth.firmware;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.CheckMD5;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.yc.utesdk.ble.open.UteBleClient;
import com.yc.utesdk.log.LogUtils;
import com.yc.utesdk.ota.UteOtaUtils;

import java.io.File;

public class BELBEDORUpdateFirmwareManager implements DownloadSingleFileListener {
    /**
     * Eagerly created single instance. Every caller shares the same context, hash, file and
     * progress fields, so a second startFirmwareUpdate overwrites the state of one still running.
     */
    private static final BELBEDORUpdateFirmwareManager instance = new BELBEDORUpdateFirmwareManager();

    public static BELBEDORUpdateFirmwareManager getInstance() {
        return instance;
    }

    private Context context;
    private final DownloadManager downloadManager = new DownloadManager();
    /**
     * Set true as the OTA stage begins. It is cleared when the device is not connected, when
     * progress reaches 100, or on an error below 100.
     */
    public Boolean isUploadingFirmware = false;
    /**
     * True only after progress reaches 100, and false after an earlier error; nothing here clears
     * it when a new update starts.
     */
    public Boolean justFinishedUpdateFirmware = false;
    private Boolean isDebug = false;
    private String currentMd5Hash;
    private File downloadedFile;
    private GattDfuAdapter mGattDfuAdapter;
    private int progress = 0;
    private int progressInterval = 0;
    /**
     * Last progress value actually emitted. The download and OTA stages share it, and it is reset
     * to 0 before each.
     */
    private int lastEventSentWithProgress = 0;

    /**
     * The status is sent as its enum ordinal, so reordering FirmwareStatus changes the numbers the
     * JS side receives.
     */
    public void sendEvent(String info, FirmwareStatus status) {
        EventHandler.emitOnFirmwareStatusV2(status.ordinal(), info);
    }

    /**
     * Only prepares the transfer: it resets progress, keeps the file for startUpdate and registers
     * the callback whose STATE_INIT_OK branch continues the flow. isDebug is never set true here,
     * so SDK debug output and logging stay off.
     */
    private void startOTAUpdate(File downloadedFilePath) {
        isUploadingFirmware = true;
        progress = 0;
        downloadedFile = downloadedFilePath;

        RtkConfigure rtkConfigure = new RtkConfigure.Builder()
                .debugEnabled(isDebug)
                .printLog(isDebug)
                .logTag("OTA")
                .build();

        RtkCore.initialize(context, rtkConfigure);
        RtkDfu.initialize(context, isDebug);
        this.mGattDfuAdapter = GattDfuAdapter.getInstance(context);
        this.mGattDfuAdapter.initialize(mDfuHelperCallback);
        this.mGattDfuAdapter.setDfuAdapterCallback(mDfuHelperCallback);
    }

    // User starts download and update
    public void startFirmwareUpdate(ReadableMap map, Context context) {
        this.context = context;
        String firmwareUrl = map.getString("fileUrl");
        this.currentMd5Hash = map.getString("md5");
        // A missing hash ends the call before any download starts; the context is already stored,
        // but no progress or file state changes.
        if (this.currentMd5Hash == null) {
            sendEvent("md5 is required to check file integrity", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            return;
        }

        this.progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(context);
        this.lastEventSentWithProgress = 0;

        // Takes the text after the last slash. If that text has an underscore, only the part
        // before the first underscore is kept, plus .bin; for example .../fw/V1.2_abc.bin gives
        // V1.2.bin. With no slash in the URL, lastIndexOf returns -1, so the whole URL is used.
        String fileName = firmwareUrl.substring(firmwareUrl.lastIndexOf('/') + 1);

        if(fileName.contains("_")) {
            String[] nameParts = fileName.split("_");
            String firmwareVersion = nameParts[0];
            fileName = firmwareVersion + ".bin";
        }
        downloadManager.downloadFile(firmwareUrl, fileName, context, this);
    }

    public void startUpdate() {
        String deviceAddress = UteBleClient.getUteBleClient().getDeviceAddress();
        DfuConfig dfuConfig = new DfuConfig();
        dfuConfig.setAddress(deviceAddress);
        dfuConfig.setFilePath(downloadedFile.getAbsolutePath());
        dfuConfig.setOtaWorkMode(mGattDfuAdapter.getPriorityWorkMode(16).getWorkmode());
        dfuConfig.setVersionCheckEnabled(false);
        dfuConfig.setBatteryCheckEnabled(true);
        dfuConfig.setLowBatteryThreshold(30);
        dfuConfig.setSecretKey(UteOtaUtils.UTE_OTA_SECRET_KEY);
        // Runs only from the STATE_PREPARED branch and needs downloadedFile and mGattDfuAdapter
        // set by startOTAUpdate. Later progress and errors arrive through mDfuHelperCallback.
        mGattDfuAdapter.startOtaProcedure(mGattDfuAdapter.getOtaDeviceInfo(), dfuConfig);
    }

    @Override
    public void onDownloadStarted() {
        sendEvent("Download started", FirmwareStatus.DOWNLOAD_FIRMWARE_STARTED);
    }

    @Override
    public void onDownloadProgressUpdated(int progress) {
        if (ProgressIntervalAdjust.canSendTheEvent(this.lastEventSentWithProgress, progress, this.progressInterval)) {
            sendEvent(String.valueOf(progress), FirmwareStatus.DOWNLOAD_FIRMWARE_IN_PROGRESS);
            this.lastEventSentWithProgress = progress;
        }
    }

    @Override
    public void onDownloadCompleted(File downloadedFilePath) {
        if(!downloadedFilePath.exists())
        {
            sendEvent("Download file error - File not exists", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
            return;
        }
        if (CheckMD5.fileIsIntact(downloadedFilePath, currentMd5Hash)) {
            // Resets the baseline so OTA progress events are throttled from 0 rather than from the
            // download's final value.
            this.lastEventSentWithProgress = 0;

            startOTAUpdate(downloadedFilePath);

        } else {
            sendEvent("md5 checksum is failed. File is corrupted", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
        }
    }

    @Override
    public void onDownloadError(String errorMessage) {
        sendEvent("Download error: " + errorMessage, FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
    }

    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            switch (state) {
                case DfuAdapter.STATE_INIT_OK:
                    LogUtils.i("DfuAdapter initialized successfully.");
                    // The DFU connection reuses the address of the device already linked through
                    // UteBleClient, with reconnectTimes set to 3. Without that link the update
                    // fails here and the uploading flag is cleared.
                    if (UteBleClient.getUteBleClient().isConnected()) {
                        String deviceAddress = UteBleClient.getUteBleClient().getDeviceAddress();
                        ConnectParams.Builder builder = new ConnectParams.Builder();
                        builder.address(deviceAddress).reconnectTimes(3);
                        mGattDfuAdapter.connectDevice(builder.build());
                    } else {
                        LogUtils.e("Device is not connected.");
                        sendEvent("Device not connected", FirmwareStatus.FIRMWARE_UPDATE_ERROR);
                        isUploadingFirmware = false;
                    }
                    break;
                case 4097:
                    LogUtils.i("DfuAdapter disconnected.");
                    break;
                case DfuAdapter.STATE_PREPARED:
                    LogUtils.i("DfuAdapter prepared successfully.");
                    startUpdate();
                    break;
                default:
                    LogUtils.i("DfuAdapter state: " + state);
                    break;
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            progress = dfuProgressInfo.getProgress();
            LogUtils.i("DfuAdapter Progress=" + progress);
            if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, progress, 0)) {
                sendEvent(String.valueOf(progress), FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
                lastEventSentWithProgress = progress;
            }
            // Reaching 100 marks success. Because onError checks this same progress field, errors
            // reported afterwards emit no event.
            if (progress == 100) {
                sendEvent("Update success", FirmwareStatus.FIRMWARE_UPDATE_SUCCESSFULLY);
                isUploadingFirmware = false;
                justFinishedUpdateFirmware = true;
            }
        }

        @Override
        public void onError(int errorType, int errorCode) {
            super.onError(errorType, errorCode);
            // An error is reported only while progress is below 100. startOTAUpdate resets
            // progress to 0, so a previous run's 100 does not hide it.
            if (progress != 100) {
                sendEvent("update error:" + errorType + ",errMsg=" + errorCode, FirmwareStatus.FIRMWARE_UPDATE_ERROR);
                isUploadingFirmware = false;
                justFinishedUpdateFirmware = false;
            }
        }
    };
}
