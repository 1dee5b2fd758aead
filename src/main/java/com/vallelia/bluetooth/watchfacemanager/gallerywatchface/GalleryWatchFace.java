/*
 * Downloads a watch face package and sends it to the paired watch, reporting each stage through
 * EventHandler.emitOnFaceInfo. changeWatchFace starts the download on a new thread. The download
 * listener emits start, progress and error events, and on completion passes the file to
 * transferFileToWatch, which hands BLEManager.startSetPlateFileToWatch a config holding both
 * transfer callbacks. Progress from both phases is throttled through the shared
 * lastEventSentWithProgress field and the device-specific progressInterval. The static
 * isTransferInProgress flag is set when a transfer starts and cleared on success, failure or
 * error.
 */
package com.vallelia.bluetooth.watchfacemanager.gallerywatchface;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.watch.custom.WatchPlateSetConfig;
import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;
import com.vallelia.bluetooth.IDODeviceList;
import com.vallelia.bluetooth.watchfacemanager.WatchFaceHelper;
import com.reactlibrary.Shared;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;

import java.io.File;

public class GalleryWatchFace {

    /**
     * Static, so every instance shares it. It becomes true only once a downloaded file exists and
     * the transfer is about to start.
     */
    public static boolean isTransferInProgress = false;

    /**
     * Minimum progress step between emitted events, taken from ProgressIntervalAdjust for this
     * device. The send phase also adds it as an offset to the value it reports.
     */
    int progressInterval = 0;
    /**
     * Last percentage that passed the throttle. The download and transfer callbacks both read and
     * write it, and nothing here resets it between phases or between calls.
     */
    int lastEventSentWithProgress = 0;
    /**
     * Set by changeWatchFace. With an extension added it names the downloaded file, and without
     * one it becomes the transfer's uniqueID.
     */
    String fileName;
    Context context;

    public GalleryWatchFace(Context c) {
        context = c;
        progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(c);
    }

    DownloadSingleFileListener downloadSingleFileListener = new DownloadSingleFileListener() {
        @Override
        public void onDownloadProgressUpdated(int percentage) {
            if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, percentage, progressInterval)) {
                lastEventSentWithProgress = percentage;
                EventHandler.emitOnFaceInfo(3, null, percentage); // downloading
            }
        }

        @Override
        public void onDownloadStarted() {
            EventHandler.emitOnFaceInfo(1, null, null); // download started
        }

        @Override
        public void onDownloadCompleted(File downloadedFilePath) {
            transferFileToWatch(downloadedFilePath);
        }

        @Override
        public void onDownloadError(String message) {
            EventHandler.emitOnFaceInfo(-1, null, null); // download failed
        }
    };
    DownloadManager downloadManager = new DownloadManager();

    WatchPlateCallBack.IAutoSetPlateCallBack watchTransferCallback = new WatchPlateCallBack.IAutoSetPlateCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int progress) {
            if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, progress, progressInterval)) {
                // The reported value is progressInterval plus the watch progress: an interval of 5
                // and a progress of 40 emit 45.
                int percentageDownloadingLimit = progressInterval;
                EventHandler.emitOnFaceInfo(4, null,
                        percentageDownloadingLimit + progress); // sending to watch
                lastEventSentWithProgress = progress;
            }
        }

        @Override
        public void onSuccess() {
            isTransferInProgress = false;
            EventHandler.emitOnFaceInfo(2, null, null); // sending to watch completed
        }

        // Clears the flag without emitting any event. Only errorTransferCallback maps a code to a
        // status.
        @Override
        public void onFailed() {
            isTransferInProgress = false;
        }
    };

    WatchPlateCallBack.ISetPlatErrorCallback errorTransferCallback = new WatchPlateCallBack.ISetPlatErrorCallback() {
        @Override
        public void onFailed(int code) {
            isTransferInProgress = false;
            // The IDO error code is translated into the status value that is emitted.
            int status = WatchFaceHelper.getStatusFromIdoErrorCode(code);
            EventHandler.emitOnFaceInfo(status, null, null);
        }

    };

    /**
     * Reads imageUrl and fileName from the bridge map. The saved file gets ".watch" when the last
     * paired model is in either listed device group and ".zip" otherwise, and the download runs
     * off the calling thread.
     */
    public void changeWatchFace(ReadableMap params) {
        String imageUrl = params.getString("imageUrl");
        fileName = params.getString("fileName");
        String fileExt = ".zip";

        if (IDODeviceList.MORMAII_LIFE_ULTRA_GPS.contains(Shared.lastPairedModel) ||
                IDODeviceList.TECHNOS_MAX_CALL.contains(Shared.lastPairedModel)) {
            fileExt = ".watch";
        }


        // An effectively final copy is needed because fileExt is reassigned above, so the lambda
        // cannot capture it.
        String finalFileExt = fileExt;
        new Thread(() -> downloadManager.downloadFile(imageUrl, fileName + finalFileExt, context, downloadSingleFileListener)).start();
    }

    /**
     * When the download left no file, the flag is cleared and a failure event is emitted instead
     * of starting a transfer.
     */
    private void transferFileToWatch(File downloadedFile) {
        if (downloadedFile.exists()) {
            isTransferInProgress = true;
            WatchPlateSetConfig watchPlateSetConfig = new WatchPlateSetConfig();
            watchPlateSetConfig.uniqueID = fileName;
            watchPlateSetConfig.filePath = downloadedFile.getAbsolutePath();
            watchPlateSetConfig.stateListener = watchTransferCallback;
            watchPlateSetConfig.errorCallback = errorTransferCallback;

            BLEManager.startSetPlateFileToWatch(watchPlateSetConfig);
        } else {
            isTransferInProgress = false;
            EventHandler.emitOnFaceInfo(-1, null, null); // download failed
        }
    }
}
