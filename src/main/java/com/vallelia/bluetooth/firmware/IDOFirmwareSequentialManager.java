/*
 * Downloads a set of firmware files, checks each against its MD5, sorts them by extension and
 * sends them to the watch one at a time through BLEManager's file transfer. Progress and results
 * are emitted as firmware status events. The flow runs from startUpdateFirmwareSequential through
 * downloadCallback.onDownloadCompleted, which sorts the files and sends the first one. Afterward,
 * watchCallback.onSuccess advances currentFirmwareFileIndex and schedules a reconnect, and
 * continueUpdateFirmware must be called to send each following file. The file list, index,
 * progress counters and isUpdating flag are shared by both callbacks and the public methods.
 */
package com.vallelia.bluetooth.firmware;

import android.content.Context;
import android.os.Handler;

import com.facebook.react.bridge.ReadableArray;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.CheckMD5;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadMultipleFileListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IDOFirmwareSequentialManager {

  private final Context context;
  private ArrayList<FirmwareFile> fileItems;
  private final DownloadManager downloadManager;
  /**
   * Smallest progress step between emitted events; it depends on the device and is shared by
   * download and transfer throttling.
   */
  int progressInterval;

  private boolean isUpdating;
  private int currentFirmwareFileIndex;
  private int lastProgress;
  private int currentProgress;
  /**
   * Last progress value emitted, used to throttle both download and upload events.
   */
  int lastEventSentWithProgress = 0;

  public IDOFirmwareSequentialManager(Context context) {
    super();
    this.context = context;
    this.fileItems = new ArrayList<>();
    this.downloadManager = new DownloadManager();
    this.currentFirmwareFileIndex = 0;
    this.lastProgress = 0;
    this.currentProgress = 0;
    this.progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(context);
    this.isUpdating = false;
  }

  private void sendEvent(String info, FirmwareStatus status) {
    EventHandler.emitOnFirmwareStatusV2(status.ordinal(), info);
  }

  public void startUpdateFirmwareSequential(ReadableArray readableFilesArray) {
    try {
      ArrayList<String> uriStrings = new ArrayList<>();
      ArrayList<String> fileNames = new ArrayList<>();
      // Clears the previous run's files, index and counters so a new batch starts from the first
      // file at 0 percent.
      fileItems.clear();
      currentFirmwareFileIndex = 0;
      currentProgress = 0;
      lastProgress = 0;
      lastEventSentWithProgress = 0;

      for (int index = 0; index < readableFilesArray.size(); index++) {
        FirmwareFile addedFile = new FirmwareFile(readableFilesArray.getMap(index));
        uriStrings.add(addedFile.fileURL);
        // A malformed URL throws here and ends the loop, skipping the download and emitting an
        // error event. The local name is the last path segment, so a path of /fw/app.fw yields
        // app.fw and any query string is ignored.
        URL url = new URL(addedFile.fileURL);
        String fileName = new File(url.getPath()).getName();
        fileNames.add(fileName);
        addedFile.setFileName(fileName);
        fileItems.add(addedFile);
      }
      // The URL and name lists are built in the same order as fileItems, and onDownloadCompleted
      // relies on that order when pairing results by index.
      downloadManager.downloadMultipleFiles(
          uriStrings, fileNames, context, downloadCallback);
    } catch (MalformedURLException e) {
      sendEvent("URL Error: Check if the url is valid. " + e.getMessage(), FirmwareStatus.FIRMWARE_UPDATE_ERROR);
    }
  }

  DownloadMultipleFileListener downloadCallback = new DownloadMultipleFileListener() {
    @Override
    public void onDownloadProgressUpdated(int percentageComplete) {
      // Emits only when the change since the last emitted value passes the device interval, to
      // limit event traffic.
      if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, percentageComplete, progressInterval) ) {
        sendEvent(String.valueOf(percentageComplete), FirmwareStatus.DOWNLOAD_FIRMWARE_IN_PROGRESS);
        lastEventSentWithProgress = percentageComplete;
      }
    }

    @Override
    public void onDownloadStarted() {
      sendEvent("Download started", FirmwareStatus.DOWNLOAD_FIRMWARE_STARTED);
    }

    @Override
    public void onDownloadCompleted(List<File> downloadedFilePaths) {
      // Pairs each downloaded file with fileItems by position. The first MD5 mismatch emits an
      // error and returns, so nothing is sorted or sent to the watch.
      for (int index = 0; index < downloadedFilePaths.size(); index++) {
        FirmwareFile currentItem = fileItems.get(index);
        boolean md5IsValid = CheckMD5.fileIsIntact(
            downloadedFilePaths.get(index),
            currentItem.md5Hash
        );
        if (!md5IsValid) {
          sendEvent(
              "MD5 Validation error. Check file integrity and try again! ",
              FirmwareStatus.FIRMWARE_UPDATE_ERROR
          );
          return;
        }
        currentItem.setDownloadedFile(downloadedFilePaths.get(index));
        fileItems.set(index, currentItem);
      }
      sortFilesBeforeUpdate();
      // Resets the throttle baseline, because after download reaches 100 the upload progress has
      // to start counting again from 0.
      lastEventSentWithProgress = 0;
    }

    @Override
    public void onDownloadError(String errorMessage) {
      sendEvent("Download error: " + errorMessage, FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
    }
  };

  IFileTransferListener watchCallback =
      new IFileTransferListener() {
        @Override
        public void onStart() {
          isUpdating = true;
        }

        @Override
        public void onProgress(int progress) {
          // Each file gets an equal share of 100, added to the shares of the files already
          // finished. With 3 files, a transfer at 60 gives 60/3 = 20, and with 33 accumulated from
          // the first file the reported overall value is 53; integer division can leave the final
          // total slightly under 100.
          lastProgress = progress / fileItems.size();
          int overallProgress = lastProgress + currentProgress;
          if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, overallProgress, progressInterval) ) {
            sendEvent(
                String.valueOf(overallProgress),
                FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
            lastEventSentWithProgress = overallProgress;
          }
        }

        @Override
        public void onSuccess() {
          isUpdating = false;
          currentFirmwareFileIndex += 1;
          // Adds the finished file's last share to the running base for the next file.
          currentProgress += lastProgress;
          // Once the index passes the last file, success is reported and the progress counters are
          // reset; continueUpdateFirmware then sends nothing more.
          if (currentFirmwareFileIndex > fileItems.size() - 1) {
            sendEvent("Firmware updated successfully", FirmwareStatus.FIRMWARE_UPDATE_SUCCESSFULLY);
            currentProgress = 0;
            lastProgress = 0;
          }
          // Index minus one is the file just finished. The reconnect is delayed 30 s after a .fw
          // file and 10 s after any other.
          int timeProgressValue = fileItems.get(currentFirmwareFileIndex - 1).getFileName().endsWith(".fw") ? 30000 : 10000;
          new Handler().postDelayed(() -> {
            BLEManager.autoConnect();
          }, timeProgressValue);
        }

        @Override
        public void onFailed(String reason) {
          isUpdating = false;
          sendEvent("Generic error: " + reason, FirmwareStatus.FIRMWARE_UPDATE_ERROR);
        }
      };

  private void sortFilesBeforeUpdate() {
    fileItems = FirmwareFile.sortFirmwareFiles(fileItems);
    sendUpdateToWatch();
  }

  public void sendUpdateToWatch() {
    FileTransferConfig iFileTransferConfig =
        new FileTransferConfig();
    iFileTransferConfig.iFileTransferListener = watchCallback;
    iFileTransferConfig.PRN = 10;
    // Sends the file at currentFirmwareFileIndex, whose downloadedFile must already be set by a
    // successful download and MD5 check.
    iFileTransferConfig.filePath = fileItems.get(currentFirmwareFileIndex).downloadedFile.getPath();
    iFileTransferConfig.firmwareSpecName = fileItems.get(currentFirmwareFileIndex).downloadedFile.getName();
    iFileTransferConfig.zipType = 2;
    iFileTransferConfig.dataType = 255;
    iFileTransferConfig.maxRetryTimes = 0;
    iFileTransferConfig.isNeedChangeSpeedMode = false;
    BLEManager.startTranCommonFile(iFileTransferConfig);
  }

  /**
   * Sends the next file only when files exist, the index has not passed the last one and no
   * transfer is running, so repeated calls during a transfer do nothing.
   */
  public void continueUpdateFirmware() {
    if (
        fileItems != null
        && fileItems.size() > 0
        && currentFirmwareFileIndex <= fileItems.size() - 1
        && !isUpdating) {
        sendUpdateToWatch();
      }
  }
}
