/*
 * Runs a firmware update as a singleton. startFirmwareUpdate registers the OTA broadcast receiver,
 * stores the context and expected MD5, and starts downloading "firmware.bin" with this object as
 * listener. The download callbacks emit progress events. onDownloadCompleted then checks that the
 * file exists and matches the MD5 before startOTAUpdate hands its path to ActsOtaUtil with the
 * inner OTA listener. Each failure or success path unregisters the receiver, and
 * isUploadingFirmware marks the span from OTA start to its end.
 */
package com.galtavex.bluetooth.firmware;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.vallelia.bluetooth.IDOService;
import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.events.EventHandler;
import com.reactlibrary.helpers.ProgressIntervalAdjust;
import com.reactlibrary.helpers.downloadhelper.CheckMD5;
import com.reactlibrary.helpers.downloadhelper.DownloadManager;
import com.reactlibrary.helpers.downloadhelper.DownloadSingleFileListener;
import com.galtavex.bluetooth.firmware.actota.ActsOtaUtil;
import com.galtavex.bluetooth.firmware.actota.BleOTAListener;
import com.yc.nadalsdk.log.LogUtils;

import java.io.File;

public class UTEUpdateFirmwareManager implements DownloadSingleFileListener {
	private Context context;
	/**
	 * Read by the Bluetooth state listener to decide whether an adapter power-off must be reported
	 * as an update error.
	 */
	public Boolean isUploadingFirmware = false;
	/**
	 * Set true only after OTA status 5 and false on OTA failures; starting a new update does not
	 * reset it.
	 */
	public Boolean justFinishedUpdateFirmware = false;
	private static final UTEUpdateFirmwareManager instance = new UTEUpdateFirmwareManager();

	public static UTEUpdateFirmwareManager getInstance() {
		return instance;
	}

	private final DownloadManager downloadManager = new DownloadManager();
	private String currentMd5Hash;
	/**
	 * Minimum progress step between download events, chosen per device; OTA progress uses 0
	 * instead.
	 */
	private int progressInterval = 0;
	/**
	 * Shared by download and OTA progress throttling, so it is reset to 0 before each phase and
	 * OTA counting starts from zero rather than from the last download value.
	 */
	private int lastEventSentWithProgress = 0;

	public void sendEvent(String message, FirmwareStatus status) {
		// The status is sent as its enum ordinal, so reordering FirmwareStatus constants changes
		// the emitted numbers.
		EventHandler.emitOnFirmwareStatusV2(status.ordinal(), message);
	}

	private BleOTAListener mBleOTAListener = new BleOTAListener() {
		@Override
		public void onOtaStatus(int status) {
			LogUtils.i("ACT--onOtaStatus=" + status);
			// Status 0 ends the update as failed and 5 as succeeded; 4 only logs, and any other
			// status leaves the flags unchanged.
			switch (status) {
				case 0:
					LogUtils.i("ACT OTA ---Unknown OTA State");
					sendEvent("update error: 0 , STATE_UNKNOWN", FirmwareStatus.FIRMWARE_UPDATE_ERROR);
					isUploadingFirmware = false;
					justFinishedUpdateFirmware = false;
					ActsOtaUtil.getInstance(context).unregisterBroadcastReceiver();
					break;
				case 4:
					LogUtils.i("ACT OTA ---Update in progress");
					break;
				case 5:
					LogUtils.i("ACT OTA ---Update success");
					sendEvent("Update success", FirmwareStatus.FIRMWARE_UPDATE_SUCCESSFULLY);
					isUploadingFirmware = false;
					justFinishedUpdateFirmware = true;
					ActsOtaUtil.getInstance(context).unregisterBroadcastReceiver();
					break;
				default:
					break;
			}
		}

		@Override
		public void onOTAProgress(int progress) {
			LogUtils.i("ACT--onOTAProgress=" + progress);
			if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, progress, 0)) {
				sendEvent(String.valueOf(progress), FirmwareStatus.FIRMWARE_UPDATE_IN_PROGRESS);
				lastEventSentWithProgress = progress;
			}
		}

		@Override
		public void onOTAError(int code, String error) {
			LogUtils.i("ACT--onOTAError=" + code + ",errMsg=" + error);
			sendEvent("update error:" + code + ",errMsg=" + error, FirmwareStatus.FIRMWARE_UPDATE_ERROR);
			isUploadingFirmware = false;
			justFinishedUpdateFirmware = false;
			ActsOtaUtil.getInstance(context).unregisterBroadcastReceiver();
		}
	};

	private void startOTAUpdate(File path) {
		isUploadingFirmware = true;
		sendEvent("Firmware update started", FirmwareStatus.FIRMWARE_UPDATE_STARTED);
		// The flag is set before this call, so a power-off during OTA is reported as an error.
		ActsOtaUtil.getInstance(context).startOTA(path.getAbsolutePath(), mBleOTAListener);
	}

	public void startFirmwareUpdate(ReadableMap firmwareInfo, Context reactContext) {
		context = reactContext;
    // The receiver is registered before any check, which is why each early exit below unregisters
    // it.
    ActsOtaUtil.getInstance(context).registerBroadcastReceiver();
    // These updater flags are set on every start, including the one that returns early for a
    // missing MD5.
    IDOService.updater.updateStarted = false;
    IDOService.updater.attemptToStarted = true;
    String fileUrl = firmwareInfo.getString("fileUrl");
    currentMd5Hash = firmwareInfo.getString("md5");

    // Without a hash the downloaded file cannot be verified, so the download is never started.
    if (currentMd5Hash ==  null){
			sendEvent("md5 is required to check file integrity", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
			ActsOtaUtil.getInstance(context).unregisterBroadcastReceiver();
      return;
    }

		progressInterval = ProgressIntervalAdjust.getProgressIntervalByDevice(reactContext);
		lastEventSentWithProgress = 0;
		downloadManager.downloadFile(fileUrl, "firmware.bin", reactContext, this);
	}

	@Override
	public void onDownloadStarted() {
		sendEvent("Download started", FirmwareStatus.DOWNLOAD_FIRMWARE_STARTED);
	}

	@Override
	public void onDownloadProgressUpdated(int progress) {
		if (ProgressIntervalAdjust.canSendTheEvent(lastEventSentWithProgress, progress, progressInterval)) {
			sendEvent(String.valueOf(progress), FirmwareStatus.DOWNLOAD_FIRMWARE_IN_PROGRESS);
			lastEventSentWithProgress = progress;
		}
	}

	@Override
	public void onDownloadCompleted(File path) {
		if (!path.exists()) {
			sendEvent("Download file error - File not exists", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
			ActsOtaUtil.getInstance(context).unregisterBroadcastReceiver();
			return;
		}

		// On a mismatch isUploadingFirmware stays false, so no OTA starts and a later power-off
		// sends no update error.
		if(CheckMD5.fileIsIntact(path, currentMd5Hash)) {
			lastEventSentWithProgress = 0;
			startOTAUpdate(path);
		} else {
			sendEvent("md5 checksum is failed. File is corrupted", FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
			ActsOtaUtil.getInstance(context).unregisterBroadcastReceiver();
		}
	}

	@Override
	public void onDownloadError(String message) {
		sendEvent("Download error: " + message, FirmwareStatus.DOWNLOAD_FIRMWARE_ERROR);
		ActsOtaUtil.getInstance(context).unregisterBroadcastReceiver();
	}
}
