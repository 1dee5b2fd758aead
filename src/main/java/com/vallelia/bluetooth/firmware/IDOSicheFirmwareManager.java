/*
 * Downloads one firmware package, checks its MD5 and installs it on the current device through
 * BLEManager's DFU, emitting firmware status events at each stage. The constructor captures the
 * target MAC address and device id. startFirmwareUpdate starts the download, onDownloadCompleted
 * verifies the file and calls startOta, and mDFUStateListener reports progress and the outcome.
 * The listener is unregistered on success or failure.
 */
package com.vallelia.bluetooth.firmware;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.CheckMD5;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;

import java.io.File;

public class IDOSicheFirmwareManager implements DownloadSingleFileListener {

  private final DownloadManager downloadManager = new DownloadManager();

  private final Context context;
  /**
   * Stays 0 until startFirmwareUpdate sets it; it must be non-zero before download progress
   * arrives, because it is used as a modulus.
   */
  private int progressInterval = 0;
  private int lastProgress = 0;
  static boolean isDeviceInDfu;
  private final String currentMacAddress;
  private final String currentDeviceId;
  private String currentMd5Hash;

  public IDOSicheFirmwareManager(Context context) {
    BLEDevice lastConnectedDeviceInfo =  LocalDataManager.getLastConnectedDeviceInfo();
    LocalDataManager.getBindMacAddress();
    String primaryDeviceId = null;
    // Falls back to a fixed numeric id when no last device is stored or its id is 0; the id must
    // stay numeric for parseInt in onDownloadCompleted.
    if (lastConnectedDeviceInfo == null || lastConnectedDeviceInfo.mDeviceId == 0) {
      primaryDeviceId = "12345620";
    } else {
      primaryDeviceId = lastConnectedDeviceInfo.mDeviceId + "";
    }
    BLEDevice currentConnectedDeviceInfo = LocalDataManager.getCurrentDeviceInfo();

    // Dereferences the current device info directly, so that info must exist when the manager is
    // built.
    this.currentMacAddress = currentConnectedDeviceInfo.mDeviceAddress;
    this.currentDeviceId = primaryDeviceId;

    this.context = context;
  }

  private void sendEvent(String info, FirmwareStatus status) {
    EventHandler.emitOnFirmwareStatusV2(status.ordinal(), info);
  }

  public void startFirmwareUpdate(ReadableMap firmwareFile) {
    String fileURL = firmwareFile.getString("fileUrl");
    this.currentMd5Hash = firmwareFile.getString("md5");
    // Without an expected hash the file cannot be verified, so the download is not started.
    if (this.currentMd5Hash == null) {
      sendEvent("md5 is required to check file integrity", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
      return;
    }
    this.progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(context);
    // Every download uses the same local name, so a later update reuses that name.
    downloadManager.downloadFile(fileURL, "firmware.zip", context, this);
  }

  @Override
  public void onDownloadStarted() {
    sendEvent("Download started", FirmwareStatus.DOWNLOAD_FIRMWARE_STARTED);
  }

  @Override
  public void onDownloadProgressUpdated(int percentageComplete) {
    // Reports only exact multiples of the interval. With an interval of 5, 10 is sent but 12 is
    // not, and values skipped by the downloader are never reported.
    if (percentageComplete % this.progressInterval == 0) {
      sendEvent(String.valueOf(percentageComplete), FirmwareStatus.DOWNLOAD_FIRMWARE_IN_PROGRESS);
    }
  }

  @Override
  public void onDownloadCompleted(File downloadedFile) {
    // A missing file is reported before hashing, so the MD5 check only runs on a file that exists.
    if (downloadedFile.exists() == false) {
      sendEvent("Download file error - File not exists", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
      return;
    }
    boolean md5IsValid = CheckMD5.fileIsIntact(downloadedFile, this.currentMd5Hash);
    if (!md5IsValid) {
      sendEvent("md5 checksum is failed. File is corrupted", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
      return;
    }

    sendEvent("StartingDFU", FirmwareStatus.FIRMWARE_UPDATE_STARTED);
    // Starts DFU only after the existence and MD5 checks pass, using the MAC and id captured at
    // construction.
    startOta(this.currentMacAddress, downloadedFile.getAbsolutePath(), Integer.parseInt(currentDeviceId), isDeviceInDfu);
  }

  @Override
  public void onDownloadError(String message) {
    sendEvent("Download error: " + message, FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
  }

  public void startOta(
      String deviceMac, String otaFile, int id, boolean isFromDfu) {
    // Removing the listener before adding it keeps repeated calls from registering it twice.
    BLEManager.removeDFUStateListener(mDFUStateListener);
    BleDFUConfig dfuConfig = new BleDFUConfig();
    dfuConfig.setDeviceId(String.valueOf(id));
    dfuConfig.setMacAddress(deviceMac);
    dfuConfig.setFilePath(otaFile);
    dfuConfig.setIsDfu(isFromDfu);
    dfuConfig.setPlatform(LocalDataManager.getBasicInfo().platform);
    // Allows at most one retry of the DFU.
    dfuConfig.setMaxRetryTime(1);
    BLEManager.addDFUStateListener(mDFUStateListener);
    BLEManager.startDFU(dfuConfig);
  }

  private final BleDFUState.IListener mDFUStateListener =
      new BleDFUState.IListener() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onProgress(int progress) {
          // Repeated identical progress values are dropped, so each percentage is emitted once per
          // change.
          if (lastProgress != progress) {
            sendEvent(String.valueOf(progress), FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
            lastProgress = progress;
          }
        }

        @Override
        public void onDeviceInDFUMode() {
        }

        @Override
        public void onSuccess() {
          finishUpdateAndAutoConnect();
        }

        @Override
        public void onSuccessAndNeedToPromptUser() {
        }

        @Override
        public void onRetry(int times) {
        }

        @Override
        public void onFailed(BleDFUState.FailReason reason) {
          // Unregisters before reporting so a later startOta starts with a single listener.
          BLEManager.removeDFUStateListener(mDFUStateListener);
          sendEvent("Upload firmware error: " + reason.toString(), FirmwareStatus.FIRMWARE_UPDATE_ERROR);
        }

        @Override
        public void onCanceled() {
        }
      };

  /**
   * Stops listening for DFU state, reconnects only when a device is bound, and then reports
   * success whether or not a reconnect was started.
   */
  private void finishUpdateAndAutoConnect() {
    BLEManager.removeDFUStateListener(mDFUStateListener);
    boolean isBind = BLEManager.isBind();
    if (isBind) {
      BLEManager.autoConnect();
    }
    sendEvent("Firmware updated successfully", FirmwareStatus.FIRMWARE_UPDATE_SUCCESSFULLY);
  }
}
