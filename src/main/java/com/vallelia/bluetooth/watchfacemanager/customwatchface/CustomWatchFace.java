/*
 * Downloads an image from a URL on a background thread, converts it into a watch wallpaper file
 * with BLEManager, and sends that file to the watch over BLE file transfer. Status goes out
 * through EventHandler.emitOnFaceInfo: 1 when the download starts, 3 with download progress, 4
 * with transfer progress, 2 on success and -1 on any failure. Both progress streams share
 * progressInterval and lastEventSentWithProgress to limit how often events are sent.
 */
package com.vallelia.bluetooth.watchfacemanager.customwatchface;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.ble.protocol.model.WallpaperFileCreateConfig;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;

import java.io.File;

public class CustomWatchFace {

    String fileName = "custom_v1.png";
    DownloadManager downloadManager;
    Context context;
    /**
     * Set per device in the constructor. canSendTheEvent uses it together with
     * lastEventSentWithProgress to decide whether a progress event goes out.
     */
    int progressInterval = 0;
    /**
     * Updated only when an event is actually emitted, and not reset between the download phase and
     * the transfer phase.
     */
    int lastEventSentWithProgress = 0;

    public CustomWatchFace(Context context) {
        this.context = context;
        progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(context);
    }

    public void initTransferProcess(ReadableMap reactMapData) {
            String url = reactMapData.getString("url");
            downloadManager = new DownloadManager();
            // The download runs on its own thread so initTransferProcess returns at once. The
            // listener below carries the flow on from there.
            Thread downloadFile = new Thread(() -> downloadManager.downloadFile(url, fileName, context, downloadSingleFileListener));

            downloadFile.start();
    }

    DownloadSingleFileListener downloadSingleFileListener = new DownloadSingleFileListener() {
        @Override
        public void onDownloadProgressUpdated(int currentProgress) {
                if(ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, currentProgress, progressInterval)) {
                    EventHandler.emitOnFaceInfo(3, null, currentProgress);
                    lastEventSentWithProgress = currentProgress;
                }
        }

        @Override
        public void onDownloadStarted() {
            EventHandler.emitOnFaceInfo(1, null, null);
        }

        @Override
        public void onDownloadCompleted(File filePath) {
            // Finishing the download starts the watch transfer directly, with no separate event
            // emitted for it.
            transferFileToWatch(filePath);
        }

        @Override
        public void onDownloadError(String errorMsg) {
            EventHandler.emitOnFaceInfo(-1, null, null);
        }
    };

    private void transferFileToWatch(File sourceFile) {
       if(sourceFile.exists()) {
           WallpaperFileCreateConfig fileCreateConfig = new WallpaperFileCreateConfig();
           String sourceFileAbsolutePath = sourceFile.getAbsolutePath();
           fileCreateConfig.setSourceFilePath(sourceFileAbsolutePath);
           // The converted file is written under the external cache directory as outFace.png and
           // is read back later for the transfer.
           fileCreateConfig.setOutFilePath(context.getExternalCacheDir() + "/outFace.png");

           // This must run before the transfer config is built, because the transfer sends the
           // file found at getOutFilePath.
           BLEManager.createPlateWallpaperFile(fileCreateConfig);

           FileTransferConfig fileTransferConfig = FileTransferConfig.getDefaultTransPictureConfig(fileCreateConfig.getOutFilePath(), watchCallback);
           // Stops any common-file transfer still running before this one starts.
           BLEManager.stopTranCommonFile();
           BLEManager.startTranCommonFile(fileTransferConfig);
       } else {
           EventHandler.emitOnFaceInfo(-1, null, null);
       }
    }

    IFileTransferListener watchCallback = new IFileTransferListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int progress) {
            if(ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, progress, progressInterval)) {
                EventHandler.emitOnFaceInfo(4, null, progress);
                lastEventSentWithProgress = progress;
            }
        }

        @Override
        public void onSuccess() {
            EventHandler.emitOnFaceInfo(2, null, null);
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.d("WatchFace", "ERROR: "+errorMsg);
            EventHandler.emitOnFaceInfo(-1, null, null);
        }
    };
}
