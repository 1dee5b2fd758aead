/*
 * Installs watch faces on a connected band and reports each state through
 * EventHandler.emitOnFaceInfo codes. A built-in face is selected by number. A gallery face first
 * waits for a battery reading, then downloads the image file, sends it over the BLE connection
 * with a device-specific type and reports progress and completion. Battery readings must be routed
 * in through runOnBatteryDataReceived.
 */
package com.lorsalio.bluetooth.watchfaces;

import com.lorsalio.bluetooth.CRPService;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPWatchFaceInfo;
import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.Shared;
import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.CallbackTimeoutManager;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class CRPWatchFaceManager {

    /**
     * Static, so the static runOnBatteryDataReceived can hand readings to callbacks registered by
     * any manager instance. Each entry also carries a timeout handler.
     */
    private static final CallbackTimeoutManager<Integer> batteryCallbacksManager = new CallbackTimeoutManager<>();

    /**
     * Removes time_plate from the name and parses the rest as the face index, so time_plate3 gives
     * index 3. Byte.parseByte throws NumberFormatException when the rest is not a number in
     * -128..127, and then the promise is neither resolved nor rejected.
     */
    public void setFixedWatchFace(String faceName, CRPBleConnection connection, final Promise promise) {
        if (faceName.contains("time_plate")) {
            byte index = Byte.parseByte(faceName.replace("time_plate", ""));
            connection.sendDisplayWatchFace(index);
            promise.resolve(null);
        } else {
            promise.reject("-1", "Name format is invalid");
        }
    }

    public void setGalleryWatchFace(final ReadableMap face, final String deviceName, final CRPBleConnection connection) {

        // The callback is registered before the battery request goes out, so the reading cannot
        // arrive unheard. At 10 or more the install proceeds, below that code -3 is emitted, and
        // on timeout code -1 is emitted with a message.
        batteryCallbacksManager.registerCallback(battery -> {
            if (battery >= 10) {
                startSetGalleryWatchFace(face, deviceName, connection);
            } else {
                EventHandler.emitOnFaceInfo(-3, null, null);
            }
        }, () -> {
            EventHandler.emitOnFaceInfo(-1, "Battery level check has timed out.", null);
        });

        CRPService.getInstance().getBatteryStatus();
    }

    /**
     * Returns true only when the callback manager reports that at least one waiting callback ran.
     */
    public static boolean runOnBatteryDataReceived(int battery) {
        return batteryCallbacksManager.executeCallbacks(battery) > 0;
    }

    private void startSetGalleryWatchFace(final ReadableMap face, final String deviceName, final CRPBleConnection connection) {
        // A one-element array lets the anonymous listener below update the last reported percent,
        // which a captured local variable cannot do.
        final int[] lastProgress = {0};
        final String imageUrl = face.getString("imageUrl");

        // Code 1 marks the start; download progress follows as code 3, unthrottled.
        EventHandler.emitOnFaceInfo(1, null, null);


        DownloadManager downloadManager = new DownloadManager();
        downloadManager.downloadFile(imageUrl, face.getString("fileName"), Shared.getContext(), new DownloadSingleFileListener() {
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadProgressUpdated(int progress) {
                EventHandler.emitOnFaceInfo(3, null, progress);
            }

            @Override
            public void onDownloadCompleted(File downloadedFile) {
                CRPWatchFaceInfo.WacthFaceType chosenType = CRPWatchFaceInfo.WacthFaceType.DEFAULT;
                if (checkIsJieli(deviceName)) {
                    chosenType = CRPWatchFaceInfo.WacthFaceType.JIELI;
                }

                CRPWatchFaceInfo watchFaceInfo = new CRPWatchFaceInfo(
                        downloadedFile,
                        chosenType
                );

                // The trailing 10 * 1000 is passed as the transfer timeout. Transfer progress goes
                // out as code 4.
                connection.sendWatchFace(watchFaceInfo, new CRPWatchFaceTransListener() {
                    @Override
                    public void onTransProgressStarting() {

                    }

                    @Override
                    public void onInstallStateChange(boolean installed) {

                    }

                    @Override
                    public void onTransProgressChanged(int percent) {
                        // Reports only multiples of 5 that differ from the last one sent: 37 is
                        // dropped, 40 is sent once, and a repeated 40 is dropped.
                        boolean shouldSendProgress = percent % 5 == 0 && percent != lastProgress[0];
                        if (shouldSendProgress) {

                            EventHandler.emitOnFaceInfo(4, null, percent);
                            lastProgress[0] = percent;

                        }
                    }

                    @Override
                    public void onTransCompleted() {
                        // Jieli devices are additionally sent watch face id 100 once the file has
                        // arrived.
                        if (checkIsJieli(deviceName)) {
                            connection.sendJieliWatchFaceId(100, false);
                        }

                        // Sends 100 regardless of the throttle, so the final value appears even if
                        // the listener never reported it, and it may repeat.
                        EventHandler.emitOnFaceInfo(4, null, 100);


                        // Report completion after a one second delay
                        final Timer completionTimer = new Timer();
                        completionTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                EventHandler.emitOnFaceInfo(2, null, null);
                                // Cancelling the timer from its own task ends its background
                                // thread after this single run.
                                completionTimer.cancel();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // The listener's error code is not forwarded; every transfer failure is
                        // emitted as -1 without a message.
                        EventHandler.emitOnFaceInfo(-1, null, null);
                    }
                }, 10 * 1000);
            }

            @Override
            public void onDownloadError(String error) {
                EventHandler.emitOnFaceInfo(-1, error, null);
            }

        });
    }


    /**
     * True when the name matches any of the three listed device models.
     */
    private boolean checkIsJieli(String name) {
        return AvailableDevices.CONDOR_SMART1.checkIsDevice(name) || AvailableDevices.CONDOR_REEBOK.checkIsDevice(name) || AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(name);
    }
}
